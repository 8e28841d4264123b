// Stand-in for the maker's ad config server, which is not to be had here: a small HTTP server on
// 127.0.0.1 that answers FYAMServerConfigManager's signed GET from a data file. The file maps each
// app_id to its key and its placements; the answer is {"status":0,"data":{"list":[...]}} with that
// app's placements, and an unknown app_id or a wrong sign gets a non-zero status.
package com.brivania.configserver;

import com.brivania.core.utils.FYSignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FYAMConfigServer {

    private final JSONObject apps;
    private final HttpServer server;

    /** Starts serving the data file on 127.0.0.1 at a free port. */
    public FYAMConfigServer(String dataFile) throws IOException, JSONException {
        apps = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getURL() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        byte[] body;
        try {
            body = answer(params).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(Map<String, String> params) throws JSONException {
        JSONObject app = apps.optJSONObject(String.valueOf(params.get("app_id")));
        if (app == null) {
            return new JSONObject().put("status", 1).put("message", "unknown app_id");
        }
        String sign = params.remove("sign");
        if (!FYSignUtils.sign(params, app.getString("key")).equals(sign)) {
            return new JSONObject().put("status", 2).put("message", "wrong sign");
        }
        JSONObject data = new JSONObject().put("list", app.getJSONArray("placements"));
        return new JSONObject().put("status", 0).put("data", data);
    }
}
