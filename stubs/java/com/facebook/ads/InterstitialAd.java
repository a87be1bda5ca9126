package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's interstitial (ad services are not rebuilt here). A load succeeds
 * when the placement id is set (neither "-1" nor empty); show reports the ad displayed and then
 * dismissed, and it is not loaded again until the next load.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = placementId != null && !placementId.isEmpty() && !placementId.equals("-1");
        InterstitialAdListener listener = adListener;
        if (listener != null && loaded) {
            listener.onAdLoaded(this);
        } else if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        InterstitialAdListener listener = adListener;
        if (listener != null) {
            // Dismissed at once here, whereas the library waits for the user to close the ad.
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }
}
