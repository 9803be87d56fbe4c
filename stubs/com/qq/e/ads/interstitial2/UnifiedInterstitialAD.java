package com.qq.e.ads.interstitial2;

import android.app.Activity;

/**
 * Stand-in for a loaded Tencent interstitial ad (an ad service, not rebuilt): it keeps what it is
 * given and counts how it is shown.
 */
public class UnifiedInterstitialAD {
    public UnifiedInterstitialMediaListener mediaListener;
    public int showCount;
    public Activity fullScreenActivity;
    public boolean destroyed;

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    /**
     * Only counts; unlike the SDK, this shows no ad.
     */
    public void show() {
        showCount++;
    }

    public void showFullScreenAD(Activity activity) {
        fullScreenActivity = activity;
    }

    public void destroy() {
        destroyed = true;
    }
}
