package ad.mediation.sdk.core;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the mediation options and the adapter class of each DSP name and ad type.
 */
public class MediationManager {
    public static volatile Context context;
    public static volatile MediationInitConfig config;
    public static volatile String appId;

    /**
     * DSP name to ad type to adapter class. Registrations come from the main thread and from
     * background tasks, hence the concurrent maps.
     */
    public static final Map<String, Map<String, Class<?>>> adapters = new ConcurrentHashMap<>();

    /**
     * DSP name to the app id its adapters were registered with.
     */
    public static final Map<String, String> adapterAppIds = new ConcurrentHashMap<>();

    public static void init(Context context, MediationInitConfig config, String appId, IMediationConfigInitListener listener) {
        // A null context throws here before anything is stored. Only the application context is
        // kept, so an Activity passed in is not held.
        MediationManager.context = context.getApplicationContext();
        MediationManager.config = config;
        MediationManager.appId = appId;
        // The listener, if given, hears success before init returns.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * computeIfAbsent is atomic on a ConcurrentHashMap, so concurrent first registrations share
     * one inner map. The same DSP and ad type replaces the earlier class, and the DSP's app id is
     * the last one given, whatever the ad type.
     */
    public static void registerAdapter(String dspName, String adType, String appId, Class<?> adapterClass) {
        adapters.computeIfAbsent(dspName, name -> new ConcurrentHashMap<>()).put(adType, adapterClass);
        adapterAppIds.put(dspName, appId);
    }
}
