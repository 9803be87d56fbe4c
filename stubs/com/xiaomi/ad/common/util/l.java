package com.xiaomi.ad.common.util;

/**
 * Stand-in for the mediation core's time units.
 */
public class l {
    /**
     * Milliseconds in a second.
     */
    public static final int a = 1000;
}
