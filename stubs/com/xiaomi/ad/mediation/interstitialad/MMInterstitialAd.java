package com.xiaomi.ad.mediation.interstitialad;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

/**
 * Stand-in for the mediation core's interstitial ad: it tells the app's listener of the ad's
 * events.
 */
public abstract class MMInterstitialAd {
    public AdInsertActionListener mActionListener;

    public interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    public MMInterstitialAd(Context context, AdInternalConfig internalConfig) {
    }

    public void show(AdInsertActionListener actionListener) {
        mActionListener = actionListener;
    }

    protected void notifyAdShow() {
        if (mActionListener != null) {
            mActionListener.onAdShow();
        }
    }

    protected void notifyAdClicked() {
        if (mActionListener != null) {
            mActionListener.onAdClicked();
        }
    }

    protected void notifyAdDismissed() {
        if (mActionListener != null) {
            mActionListener.onAdDismissed();
        }
    }

    public abstract String getDspName();

    public abstract void onDestroy();

    public abstract void setInsertAd(Object ad);
}
