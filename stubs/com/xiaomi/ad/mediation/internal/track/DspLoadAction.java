package com.xiaomi.ad.mediation.internal.track;

/**
 * Stand-in for the mediation core's load event.
 */
public class DspLoadAction {
    /**
     * The tracked ad of a load event.
     */
    public static class DspAd {
    }
}
