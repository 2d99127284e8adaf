/*
 * Plain stand-in for the ad core's error value (com.calvoria.ij.h.ADError), which is not in the
 * repo and not served by any registry. It only carries a code and a message.
 */
package com.calvoria.ij.h;

public class ADError {
    private final int errorCode;
    private final String errorMsg;

    public ADError(int errorCode, String errorMsg) {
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
