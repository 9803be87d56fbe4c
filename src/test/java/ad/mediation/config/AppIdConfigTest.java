/*
 * Checks both AppIdConfig parsers. A server answer with code 0 yields one app id per DSP name, and
 * toCacheJson followed by parseCached gives back the code, the comd5 and all three entries. A
 * non-zero code keeps the code but no entries. Text that is not JSON gives null from
 * parseResponse, but an empty config with code -1 from parseCached.
 */
package ad.mediation.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppIdConfigTest {
    private static final String ANSWER = "{\"code\":0,\"message\":\"success\",\"comd5\":\"abc\",\"data\":["
            + "{\"name\":\"bytedance\",\"appid\":\"b1\"},{\"name\":\"tencent\",\"appid\":\"t1\"},"
            + "{\"name\":\"jingdong\",\"appid\":\"j1\"}]}";

    @Test
    public void readsAnswerAndCacheRoundTrip() {
        AppIdConfig config = AppIdConfig.parseResponse(ANSWER);
        assertEquals("b1", config.getBytedanceAppId());
        assertEquals("t1", config.getTencentAppId());
        assertEquals("j1", config.getJingdongAppId());

        // This round trip is what a launch from cache relies on: the ids and comd5 written to the
        // cache file must come back unchanged.
        AppIdConfig cached = AppIdConfig.parseCached(config.toCacheJson());
        assertEquals(0, cached.code);
        assertEquals("abc", cached.comd5);
        assertEquals(3, cached.items.size());
        assertEquals("b1", cached.getBytedanceAppId());
        assertEquals("t1", cached.getTencentAppId());
        assertEquals("j1", cached.getJingdongAppId());
    }

    @Test
    public void keepsNoEntriesForFailuresAndBadText() {
        // With code 3 the entries are dropped, so each app id getter returns null.
        AppIdConfig refused = AppIdConfig.parseResponse(ANSWER.replace("\"code\":0", "\"code\":3"));
        assertEquals(3, refused.code);
        assertTrue(refused.items.isEmpty());
        assertNull(refused.getTencentAppId());

        // The two parsers differ on bad text: parseResponse returns null, while parseCached
        // returns an empty config with code -1.
        assertNull(AppIdConfig.parseResponse("not json"));
        AppIdConfig badCache = AppIdConfig.parseCached("not json");
        assertEquals(-1, badCache.code);
        assertTrue(badCache.items.isEmpty());
    }
}
