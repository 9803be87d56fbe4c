package com.xiaomi.ad.mediation.mimonew;

/**
 * Stand-in for the mediation core's SDK options, set by the app.
 */
public class MIMOAdSdkConfig {
    private final boolean debug;
    private final boolean staging;

    public MIMOAdSdkConfig(boolean debug, boolean staging) {
        this.debug = debug;
        this.staging = staging;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isStaging() {
        return staging;
    }
}
