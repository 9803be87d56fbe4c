/*
 * Adapts a Tencent UnifiedInterstitialAD to the full screen interstitial base. setInterstitialAd
 * stores the SDK ad and attaches mediaListener, which turns video loading, ready, start,
 * completion and error events into tracked interactions. The click, close and show hooks notify
 * the base and track CLICK, CLOSE or VIEW. showAd chooses between the SDK's plain and full screen
 * show calls through showDirectly.
 */
package ad.tencent;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.b_2;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public class TencentFullScreenAd extends MMFullScreenInterstitialAd {
    public UnifiedInterstitialAD interstitialAd;
    /**
     * When true, showAd calls show(); by default it calls showFullScreenAD with the activity.
     */
    public boolean showDirectly = false;

    public TencentFullScreenAd(Context context, AdInternalConfig internalConfig) {
        super(context, internalConfig);
    }

    public void setInterstitialAd(UnifiedInterstitialAD interstitialAd) {
        this.interstitialAd = interstitialAd;
        // mediaListener is a field initializer, so it is already built when this runs even though
        // it is declared below.
        this.interstitialAd.setMediaListener(mediaListener);
    }

    public UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {
        @Override
        public void onVideoInit() {

        }

        @Override
        public void onVideoLoading() {
            b_2.b("TencentFullScreenInterstitialAd", "onVideoLoading");
            trackInteraction("VIDEO_LOADING");
        }

        @Override
        public void onVideoReady(long duration) {
            b_2.b("TencentFullScreenInterstitialAd", "onVideoReady");
            // Ready is tracked as VIDEO_LOADED, while loading, start and completion track
            // VIDEO_LOADING, VIDEO_START and VIDEO_FINISH.
            trackInteraction("VIDEO_LOADED");
        }

        @Override
        public void onVideoStart() {
            b_2.b("TencentFullScreenInterstitialAd", "onVideoStart");
            trackInteraction("VIDEO_START");
        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoComplete() {
            // Completion is the only video event that also notifies the base, through
            // notifyAdVideoComplete.
            notifyAdVideoComplete();
            trackInteraction("VIDEO_FINISH");
        }

        @Override
        public void onVideoError(AdError adError) {
            b_2.l("TencentFullScreenInterstitialAd", "onError [" + adError.getErrorCode() + "] " + adError.getErrorMsg());
            // Video errors are logged and tracked as VIDEO_FAIL but are not reported to the base's
            // listeners.
            trackErrorAction("VIDEO_FAIL", adError.getErrorCode(), adError.getErrorMsg());
        }

        @Override
        public void onVideoPageOpen() {

        }

        @Override
        public void onVideoPageClose() {

        }
    };

    public void setShowDirectly(boolean showDirectly) {
        this.showDirectly = showDirectly;
    }

    public void handleClick() {
        notifyAdClicked();
        trackInteraction("CLICK");
    }

    public void handleClose() {
        notifyAdClosed();
        trackInteraction("CLOSE");
    }

    public void onAdShow() {
        notifyAdShown();
        trackInteraction("VIEW");
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void onDestroy() {
        interstitialAd.destroy();
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing until setInterstitialAd has supplied the SDK ad.
        if (interstitialAd != null) {
            if (showDirectly) {
                interstitialAd.show();
            } else {
                interstitialAd.showFullScreenAD(activity);
            }
        }
    }
}
