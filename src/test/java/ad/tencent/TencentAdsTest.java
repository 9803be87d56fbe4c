/*
 * Tests the Tencent ad wrappers against the Tencent SDK classes. Banner, full-screen, interstitial
 * and feed ads must place or show the SDK ad, turn its callbacks into mediation listener calls,
 * and log tracker events. listener() builds a dynamic proxy for any listener interface. It records
 * each call's method name followed by its arguments in calls, so one list shows both the order and
 * the values. The feed tests set fields on NativeUnifiedADData directly and fire its stored
 * listeners to act as the SDK.
 */
package ad.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TencentAdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** What the listeners made by listener() were told: each call's name, then its arguments. */
    private final List<Object> calls = new ArrayList<>();

    private <T> T listener(Class<T> type) {
        // The handler returns null for every method, so it fits listener methods that return void
        // or an object.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            // args is null for methods that take no arguments, so those calls add only their name.
            if (args != null) {
                calls.addAll(Arrays.asList(args));
            }
            return null;
        }));
    }

    @Test
    public void bannerFillsContainerAndReportsEvents() {
        FrameLayout container = new FrameLayout(activity);
        UnifiedBannerView view = new UnifiedBannerView(activity);
        TencentBannerAd ad = new TencentBannerAd(activity, view, new AdInternalConfig());
        // The container is given before show, and show is expected to add the SDK banner view to
        // it with a MATCH_PARENT height.
        ad.setContainer(container);
        ad.show(listener(MMBannerAd.AdBannerActionListener.class));

        assertSame(view, container.getChildAt(0));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
        // The SDK callbacks onAdShow, onAdClick and onAdClose must reach the listener as onAdShow,
        // onAdClicked and onAdDismissed, in that order.
        ad.onAdShow();
        ad.onAdClick();
        ad.onAdClose();
        assertEquals(Arrays.asList("onAdShow", "onAdClicked", "onAdDismissed"), calls);

        // destroy is called twice. The container must end up empty and the SDK view destroyed only
        // once.
        ad.destroy();
        ad.destroy();
        assertEquals(0, container.getChildCount());
        assertEquals(1, view.destroyCount);
    }

    @Test
    public void fullScreenShowsAndReportsEvents() {
        TencentFullScreenAd ad = new TencentFullScreenAd(activity, new AdInternalConfig());
        UnifiedInterstitialAD tencentAd = new UnifiedInterstitialAD();
        ad.setInterstitialAd(tencentAd);
        ad.setInteractionListener(listener(MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener.class));
        // Without showDirectly, showAd only hands the activity to the SDK ad and does not show it.
        // After setShowDirectly(true), the second call shows it once.
        ad.showAd(activity);
        assertSame(activity, tencentAd.fullScreenActivity);
        assertEquals(0, tencentAd.showCount);
        ad.setShowDirectly(true);
        ad.showAd(activity);
        assertEquals(1, tencentAd.showCount);

        ad.onAdShow();
        ad.handleClick();
        // Video loading, start and error reach only the tracker, and the error carries its code
        // and message. Of the video events, only completion reaches the listener, as
        // onAdVideoComplete.
        tencentAd.mediaListener.onVideoLoading();
        tencentAd.mediaListener.onVideoStart();
        tencentAd.mediaListener.onVideoError(new AdError(6000, "decode"));
        tencentAd.mediaListener.onVideoComplete();
        ad.handleClose();
        assertEquals(Arrays.asList("onAdShown", "onAdClicked", "onAdVideoComplete", "onAdClosed"), calls);
        assertEquals(Arrays.asList("tencent VIEW", "tencent CLICK", "tencent VIDEO_LOADING", "tencent VIDEO_START",
                "tencent VIDEO_FAIL 6000 decode", "tencent VIDEO_FINISH", "tencent CLOSE"), ad.mTracker.events);
    }

    @Test
    public void interstitialTakesOnlyTencentAds() {
        TencentInterstitialAd ad = new TencentInterstitialAd(activity, new AdInternalConfig());
        // An object that is not a UnifiedInterstitialAD is ignored, leaving interstitialAd null.
        ad.setInsertAd("not an ad");
        assertNull(ad.interstitialAd);
        UnifiedInterstitialAD tencentAd = new UnifiedInterstitialAD();
        ad.setInsertAd(tencentAd);
        ad.show(listener(MMInterstitialAd.AdInsertActionListener.class));
        assertEquals(1, tencentAd.showCount);

        ad.onAdShow();
        ad.handleClick();
        ad.handleDismiss();
        assertEquals(Arrays.asList("onAdShow", "onAdClicked", "onAdDismissed"), calls);
    }

    /**
     * Three gallery images, one big image and a 640 by 320 picture size, so the tests can tell
     * which image source and which size each pattern uses.
     */
    private static NativeUnifiedADData nativeData(int patternType) {
        NativeUnifiedADData data = new NativeUnifiedADData();
        data.title = "Title";
        data.desc = "Desc";
        data.iconUrl = "icon.png";
        data.imgUrl = "img.png";
        data.imgList = Arrays.asList("a.png", "b.png", "c.png");
        data.pictureWidth = 640;
        data.pictureHeight = 320;
        data.adPatternType = patternType;
        return data;
    }

    @Test
    public void feedMapsDataAndReportsClicks() {
        NativeUnifiedADData data = nativeData(3);
        data.ctaText = "Install";
        TencentFeedAd ad = new TencentFeedAd(data, activity, new AdInternalConfig());
        assertEquals("Title", ad.getTitle());
        assertEquals("Desc", ad.getDescription());
        assertEquals("Install", ad.getCTAText());
        assertEquals("icon.png", ad.getIcon().url);
        // The SDK pattern is mapped to a mediation pattern: 3 becomes 4 with all three gallery
        // images, each sized 640 by 320; 4 becomes 1 with imgUrl alone; 9 becomes 0 with a null
        // image list.
        assertEquals(4, ad.getPatternType());
        List<MMAdImage> images = ad.getImageList();
        assertEquals(3, images.size());
        assertEquals("b.png", images.get(1).url);
        assertEquals(320, images.get(1).height);
        // A non-app ad has interaction type 0 and no app name. Once appAd is set with MIIT info,
        // the type is 1, and the app name and privacy URL come from appMiitInfo.
        assertEquals(0, ad.getInteractionType());
        assertNull(ad.getAppName());

        data.adPatternType = 4;
        data.appAd = true;
        data.appMiitInfo = new NativeUnifiedADAppMiitInfo();
        data.appMiitInfo.appName = "App";
        data.appMiitInfo.privacyAgreement = "privacy";
        assertEquals(1, ad.getPatternType());
        assertEquals("img.png", ad.getImageList().get(0).url);
        assertEquals(1, ad.getInteractionType());
        assertEquals("App", ad.getAppName());
        assertEquals("privacy", ad.getPrivacyUrl());
        data.adPatternType = 9;
        assertNull(ad.getImageList());
        assertEquals(0, ad.getPatternType());

        FrameLayout root = new FrameLayout(activity);
        FrameLayout adView = new FrameLayout(activity);
        Button button = new Button(activity);
        adView.addView(button);
        root.addView(adView);
        // The button is passed as a click view, so clicking it must report onAdClicked once and
        // log one tencent CLICK.
        ad.registerView(activity, root, adView, Collections.<View>singletonList(button), null, null,
                listener(MMFeedAd.FeedAdInteractionListener.class), null);
        button.performClick();
        assertEquals(Collections.singletonList("onAdClicked"), calls);
        assertEquals(Collections.singletonList("tencent CLICK"), ad.mTracker.events);
    }

    @Test
    public void feedWrapsViewOnceAndBindsVideo() {
        NativeUnifiedADData data = nativeData(2);
        AdInternalConfig config = new AdInternalConfig();
        // Muted autoplay in the config must become autoPlayMuted true with autoPlayPolicy 1 in the
        // bound video option.
        config.videoAutoPlayMuted = true;
        TencentFeedAd ad = new TencentFeedAd(data, activity, config);
        FrameLayout root = new FrameLayout(activity);
        FrameLayout adView = new FrameLayout(activity);
        root.addView(adView, new FrameLayout.LayoutParams(300, 200));
        View sibling = new View(activity);
        root.addView(sibling);
        // The media view from getVideoView sits inside adView, and registerView is expected to
        // find it by the tag "tencentMediaView".
        adView.addView(ad.getVideoView(activity));
        List<View> cta = Collections.<View>singletonList(new Button(activity));
        MMFeedAd.FeedAdInteractionListener interaction = listener(MMFeedAd.FeedAdInteractionListener.class);
        MMFeedAd.FeedAdVideoListener video = listener(MMFeedAd.FeedAdVideoListener.class);

        // registerView runs twice, yet root still has two children in the same order. adView is
        // wrapped only once, in a NativeAdContainer tagged "ad_container_tag" at adView's old
        // index. The wrapper takes adView's 300-pixel width, and adView becomes MATCH_PARENT.
        ad.registerView(activity, root, adView, null, cta, null, interaction, video);
        ad.registerView(activity, root, adView, null, cta, null, interaction, video);
        assertEquals(2, root.getChildCount());
        assertSame(sibling, root.getChildAt(1));
        NativeAdContainer container = (NativeAdContainer) root.getChildAt(0);
        assertEquals("ad_container_tag", container.getTag());
        assertSame(container, data.boundContainer);
        assertSame(adView, container.getChildAt(0));
        assertEquals(300, container.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, adView.getLayoutParams().width);
        assertSame(adView.findViewWithTag("tencentMediaView"), data.boundMediaView);
        assertEquals(1, data.boundVideoOption.autoPlayPolicy);
        assertTrue(data.boundVideoOption.autoPlayMuted);
        // CTA views are bound only when the ad has CTA text, which is why a third registerView
        // after setting ctaText binds them.
        assertNull(data.ctaViews); // no CTA text

        // An SDK ad error reaches the listener as an MMAdError with code -800, the SDK code as the
        // string dspErrorCode, and the SDK message. A video error keeps the SDK code itself, 7000.
        // Each listener call adds its name and then its argument, so the errors sit at indexes 2
        // and 5.
        data.eventListener.onADExposed();
        data.eventListener.onADError(new AdError(5004, "no fill"));
        data.mediaListener.onVideoStart();
        data.mediaListener.onVideoError(new AdError(7000, "broken"));
        assertEquals("onAdShown", calls.get(0));
        MMAdError error = (MMAdError) calls.get(2);
        assertEquals(-800, error.errorCode);
        assertEquals("5004", error.dspErrorCode);
        assertEquals("no fill", error.errorMessage);
        assertEquals("onVideoStart", calls.get(3));
        assertEquals(7000, ((MMAdError) calls.get(5)).errorCode);
        assertEquals(Arrays.asList("tencent VIEW", "tencent VIDEO_START", "tencent VIDEO_FAIL 7000 broken"), ad.mTracker.events);

        data.ctaText = "Open";
        ad.registerView(activity, root, adView, null, cta, null, interaction, video);
        assertSame(cta, data.ctaViews);
    }

    @Test
    public void feedDownloadStatusRules() {
        NativeUnifiedADData data = nativeData(1);
        TencentFeedAd ad = new TencentFeedAd(data, activity, new AdInternalConfig());
        ad.setDownLoadListener(listener(MMFeedAd.FeedAdAppDownLoadListener.class));
        // No call is recorded for an ad that is not an app ad when the download listener is set.
        assertTrue(calls.isEmpty()); // not an app ad

        data.appAd = true;
        data.appStatus = 4;
        // Status 4 is a download in progress. The listener gets a progress of 0 and then 40.
        // Status 1 before any finished download reports onInstalled but logs nothing. Each status
        // 8 reports onDownloadFinished, but DOWNLOAD_SUCCESS is logged once. Installs after that
        // are reported each time, but INSTALL_SUCCESS is logged once. Status 16 reports
        // onDownloadFailed. At the end, mDownloadFinished must be false again.
        ad.setDownLoadListener(listener(MMFeedAd.FeedAdAppDownLoadListener.class));
        FrameLayout root = new FrameLayout(activity);
        FrameLayout adView = new FrameLayout(activity);
        root.addView(adView);
        ad.registerView(activity, root, adView, null, null, null, null, null);
        data.progress = 40;
        data.eventListener.onADStatusChanged();
        data.appStatus = 1; // installed without a finished download
        data.eventListener.onADStatusChanged();
        data.appStatus = 8;
        data.eventListener.onADStatusChanged();
        data.eventListener.onADStatusChanged();
        data.appStatus = 1;
        data.eventListener.onADStatusChanged();
        data.eventListener.onADStatusChanged();
        data.appStatus = 16;
        data.eventListener.onADStatusChanged();

        assertEquals(Arrays.asList("onDownloadProgress", 0, "onDownloadProgress", 40, "onInstalled",
                "onDownloadFinished", "onDownloadFinished", "onInstalled", "onInstalled", "onDownloadFailed"), calls);
        assertEquals(Arrays.asList("tencent DOWNLOAD_START", "tencent DOWNLOAD_SUCCESS", "tencent INSTALL_SUCCESS"),
                ad.mTracker.events);
        assertFalse(ad.mDownloadFinished);
    }
}
