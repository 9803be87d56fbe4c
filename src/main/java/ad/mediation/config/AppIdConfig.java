/*
 * Holds the per-network app ids from the config endpoint as a list of name and appid entries.
 * parseResponse builds it from a network reply, toCacheJson writes the form that parseCached reads
 * back, and the three getters scan the list for the bytedance, jingdong and tencent entries. Code,
 * comd5 and items pass through both paths, but message is not written to the cache.
 */
package ad.mediation.config;

import android.text.TextUtils;

import com.xiaomi.ad.common.diagnosis.DiagnosisStep;
import com.xiaomi.ad.common.diagnosis.e_2;
import com.xiaomi.ad.common.diagnosis.f_2;
import com.xiaomi.ad.common.util.b_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将从upidtoappid接口获取到的json数据转换成对象
 */
public class AppIdConfig {
    /**
     * Stays -1 only when nothing sets it. optInt yields 0 for a missing key, so a reply without a
     * code is treated as success.
     */
    public int code = -1;
    public List<Entry> items = new ArrayList<>();
    /**
     * Sent as comd5 on the next config request and kept in the cache.
     */
    public String comd5;

    public String message;

    public static class Entry {
        public String name;
        public String appId;
    }

    /**
     * Returns null for null input or for text that is not a JSON object, because that exception
     * comes before config is created. A non-zero code gives a config with code and message but no
     * items. A zero code with a missing or empty data array is reported as a diagnostic and still
     * returns a config with an empty list.
     */
    public static AppIdConfig parseResponse(String responseString) {
        AppIdConfig config = null;
        if (responseString == null) {
            return config;
        }

        try {
            JSONObject jResp = new JSONObject(responseString);
            config = new AppIdConfig();
            config.code = jResp.optInt("code");
            config.message = jResp.optString("message");
            if (config.code == 0) {
                config.comd5 = jResp.optString("comd5");
                JSONArray jsonArray = jResp.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject returns null for elements that are not objects, and
                        // addItem skips those.
                        config.addItem(jsonArray.optJSONObject(i));
                    }
                } else {
                    f_2.d(e_2.c(
                            DiagnosisStep.KEY_FAIL_WHEN_PARSE_RESPONSE_DATA_ARRAY_IS_EMPTY,
                            String.valueOf(config.code),
                            config.message));
                }
            }
        } catch (Exception e) {
            f_2.i(e_2.d(DiagnosisStep.KEY_EXCEPTION_WHEN_PARSE_RESPONSE, e));
            b_2.e("AppIdConfig", "Failed to convert from response", e);
        }
        return config;
    }

    /**
     * Produces the object that parseCached expects. On a JSON error, the error is logged and the
     * fields put so far are returned.
     */
    public String toCacheJson() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("comd5", this.comd5);
            jObj.put("code", this.code);
            jObj.put("data", buildDataArray());
        } catch (JSONException e) {
            b_2.e("AppIdConfig", "Failed to convert to cached file", e);
        }

        return jObj.toString();
    }

    public final JSONArray buildDataArray() {
        JSONArray ja = new JSONArray();
        if (!items.isEmpty()) {
            for (Entry entry : items) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("name", entry.name);
                    jo.put("appid", entry.appId);
                    ja.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ja;
    }

    /**
     * Unlike parseResponse, this creates the config before parsing and does not check the code.
     * Text that is not JSON therefore gives an empty config with code -1 rather than null.
     */
    public static AppIdConfig parseCached(String cache) {
        AppIdConfig config = null;
        if (cache != null) {
            try {
                config = new AppIdConfig();
                JSONObject jObj = new JSONObject(cache);
                config.code = jObj.optInt("code");
                config.comd5 = jObj.optString("comd5");
                config.parseArray(jObj.optJSONArray("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    /**
     * getJSONObject throws for elements that are not objects; each such element is skipped and the
     * rest still load. Missing fields become empty strings.
     */
    public final void parseArray(JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject item = array.getJSONObject(i);
                    Entry entry = new Entry();
                    entry.name = item.optString("name");
                    entry.appId = item.optString("appid");
                    items.add(entry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void addItem(JSONObject jItem) {
        if (jItem != null) {
            Entry entry = new Entry();
            entry.name = jItem.optString("name", "");
            entry.appId = jItem.optString("appid", "");
            items.add(entry);
        }
    }

    /**
     * If names repeat, the first matching entry wins. Null means there is no entry, while an entry
     * with an empty appid returns an empty string, which callers still treat as present.
     */
    public String getBytedanceAppId() {
        for (Entry entry : items) {
            if (TextUtils.equals(entry.name, "bytedance")) {
                return entry.appId;
            }
        }
        return null;
    }

    public String getJingdongAppId() {
        for (Entry entry : items) {
            if (TextUtils.equals(entry.name, "jingdong")) {
                return entry.appId;
            }
        }
        return null;
    }

    public String getTencentAppId() {
        for (Entry entry : items) {
            if (TextUtils.equals(entry.name, "tencent")) {
                return entry.appId;
            }
        }
        return null;
    }
}
