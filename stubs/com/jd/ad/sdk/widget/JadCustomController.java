package com.jd.ad.sdk.widget;

/**
 * Stand-in for the Jingdong ad SDK's privacy switches and device ids: by default the SDK may use
 * location and has no OAID.
 */
public abstract class JadCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public String getOaid() {
        return null;
    }
}
