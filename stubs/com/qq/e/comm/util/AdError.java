/*
 * Plain stand-in for AdError of the Tencent GDT ad SDK (com.qq.e.comm.util).
 * It is NOT that SDK: written from this project's callers only.
 */
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    /** Made by the stand-in ads, e.g. new AdError(5004, "no fill"). */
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
