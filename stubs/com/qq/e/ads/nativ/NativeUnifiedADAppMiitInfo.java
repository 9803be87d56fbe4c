package com.qq.e.ads.nativ;

/**
 * Stand-in for the app details of a Tencent app ad.
 */
public class NativeUnifiedADAppMiitInfo {
    public String appName;
    public String versionName;
    public String authorName;
    public String privacyAgreement;

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }
}
