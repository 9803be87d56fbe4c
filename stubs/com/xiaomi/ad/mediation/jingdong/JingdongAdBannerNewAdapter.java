package com.xiaomi.ad.mediation.jingdong;

/**
 * Stand-in for the mediation core's adapter of this DSP and ad type: only its class is registered.
 */
public class JingdongAdBannerNewAdapter {
}
