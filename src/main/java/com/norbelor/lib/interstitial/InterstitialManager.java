package com.norbelor.lib.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.norbelor.lib.InterstitialCallback;
import com.norbelor.lib.PlacementConfig;
import com.norbelor.lib.log.EventLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * This class helps to show an interstitial from a set of ad networks.
 */
public class InterstitialManager {
    private final List<Interstitial> interstitials = new ArrayList<>();
    private final EventLogger logger;
    private final Context context;
    private boolean initialized;
    private Activity activity;

    /**
     * Creates a new Interstitial Manager.
     *
     * @param context Any Android Context
     */
    public InterstitialManager(Context context) {
        this.context = context;
        logger = new EventLogger("NorbeLor Interstitial", context);
    }

    /**
     * Show an interstitial.
     *
     * @param callback Event listener.
     */
    public void showInterstitial(InterstitialCallback callback) {
        // Networks are tried in the order they were loaded; the first ready one is shown and the
        // rest are left untouched.
        for (Interstitial interstitial : interstitials) {
            if (interstitial.isReady()) {
                logger.log(interstitial.getName() + " is ready, show interstitial.");
                interstitial.show(callback);
                saveLastShownTime();
                return;
            } else {
                logger.log(interstitial.getName() + " is not ready.");
            }
        }
        logger.log("All interstitials are not ready.");
        // The callback gets onError only when every wrapper is not ready, including when the list
        // is empty.
        callback.onError();
    }

    /**
     * Load the interstitials.
     *
     * @param adConfig Ad ids for different ad networks.
     * @param networks The list of ad network names in priority order. The names are: <p />
     *                 "admob" - AdMob Ad Network.<p/>
     *                 "mopub" - MoPub Mediation Network.<p/>
     *                 "startapp" - StartApp Ad Network.<p/>
     *                 "facebook" - Facebook Audience Network.
     */
    public void loadInterstitials(PlacementConfig adConfig, List<String> networks) {
        // Each call appends, so calling this twice creates duplicate wrappers for the same
        // networks.
        for (String network : networks) {
            if (network.equals("admob")) {
                Interstitial interstitial = new AdMobInterstitialWrapper(adConfig, context);
                interstitials.add(interstitial);
            }
            if (network.equals("mopub")) {
                Interstitial interstitial = new MoPubInterstitialWrapper(adConfig, context);
                interstitials.add(interstitial);
            }
            if (network.equals("startapp")) {
                Interstitial interstitial = new StartAppInterstitialWrapper(context);
                interstitials.add(interstitial);
            }
            if (network.equals("facebook")) {
                Interstitial interstitial = new FacebookInterstitialWrapper(adConfig, context);
                interstitials.add(interstitial);
            }
        }
        // If onResume ran before loading, the stored activity is replayed to the new wrappers;
        // MoPub cannot create its ad until it gets one.
        if (activity != null) {
            for (Interstitial interstitial : interstitials) {
                interstitial.onResume(activity);
            }
        }
        // The activity is dropped after replay so the manager does not keep it alive.
        activity = null;
        initialized = true;
    }

    /**
     * Should be called from activity.onResume.
     */
    public void onResume(Activity activity) {
        // Before initialisation the activity is remembered for replay; afterwards it is only
        // forwarded.
        if (!initialized) this.activity = activity;
        for (Interstitial interstitial : interstitials) {
            interstitial.onResume(activity);
        }
    }

    /**
     * Should be called from activity.onDestroy.
     */
    public void onDestroy(final Activity activity) {
        for (Interstitial interstitial : interstitials) {
            interstitial.onDestroy(activity);
        }
    }

    private void saveLastShownTime() {
        final SharedPreferences pref = context.getSharedPreferences("org.mobilytics.ADS_MANAGER_PREF", Context.MODE_PRIVATE);
        pref.edit().putLong("org.mobilytics.LAST_AD_SHOWN_KEY", System.currentTimeMillis()).apply();
    }
}
