/*
 * Plain stand-in for the com.qq.e ad SDK's error value (com.qq.e.comm.util.AdError); the SDK is
 * not served by any registry. It only carries a code and a message.
 */
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
