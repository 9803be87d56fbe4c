package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Bytedance ad SDK's privacy switches: by default the SDK may use each.
 */
public abstract class TTCustomController {
    public boolean alist() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }
}
