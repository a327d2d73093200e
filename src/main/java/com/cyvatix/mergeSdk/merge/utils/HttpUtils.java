/*
 * Posts JSON bodies with a sign header and returns the response text, after resolve has optionally
 * redirected the host through a system property.
 */
package com.cyvatix.mergeSdk.merge.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class HttpUtils {

    /**
     * The system property game.sdk.server (for example http://127.0.0.1:8080) sends every request
     * for a *.game-sdk.example host to that server instead.
     */
    public static String resolve(String url) {
        String server = System.getProperty("game.sdk.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Only the scheme and host are replaced, and the path and query are kept; URLs for other
        // hosts match nothing and pass through unchanged.
        return url.replaceFirst("^https?://[^/]*\\.game-sdk\\.example", server);
    }

    public static String httpPost(String url, JSONObject params, String sign) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The signature travels in a request header named sign, not in the JSON body.
        conn.setRequestProperty("sign", sign);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(params.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = conn.getResponseCode();
        // A status of 400 or above reads the error stream, so error bodies come back as text
        // rather than being thrown; only connection and I/O failures escape as exceptions.
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
        }
        conn.disconnect();
        return body.toString("UTF-8");
    }
}
