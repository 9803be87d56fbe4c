/*
 * Runs ApiConfigModel against a local ConfigServer and the SDK classes. A fresh launch posts a
 * form, starts each DSP SDK with the app id from the answer, registers that DSP's adapters and
 * caches the answer. A cached answer starts the SDKs before any request, and a later refresh sends
 * the cached comd5. Every failure still calls the callback once. The personal-ads switch is passed
 * on to each SDK. ApiConfigModel and the SDKs keep static state, so each test resets it and
 * deletes the cache file first.
 */
package ad.mediation.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jd.ad.sdk.JadYunSdk;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xiaomi.ad.common.util.c_2;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;

import ad.PersonalAdsSettings;
import ad.mediation.sdk.core.MediationManager;
import common.io.FileHelper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class ApiConfigModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConfigServer server = new ConfigServer();
    private final AtomicInteger callbacks = new AtomicInteger();
    private File cacheFile;

    /** Runs the main looper until done holds, for at most five seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    public static Map<String, String> appIds(String bytedance, String tencent, String jingdong) {
        Map<String, String> ids = new LinkedHashMap<>();
        // A null bytedance id leaves that key out entirely, so the server's answer has no
        // bytedance entry rather than an empty id.
        if (bytedance != null) {
            ids.put("bytedance", bytedance);
        }
        ids.put("tencent", tencent);
        ids.put("jingdong", jingdong);
        return ids;
    }

    /** Clears what the SDK stand-ins and MediationManager kept from an earlier test. */
    public static void resetSdks() {
        // With the singleton cleared, the next ApiConfigModel.init builds a new model instead of
        // reusing the one from the previous test.
        ApiConfigModel.instance = null;
        MediationManager.adapters.clear();
        GDTAdSdk.appId = null;
        JadYunSdk.config = null;
        TTAdSdk.config = null;
        TTAdSdk.initSuccess = false;
    }

    @Before
    public void setUp() throws Exception {
        resetSdks();
        cacheFile = c_2.a(app, "mi_mediation_sdk_files", "dspapi_config.json");
        // cacheFile is where the tests expect the model to keep its answer. Deleting it makes each
        // test start with no cache and an empty comd5.
        cacheFile.delete();
        server.put("placement-1", appIds("b1", "t1", "j1"));
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ApiConfigModel launch(String placementId) {
        // Resetting both the singleton and the counter lets one test launch several times, and
        // each await sees only that launch's callback.
        ApiConfigModel.instance = null;
        callbacks.set(0);
        ApiConfigModel.init(app);
        ApiConfigModel model = ApiConfigModel.getInstance();
        model.setParams(placementId, new MIMOAdSdkConfig(false, false), callbacks::incrementAndGet);
        return model;
    }

    @Test
    public void fetchesConfigStartsSdksAndCachesIt() throws Exception {
        ApiConfigModel model = launch("placement-1");
        // Waiting on both the callback and a non-empty cache file keeps the reads below from
        // racing the cache write.
        await(() -> callbacks.get() == 1 && cacheFile.length() > 0);

        Map<String, String> form = server.requests.get(0);
        assertEquals("placement-1", form.get("ai"));
        assertEquals(app.getPackageName(), form.get("pn"));
        assertEquals("1.8.3", form.get("asv"));
        // comd5 is empty because no cached answer existed yet. asv is the library version string
        // sent with the form.
        assertEquals("", form.get("comd5"));
        assertTrue(form.keySet().containsAll(java.util.Arrays.asList("b", "m", "av", "apv", "oaid", "imd5")));

        assertEquals("t1", GDTAdSdk.appId);
        assertEquals("j1", JadYunSdk.config.appId);
        assertEquals("b1", TTAdSdk.config.appId);
        assertEquals(5, MediationManager.adapters.get("tencent").size());
        assertEquals(3, MediationManager.adapters.get("jingdong").size());
        assertEquals(5, MediationManager.adapters.get("bytedance").size());
        // Tracker events read as DSP name, event, app id, then placement id.
        assertTrue(model.tracker.events.contains("jingdong INIT j1 placement-1"));

        AppIdConfig cached = AppIdConfig.parseCached(FileHelper.readText(cacheFile));
        assertEquals("t1", cached.getTencentAppId());
        assertEquals(model.config.comd5, cached.comd5);
        assertEquals(1, callbacks.get());
    }

    @Test
    public void startsFromCacheThenRefreshes() throws Exception {
        AppIdConfig old = AppIdConfig.parseResponse("{\"code\":0,\"comd5\":\"old\",\"data\":["
                + "{\"name\":\"bytedance\",\"appid\":\"b0\"},{\"name\":\"tencent\",\"appid\":\"t0\"},"
                + "{\"name\":\"jingdong\",\"appid\":\"j0\"}]}");
        // The cache is seeded with ids ending in 0, and the server is stopped, so the first launch
        // can only start the SDKs from the cache.
        FileHelper.writeText(old.toCacheJson(), cacheFile);
        server.stop();

        ApiConfigModel model = launch("placement-1");
        // Bytedance reports its start separately through TTAdSdk.isInitSuccess, so the wait covers
        // it as well as the callback.
        await(() -> callbacks.get() == 1 && TTAdSdk.isInitSuccess());
        assertEquals("t0", GDTAdSdk.appId);
        assertEquals("j0", JadYunSdk.config.appId);
        assertEquals("b0", TTAdSdk.config.appId);

        server.start();
        // After resetConfigRequest, the first refresh sends a request. The second refresh, while
        // that request is still out, must send nothing, which the single recorded request proves.
        model.resetConfigRequest();
        model.refresh();
        model.refresh(); // in flight: does nothing
        await(() -> "t1".equals(GDTAdSdk.appId) && "b1".equals(TTAdSdk.config.appId));
        assertEquals(1, server.requests.size());
        // The refresh sends the comd5 of the cached answer, "old".
        assertEquals("old", server.requests.get(0).get("comd5"));
        // After the refresh, Tencent and Bytedance move to the new ids while Jingdong keeps j0.
        // The callback stays at 1, so a refresh does not call it again.
        assertEquals("j0", JadYunSdk.config.appId);
        assertEquals(1, callbacks.get());
    }

    @Test
    public void callbackRunsOnEveryFailure() throws Exception {
        // With the server down and no cache, the callback must still run once, and no SDK is
        // started.
        server.stop();
        launch("placement-1");
        await(() -> callbacks.get() == 1);
        assertNull(GDTAdSdk.appId);

        server.start();
        // For a placement the server has no entry for, the answer is still cached. No SDK is
        // started and no adapter is registered.
        launch("unknown");
        await(() -> callbacks.get() == 1 && cacheFile.exists());
        assertNull(GDTAdSdk.appId);
        assertNull(JadYunSdk.config);
        assertNull(TTAdSdk.config);
        assertTrue(MediationManager.adapters.isEmpty());

        cacheFile.delete();
        // An answer without bytedance still starts Tencent. It leaves TTAdSdk unconfigured and
        // registers no bytedance adapters.
        server.put("no-bytedance", appIds(null, "t2", "j2"));
        launch("no-bytedance");
        await(() -> callbacks.get() == 1);
        assertEquals("t2", GDTAdSdk.appId);
        assertNull(TTAdSdk.config);
        assertFalse(MediationManager.adapters.containsKey("bytedance"));
    }

    @Test
    public void personalAdsSwitchTellsEachSdk() {
        // The fields are set to a known state first, since earlier tests may have changed these
        // statics.
        ApiConfigModel.personalAdsEnabled = true;
        MimoSdk.personalizedAdEnabled = true;
        TTAdSdk.data = null;

        // Turning ads off reaches MimoSdk and PersonalAdsSettings, and sets
        // GlobalSetting.personalizedState to 1, which is 0 when on. Bytedance is not told because
        // TTAdSdk has not reported a successful start.
        ApiConfigModel.setPersonalAdsEnabled(false);
        assertFalse(ApiConfigModel.isPersonalAdsAllowed());
        assertFalse(MimoSdk.personalizedAdEnabled);
        assertFalse(PersonalAdsSettings.personalAdsEnabled);
        assertEquals(1, GlobalSetting.personalizedState);
        assertNull(TTAdSdk.data); // not started: not told

        MimoSdk.personalizedAdEnabled = true;
        // Setting the same value again tells no SDK, which is why MimoSdk keeps the true written
        // just above.
        ApiConfigModel.setPersonalAdsEnabled(false); // unchanged: nobody told
        assertTrue(MimoSdk.personalizedAdEnabled);

        // Marking TTAdSdk as started makes the next change reach Bytedance too.
        TTAdSdk.initSuccess = true;
        ApiConfigModel.setPersonalAdsEnabled(true);
        assertTrue(ApiConfigModel.isPersonalAdsAllowed());
        assertTrue(PersonalAdsSettings.personalAdsEnabled);
        assertEquals(0, GlobalSetting.personalizedState);
        // TTAdSdk receives the personal_ads_type JSON with each quote backslash-escaped.
        // personalAdsParams, checked next, gives the same JSON unescaped, with value 1 for on and
        // 0 for off.
        assertEquals("[{\\\"name\\\":\\\"personal_ads_type\\\",\\\"value\\\":1}]", TTAdSdk.data);

        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":0}]", ApiConfigModel.personalAdsParams(false));
        // buildTtAdConfig puts the escaped form in the config's data.
        assertEquals("[{\\\"name\\\":\\\"personal_ads_type\\\",\\\"value\\\":0}]",
                new ApiConfigModel(app).buildTtAdConfig("b1", false).getData());
    }
}
