package com.xiaomi.ad.common.network;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the mediation core's HTTP request: what d_2 sends.
 */
public class HttpRequest {
    public enum Method { GET, POST }

    public final URL url;
    public Method method = Method.GET;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> params = new LinkedHashMap<>();

    private HttpRequest(URL url) {
        this.url = url;
    }

    /**
     * A new request, or null for a URL that isn't http or https.
     */
    public static HttpRequest g(String url, String serverName) {
        try {
            URL parsed = new URL(url);
            if (parsed.getProtocol().startsWith("http")) {
                return new HttpRequest(parsed);
            }
        } catch (MalformedURLException e) {
            // falls through
        }
        com.xiaomi.ad.common.util.b_2.l(serverName, "Unusable URL " + url);
        return null;
    }

    public void b(Method method) {
        this.method = method;
    }

    public void c(String name, String value) {
        headers.put(name, value);
    }

    public void e(String name, String value) {
        params.put(name, value);
    }
}
