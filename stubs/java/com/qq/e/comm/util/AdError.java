// Stand-in for Tencent GDT ads (not served by any registry here): a plain stand-in, the service is not rebuilt.
package com.qq.e.comm.util;

public class AdError {
    /** What every ad request gets here: no ad. */
    public static final int NO_AD = 5004;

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
