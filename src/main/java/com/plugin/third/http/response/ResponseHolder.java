/*
 * Holds an int code exposed through getCode, with TAG set to the class's simple name.
 */
package com.plugin.third.http.response;

public class ResponseHolder {

    public static final String TAG = ResponseHolder.class.getSimpleName();

    private int code;

    public final int getCode() {
        return code;
    }
}
