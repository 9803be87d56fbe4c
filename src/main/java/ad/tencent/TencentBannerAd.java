/*
 * Adapts a Tencent UnifiedBannerView to the MMBannerAd base. show adds the banner view to a
 * caller-supplied container, and the show, click and close hooks forward to the base
 * notifications. destroy empties the container and releases the banner.
 */
package ad.tencent;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

public class TencentBannerAd extends MMBannerAd {
    public UnifiedBannerView bannerView;
    public ViewGroup container;

    /**
     * Must be set before show, otherwise show adds nothing to the screen.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public TencentBannerAd(Context context, UnifiedBannerView unifiedBannerView, AdInternalConfig internalConfig) {
        super(context, internalConfig);
        this.bannerView = unifiedBannerView;
    }

    public void onAdShow() {
        notifyAdShow();
    }

    public void onAdClick() {
        notifyAdClicked();
    }

    public void onAdClose() {
        notifyAdDismissed();
    }

    @Override
    public void destroy() {
        // The container is cleared before the banner is destroyed, and bannerView is nulled so a
        // second destroy skips the SDK call.
        if (container != null) {
            container.removeAllViews();
        }

        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        return new DspLoadAction.DspAd();
    }

    @Override
    public void show(AdBannerActionListener actionListener) {
        super.show(actionListener);
        // The banner is sized to fill the container and is added only after super.show has run.
        if (container != null) {
            container.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
