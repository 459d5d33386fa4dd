/*
 * Empty common base type for response bodies; it only adds a marker interface.
 */
package com.veldania.souyue.headline.common.data;

import com.veldania.souyue.headline.common.module.DontObfuscateInterface;

public  class BaseBody  implements DontObfuscateInterface{

}
