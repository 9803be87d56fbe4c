package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the Bytedance ad SDK (an ad service, not rebuilt): it keeps the config it started
 * with and the data updated since. Like the SDK, it refuses an empty app id.
 */
public class TTAdSdk {
    public static volatile TTAdConfig config;
    public static volatile String data;
    public static volatile boolean initSuccess;

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (TextUtils.isEmpty(config.appId)) {
            callback.fail(4000, "empty app id");
            return;
        }
        TTAdSdk.config = config;
        data = config.getData();
        initSuccess = true;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void updateAdConfig(TTAdConfig update) {
        data = update.getData();
    }
}
