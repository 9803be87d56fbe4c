package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.MediationTracker;

/**
 * Stand-in for the mediation core's full screen interstitial ad: it tells the app's listener of
 * the ad's events and hands tracked events to MediationTracker.
 */
public abstract class MMFullScreenInterstitialAd {
    public final MediationTracker mTracker;
    public FullScreenInterstitialAdInteractionListener mInteractionListener;

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdClosed();

        void onAdVideoComplete();
    }

    public MMFullScreenInterstitialAd(Context context, AdInternalConfig internalConfig) {
        mTracker = new MediationTracker(context);
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        mInteractionListener = listener;
    }

    protected void notifyAdShown() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdShown();
        }
    }

    protected void notifyAdClicked() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClicked();
        }
    }

    protected void notifyAdClosed() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClosed();
        }
    }

    protected void notifyAdVideoComplete() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdVideoComplete();
        }
    }

    protected void trackInteraction(String action) {
        mTracker.trackInteraction(getDspName(), action);
    }

    protected void trackErrorAction(String action, int code, String message) {
        mTracker.trackError(getDspName(), action, code, message);
    }

    public abstract String getDspName();

    public abstract int getInteractionType();

    public abstract void onDestroy();

    public abstract void showAd(Activity activity);
}
