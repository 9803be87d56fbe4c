package com.xiaomi.ad.mediation.internal.loader;

/**
 * Stand-in for the mediation core's ad load options: the video ones the ads read.
 */
public class AdInternalConfig {
    public int videoAutoPlayPolicy;
    public boolean videoAutoPlayMuted;
    public boolean videoNeedCoverImage;
    public boolean videoNeedProgressBar;
    public boolean videoEnableDetailPage;
    public boolean videoEnableUserControl;
}
