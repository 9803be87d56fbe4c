/*
 * Drives mediation startup. It loads a cached app-id config and initializes the Tencent, Jingdong
 * and Bytedance ad SDKs from it, then fetches a fresh config over the network and initializes any
 * SDK not yet up. Callers run init once and then setParams, which starts loadCachedConfig; the
 * request's results come back through the two a callbacks. The shared config field and the per-SDK
 * inited flags decide which SDKs each pass initializes. notifyListener fires the caller's
 * ActionCallback at most once, after the Bytedance step ends or the request fails.
 */
package ad.mediation.config;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.widget.JadCustomController;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xiaomi.ad.common.diagnosis.DiagnosisStep;
import com.xiaomi.ad.common.diagnosis.e_2;
import com.xiaomi.ad.common.diagnosis.f_2;
import com.xiaomi.ad.common.network.d_2;
import com.xiaomi.ad.common.util.a_2;
import com.xiaomi.ad.common.util.b_2;
import com.xiaomi.ad.common.util.c_2;
import com.xiaomi.ad.mediation.internal.loader.TaskCreateInterceptor;
import com.xiaomi.ad.mediation.internal.track.InitAction;
import com.xiaomi.ad.mediation.internal.track.MediationTracker;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;

import ad.PersonalAdsSettings;
import ad.mediation.adapter.ActionCallback;
import ad.mediation.adapter.AdapterRegistry;

import common.device.OaidProvider;
import common.io.FileHelper;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告请求个人广告或非个人广告配置model层
 */
@SuppressLint("WrongConstant")
public class ApiConfigModel implements d_2.d_3<AppIdConfig> {
    private static final String TAG = "ApiConfigModel";
    /**
     * Volatile so the double-checked locking in init publishes a fully constructed model; it stays
     * null until init runs.
     */
    public static volatile ApiConfigModel instance;

    public Context context;
    public String placementId;
    /**
     * Set from the cache in loadCachedConfig only while still null, and replaced by each
     * successful response. Every init method reads its app id from here and needs it non-null.
     */
    public AppIdConfig config;
    public UpidToAppidRequest configRequest;
    public MIMOAdSdkConfig sdkConfig;
    public MediationTracker tracker;
    public Handler mainHandler;
    public ActionCallback listener;
    /**
     * These flags stop a later config from initializing an SDK again. Only success sets them, so a
     * failed init is retried when the next config arrives; refresh clears the Tencent and
     * Bytedance flags but not the Jingdong one.
     */
    public boolean bytedanceInited = false;
    public boolean tencentInited = false;
    public boolean jingdongInited = false;
    /**
     * Only ever set to true, so the listener runs once per model, even across refresh.
     */
    public boolean callbackNotified = false;
    /**
     * Static and read when the Bytedance init runs, so a change made before that init is picked up
     * by it.
     */
    public static boolean personalAdsEnabled = true;

    /**
     * Keeps the application context for SDK init and file access, while the tracker gets the
     * context as passed. The handler targets the main looper and is used to post the Bytedance
     * init.
     */
    public  ApiConfigModel(Context context) {
        this.configRequest = new UpidToAppidRequest();
        this.configRequest.k(this);
        this.context = context.getApplicationContext();
        this.tracker = new MediationTracker(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The new request has not been passed to k(this); refresh does that before it sends, so
     * calling refresh afterwards still routes the response here.
     */
    public void resetConfigRequest() {
        this.configRequest = new UpidToAppidRequest();
    }

    /**
     * ApiConfig请求成功并解析成功的回调
     */
    @Override
    public void a(AppIdConfig config) {
        // Tencent and Jingdong go first; Bytedance runs last because its success, failure or
        // missing app id is what calls notifyListener. The config is cached even if some SDK
        // fails, so the next start can init from it.
        this.config = config;
        if (!tencentInited) {
            initTencentSdk();
        }
        if (!jingdongInited) {
            initJingdongSdk();
        }
        if (!bytedanceInited) {
            initBytedanceSdk();
        }
        cacheConfig(config);
    }

    /**
     * On request failure the listener is still notified so callers waiting on it are released;
     * SDKs already initialized from the cached config stay as they are.
     */
    @Override
    public void a(int code) {
        b_2.l(TAG, "request apiConfig failed");
        notifyListener();
    }

    /**
     * The data string is the personalAdsParams JSON with each quote escaped, e.g. true gives
     * [{\"name\":\"personal_ads_type\",\"value\":1}]. Debug is on only when sdkConfig is set and
     * reports debug; the custom controller answers false for alist and for location use.
     */
    public final TTAdConfig buildTtAdConfig(String appId, boolean personalAds) {
        TTAdConfig adConfig = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(a_2.a(context, context.getPackageName()))
                .titleBarTheme(1)
                .allowShowNotify(true)//是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true)//是否在锁屏场景支持展示广告落地页
                .debug(sdkConfig != null && sdkConfig.isDebug())
                .directDownloadNetworkType(4, 3)//允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .customController(new TTCustomController() {

                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                })
                .data(personalAdsParams(personalAds).replace("\"", "\\\""))
                .build();
        b_2.b(TAG, "Init TTAdConfig： " + adConfig.getData());
        return adConfig;
    }

    public AppIdConfig getCurrentConfig() {
        return this.config;
    }

    /**
     * Records an INIT action with dcid set to the network's app id and dsp to its name, tagged
     * with the current placementId; Tencent and Bytedance track it on failure as well as on
     * success.
     */
    public final void trackInitAction(Context context, String dcid, String dsp) {
        InitAction action = new InitAction.Builder(context).dcid(dcid).dsp(dsp).placementid(this.placementId).action("INIT").build();
        this.tracker.trackAction(action);
    }

    /**
     * Entry point after init. It stores the placement, SDK settings and listener before
     * loadCachedConfig starts its Runnable; the placement id is also what the config request
     * sends.
     */
    public void setParams(String placementId, MIMOAdSdkConfig sdkConfig, ActionCallback listener) {
        this.placementId = placementId;
        this.sdkConfig = sdkConfig;
        this.listener = listener;
        loadCachedConfig();
    }

    /**
     * Returns quietly when the config has no jingdong entry, without notifying. jingdongInited is
     * set only after init, adapter registration and tracking all succeed; an exception leaves it
     * false so the next config retries.
     */
    public final void initJingdongSdk() {
        String appId = this.config.getJingdongAppId();
        if (appId == null) {
            return;
        }
        try {
            JadYunSdkConfig jadYunSdkConfig = new JadYunSdkConfig.Builder()
                    .setAppId(appId)
                    .setEnableLog(sdkConfig != null && sdkConfig.isDebug())
                    .setCustomController(new JadCustomController() {

                        @Override
                        public boolean isCanUseLocation() {
                            return false;
                        }


                        @Override
                        public String getOaid() {
                            // The OAID handed to the Jingdong SDK comes from OaidProvider, the
                            // same source the config request uses.
                            return OaidProvider.getInstance().getOaid(context);
                        }
                    }).build();
            // The cast requires the application context to be an Application instance.
            JadYunSdk.init((Application) context.getApplicationContext(), jadYunSdkConfig);
            TaskCreateInterceptor.setJingdongInitState(true);
            AdapterRegistry.getInstance().registerJingdongAdapters(appId);
            trackInitAction(context, appId, "jingdong");
            jingdongInited = true;
            b_2.b(TAG, "Jingdong SDK init Success");
        } catch (Exception e) {
            f_2.k(e_2.b(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_JINGDONG_SDK));
            b_2.c(TAG, "Jingdong SDK init failed", e);
        }
    }

    /**
     * Writes the cache form of the config to mi_mediation_sdk_files/dspapi_config.json inside a
     * Runnable given to e_2.f.submit. loadCachedConfig reads the same path, so both names must
     * change together.
     */
    public final void cacheConfig(final AppIdConfig config) {
        com.xiaomi.ad.common.util.e_2.f.submit(new Runnable() {
            @Override
            public void run() {
                File cacheFile = c_2.a(context, "mi_mediation_sdk_files", "dspapi_config.json");
                String json = config.toCacheJson();
                b_2.b(TAG, "Save config to cache");
                FileHelper.writeText(json, cacheFile);
            }
        });
    }

    /**
     * 初始化腾讯sdk
     */
    public final void initTencentSdk() {
        // A missing tencent entry returns without tracking. Throwable is caught, so errors from
        // the SDK count as a failed init, not only exceptions. The init action is tracked either
        // way, adapters are registered only on success, and tencentInited mirrors the result so a
        // failure is retried on the next config.
        String appId = this.config.getTencentAppId();
        if (appId == null) {
            return;
        }

        boolean success = false;
        try {
            GDTAdSdk.init(context, appId);
            success = true;
        } catch (Throwable throwable) {
            success = false;
        }

        if (success) {
            b_2.b(TAG, "Tencent SDK init success");
        } else {
            f_2.k(e_2.b(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_TENCENT_SDK));
            b_2.d(TAG, "Tencent SDK init failed");
        }
        if (success) {
            AdapterRegistry.getInstance().registerTencentAdapters(appId);
        }
        TaskCreateInterceptor.setTencentInitState(success);
        trackInitAction(context, appId, "tencent");
        tencentInited = success;
    }

    /**
     * 初始化字节跳动sdk
     * bytedanceInited -->  TaskCreateInterceptor.setBytedanceInitState TTAdSdk.init
     */
    public final void initBytedanceSdk() {
        // With no bytedance entry, nothing else would call notifyListener, so it is called here.
        // Otherwise the init runnable is handed with mainHandler to a_2.p, and personalAdsEnabled
        // is read when that runnable runs.
        final String bytedanceAppId = this.config.getBytedanceAppId();
        if (bytedanceAppId == null) {
            notifyListener();
            return;
        }

        a_2.p(mainHandler, new Runnable() {
            @Override
            public void run() {
                try {
                    TTAdSdk.init(context, buildTtAdConfig(bytedanceAppId, personalAdsEnabled), new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            b_2.h(TAG, "ToutiaoSDK init success");
                            TaskCreateInterceptor.setBytedanceInitState(true);
                            AdapterRegistry.registerToutiaoAdapters(bytedanceAppId);
                            trackInitAction(context, bytedanceAppId, "bytedance");
                            bytedanceInited = true;
                            notifyListener();
                        }

                        @Override
                        public void fail(int code, String msg) {
                            // Failure still tracks the init action and notifies, but it leaves
                            // bytedanceInited false so the next config retries.
                            b_2.h(TAG, "ToutiaoSDK init failed, code = " + code + ", msg = " + msg);
                            f_2.k(e_2.b(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_TOUTIAO_SDK));
                            trackInitAction(context, bytedanceAppId, "bytedance");
                            notifyListener();
                        }
                    });
                } catch (Exception e) {
                    // An exception thrown by TTAdSdk.init itself skips tracking but still
                    // notifies.
                    b_2.e(TAG, "toutiao sdk init ex: ", e);
                    f_2.k(e_2.b(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_TOUTIAO_SDK));
                    notifyListener();
                }
            }
        });
    }

    /**
     * Synchronized because the request callbacks, the cache Runnable and the Bytedance callbacks
     * all reach it. The flag is set even when listener is null, so a listener stored later by
     * setParams is not called.
     */
    public final synchronized void notifyListener() {
        if (!callbackNotified) {
            callbackNotified = true;
            if (listener != null) {
                listener.execute();
            }
        }
    }

    /**
     * A non-empty cache file becomes config only if none is set yet. With a config present, all
     * three SDKs are initialized without checking the inited flags, and then a fresh request
     * always goes out. Its response reaches a(AppIdConfig), which skips SDKs already up. A cache
     * that is not valid JSON still yields an empty config, so every app id is null and
     * initBytedanceSdk notifies the listener early.
     */
    public final void loadCachedConfig() {
        com.xiaomi.ad.common.util.e_2.f.submit(new Runnable() {
            @Override
            public void run() {
                File cacheFile = c_2.a(context, "mi_mediation_sdk_files", "dspapi_config.json");
                if (cacheFile.exists()) {
                    String json = FileHelper.readText(cacheFile);
                    if (!TextUtils.isEmpty(json)) {
                        AppIdConfig cacheConfig = AppIdConfig.parseCached(json);
                        b_2.b(TAG, "Read cached config " + json);
                        if (config == null) {
                            config = cacheConfig;
                        }
                    }
                }

                if (config != null) {
                    initTencentSdk();
                    initJingdongSdk();
                    initBytedanceSdk();
                }
                configRequest.requestConfig(context, placementId);
            }
        });
    }

    /**
     * Returns null until init has run; UpidToAppidRequest reads the current config through it.
     */
    public static ApiConfigModel getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the model; contexts passed in later calls are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (ApiConfigModel.class) {
                if (instance == null) {
                    instance = new ApiConfigModel(context);
                }
            }
        }
    }

    /**
     * Returns early when the value is unchanged. Toutiao is updated only if its SDK finished init;
     * otherwise the next initBytedanceSdk picks up the static flag. The Tencent setting is
     * inverted: false sends 1 and true sends 0. The static flag is written last.
     */
    public static void setPersonalAdsEnabled(boolean personalAdsEnabled) {
        if (ApiConfigModel.personalAdsEnabled == personalAdsEnabled) {
            return;
        }
        // Toutiao
        if (TTAdSdk.isInitSuccess()) {
            TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                    .data(personalAdsParams(personalAdsEnabled).replace("\"", "\\\""))
                    .build());
        }
        // Mimo
        MimoSdk.setPersonalizedAdEnabled(personalAdsEnabled);

        PersonalAdsSettings.setPersonalAdsEnabled(personalAdsEnabled);

        // Tencent
        GlobalSetting.setPersonalizedState(!personalAdsEnabled ? 1 : 0);

        ApiConfigModel.personalAdsEnabled = personalAdsEnabled;
    }

    public static boolean isPersonalAdsAllowed() {
        return personalAdsEnabled;
    }

    /**
     * When configRequest.q() returns true, it only logs and returns, leaving the flags untouched.
     * Otherwise the Tencent and Bytedance flags and the interceptor's Bytedance state are cleared
     * so the response initializes both again. Jingdong keeps its flag and is not initialized
     * again.
     */
    public void refresh() {
        b_2.b(TAG, "Start to refresh config");
        if (configRequest.q()) {
            b_2.l(TAG, "Config has been refreshing already");
            return;
        }

        this.bytedanceInited = false;
        this.tencentInited = false;
        TaskCreateInterceptor.setBytedanceInitState(false);

        // Passes this model to the current request again, which also covers a request replaced by
        // resetConfigRequest.
        this.configRequest.k(this);
        this.configRequest.requestConfig(context, placementId);
    }

    /**
     * 生成广告源要求的个人广告配置参数
     */
    public static String personalAdsParams(boolean personalAds) {
        // For false this yields [{"name":"personal_ads_type","value":0}]; a JSON error gives an
        // empty string, which then becomes the SDK data.
        try {
            JSONObject jo = new JSONObject();
            jo.put("name", "personal_ads_type");
            jo.put("value", personalAds ? 1 : 0);
            JSONArray ja = new JSONArray();
            ja.put(jo);
            return ja.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
