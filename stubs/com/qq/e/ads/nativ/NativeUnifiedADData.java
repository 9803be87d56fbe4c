package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a loaded Tencent native ad (an ad service, not rebuilt): it holds the ad's data in
 * its fields and keeps what the bind calls give it. A click on a bound clickable view is the ad's
 * click.
 */
public class NativeUnifiedADData {
    public String title;
    public String desc;
    public String ctaText;
    public String iconUrl;
    public String imgUrl;
    public List<String> imgList = new ArrayList<>();
    public int adPatternType;
    public int pictureWidth;
    public int pictureHeight;
    public int videoDuration;
    public boolean appAd;
    public int appStatus;
    public int progress;
    public NativeUnifiedADAppMiitInfo appMiitInfo;

    public NativeADEventListener eventListener;
    public NativeAdContainer boundContainer;
    public MediaView boundMediaView;
    public VideoOption boundVideoOption;
    public NativeADMediaListener mediaListener;
    public List<View> ctaViews;
    public boolean destroyed;
    public boolean resumed;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCTAText() {
        return ctaText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /**
     * This stub only keeps the container and sets click listeners. It never reports an exposure,
     * so onADExposed is never called, unlike the Tencent SDK, which reports when the bound ad is
     * shown.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
        boundContainer = container;
        if (clickableViews == null) {
            return;
        }
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                }
            });
        }
    }

    /**
     * The view, options and listener are only stored here. Nothing plays in the media view and no
     * video callback ever fires, unlike the Tencent SDK.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        boundMediaView = mediaView;
        boundVideoOption = option;
        mediaListener = listener;
    }

    public void bindCTAViews(List<View> views) {
        ctaViews = views;
    }

    public void resume() {
        resumed = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
