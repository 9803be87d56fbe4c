package com.jd.ad.sdk;

import android.app.Application;

/**
 * Stand-in for the Jingdong ad SDK (an ad service, not rebuilt): it keeps the config it started
 * with.
 */
public class JadYunSdk {
    public static volatile JadYunSdkConfig config;

    public static void init(Application application, JadYunSdkConfig config) {
        JadYunSdk.config = config;
    }
}
