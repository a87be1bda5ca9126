/*
 * Application subclass that starts crash reporting, analytics and the ad SDKs once per process,
 * before any activity is created. MultiDex is installed in attachBaseContext, which the platform
 * calls before onCreate, so classes held in secondary dex files can load in time for these SDK
 * calls.
 */
package com.pelvadex.wordsearch.game;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvadex.xpromo.Infinity;
import com.norbelor.lib.NorbeLor;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;

public class WordApplication extends Application {

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Ad placement names passed to NorbeLor.init must match the names used later by the activity
     * ("MainScreenBottomBanner", "Interstitial").
     */
    @Override
    public void onCreate() {
        super.onCreate();


        Infinity.initialize(this, 0);

        // Crashlytics is registered through Fabric here, at process start, so crashes in later
        // activity code are reported.
        Fabric.with(this, new Crashlytics());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Registers one banner and one interstitial placement; enableAds follows init.
        NorbeLor.init(Arrays.asList("MainScreenBottomBanner"), Arrays.asList("Interstitial"), this);

        NorbeLor.enableAds();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must follow super.attachBaseContext, since MultiDex needs the base context to be
        // attached.
        MultiDex.install(this);
    }
}
