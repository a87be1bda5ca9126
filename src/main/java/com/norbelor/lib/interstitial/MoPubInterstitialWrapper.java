/*
 * Drives a MoPub interstitial, which needs an Activity, so creation waits for onResume(). The
 * first resume after construction or after onDestroy() builds the interstitial for that activity
 * and starts a load. onDestroy() for the same activity destroys it and clears the binding, so the
 * next resume creates a fresh one. show() attaches a listener that reports dismissal or failure,
 * clears itself and reloads. Below Jelly Bean nothing is created and isReady() stays false.
 */
package com.norbelor.lib.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.norbelor.lib.InterstitialCallback;
import com.norbelor.lib.PlacementConfig;
import com.norbelor.lib.log.EventLogger;

class MoPubInterstitialWrapper extends Interstitial {
    private final String adUnitId;
    private final EventLogger logger;
    /**
     * Null until the first supported onResume() and again after the matching onDestroy().
     */
    private MoPubInterstitial interstitial;
    /**
     * The activity the interstitial was created with; only an onDestroy() for this same instance
     * tears it down.
     */
    private Activity activity;

    MoPubInterstitialWrapper(PlacementConfig adConfig, Context context) {
        logger = new EventLogger("NorbeLor MoPubInterstitialWrapper", context);
        adUnitId = adConfig.getMoPubPlacementId();
    }

    @Override
    boolean isReady() {
        // The null check covers the time before the first onResume() and after onDestroy().
        return isSupported() && (interstitial != null) && (interstitial.isReady());
    }

    @Override
    void show(final InterstitialCallback callback) {
        if (!isReady()) throw new IllegalStateException("The ad is not ready.");
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                logger.log("onInterstitialFailed, " + errorCode);
                callback.onError();
                // The outer field is used, not the callback parameter. The listener is cleared
                // before the reload so the next load's events do not reach this caller.
                MoPubInterstitialWrapper.this.interstitial.setInterstitialAdListener(null);
                MoPubInterstitialWrapper.this.interstitial.load();
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                callback.onAdClosed();
                MoPubInterstitialWrapper.this.interstitial.setInterstitialAdListener(null);
                MoPubInterstitialWrapper.this.interstitial.load();
            }
        });
        interstitial.show();
    }

    @Override
    String getName() {
        return "MoPubInterstitialWrapper";
    }

    @Override
    void onResume(Activity activity) {
        // Example: resume A creates and loads; resuming A again does nothing because activity is
        // set; destroying A clears both; resuming B then creates a new interstitial for B.
        if (isSupported() && (this.activity == null)) {
            this.activity = activity;
            if (interstitial == null) {
                interstitial = new MoPubInterstitial(activity, adUnitId);
                interstitial.load();
            }
        }
    }

    @Override
    void onDestroy(Activity activity) {
        // Compared by identity, so destroying any other activity leaves the interstitial in place.
        if (isSupported() && (this.activity == activity)) {
            interstitial.destroy();
            interstitial = null;
            this.activity = null;
        }
    }

    private boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
