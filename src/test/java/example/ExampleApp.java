/*
 * Starts the library when the app process starts. The config model gets the placement id, the SDK
 * options and a callback that sets configReady. Then mediation and the Mimo SDK are started with
 * the Mimo app id. configReady is volatile so that a thread other than the one running the
 * callback sees it set.
 */
package example;

import android.app.Application;
import android.util.Log;

import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;

import ad.mediation.adapter.AdapterRegistry;
import ad.mediation.config.ApiConfigModel;

/**
 * An app that uses the library: it starts it when the app starts.
 */
public class ExampleApp extends Application {
    public static final String PLACEMENT_ID = "example-placement";
    public static final String MIMO_APP_ID = "example-mimo-app";
    public static volatile boolean configReady;

    @Override
    public void onCreate() {
        super.onCreate();
        MIMOAdSdkConfig sdkConfig = new MIMOAdSdkConfig(false, false);
        // init comes before getInstance, the same order ApiConfigModelTest uses before calling
        // setParams.
        ApiConfigModel.init(this);
        ApiConfigModel.getInstance().setParams(PLACEMENT_ID, sdkConfig, () -> configReady = true);
        AdapterRegistry.getInstance().initMediation(this, sdkConfig, MIMO_APP_ID,
                () -> Log.i("ExampleApp", "mediation ready"));
        AdapterRegistry.getInstance().initMimoSdk(this, sdkConfig, MIMO_APP_ID);
    }
}
