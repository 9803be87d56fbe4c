package com.xiaomi.ad.mediation.internal.loader;

/**
 * Stand-in for the mediation core's load gate: it keeps which DSP SDKs have started.
 */
public class TaskCreateInterceptor {
    public static volatile boolean bytedanceInited;
    public static volatile boolean tencentInited;
    public static volatile boolean jingdongInited;

    public static void setBytedanceInitState(boolean inited) {
        bytedanceInited = inited;
    }

    public static void setTencentInitState(boolean inited) {
        tencentInited = inited;
    }

    public static void setJingdongInitState(boolean inited) {
        jingdongInited = inited;
    }
}
