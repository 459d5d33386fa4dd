/*
 * Common serializable base for parsed response entities, with a fixed serialVersionUID.
 */
package com.veldania.souyue.headline;

import java.io.Serializable;

/**
 * 解析的response实体接口,用于 ProGuard 混淆
 */
public abstract class ResponseObject implements Serializable, DontObfuscateInterface {

    public static final long serialVersionUID = -5752410193949578084L;
}
