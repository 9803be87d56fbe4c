package com.xiaomi.ad.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the mediation core's shared background executor.
 */
public class e_2 {
    public static final ExecutorService f = Executors.newCachedThreadPool();
}
