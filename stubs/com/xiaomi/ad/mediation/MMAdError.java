package com.xiaomi.ad.mediation;

/**
 * Stand-in for the mediation core's ad error.
 */
public class MMAdError {
    public int errorCode;
    public String dspErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public MMAdError(int errorCode, String dspErrorCode, String dspErrorMessage) {
        this(errorCode);
        this.dspErrorCode = dspErrorCode;
        this.errorMessage = dspErrorMessage;
    }
}
