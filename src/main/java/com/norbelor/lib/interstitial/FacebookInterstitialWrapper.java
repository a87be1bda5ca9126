/*
 * Keeps one Facebook Audience Network interstitial preloaded: the constructor starts a load and
 * isReady() reports whether it finished. show() attaches a listener that reports dismissal as
 * onAdClosed and a display error as onError, then clears itself and starts the next load either
 * way.
 */
package com.norbelor.lib.interstitial;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.norbelor.lib.InterstitialCallback;
import com.norbelor.lib.PlacementConfig;

public class FacebookInterstitialWrapper extends Interstitial {

    private final InterstitialAd interstitial;

    public FacebookInterstitialWrapper(PlacementConfig config, Context context) {
        interstitial = new InterstitialAd(context, config.getFacebookPlacementId());
        interstitial.loadAd();
    }

    @Override
    boolean isReady() {
        return interstitial.isAdLoaded();
    }

    @Override
    void show(final InterstitialCallback callback) {
        if (!isReady()) throw new IllegalStateException("The ad is not ready.");
        // No listener is set before the first show, so readiness comes only from isAdLoaded() and
        // the other events are ignored.
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callback.onAdClosed();
                interstitial.setAdListener(null);
                interstitial.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Treated like a dismissal apart from the callback: the caller gets onError and a
                // new load starts.
                callback.onError();
                interstitial.setAdListener(null);
                interstitial.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitial.show();
    }

    @Override
    String getName() {
        return "FacebookInterstitialWrapper";
    }
}
