package com.mopub.mobileads;

import android.app.Activity;

/**
 * Stand-in for MoPub's interstitial (ad services are not rebuilt here). A load succeeds when the
 * unit id is set (neither "-1" nor empty); show reports the ad shown and then dismissed, and it is
 * not ready again until the next load.
 */
public class MoPubInterstitial {
    private final String adUnitId;
    private InterstitialAdListener interstitialAdListener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    public void load() {
        ready = adUnitId != null && !adUnitId.isEmpty() && !adUnitId.equals("-1");
        InterstitialAdListener listener = interstitialAdListener;
        if (listener != null && ready) {
            listener.onInterstitialLoaded(this);
        } else if (listener != null) {
            listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shown and dismissed both fire within this call, unlike MoPub, where dismissal waits for the
     * user.
     */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        InterstitialAdListener listener = interstitialAdListener;
        if (listener != null) {
            listener.onInterstitialShown(this);
            listener.onInterstitialDismissed(this);
        }
    }

    public void destroy() {
        interstitialAdListener = null;
        ready = false;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
