/*
 * Keeps one AdMob interstitial preloaded. The constructor sets the unit id and starts a load,
 * isReady() reports whether that load has finished, and show() attaches a close listener that
 * tells the caller and requests the next ad. Each display is therefore followed by a fresh load,
 * so the wrapper becomes ready again.
 */
package com.norbelor.lib.interstitial;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norbelor.lib.InterstitialCallback;
import com.norbelor.lib.PlacementConfig;

class AdMobInterstitialWrapper extends Interstitial {
    private final PlacementConfig adConfig;
    private final InterstitialAd interstitial;

    AdMobInterstitialWrapper(PlacementConfig adConfig, Context context) {
        this.adConfig = adConfig;
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adConfig.getAdMobPlacementId());
        loadAd();
    }

    @Override
    boolean isReady() {
        return interstitial.isLoaded();
    }

    @Override
    void show(final InterstitialCallback callback) {
        // Callers must check isReady() first; the manager does this before it calls show().
        if (!isReady()) throw new IllegalStateException("The ad is not ready.");
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                callback.onAdClosed();
                // The listener is cleared before the reload so the new load's events do not go to
                // this show's callback.
                interstitial.setAdListener(null);
                loadAd();
            }
        });
        interstitial.show();
    }

    @Override
    String getName() {
        return "AdMobInterstitialWrapper";
    }

    private void loadAd() {
        // The families flag adds only the designed-for-families extra here; no child-directed tag
        // is set, unlike in the banner request.
        if (adConfig.getAdMobDesignedForFamilies()) {
            Bundle extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);
            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            interstitial.loadAd(request);
        } else {
            AdRequest request = new AdRequest.Builder().build();
            interstitial.loadAd(request);
        }
    }
}
