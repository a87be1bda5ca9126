/*
 * Contract for one network's interstitial: a readiness check, a display with callback, a log name
 * and optional Activity lifecycle hooks.
 */
package com.norbelor.lib.interstitial;

import android.app.Activity;

import com.norbelor.lib.InterstitialCallback;

abstract class Interstitial {
    abstract boolean isReady();

    abstract void show(InterstitialCallback callback);

    abstract String getName();

    void onResume(Activity activity) {

    }

    void onDestroy(Activity activity) {

    }
}
