/*
 * Lets Robolectric create ExampleApp, whose onCreate starts the library, then waits for
 * configReady. It prints what each SDK and MediationManager received, then shows a Tencent banner
 * and checks its show event. Robolectric creates the application for each test after @BeforeClass
 * has run, so the server already holds the placement's answer when onCreate sends its request.
 */
package example;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jd.ad.sdk.JadYunSdk;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import ad.mediation.config.ApiConfigModelTest;
import ad.mediation.sdk.core.MediationManager;
import ad.tencent.TencentBannerAd;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ConfigServer;

/**
 * Robolectric creates ExampleApp as Android would, against the config server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleAppTest {
    private static final ConfigServer server = new ConfigServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // Other test classes in the same JVM may have left static SDK and model state behind, so
        // it is cleared before the application is created.
        ApiConfigModelTest.resetSdks();
        server.put(ExampleApp.PLACEMENT_ID, ApiConfigModelTest.appIds("example-bytedance", "example-tencent", "example-jingdong"));
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        // The config request finishes asynchronously, so the test polls the main looper until the
        // callback has set configReady.
        ApiConfigModelTest.await(() -> ExampleApp.configReady);
        System.out.println("config callback ran: " + ExampleApp.configReady);
        // This line dereferences JadYunSdk.config and TTAdSdk.config, so the test fails with a
        // NullPointerException unless the answer started both SDKs.
        System.out.println("Mimo started: " + (MimoSdk.context != null) + ", Tencent app id: " + GDTAdSdk.appId
                + ", Jingdong app id: " + JadYunSdk.config.appId + ", Bytedance app id: " + TTAdSdk.config.appId);
        System.out.println("adapters: " + MediationManager.adapters.keySet() + " " + MediationManager.adapterAppIds);

        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // The banner is built by hand on a fresh container and does not depend on the fetched
        // config.
        TencentBannerAd banner = new TencentBannerAd(container.getContext(), new UnifiedBannerView(container.getContext()), new AdInternalConfig());
        banner.setContainer(container);
        StringBuilder events = new StringBuilder();
        banner.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                events.append("shown");
            }

            @Override
            public void onAdClicked() {
                events.append("clicked");
            }

            @Override
            public void onAdDismissed() {
                events.append("dismissed");
            }
        });
        // Calling onAdShow by hand plays the SDK's part. No click or close is fired, so "shown"
        // must be the only event.
        banner.onAdShow(); // the Tencent SDK's exposure callback
        System.out.println("banner in container: " + (container.getChildCount() == 1) + ", banner event: " + events);
        assertEquals("shown", events.toString());
    }
}
