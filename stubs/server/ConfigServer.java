package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.ad.common.network.e_2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the config server (an ad service's server, not had here). It answers the config
 * request's path: for a placement id (ai) it was given entries for, code 0 with each DSP's app id
 * and the MD5 of that data as comd5; for any other, a non-zero code with a message. It keeps the
 * form of every request it received.
 */
public class ConfigServer {
    public static final String PATH = "config/union/v1/initconfig";

    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, String>> placements = new ConcurrentHashMap<>();
    private HttpServer server;

    /**
     * The DSP names and app ids to answer for that placement id.
     */
    public void put(String placementId, Map<String, String> dspAppIds) {
        placements.put(placementId, dspAppIds);
    }

    /**
     * Starts on a free loopback port and points the config server setting at it.
     */
    public void start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/" + PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        System.setProperty(e_2.SERVER_PROPERTY,
                "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/");
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 405;
        byte[] body = new byte[0];
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = parseForm(exchange.getRequestBody());
            requests.add(form);
            try {
                body = respond(placements.get(form.get("ai"))).toString().getBytes(StandardCharsets.UTF_8);
                status = 200;
            } catch (Exception e) {
                status = 500;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject respond(Map<String, String> dspAppIds) throws Exception {
        JSONObject answer = new JSONObject();
        if (dspAppIds == null) {
            return answer.put("code", 1).put("message", "no config for this placement");
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, String> entry : dspAppIds.entrySet()) {
            data.put(new JSONObject().put("name", entry.getKey()).put("appid", entry.getValue()));
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(data.toString().getBytes(StandardCharsets.UTF_8));
        return answer.put("code", 0).put("message", "success")
                .put("comd5", String.format("%032x", new BigInteger(1, digest)))
                .put("data", data);
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return form;
    }
}
