/*
 * Adapts Tencent native ads to the MMNativeAd base, whose constructor receives only the context
 * and the internal config.
 */
package ad.tencent;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.nativead.MMNativeAd;

public class TencentNativeAd extends MMNativeAd {

    public TencentNativeAd(NativeUnifiedADData nativeADData, Context context, AdInternalConfig internalConfig) {
        super(context, internalConfig);
    }
}
