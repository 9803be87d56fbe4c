/*
 * Builds the config request as a form-encoded POST carrying brand, model, app and package details,
 * the OAID, an imd5 value and the current config's comd5. The reply is turned into an AppIdConfig
 * through parseResponse. ApiConfigModel starts each request with requestConfig.
 */
package ad.mediation.config;

import android.content.Context;
import android.os.Build;

import com.xiaomi.ad.common.network.HttpRequest;
import com.xiaomi.ad.common.network.d_2;
import com.xiaomi.ad.common.network.e_2;
import com.xiaomi.ad.common.util.a_2;
import com.xiaomi.ad.common.util.l;

import common.device.OaidProvider;

/**
 * 后端接口的相关请求参数
 */
public class UpidToAppidRequest extends d_2<AppIdConfig> {
    public static final int requestTimeout = 20 * l.a;

    public String appId;

    public  UpidToAppidRequest() {
        super(e_2.a("config/union/v1/initconfig"));
    }

    /**
     * Returns null when HttpRequest.g gives no request. imd5 and comd5 are always sent, as empty
     * strings when absent. ApiConfigModel.getInstance must already be set, which holds when
     * ApiConfigModel owns this request.
     */
    @Override
    public HttpRequest a() {
        // 1. create url with host url
        HttpRequest request = HttpRequest.g(a, p());
        if (request == null) {
            return null;
        }

        // 2. set basic info for http request
        request.b(HttpRequest.Method.POST);
        request.c("Content-Type", "application/x-www-form-urlencoded; UTF-8");
        //3. set all parameters
        j(request, "b", Build.BRAND);
        j(request, "m", Build.MODEL);
        j(request, "av", a_2.e(b));
        j(request, "asv", "1.8.3");
        j(request, "ai", appId);
        j(request, "pn", b.getPackageName());
        j(request, "apv", a_2.l(b));
        j(request, "oaid", OaidProvider.getInstance().getOaid(b));
        String imeiMd5 = a_2.b(b);
        if (imeiMd5 != null) {
            j(request, "imd5", imeiMd5);
        } else {
            j(request, "imd5", "");
        }

        AppIdConfig current = ApiConfigModel.getInstance().getCurrentConfig();
        if (current != null) {
            request.e("comd5", current.comd5);
        } else {
            request.e("comd5", "");
        }

        return request;
    }

    @Override
    public String p() {
        return "UpidToAppidServer";
    }

    @Override
    public AppIdConfig c(String jsonString) {
        return AppIdConfig.parseResponse(jsonString);
    }

    /**
     * ApiConfigModel passes its placement id here, so the ai parameter carries that id; it is
     * stored before h is called.
     */
    public void requestConfig(Context context, String appId) {
        this.appId = appId;
        h(context, requestTimeout);
    }
}
