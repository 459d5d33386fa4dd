// Stand-in for com.api.utils.UpYunException of the UpYun image service's form-upload SDK (not served).
package com.api.utils;

/** A refused or failed UpYun upload, with UpYun's code and message. */
public class UpYunException extends Exception {
    public final int code;

    public UpYunException(int code, String message) {
        super(message);
        this.code = code;
    }
}
