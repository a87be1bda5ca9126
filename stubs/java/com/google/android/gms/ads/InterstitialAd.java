package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for AdMob's interstitial (ad services are not rebuilt here). A load succeeds when the
 * unit id is set (neither "-1" nor empty); show closes the ad at once, and it is not loaded again
 * until the next load.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = adUnitId != null && !adUnitId.isEmpty() && !adUnitId.equals("-1");
        AdListener listener = adListener;
        if (listener != null && loaded) {
            listener.onAdLoaded();
        } else if (listener != null) {
            listener.onAdFailedToLoad(3);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Closes at once, unlike AdMob, which waits for the user.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
