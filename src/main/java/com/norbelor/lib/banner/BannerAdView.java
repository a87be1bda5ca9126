/*
 * Shows one banner at a time inside this FrameLayout by walking a priority-ordered list of ad
 * networks. setAds() stores the placement ids and a copy of the order, moving "buypro" to the
 * front when buyProFirst is set. start() builds one hidden child per network and calls loadAd(0).
 * loadAd() tries the network at that index and, on a failure or an unknown name, calls itself with
 * the next index; on success it makes that child visible and stops. stop() and release() tear the
 * children down, and a receiver registered in the constructor rebuilds and restarts the chain on
 * each connectivity broadcast, until release() unregisters it.
 */
package com.norbelor.lib.banner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubErrorCode;
import com.norbelor.lib.BuyProBannerPresenter;
import com.norbelor.lib.PlacementConfig;
import com.norbelor.lib.log.EventLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner ad view.
 */
public class BannerAdView extends FrameLayout {
    private final Activity activity;
    private final EventLogger logger;
    private final BuyProBannerPresenter buyProPresenter;

    /**
     * True from start() until stop(); while it is set, setAds() and connectivity broadcasts
     * rebuild the children and restart at index 0.
     */
    private boolean active;
    private PlacementConfig adConfig;
    /**
     * Own copy of the caller's list, so moving "buypro" to the front never changes the caller's
     * list.
     */
    private List<String> networks;
    /**
     * These children exist only between createAdViews() and removeAdViews() and are null
     * otherwise, which removeAdViews() checks.
     */
    private AdView admobView;
    private MoPubBannerWrapper mopubView;
    private StartAppBannerWrapper startAppView;
    private ViewGroup buyProContainer;
    private com.facebook.ads.AdView facebookView;
    /**
     * Read only in setAds(), so it changes the order at the next setAds() call, not the current
     * chain.
     */
    private final boolean buyProFirst;

    /**
     * Instantiates a new Banner ad view.
     *
     * @param activity        the activity
     * @param buyProPresenter the buy pro banner presenter
     * @param buyProFirst     true - the pro banner ad is shown before all other network ads
     */
    public BannerAdView(Activity activity, BuyProBannerPresenter buyProPresenter, boolean buyProFirst) {
        super(activity);
        this.activity = activity;
        logger = new EventLogger("NorbeLor Banner", activity);
        this.buyProPresenter = buyProPresenter;
        this.buyProFirst = buyProFirst;
        // The frame wraps its content, so it takes the size of whichever child is visible and
        // collapses when all are GONE.
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Registered for the whole life of the view; release() is the only place it is
        // unregistered.
        registerConnectivityReceiver();
    }

    /**
     * Start the loading async process.
     */
    public void start() {
        // A second call while active does nothing. If setAds() has not run yet, only the flag is
        // set, and the later setAds() starts loading because active is already true.
        if (!active) {
            active = true;
            if (adConfig != null && networks != null) {
                createAdViews();
                loadAd(0);
            }
        }
    }

    /**
     * Stop the loading async process.
     */
    public void stop() {
        // Keeps adConfig and networks, so a later start() rebuilds from the same settings;
        // broadcasts are ignored until then because active is false.
        if (active) {
            active = false;
            removeAdViews();
        }
    }

    /**
     * Set ads configuration.
     *
     * @param adConfig Ad ids for different ad networks.
     * @param networks The list of ad network names in priority order. The names are: <p />
     *                 "admob" - AdMob Ad Network.<p/>
     *                 "mopub" - MoPub Mediation Network.<p/>
     *                 "startapp" - StartApp Ad Network.<p/>
     *                 "buypro" - show ad about buying full version of the app (see buyProPresenter).
     *                 "facebook" - Facebook Audience Network.
     */
    public void setAds(PlacementConfig adConfig, List<String> networks) {
        this.adConfig = adConfig;
        this.networks = new ArrayList<>(networks);
        // Example: ["admob", "buypro", "facebook"] becomes ["buypro", "admob", "facebook"].
        // remove(Object) takes out only the first "buypro", so any later duplicate stays in place.
        if (buyProFirst && this.networks.contains("buypro")) {
            this.networks.remove("buypro");
            this.networks.add(0, "buypro");
        }
        // Calling setAds() while active replaces the old views with a fresh set.
        if (active) {
            removeAdViews();
            createAdViews();
            loadAd(0);
        }
    }

    /**
     * Destroy the banner ad view and clear the ad views.
     */
    public void release() {
        // Views go first, then the receiver, so no broadcast can rebuild children after this call.
        removeAdViews();
        unregisterConnectivityReceiver();
    }

    /**
     * All five children are built whatever the list names, each GONE and horizontally centred, so
     * loadAd() can reach any of them by name. It needs adConfig to be set, which every caller
     * checks or guarantees.
     */
    private void createAdViews() {
        admobView = new AdView(getContext());
        admobView.setAdSize(AdSize.BANNER);
        admobView.setAdUnitId(adConfig.getAdMobPlacementId());
        admobView.setVisibility(View.GONE);
        addView(admobView, createLayoutParams());

        mopubView = new MoPubBannerWrapper(getContext(), adConfig.getMoPubPlacementId());
        mopubView.setVisibility(View.GONE);
        addView(mopubView, createLayoutParams());

        startAppView = new StartAppBannerWrapper(activity);
        startAppView.setVisibility(View.GONE);
        addView(startAppView, createLayoutParams());

        buyProContainer = new FrameLayout(getContext());
        buyProContainer.setVisibility(View.GONE);
        addView(buyProContainer, createLayoutParams());

        facebookView = new com.facebook.ads.AdView(getContext(), adConfig.getFacebookPlacementId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        facebookView.setVisibility(View.GONE);
        addView(facebookView, createLayoutParams());
    }

    /**
     * Each listener is detached before the view is destroyed, so a late callback from a torn-down
     * view can neither continue the chain nor show itself. The null checks let this run before
     * createAdViews() or twice in a row without effect.
     */
    private void removeAdViews() {
        if (admobView != null) {
            admobView.setAdListener(null);
            removeView(admobView);
            admobView.destroy();
            admobView = null;
        }
        if (mopubView != null) {
            mopubView.setListener(null);
            removeView(mopubView);
            mopubView.destroy();
            mopubView = null;
        }
        if (startAppView != null) {
            startAppView.setListener(null);
            removeView(startAppView);
            startAppView = null;
        }
        if (buyProContainer != null) {
            removeView(buyProContainer);
            buyProContainer = null;
        }
        if (facebookView != null) {
            facebookView.setAdListener(null);
            removeView(facebookView);
            facebookView.destroy();
            facebookView = null;
        }
    }

    /**
     * Each failure path calls loadAd(index + 1), so the chain runs until one network succeeds or
     * index reaches networks.size(), where nothing is shown. Example: with ["mopub", "admob"], a
     * MoPub failure calls loadAd(1) for AdMob, and an AdMob failure calls loadAd(2), which does
     * nothing.
     */
    private void loadAd(final int index) {
        logger.log("Load ad, index = " + index);
        if (index < networks.size()) {
            final String network = networks.get(index);
            if (network.equals("admob")) {
                // The listener clears itself on either outcome, so one request moves the chain at
                // most one step.
                admobView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        logger.log("AdMob onAdLoaded");
                        admobView.setAdListener(null);
                        admobView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        logger.log("AdMob onAdFailedToLoad " + errorCode);
                        admobView.setAdListener(null);
                        loadAd(index + 1);
                    }
                });
                logger.log("AdMob load ad");
                // With the families flag set, the request carries the designed-for-families extra
                // and the child-directed tag; otherwise it is a plain request.
                if (adConfig.getAdMobDesignedForFamilies()) {
                    Bundle extras = new Bundle();
                    extras.putBoolean("is_designed_for_families", true);
                    AdRequest request = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .tagForChildDirectedTreatment(true)
                            .build();
                    admobView.loadAd(request);
                } else {
                    AdRequest request = new AdRequest.Builder().build();
                    admobView.loadAd(request);
                }
            } else if (network.equals("mopub")) {
                mopubView.setListener(new MoPubBannerWrapper.BannerListener() {
                    @Override
                    public void onLoaded() {
                        logger.log("MoPub onAdLoaded");
                        mopubView.setListener(null);
                        mopubView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailed(MoPubErrorCode code) {
                        logger.log("MoPub onAdFailedToLoad " + code);
                        mopubView.setListener(null);
                        loadAd(index + 1);
                    }
                });
                logger.log("MoPub load ad");
                mopubView.loadAd();
            } else if (network.equals("startapp")) {
                startAppView.setListener(new StartAppBannerWrapper.StartAppBannerListener() {
                    @Override
                    public void onLoaded() {
                        logger.log("StartApp onAdLoaded");
                        startAppView.setListener(null);
                        startAppView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailed() {
                        logger.log("StartApp onAdFailedToLoad");
                        startAppView.setListener(null);
                        loadAd(index + 1);
                    }
                });
                logger.log("StartApp load ad");
                startAppView.loadAd();
            } else if (network.equals("buypro")) {
                logger.log("Try to show buy pro banner.");
                // Unlike the networks, this step finishes at once with no callback. It shows the
                // presenter's view, or, if there is no presenter or it refuses, moves straight to
                // the next index.
                if (buyProPresenter != null && buyProPresenter.canShowBanner()) {
                    logger.log("Show buy pro banner is allowed.");
                    View bannerView = buyProPresenter.createBannerView(buyProContainer);
                    bannerView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            buyProPresenter.onBannerClick(activity);
                        }
                    });
                    // The container is new with each set of views, so it holds this view alone.
                    buyProContainer.addView(bannerView);
                    buyProContainer.setVisibility(View.VISIBLE);
                } else {
                    logger.log("Show buy pro banner is not allowed.");
                    loadAd(index + 1);
                }
            } else if (network.equals("facebook")) {
                facebookView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        logger.log("Facebook onError " + adError.getErrorMessage());
                        facebookView.setAdListener(null);
                        loadAd(index + 1);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        logger.log("Facebook onAdLoaded");
                        facebookView.setAdListener(null);
                        facebookView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                logger.log("Facebook load ad");
                facebookView.loadAd();
            } else {
                // Names that match no branch are skipped, so a misspelled network name only drops
                // that step.
                loadAd(index + 1);
            }
        }
    }

    /**
     * Returns a new instance on each call, because every child gets its own layout params.
     */
    private ViewGroup.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        return layoutParams;
    }

    /**
     * Each connectivity broadcast restarts the waterfall from index 0, on a fresh set of views,
     * while the view is active and configured. The framework also delivers the sticky
     * connectivity intent right after registration.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (active && adConfig != null && networks != null) {
                removeAdViews();
                createAdViews();
                loadAd(0);
            }
        }
    };

    private void registerConnectivityReceiver() {
        getContext().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void unregisterConnectivityReceiver() {
        getContext().unregisterReceiver(connectivityReceiver);
    }
}
