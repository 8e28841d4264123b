// Stand-in for the maker's core library (com.brivania.core), which is not to be had here:
// real HTTP through HttpURLConnection on a background thread, the answer handed to onResponse on
// the main looper, as Volley does.
package com.brivania.core.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FYVolley {

    /** As Volley's Request.Method: 0 is GET, 1 is POST. */
    private int httpMethod;

    public interface FYVolleyResponse {
        /**
         * @param connect false when the request failed (no connection or an HTTP error status)
         */
        void onResponse(boolean connect, String msg, Map headers);
    }

    public FYVolley(int httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setHttpMethod(int httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void request(final String url, final Map params, final FYVolleyResponse response) {
        // Any code but 0 is sent as POST here, whereas Volley's Request.Method also has -1 for the
        // deprecated get-or-post, 2 for PUT and 3 for DELETE, among others.
        final boolean get = httpMethod == 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean connect = false;
                String msg;
                Map headers = null;
                try {
                    String query = encode(params);
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            get && !query.isEmpty() ? url + "?" + query : url).openConnection();
                    // The request is tried once with 10-second connect and read timeouts, whereas
                    // Volley's DefaultRetryPolicy starts at 2500 ms and allows one retry.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (!get) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(query.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                        msg = body.toString("UTF-8");
                    }
                    headers = connection.getHeaderFields();
                    connect = true;
                } catch (Exception e) {
                    msg = String.valueOf(e);
                }
                final boolean finalConnect = connect;
                final String finalMsg = msg;
                final Map finalHeaders = headers;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        response.onResponse(finalConnect, finalMsg, finalHeaders);
                    }
                });
            }
        }).start();
    }

    private static String encode(Map params) throws Exception {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Object entry : params.entrySet()) {
                Map.Entry param = (Map.Entry) entry;
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(String.valueOf(param.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        return query.toString();
    }
}
