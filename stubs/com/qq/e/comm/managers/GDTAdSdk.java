package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for the Tencent ad SDK's start (an ad service, not rebuilt): it keeps the app id.
 */
public class GDTAdSdk {
    public static volatile String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
