package com.thinkland.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the thinkland data SDK, a data service that can't be had here. Like the real one it
 * asks its server over HTTP, here the shop server replacement, and answers the callback on the
 * main thread: success with the reply, or failure, then finished.
 */
public class DataQuery {
    static final String SERVER = "http://shop.example";

    public static void a(Context context, final String path, final Map<String, String> params, final a_2 callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body = null;
                Throwable error = null;
                try {
                    StringBuilder query = new StringBuilder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        query.append(query.length() == 0 && !path.contains("?") ? "?" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path + query).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(15000);
                    status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int length;
                    while (in != null && (length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                    body = out.toString("UTF-8");
                    connection.disconnect();
                } catch (Exception e) {
                    error = e;
                }
                final int statusCode = status;
                final String response = body;
                final Throwable throwable = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (throwable == null && statusCode == 200) {
                            callback.a(statusCode, response);
                        } else {
                            callback.a(statusCode, response, throwable);
                        }
                        callback.a();
                    }
                });
            }
        }).start();
    }
}
