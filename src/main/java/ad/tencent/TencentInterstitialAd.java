/*
 * Adapts a Tencent UnifiedInterstitialAD to the MMInterstitialAd base. setInsertAd supplies the
 * SDK ad, show runs the base show and then the SDK show, and the click, dismiss and show hooks
 * forward to base notifications.
 */
package ad.tencent;

import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

public class TencentInterstitialAd extends MMInterstitialAd {
    public UnifiedInterstitialAD interstitialAd;

    public TencentInterstitialAd(Context context, AdInternalConfig internalConfig) {
        super(context, internalConfig);
    }

    @Override
    public void show(AdInsertActionListener actionListener) {
        super.show(actionListener);
        interstitialAd.show();
    }

    public void handleClick() {
        notifyAdClicked();
    }

    public void handleDismiss() {
        notifyAdDismissed();
    }

    public void onAdShow() {
        notifyAdShow();
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public void onDestroy() {
        interstitialAd.destroy();
    }

    @Override
    public void setInsertAd(Object ad) {
        // Any object that is not a UnifiedInterstitialAD, including null, leaves the current ad
        // unchanged.
        if (ad instanceof UnifiedInterstitialAD) {
            interstitialAd = (UnifiedInterstitialAD) ad;
        }
    }
}
