/*
 * Abstract serializable base for response types, adding only a fixed serialization version.
 */
package com.veldania.souyue.headline.common.module;

import java.io.Serializable;

public abstract class ResponseObject implements DontObfuscateInterface, Serializable {
    public static final long serialVersionUID = -5752410193949578084L;
}
