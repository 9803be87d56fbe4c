package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

/**
 * Stand-in for the mediation core's banner ad: it tells the app's listener of the banner's events.
 */
public abstract class MMBannerAd {
    public AdBannerActionListener mActionListener;

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    public MMBannerAd(Context context, AdInternalConfig internalConfig) {
    }

    public void show(AdBannerActionListener actionListener) {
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

    public abstract void destroy();

    public abstract String getDspName();

    public abstract DspLoadAction.DspAd generateTrackAd();
}
