package com.xiaomi.ad.common.network;

import android.content.Context;

import com.xiaomi.ad.common.util.b_2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the mediation core's request base: it sends the request that a() builds in the
 * background, form-encoded, and hands the answer's text to c(String).
 */
public abstract class d_2<T> {
    /** No request could be built, or the call failed. */
    public static final int ERROR_NO_RESPONSE = -1;
    /** The answer could not be read into a result. */
    public static final int ERROR_NO_RESULT = -2;

    public final String a;
    public Context b;
    private d_3<T> listener;
    private volatile boolean inFlight;

    public interface d_3<T> {
        void a(T result);

        void a(int code);
    }

    public d_2(String url) {
        this.a = url;
    }

    public abstract HttpRequest a();

    /** The server's name, for logs. */
    public abstract String p();

    public abstract T c(String response);

    public void k(d_3<T> listener) {
        this.listener = listener;
    }

    public void j(HttpRequest request, String name, Object value) {
        request.e(name, value == null ? "" : String.valueOf(value));
    }

    public boolean q() {
        return inFlight;
    }

    public void h(Context context, final int timeoutMs) {
        this.b = context;
        inFlight = true;
        com.xiaomi.ad.common.util.e_2.f.submit(new Runnable() {
            @Override
            public void run() {
                T result = null;
                int code = ERROR_NO_RESPONSE;
                try {
                    HttpRequest request = a();
                    if (request != null) {
                        HttpURLConnection connection = open(request, timeoutMs);
                        code = connection.getResponseCode();
                        if (code / 100 == 2) {
                            result = c(read(connection.getInputStream()));
                            if (result == null) {
                                code = ERROR_NO_RESULT;
                            }
                        }
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    b_2.c(p(), "Request failed", e);
                }
                inFlight = false;
                d_3<T> target = listener;
                if (target == null) {
                    return;
                }
                if (result != null) {
                    target.a(result);
                } else {
                    target.a(code);
                }
            }
        });
    }

    private static HttpURLConnection open(HttpRequest request, int timeoutMs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&")
                    .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        boolean post = request.method == HttpRequest.Method.POST;
        URL url = post || form.length() == 0 ? request.url : new URL(request.url + "?" + form);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setRequestMethod(request.method.name());
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (post) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
