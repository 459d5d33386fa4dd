package com.veldania.souyue.headline.common.module;

/**
 * 不混淆接口
 * 调用端调用的接口不能参与混淆，否则会造成调用异常
 */
public interface DontObfuscateInterface {
}
