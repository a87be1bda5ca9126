/*
 * Holds one process-wide cross-promotion client. initialize builds a new instance, publishes it as
 * the static instance and reads the payload URL from the app's manifest meta-data. It then starts
 * a thread that downloads that JSON and parses it into AdInfo with Gson. Callers reach the client
 * through getInstance and read getAdInfo, which stays null until the download finishes and remains
 * null if it fails.
 */
package com.pelvadex.xpromo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.pelvadex.xpromo.model.AdInfo;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * Cross-promotion client. initialize loads the payload (AdInfo) off the main thread from the URL in
 * the manifest meta-data "com.pelvadex.xpromo.PAYLOAD_URL"; getAdInfo is null until it has loaded.
 */
public class Infinity {
    private static Infinity instance;

    private final int orientation;
    /**
     * volatile so that the value written by the loading thread is seen by main-thread callers of
     * getAdInfo.
     */
    private volatile AdInfo adInfo;

    private Infinity(int orientation) {
        this.orientation = orientation;
    }

    /**
     * @param orientation 0 for portrait, any other value for landscape
     */
    public static void initialize(Context context, int orientation) {
        final Infinity infinity = new Infinity(orientation);
        // The instance is published before the URL is read, so getInstance returns it even when no
        // payload URL is found.
        instance = infinity;
        final String payloadUrl;
        try {
            payloadUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("com.pelvadex.xpromo.PAYLOAD_URL");
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("Infinity", "No payload URL.", e);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                infinity.loadAdInfo(payloadUrl);
            }
        }).start();
    }

    public static Infinity getInstance() {
        return instance;
    }

    public int getOrientation() {
        return orientation;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    private void loadAdInfo(String payloadUrl) {
        try (Reader reader = new InputStreamReader(new URL(payloadUrl).openStream(), "UTF-8")) {
            // Only fields marked @Expose are read from the JSON; all other fields are ignored.
            adInfo = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(reader, AdInfo.class);
        } catch (Exception e) {
            Log.w("Infinity", "The cross-promotion payload did not load.", e);
        }
    }
}
