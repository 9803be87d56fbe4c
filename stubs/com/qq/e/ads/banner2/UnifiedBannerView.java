package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Tencent ad SDK's banner view (an ad service, not rebuilt): an empty view that
 * counts its destroy calls.
 */
public class UnifiedBannerView extends FrameLayout {
    public int destroyCount;

    public UnifiedBannerView(Context context) {
        super(context);
    }

    /**
     * Only counts; the SDK releases the ad here.
     */
    public void destroy() {
        destroyCount++;
    }
}
