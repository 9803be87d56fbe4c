package com.miui.zeus.mimo.sdk;

import android.content.Context;

/**
 * Stand-in for the Mimo ad SDK (an ad service, not rebuilt): it keeps what it is given. Like an
 * SDK, it refuses to start without a context.
 */
public class MimoSdk {
    public static volatile Context context;
    public static volatile boolean debugOn;
    public static volatile boolean stagingOn;
    public static volatile boolean personalizedAdEnabled = true;

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, InitCallback callback) {
        if (context == null) {
            callback.fail(-1, "no context");
            return;
        }
        MimoSdk.context = context;
        callback.success();
    }

    public static void setDebugOn(boolean debugOn) {
        MimoSdk.debugOn = debugOn;
    }

    public static void setStagingOn(boolean stagingOn) {
        MimoSdk.stagingOn = stagingOn;
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
    }
}
