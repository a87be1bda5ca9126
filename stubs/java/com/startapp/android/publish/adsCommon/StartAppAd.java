package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Stand-in for StartApp's interstitial (ad services are not rebuilt here). A load succeeds when
 * StartAppSDK.init was given an app id; showAd reports the ad displayed and then hidden, and it is
 * not ready again until the next load.
 */
public class StartAppAd extends Ad {
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    /**
     * Ready at once, unlike StartApp, which loads over the network.
     */
    public void loadAd() {
        ready = StartAppSDK.isAppIdSet();
        errorMessage = ready ? null : "No app id";
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(AdDisplayListener listener) {
        if (!ready) {
            listener.adNotDisplayed(this);
            return;
        }
        ready = false;
        listener.adDisplayed(this);
        listener.adHidden(this);
    }
}
