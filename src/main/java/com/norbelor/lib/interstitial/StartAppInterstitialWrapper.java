/*
 * Keeps one StartApp interstitial preloaded: the constructor starts a load and isReady() defers to
 * the SDK. show() passes a display listener to showAd(). When the ad is hidden, the caller gets
 * onAdClosed; when it is not displayed, the error message is logged and the caller gets onError.
 * Both paths start a new load.
 */
package com.norbelor.lib.interstitial;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.norbelor.lib.InterstitialCallback;
import com.norbelor.lib.log.EventLogger;

class StartAppInterstitialWrapper extends Interstitial {
    private final EventLogger logger;
    private final StartAppAd startAppAd;

    StartAppInterstitialWrapper(Context context) {
        logger = new EventLogger("NorbeLor StartAppInterstitialWrapper", context);
        startAppAd = new StartAppAd(context);
        startAppAd.loadAd();
    }

    @Override
    boolean isReady() {
        return startAppAd.isReady();
    }

    @Override
    void show(final InterstitialCallback callback) {
        if (!isReady()) throw new IllegalStateException("The ad is not ready.");
        // A display failure is reported to the caller and also triggers a reload, as a close does.
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                callback.onAdClosed();
                // The next load starts at once, so a later showInterstitial() can find this
                // network ready again.
                startAppAd.loadAd();
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                String m = "";
                // The SDK may pass no Ad here, so its error message is read only when one is
                // given.
                if (ad != null) {
                    m = ad.getErrorMessage();
                }
                logger.log("adNotDisplayed, " + m);
                callback.onError();
                startAppAd.loadAd();
            }
        });
    }

    @Override
    String getName() {
        return "StartAppInterstitialWrapper";
    }
}
