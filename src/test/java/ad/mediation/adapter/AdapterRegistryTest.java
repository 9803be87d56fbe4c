/*
 * Checks AdapterRegistry through MediationManager's static fields. initMediation must keep the
 * options and the app id, call its listener once and register six mimo adapters. initMimoSdk must
 * start MimoSdk, or record a diagnosis step when starting throws. Each DSP registration must file
 * its adapters under its own name. Static state carries over from test to test, so every test
 * starts from an emptied adapter map.
 */
package ad.mediation.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.ad.common.diagnosis.DiagnosisStep;
import com.xiaomi.ad.common.diagnosis.f_2;
import com.xiaomi.ad.mediation.mimo.MiMoAdFeedAdapter;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.tencent.TencentAdSplashAdapter;

import ad.mediation.sdk.core.MediationManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdapterRegistryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Only adapters is emptied; adapterAppIds keeps entries from earlier tests. Its assertions
        // hold only because put overwrites the value for that DSP key.
        MediationManager.adapters.clear();
    }

    @Test
    public void initMediationKeepsOptionsAndRegistersMimo() {
        AtomicInteger done = new AtomicInteger();
        // done::incrementAndGet is the listener. The next line expects it already ran once, so the
        // listener must be called synchronously inside initMediation.
        AdapterRegistry.getInstance().initMediation(app, new MIMOAdSdkConfig(true, false), "mimo-app", done::incrementAndGet);

        assertEquals(1, done.get());
        // MediationManager.init keeps context.getApplicationContext(), and the test expects that
        // to be this same application object.
        assertSame(app, MediationManager.context);
        assertTrue(MediationManager.config.debug);
        assertFalse(MediationManager.config.staging);
        assertEquals("mimo-app", MediationManager.appId);
        // Six ad types are registered for mimo, and the feed type maps to MiMoAdFeedAdapter.
        assertEquals(6, MediationManager.adapters.get("mimo").size());
        assertSame(MiMoAdFeedAdapter.class, MediationManager.adapters.get("mimo").get("AD_TYPE_FEED"));
        assertEquals("mimo-app", MediationManager.adapterAppIds.get("mimo"));
    }

    @Test
    public void initMimoSdkStartsItOrRecordsTheFailure() {
        AdapterRegistry.getInstance().initMimoSdk(app, new MIMOAdSdkConfig(false, true), "mimo-app");
        assertSame(app, MimoSdk.context);
        assertFalse(MimoSdk.debugOn);
        assertTrue(MimoSdk.stagingOn);

        f_2.records.clear();
        // A null context makes starting MimoSdk fail. The failure must appear in f_2.records under
        // KEY_EXCEPTION_WHEN_INIT_MIMO_SDK. The debug flag from the new config must still reach
        // MimoSdk.
        AdapterRegistry.getInstance().initMimoSdk(null, new MIMOAdSdkConfig(true, false), "mimo-app");
        assertTrue(f_2.records.contains(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_MIMO_SDK));
        assertTrue(MimoSdk.debugOn);
    }

    @Test
    public void registersEachDspUnderItsName() {
        // registerToutiaoAdapters is static, while the other two go through getInstance(). The
        // Toutiao adapters are expected under the name "bytedance".
        AdapterRegistry.registerToutiaoAdapters("b1");
        AdapterRegistry.getInstance().registerTencentAdapters("t1");
        AdapterRegistry.getInstance().registerJingdongAdapters("j1");

        assertEquals(5, MediationManager.adapters.get("bytedance").size());
        assertEquals(5, MediationManager.adapters.get("tencent").size());
        assertEquals(3, MediationManager.adapters.get("jingdong").size());
        assertSame(TencentAdSplashAdapter.class, MediationManager.adapters.get("tencent").get("AD_TYPE_SPLASH"));
        assertEquals("j1", MediationManager.adapterAppIds.get("jingdong"));
    }
}
