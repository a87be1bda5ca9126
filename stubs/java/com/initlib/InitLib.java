package com.initlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Stand-in for InitLib, the remote config and conversion client (no registry here serves it). It
 * GETs its JSON documents from the base URL in the manifest meta-data "com.initlib.BASE_URL"
 * (stubs/server when run here); a failed fetch gives an empty object.
 */
public class InitLib {
    private static InitLib instance;

    private final Context context;
    private volatile JSONObject config = new JSONObject();

    private InitLib(Context context) {
        this.context = context;
    }

    public static synchronized InitLib getInstance(Context context) {
        if (instance == null) {
            instance = new InitLib(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Blocks on the network: call it off the main thread.
     */
    public JSONObject loadFreshConfig() {
        JSONObject freshConfig = fetch("config.json");
        if (freshConfig.length() > 0) {
            config = freshConfig;
        }
        return freshConfig;
    }

    /**
     * Blocks on the network: call it off the main thread.
     */
    public JSONObject loadFreshAdsOptimizationData() {
        return fetch("ads_optimization.json");
    }

    /**
     * The last config that loadFreshConfig fetched, else an empty object.
     */
    public JSONObject getConfig() {
        return config;
    }

    public boolean isConfigLoadingBlocked() {
        return false;
    }

    /**
     * Records the app's first launch, once.
     */
    public void reportConversion() {
        SharedPreferences preferences = context.getSharedPreferences("initlib", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("conversion_reported", false)) {
            preferences.edit().putBoolean("conversion_reported", true).apply();
            Log.i("InitLib", "Conversion reported.");
        }
    }

    private JSONObject fetch(String document) {
        try {
            String baseUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("com.initlib.BASE_URL");
            try (InputStream in = new URL(baseUrl + document).openStream();
                 Scanner scanner = new Scanner(in, "UTF-8")) {
                return new JSONObject(scanner.useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            Log.w("InitLib", "Failed to load " + document + ".", e);
            return new JSONObject();
        }
    }
}
