/*
 * Sets up ad mediation and registers network adapters with MediationManager through one lazily
 * created shared instance. initMediation copies the debug and staging flags from the MIMO SDK
 * config into a MediationInitConfig, starts MediationManager with it, and then registers the mimo
 * adapters. Adapters for the bytedance, tencent and jingdong networks are registered only when
 * their own methods are called. initMimoSdk starts the MIMO SDK separately from the mediation
 * layer. Each registration passes a network name, an ad type string, the app id and an adapter
 * class.
 */
package ad.mediation.adapter;

import android.content.Context;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.ad.common.diagnosis.DiagnosisStep;
import com.xiaomi.ad.common.diagnosis.e_2;
import com.xiaomi.ad.common.diagnosis.f_2;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.jingdong.JingdongAdBannerNewAdapter;
import com.xiaomi.ad.mediation.jingdong.JingdongAdFeedAdapter;
import com.xiaomi.ad.mediation.jingdong.JingdongAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdBannerNewAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdFeedAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdRewardVideoAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdSplashAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdTemplateAdapter;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.tencent.TencentAdBannerNewAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdFeedAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdRewardVideoAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdSplashAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdBannerNewAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdFeedAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdRewardVideoAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdSplashAdapter;

import ad.mediation.sdk.core.MediationInitConfig;
import ad.mediation.sdk.core.MediationManager;

public class AdapterRegistry {

    /**
     * Volatile so that a thread that reads a non-null instance in getInstance's unlocked check
     * also sees it fully constructed.
     */
    public static volatile AdapterRegistry instance;

    /**
     * Double-checked locking: the first null check skips the lock once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static AdapterRegistry getInstance() {
        if (instance == null) {
            synchronized (AdapterRegistry.class) {
                if (instance == null) {
                    instance = new AdapterRegistry();
                }
            }
        }

        return instance;
    }

    /**
     * MediationManager.init runs before registerMimoAdapters, so adapters are registered against a
     * manager already given its config; only the mimo adapters are registered here, all under the
     * same appId.
     */
    public void initMediation(Context context, MIMOAdSdkConfig sdkConfig, String appId, IMediationConfigInitListener listener) {
        MediationInitConfig configOptions = new MediationInitConfig();
        configOptions.debug = sdkConfig.isDebug();
        configOptions.staging = sdkConfig.isStaging();
        MediationManager.init(context, configOptions, appId, listener);
        registerMimoAdapters(appId);

    }

    /**
     * Init success is ignored, while failure passes the KEY_EXCEPTION_WHEN_INIT_MIMO_SDK diagnosis
     * step through e_2.b to f_2.k; the debug and staging switches are set after MimoSdk.init has
     * been called.
     */
    public void initMimoSdk(Context context, MIMOAdSdkConfig sdkConfig, String appId) {
        MimoSdk.init(context, new MimoSdk.InitCallback() {
            @Override
            public void success() {

            }

            @Override
            public void fail(int code, String msg) {
                f_2.k(e_2.b(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_MIMO_SDK));
            }
        });

        MimoSdk.setDebugOn(sdkConfig.isDebug());
        MimoSdk.setStagingOn(sdkConfig.isStaging());

    }

    /**
     * Registers six ad types for mimo: reward video, full screen interstitial, banner, splash,
     * template and feed.
     */
    public void registerMimoAdapters(String appId) {
        MediationManager.registerAdapter("mimo", "AD_TYPE_REWARD_VIDEO", appId, MiMoAdRewardVideoAdapter.class);
        MediationManager.registerAdapter("mimo", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", appId, MiMoAdFullScreenInterstitialAdapter.class);
        MediationManager.registerAdapter("mimo", "AD_TYPE_BANNER", appId, MiMoAdBannerNewAdapter.class);
        MediationManager.registerAdapter("mimo", "AD_TYPE_SPLASH", appId, MiMoAdSplashAdapter.class);
        MediationManager.registerAdapter("mimo", "AD_TYPE_TEMPLATE", appId, MiMoAdTemplateAdapter.class);
        MediationManager.registerAdapter("mimo", "AD_TYPE_FEED", appId, MiMoAdFeedAdapter.class);
    }

    /**
     * Unlike the other register methods this one is static, so it can be called without
     * getInstance; it registers five bytedance ad types and no template adapter.
     */
    public static void registerToutiaoAdapters(String appId) {
        MediationManager.registerAdapter("bytedance", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", appId, ToutiaoAdFullScreenInterstitialAdapter.class);
        MediationManager.registerAdapter("bytedance", "AD_TYPE_REWARD_VIDEO", appId, ToutiaoAdRewardVideoAdapter.class);
        MediationManager.registerAdapter("bytedance", "AD_TYPE_BANNER", appId, ToutiaoAdBannerNewAdapter.class);
        MediationManager.registerAdapter("bytedance", "AD_TYPE_SPLASH", appId, ToutiaoAdSplashAdapter.class);
        MediationManager.registerAdapter("bytedance", "AD_TYPE_FEED", appId, ToutiaoAdFeedAdapter.class);
    }


    /**
     * Registers feed, reward video, splash, banner and full screen interstitial adapters under the
     * tencent network name.
     */
    public void registerTencentAdapters(String appId) {
        MediationManager.registerAdapter("tencent", "AD_TYPE_FEED", appId, TencentAdFeedAdapter.class);
        MediationManager.registerAdapter("tencent", "AD_TYPE_REWARD_VIDEO", appId, TencentAdRewardVideoAdapter.class);
        MediationManager.registerAdapter("tencent", "AD_TYPE_SPLASH", appId, TencentAdSplashAdapter.class);
        MediationManager.registerAdapter("tencent", "AD_TYPE_BANNER", appId, TencentAdBannerNewAdapter.class);
        MediationManager.registerAdapter("tencent", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", appId, TencentAdFullScreenInterstitialAdapter.class);
    }


    /**
     * Jingdong gets only feed, banner and full screen interstitial adapters; reward video and
     * splash are not registered for it.
     */
    public void registerJingdongAdapters(String appId) {
        MediationManager.registerAdapter("jingdong", "AD_TYPE_FEED", appId, JingdongAdFeedAdapter.class);
        MediationManager.registerAdapter("jingdong", "AD_TYPE_BANNER", appId, JingdongAdBannerNewAdapter.class);
        MediationManager.registerAdapter("jingdong", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", appId, JingdongAdFullScreenInterstitialAdapter.class);
    }

}
