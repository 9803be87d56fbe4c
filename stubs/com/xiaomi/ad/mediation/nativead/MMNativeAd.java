package com.xiaomi.ad.mediation.nativead;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

/**
 * Stand-in for the mediation core's native ad.
 */
public class MMNativeAd {
    public MMNativeAd(Context context, AdInternalConfig internalConfig) {
    }
}
