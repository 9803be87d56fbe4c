package com.xiaomi.ad.mediation.internal.config;

/**
 * Stand-in for the callback of MediationManager.init.
 */
public interface IMediationConfigInitListener {
    void onSuccess();
}
