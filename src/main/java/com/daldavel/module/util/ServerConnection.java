package com.daldavel.module.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Reaches the publisher's servers: their addresses are settings in the manifest's meta-data, and
 * each request is a JSON body answered with JSON.
 */
public class ServerConnection {

    /**
     * Receives a server's reply on the main thread, or null where no reply came.
     */
    public interface Reply {
        public void onReply(JSONObject reply);
    }

    /**
     * Returns the manifest meta-data value of key, or null where it is not set.
     */
    public static String getAddress(Context context, String key) {
        // Any failure here gives null, including an app with no meta-data bundle or a value that
        // is not a string.
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posts body to address on a worker thread and hands the reply to reply on the main thread.
     */
    public static void postJsonInBackground(final String address, final JSONObject body, final Reply reply) {
        // Bound to the main looper whatever thread calls, so reply always runs on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                JSONObject json = null;
                try {
                    json = postJson(address, body);
                } catch (Exception e) {
                    // A null or bad address, a timeout, an HTTP error status or a reply that is
                    // not JSON all leave json null. reply is still called once, with null.
                    Log.i("ServerConnection", "request to " + address + " failed: " + e);
                }
                final JSONObject answer = json;
                mainHandler.post(new Runnable() {
                    public void run() {
                        reply.onReply(answer);
                    }
                });
            }
        }).start();
    }

    private static JSONObject postJson(String address, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Connecting and reading are each limited to 5 s.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = connection.getOutputStream();
        // Written as UTF-8 to match the declared charset.
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        // The "\A" delimiter makes the whole stream one token. An empty reply body throws here,
        // which ends as a null reply.
        String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return new JSONObject(reply);
    }
}
