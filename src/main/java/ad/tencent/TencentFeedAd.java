/*
 * Adapts one Tencent NativeUnifiedADData to the MMFeedAd base, answering content getters from the
 * SDK ad and its app info and turning SDK callbacks into notifications and tracked interactions.
 * registerView is the central step: it wraps the caller's view in a NativeAdContainer, attaches
 * the event listener and binds clicks. For video ads it also binds the MediaView made by
 * getVideoView, using the options from buildVideoOption. App download and install changes, whether
 * they arrive through the event listener or when a download listener is set, go through
 * handleAppStatus, which updates the base's download flags before notifying.
 */
package ad.tencent;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.b_2;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.ArrayList;
import java.util.List;

public class TencentFeedAd extends MMFeedAd {
    public NativeUnifiedADData nativeAd;

    public TencentFeedAd(NativeUnifiedADData nativeAd, Context context, AdInternalConfig internalConfig) {
        super(context, internalConfig);
        this.nativeAd = nativeAd;
    }

    // Maps the configured auto-play policy to the value passed to VideoOption
    public final int getVideoAutoPlayPolicy() {
        // For example, a configured policy of 0 yields 1, 1 yields 0, and any other value such as
        // 2 or -1 yields 2.
        switch (mConfig.videoAutoPlayPolicy) {
            case 0:
                return 1;
            case 1:
                return 0;
            default:
                return 2;
        }
    }

    // Forwards the download and install status of an app ad to the listeners
    public final void handleAppStatus(NativeUnifiedADData ad) {
        // Non-app ads return here, so no download or install notification is ever sent for them.
        if (!ad.isAppAd()) {
            return;
        }

        switch (ad.getAppStatus()) {
            case 1:
                // INSTALL_SUCCESS is tracked only when mDownloadFinished is set, with
                // resetDownState run just before; notifyInstalled fires for every status 1 report.
                if (mDownloadFinished) {
                    resetDownState();
                    trackInteraction("INSTALL_SUCCESS");
                }
                notifyInstalled();
                break;
            case 8:
                setDownLoadState();

                // mDownloading is cleared here so DOWNLOAD_SUCCESS is tracked once per download
                // even if status 8 is reported again.
                if (mDownloading) {
                    mDownloading = false;
                    b_2.b("TencentFeedAd", "track ACTION_DOWNLOAD_SUCCESS");
                    trackInteraction("DOWNLOAD_SUCCESS");
                }
                notifyDownloadFinished();
                break;
            case 4:
                // Marks a download in progress so that a later status 8 tracks DOWNLOAD_SUCCESS;
                // DOWNLOAD_START is tracked only for a report at progress 0.
                mDownloading = true;
                if (ad.getProgress() == 0) {
                    trackInteraction("DOWNLOAD_START");
                }
                notifyDownloadProgress(ad.getProgress());
                break;
            case 32:
                notifyDownloadPause();
                break;
            // Statuses 0 and 2 both report the app as idle; statuses not listed here are ignored.
            case 0:
            case 2:
                notifyAppIdle();
                break;
            case 16:
                notifyDownloadFailed();
                break;
            default:
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is released.
        super.destroy();
        nativeAd.destroy();
    }

    /**
     * Every option comes from mConfig, with the auto-play policy remapped by
     * getVideoAutoPlayPolicy; registerView uses this only when binding a video MediaView.
     */
    public final VideoOption buildVideoOption() {
        return new VideoOption.Builder()
                .setAutoPlayPolicy(getVideoAutoPlayPolicy())
                .setAutoPlayMuted(mConfig.videoAutoPlayMuted)
                .setNeedCoverImage(mConfig.videoNeedCoverImage)
                .setNeedProgressBar(mConfig.videoNeedProgressBar)
                .setEnableDetailPage(mConfig.videoEnableDetailPage)
                .setEnableUserControl(mConfig.videoEnableUserControl)
                .build();
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public String getAppName() {
        // App name, version, developer and privacy URL all come from the app's MIIT info and are
        // null when the SDK provides none.
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
        if(appMiitInfo == null) {
            return null;
        } else {
            return appMiitInfo.getAppName();
        }
    }

    @Override
    public String getAppVersion() {
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
        if(appMiitInfo == null) {
            return null;
        } else {
            return appMiitInfo.getVersionName();
        }
    }

    @Override
    public String getBrand() {
        return "";
    }

    @Override
    public String getCTAText() {
        return nativeAd.getCTAText();
    }

    @Override
    public String getDescription() {
        return nativeAd.getDesc();
    }

    @Override
    public String getDeveloperName() {
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
        if(appMiitInfo == null) {
            return null;
        } else {
            return appMiitInfo.getAuthorName();
        }
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public MMAdImage getIcon() {
        return new MMAdImage(nativeAd.getIconUrl());
    }

    @Override
    public List<MMAdImage> getImageList() {
        // Pattern types 1, 2 and 4 carry one image from getImgUrl, and type 3 carries the list
        // from getImgList; any other type leaves the list empty.
        List<String> imgList = new ArrayList<>();
        int adPatternType = nativeAd.getAdPatternType();
        if (adPatternType == 2
                || adPatternType == 4
                || adPatternType == 1) {
            imgList.add(nativeAd.getImgUrl());
        } else if (adPatternType == 3) {
            imgList.addAll(nativeAd.getImgList());
        }

        // An empty list gives null rather than an empty list.
        if (imgList.size() == 0) {
            return null;
        }

        // Every image gets the same picture width and height, so a type 3 ad with three URLs
        // yields three MMAdImage objects of one size.
        int width = nativeAd.getPictureWidth();
        int height = nativeAd.getPictureHeight();

        List<MMAdImage> results = new ArrayList<>();
        for (String img : imgList) {
            results.add(new MMAdImage(img, width, height));
        }

        return results;
    }

    @Override
    public int getInteractionType() {
        // 1 when the SDK marks this as an app ad, otherwise 0.
        return nativeAd.isAppAd() ? 1 : 0;
    }

    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public int getPatternType() {
        // Translates SDK pattern types to the base's values: 1 to 3, 2 to 5, 3 to 4, 4 to 1,
        // anything else to 0. registerView treats the result 5, from SDK type 2, as a video ad.
        switch (nativeAd.getAdPatternType()) {
            case 1:
                return 3;

            case 2:
                return 5;

            case 3:
                return 4;

            case 4:
                return 1;

            default:
                return 0;
        }
    }

    @Override
    public String getPermissionUrl() {
        return null;
    }

    @Override
    public String getPrivacyUrl() {
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
        if(appMiitInfo == null) {
            return null;
        } else {
            return appMiitInfo.getPrivacyAgreement();
        }
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getVideoCoverImage() {
        // The cover image is the ad's main image URL, the same one getImageList uses for
        // single-image patterns.
        if (nativeAd != null) {
            return nativeAd.getImgUrl();
        }

        return "";
    }

    @Override
    public long getVideoDuration() {
        if (nativeAd != null) {
            return nativeAd.getVideoDuration();
        }

        return 0;
    }

    @Override
    public View getVideoView(Context context) {
        // The tag lets registerView find this MediaView inside the registered view; if the caller
        // does not place it there, no video is bound.
        MediaView mediaView = new MediaView(context);
        mediaView.setTag("tencentMediaView");
        return mediaView;
    }

    @Override
    public void registerView(Context context, ViewGroup viewGroup, View view, List<View> clickableViews, List<View> ctaViews, FrameLayout.LayoutParams containerParams, final FeedAdInteractionListener adInteractionListener, final FeedAdVideoListener videoListener) {
        super.registerView(context, viewGroup, view, clickableViews, ctaViews, containerParams, adInteractionListener, videoListener);
        // Reuses a NativeAdContainer already in viewGroup, found by its tag, so registering again
        // does not wrap the view a second time.
        NativeAdContainer nativeAdContainer = viewGroup.findViewWithTag(
                "ad_container_tag");
        if (nativeAdContainer == null) {
            int index = viewGroup.indexOfChild(view);
            // The view must be a direct child of viewGroup to be wrapped; otherwise the method
            // returns and no listener or binding is set up.
            if (index < 0) {
                return;
            }
            viewGroup.removeView(view);
            nativeAdContainer = new NativeAdContainer(context);
            nativeAdContainer.setTag("ad_container_tag");
            // The container takes over the view's layout params and the view now fills the
            // container, so the on-screen layout stays the same.
            nativeAdContainer.setLayoutParams(view.getLayoutParams());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            nativeAdContainer.addView(view);
            // The container takes the view's old index in viewGroup.
            viewGroup.addView(nativeAdContainer, index);

        }

        // Exposure and click both notify the base and track VIEW or CLICK. SDK errors become
        // MMAdError -800 with the SDK code as a string, and status changes go to handleAppStatus.
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShown();
                trackInteraction("VIEW");
            }

            @Override
            public void onADClicked() {
                notifyAdClicked();
                trackInteraction("CLICK");
            }

            @Override
            public void onADError(AdError adError) {
                notifyAdError(new MMAdError(-800, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
            }

            @Override
            public void onADStatusChanged() {
                handleAppStatus(nativeAd);
            }
        });

        // containerParams and the clickable views are handed to the SDK together with the
        // container that now holds the caller's view.
        nativeAd.bindAdToView(context, nativeAdContainer, containerParams, clickableViews);

        // Only video ads, pattern type 5 here, get a media listener; each callback logs or tracks
        // and forwards to videoListener when it is not null.
        if (getPatternType() == 5) {
            final NativeADMediaListener listener = new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    b_2.b("TencentFeedAd", "onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    b_2.b("TencentFeedAd", "onVideoLoading");
                    trackInteraction("VIDEO_LOADING");
                }

                @Override
                public void onVideoReady() {
                    b_2.b("TencentFeedAd", "onVideoReady duration: + " + nativeAd.getVideoDuration());
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    b_2.b("TencentFeedAd", "onVideoLoaded");
                    trackInteraction("VIDEO_LOADED");
                    if (videoListener != null) {
                        videoListener.onVideoLoaded(videoDuration);
                    }
                }

                @Override
                public void onVideoStart() {
                    b_2.b("TencentFeedAd", "onVideoStart");
                    trackInteraction("VIDEO_START");

                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    b_2.b("TencentFeedAd", "onVideoPause");
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoStop() {
                    b_2.b("TencentFeedAd", "onVideoStop");
                }

                @Override
                public void onVideoCompleted() {
                    b_2.b("TencentFeedAd", "onVideoCompleted");
                    trackInteraction("VIDEO_FINISH");
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    b_2.b("TencentFeedAd", "onVideoError code is " + adError.getErrorCode() + "error is " + adError.getErrorMsg());
                    trackErrorAction("VIDEO_FAIL", adError.getErrorCode(), adError.getErrorMsg());
                    if (videoListener != null) {
                        // The error passed on keeps the SDK's numeric code and message, and
                        // VIDEO_FAIL is tracked with them first.
                        MMAdError mmAdError = new MMAdError(adError.getErrorCode());
                        mmAdError.errorMessage = adError.getErrorMsg();
                        videoListener.onVideoError(mmAdError);
                    }
                }

                @Override
                public void onVideoClicked() {
                    b_2.b("TencentFeedAd", "onVideoClicked");
                }

                @Override
                public void onVideoResume() {
                    b_2.b("TencentFeedAd", "onVideoResume");
                    if (videoListener != null) {
                        videoListener.onVideoResume();
                    }
                }
            };

            // If the tagged MediaView is not inside the ad view, the method returns here, which
            // also skips the CTA binding below.
            MediaView mediaView = view.findViewWithTag("tencentMediaView");
            if (mediaView == null) {
                return;
            }
            nativeAd.bindMediaView(mediaView, buildVideoOption(), listener);
        }

        // CTA views are bound only when some are given and the ad has non-empty CTA text.
        if (ctaViews != null && !ctaViews.isEmpty() && !TextUtils.isEmpty(getCTAText())) {
            nativeAd.bindCTAViews(ctaViews);
        }
    }

    @Override
    public void resume() {
        nativeAd.resume();
    }

    @Override
    public void setDownLoadListener(FeedAdAppDownLoadListener listener) {
        // Running handleAppStatus right after the listener is stored gives it the ad's current
        // download state at once.
        super.setDownLoadListener(listener);
        handleAppStatus(nativeAd);
    }
}
