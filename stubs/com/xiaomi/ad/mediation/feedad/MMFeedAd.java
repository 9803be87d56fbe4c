package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.MediationTracker;

import java.util.List;

/**
 * Stand-in for the mediation core's feed ad: it keeps the app's listeners, tells them of the ad's
 * events and hands tracked events to MediationTracker.
 */
public abstract class MMFeedAd {
    public final AdInternalConfig mConfig;
    public final MediationTracker mTracker;
    public boolean mDownloadFinished;
    public boolean mDownloading;
    public FeedAdInteractionListener mInteractionListener;
    public FeedAdVideoListener mVideoListener;
    public FeedAdAppDownLoadListener mDownLoadListener;

    public interface FeedAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdError(MMAdError error);
    }

    public interface FeedAdVideoListener {
        void onVideoLoaded(int duration);

        void onVideoStart();

        void onVideoPause();

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onVideoResume();
    }

    public interface FeedAdAppDownLoadListener {
        void onIdle();

        void onDownloadProgress(int progress);

        void onDownloadPaused();

        void onDownloadFinished();

        void onDownloadFailed();

        void onInstalled();
    }

    public MMFeedAd(Context context, AdInternalConfig internalConfig) {
        mConfig = internalConfig;
        mTracker = new MediationTracker(context);
    }

    public void registerView(Context context, ViewGroup viewGroup, View view, List<View> clickableViews, List<View> ctaViews, FrameLayout.LayoutParams containerParams, FeedAdInteractionListener adInteractionListener, FeedAdVideoListener videoListener) {
        mInteractionListener = adInteractionListener;
        mVideoListener = videoListener;
    }

    public void setDownLoadListener(FeedAdAppDownLoadListener listener) {
        mDownLoadListener = listener;
    }

    public void setDownLoadState() {
        mDownloadFinished = true;
    }

    public void resetDownState() {
        mDownloadFinished = false;
    }

    public void destroy() {
        mInteractionListener = null;
        mVideoListener = null;
        mDownLoadListener = null;
    }

    public void resume() {
    }

    protected void trackInteraction(String action) {
        mTracker.trackInteraction(getDspName(), action);
    }

    protected void trackErrorAction(String action, int code, String message) {
        mTracker.trackError(getDspName(), action, code, message);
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

    protected void notifyAdError(MMAdError error) {
        if (mInteractionListener != null) {
            mInteractionListener.onAdError(error);
        }
    }

    protected void notifyAppIdle() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onIdle();
        }
    }

    protected void notifyDownloadProgress(int progress) {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadProgress(progress);
        }
    }

    protected void notifyDownloadPause() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadPaused();
        }
    }

    protected void notifyDownloadFinished() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadFinished();
        }
    }

    protected void notifyDownloadFailed() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadFailed();
        }
    }

    protected void notifyInstalled() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onInstalled();
        }
    }

    public abstract Bitmap getAdLogo();

    public abstract String getAppName();

    public abstract String getAppVersion();

    public abstract String getBrand();

    public abstract String getCTAText();

    public abstract String getDescription();

    public abstract String getDeveloperName();

    public abstract String getDspName();

    public abstract MMAdImage getIcon();

    public abstract List<MMAdImage> getImageList();

    public abstract int getInteractionType();

    public abstract String getPackageName();

    public abstract int getPatternType();

    public abstract String getPermissionUrl();

    public abstract String getPrivacyUrl();

    public abstract String getTitle();

    public abstract String getVideoCoverImage();

    public abstract long getVideoDuration();

    public abstract View getVideoView(Context context);
}
