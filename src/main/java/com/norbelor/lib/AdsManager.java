/*
 * Keeps the app's ad state: the registered banner and interstitial ids, the banners currently
 * placed in activities, and one config loaded in the background. Activity lifecycle calls drive
 * it. onCreateActivity counts live activities and registers a local receiver that updates
 * interstitial timing. onStartActivity starts a config load when none is loaded or loading.
 * onDestroyActivity unplaces that activity's banners. When the config arrives on the main thread,
 * it sets up the AdMob and StartApp SDKs, gives placements to banners already placed and loads
 * interstitials. showInterstitial allows a show only when ads are enabled, the config is loaded
 * and enough time has passed since the last closed ad.
 */
package com.norbelor.lib;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;
import com.initlib.InitLib;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.norbelor.lib.banner.BannerAdView;
import com.norbelor.lib.log.EventLogger;
import com.norbelor.lib.interstitial.InterstitialManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AdsManager {

  private final Context appContext;
  private final EventLogger eventLogger;
  private final BuyProBannerPresenter buyProPresenter;

  /**
   * Null until loadConfig succeeds; placeBanner, showInterstitial and shouldShowBannerBuyPro each
   * check for null before using it.
   */
  private Config config;

  /**
   * Holds banners currently in a view hierarchy, keyed by internal id, so each id is placed at
   * most once; a second placeBanner for the same id is refused until unplaceBanner removes it.
   */
  private final Map<String, BannerAdView> placedBanners = new HashMap<>();
  /**
   * The ids accepted by placeBanner and unplaceBanner, fixed after construction.
   */
  private final List<String> bannerIds = new ArrayList<>();
  /**
   * One InterstitialManager per registered id; the key set also serves as the set of registered
   * interstitial ids.
   */
  private final Map<String, InterstitialManager> interstitials = new HashMap<>();

  private boolean adsEnabled;

  /**
   * configLoading blocks a second load while one is in flight, and configLoaded stops further
   * loads after success; a failed parse clears both, so the next onStartActivity retries.
   */
  private boolean configLoading;
  private boolean configLoaded;

  /**
   * Per banner id, counts placements since the last one that showed buy-pro.
   */
  private final Map<String, Integer> bannerShowCounts = new HashMap<>();

  /**
   * Millisecond time of the last closed interstitial, or the value taken from the broadcast; it
   * starts at 0, so the first show passes any realistic delay.
   */
  private long lastAdShownTime;
  /**
   * Delay in milliseconds taken from the broadcast; -1 means none was received, so the config's
   * fallback seconds apply.
   */
  private long minInterstitialDelay = -1;
  private boolean initSdkSuccess;
  /**
   * Number of onCreateActivity calls not yet matched by onDestroyActivity.
   */
  private int createdActivities;

  AdsManager(List<String> bannerIds, List<String> interstitialIds, BuyProBannerPresenter buyProPresenter,
             Context context) {
    // The application context outlives every activity and is used to register and unregister the
    // broadcast receiver.
    appContext = context.getApplicationContext();
    eventLogger = new EventLogger("NorbeLor", context);

    this.bannerIds.addAll(bannerIds);
    // A duplicate id in interstitialIds keeps only the last manager created for it.
    for (String interstitial : interstitialIds) {
      this.interstitials.put(interstitial, new InterstitialManager(context));
    }

    this.buyProPresenter = buyProPresenter;
  }

  /**
   * Only tagged banners are started; placeBanner sets the tag last and unplaceBanner clears it, so
   * an untagged banner is not attached to an activity.
   */
  void enableAds() {
    if (adsEnabled) {
      eventLogger.log("Ads already enabled.");
    } else {
      eventLogger.log("Enable ads.");
      adsEnabled = true;
      for (BannerAdView bannerAdView : placedBanners.values()) {
        if (bannerAdView.getTag() != null) {
          bannerAdView.start();
        }
      }
    }
  }

  /**
   * Wraps the first child of android.R.id.content in a vertical LinearLayout, with the banner
   * above or below it; any other children of the content view are left where they are.
   */
  void placeBanner(final Activity activity,
                   final String internalBannerId,
                   BannerPosition position) {

    eventLogger.log("Place banner " + internalBannerId + ".");

    if (!bannerIds.contains(internalBannerId)) {
      eventLogger.log("A banner with id " + internalBannerId + " is not registered in the code.");
      return;
    }

    if (placedBanners.containsKey(internalBannerId)) {
      eventLogger.log("A banner with id " + internalBannerId + " is already placed.");
      return;
    }

    ViewGroup contentView = activity.findViewById(android.R.id.content);
    View mainView = contentView.getChildAt(0);

    contentView.removeView(mainView);

    LinearLayout llBanner = new LinearLayout(activity);
    llBanner.setOrientation(LinearLayout.VERTICAL);

    // The buy-pro counter for this id grows on every placement, even while config is null.
    BannerAdView bannerAdView = new BannerAdView(activity, buyProPresenter, shouldShowBannerBuyPro(internalBannerId));
    // Without a config the banner gets no ads here; loadConfig later passes ads to every banner
    // still in placedBanners.
    if (config != null && areBannersEnabled(activity)) {
      bannerAdView.setAds(config.getBannerPlacements().get(internalBannerId), config.getBannersFallbackOrder());
    }

    placedBanners.put(internalBannerId, bannerAdView);
    // Kept stopped until the adsEnabled check at the end decides whether to start it.
    bannerAdView.stop();

    // Android's addView throws if the child already has a parent, so any existing parent is
    // detached first.
    ViewGroup parentViewGroup = (ViewGroup) bannerAdView.getParent();
    if (parentViewGroup != null) {
      parentViewGroup.removeView(bannerAdView);
    }

    if (position == BannerPosition.TOP) {
      llBanner.addView(bannerAdView, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // A height of 0 with weight 1 lets the main view take all the space the wrap-content banner
    // leaves.
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        0);
    param.weight = 1;
    llBanner.addView(mainView, param);

    if (position == BannerPosition.BOTTOM) {
      llBanner.addView(bannerAdView, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    contentView.addView(llBanner);

    if (adsEnabled) {
      eventLogger.log("Ads enabled. Banner " + internalBannerId + " enabled.");
      bannerAdView.start();
    } else {
      eventLogger.log("Ads disabled. Banner " + internalBannerId + " disabled.");
      bannerAdView.stop();
    }
    // The tag records the owning activity; onDestroyActivity matches it to find banners to
    // unplace.
    bannerAdView.setTag(activity);
  }

  /**
   * Removes only the banner view from its parent; the wrapping LinearLayout built by placeBanner
   * stays around the main view.
   */
  void unplaceBanner(String internalBannerId) {

    eventLogger.log("Unplace banner " + internalBannerId + ".");

    if (!bannerIds.contains(internalBannerId)) {
      eventLogger.log("A banner with id " + internalBannerId + " is not registered in the code.");
      return;
    }

    if (!placedBanners.containsKey(internalBannerId)) {
      eventLogger.logWarning("A banner with id " + internalBannerId + " hasn't been placed.");
      return;
    }

    // Removing the id from the map first lets the same id be placed again.
    BannerAdView bannerAdView = placedBanners.remove(internalBannerId);
    bannerAdView.stop();

    ViewGroup parentViewGroup = (ViewGroup) bannerAdView.getParent();
    if (parentViewGroup != null) {
      parentViewGroup.removeView(bannerAdView);
    }

    bannerAdView.setTag(null);
    bannerAdView.release();
  }

  /**
   * Each refusal calls callback.onError once and returns before anything is shown.
   */
  void showInterstitial(final String internalInterstitialId, final InterstitialCallback callback) {

    eventLogger.log("Show interstitial " + internalInterstitialId + ".");

    if (!adsEnabled) {
      eventLogger.log("Ads disabled, can't show interstitial.");
      callback.onError();
      return;
    }

    if (!interstitials.containsKey(internalInterstitialId)) {
      eventLogger.log("An interstitial with id " + internalInterstitialId + " is not registered in the code.");
      callback.onError();
      return;
    }

    if (config == null) {
      eventLogger.log("Config is null. Can't show interstitial.");
      callback.onError();
      return;
    }

    // Example: a config fallback of 60 seconds gives delayToUse 60000 ms; if the broadcast
    // reported success with md 30000, delayToUse becomes 30000, and a request 20000 ms after the
    // last close is refused.
    long timeBetweenAds = System.currentTimeMillis() - lastAdShownTime;
    long delayToUse = config.getFallbackInterstitialMinDelaySeconds() * 1000L;
    // The broadcast delay replaces the config value only when the same broadcasts also reported
    // iss true.
    if (initSdkSuccess && minInterstitialDelay != -1) {
      delayToUse = minInterstitialDelay;
    }

    if (timeBetweenAds < delayToUse) {
      eventLogger.log("Time from last ad " + timeBetweenAds + " is less then min delay " + delayToUse);
      callback.onError();
      return;
    }

    // lastAdShownTime moves only on close, not on error, so a failed show does not start a new
    // delay.
    interstitials.get(internalInterstitialId).showInterstitial(new InterstitialCallback() {
      @Override
      public void onAdClosed() {
        lastAdShownTime = System.currentTimeMillis();
        callback.onAdClosed();
      }

      @Override
      public void onError() {
        callback.onError();
      }
    });
  }

  void onCreateActivity(Activity activity) {
    for (InterstitialManager im : interstitials.values()) {
      im.onResume(activity);
    }

    // Registered on the first create and unregistered on the last destroy, since one unregister
    // drops every registration. This keeps the receiver's lifetime matched to the activities'.
    if (createdActivities++ == 0) {
      LocalBroadcastManager.getInstance(appContext)
          .registerReceiver(videoAdParamsReceiver, new IntentFilter("videoAdParams"));
    }
  }

  /**
   * On each broadcast iss is overwritten, defaulting to false, while md and lst change their
   * fields only when present and not -1.
   */
  private BroadcastReceiver videoAdParamsReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      initSdkSuccess = intent.getBooleanExtra("iss", false);
      eventLogger.log(String.format("VideoAdParams: initSdkSuccess: %b", initSdkSuccess));

      if (intent.getLongExtra("md", -1) != -1) {
        minInterstitialDelay = intent.getLongExtra("md", -1);
        eventLogger.log(String.format("VideoAdParams: minDelay: %d", minInterstitialDelay));
      }

      if (intent.getLongExtra("lst", -1) != -1) {
        lastAdShownTime = intent.getLongExtra("lst", -1);
        eventLogger.log(String.format("VideoAdParams: lastAdShownTime: %d", lastAdShownTime));
      }
    }
  };

  void onStartActivity(Activity activity) {
    if (!configLoaded && !configLoading) {
      loadConfig(activity);
    }
  }

  /**
   * Interstitial managers are told first, then banners owned by this activity are unplaced.
   */
  void onDestroyActivity(Activity activity) {
    for (InterstitialManager im : interstitials.values()) {
      im.onDestroy(activity);
    }

    //cleanup banners
    for (Map.Entry<String, BannerAdView> entry : new HashMap<>(placedBanners).entrySet()) {
      String key = entry.getKey();
      BannerAdView value = entry.getValue();

      if (activity.equals(value.getTag())) {
        unplaceBanner(key);
      }
    }

    // Balances the registration made on the first onCreateActivity.
    if (--createdActivities == 0) {
      LocalBroadcastManager.getInstance(appContext).unregisterReceiver(videoAdParamsReceiver);
    }
  }

  /**
   * Both InitLib loads run on a new thread; parsing, SDK setup and every field change from this
   * load are posted to the main looper.
   */
  private void loadConfig(final Activity activity) {
    configLoading = true;

    final Application application = activity.getApplication();
    final InitLib initLib = InitLib.getInstance(application);

    new Thread(new Runnable() {
      @Override
      public void run() {
        final JSONObject freshConfig = initLib.loadFreshConfig();
        final JSONObject freshAdsOptimization = initLib.loadFreshAdsOptimizationData();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            try {
              final JSONObject jsonConfig;

              // Without a "norbelor" section, a stub registers every known id with default
              // settings.
              if (!freshConfig.has("norbelor")) {
                jsonConfig = createStubConfig();
              } else {
                jsonConfig = freshConfig.getJSONObject("norbelor");
              }

              // When ads_optimization_enabled is false, an empty object makes Config.fromJson use
              // the config's own fallback orders.
              JSONObject adsOptimization = freshAdsOptimization;

              if (!jsonConfig.optBoolean("ads_optimization_enabled", true)) {
                adsOptimization = new JSONObject();
              }

              eventLogger.log("Ads optimization data to use: " + adsOptimization);

              config = Config.fromJson(jsonConfig,
                  adsOptimization,
                  new HashSet<>(bannerIds),
                  interstitials.keySet());

              eventLogger.log(config.toString());

              MobileAds.initialize(application, config.getAdMobAppId());

              StartAppSDK.init(activity, config.getStartAppAppId(), false);
              StartAppAd.disableSplash();

              // Only banners already placed get ads here; banners placed later get them in
              // placeBanner.
              if (areBannersEnabled(activity)) {
                for (Map.Entry<String, BannerAdView> placedBannerEntry : placedBanners.entrySet()) {
                  String internalBannerId = placedBannerEntry.getKey();

                  // A placed id absent from the parsed placements (disabled or not listed in
                  // unit_ids) keeps no ads.
                  if (!config.getBannerPlacements().containsKey(internalBannerId)) {
                    continue;
                  }

                  PlacementConfig placementConfig = config.getBannerPlacements().get(internalBannerId);
                  BannerAdView bannerAdView = placedBannerEntry.getValue();
                  bannerAdView.setAds(placementConfig, config.getBannersFallbackOrder());
                }
              }

              // Config.fromJson keeps only ids from interstitials.keySet(), so each get here finds
              // a manager.
              for (Map.Entry<String, PlacementConfig> interstitialEntry : config.getInterstitialPlacements().entrySet()) {
                String internalInterstitialId = interstitialEntry.getKey();
                PlacementConfig placementConfig = interstitialEntry.getValue();
                interstitials.get(internalInterstitialId).loadInterstitials(placementConfig, config.getInterstitialFallbackOrder());
              }

              configLoaded = true;
              configLoading = false;
            } catch (Exception e) {
              eventLogger.logError("Failed to parse a config from InitLib.", e);
              configLoaded = false;
              configLoading = false;
            }
          }
        });
      }
    }).start();
  }

  /**
   * Banners are on when InitLib reports config loading blocked or when either flag is true; both
   * flags default to false.
   */
  private boolean areBannersEnabled(Context context) {
    InitLib initLib = InitLib.getInstance(context.getApplicationContext());
    JSONObject jsonConfig = initLib.getConfig();
    return initLib.isConfigLoadingBlocked() ||
        jsonConfig.optBoolean("ad_banners_enabled", false) ||
        jsonConfig.optBoolean("country_ad_banners_enabled", false);
  }

  /**
   * Lists each registered id as a unit with only "internal", so fromJson gives every network id
   * "-1"; the empty app_ids makes the AdMob app id "-1" and the StartApp id empty.
   */
  private JSONObject createStubConfig() {
    try {
      JSONObject result = new JSONObject();

      JSONArray unitIds = new JSONArray();

      for (String bannerId : bannerIds) {
        JSONObject bannerUnit = new JSONObject();
        bannerUnit.put("internal", bannerId);
        unitIds.put(bannerUnit);
      }

      for (String interstitialId : interstitials.keySet()) {
        JSONObject interstitialUnit = new JSONObject();
        interstitialUnit.put("internal", interstitialId);
        unitIds.put(interstitialUnit);
      }

      result.put("unit_ids", unitIds);
      result.put("app_ids", new JSONObject());

      return result;
    } catch (Exception e) {
      eventLogger.logError("Failed to create stub config.", e);
      return new JSONObject();
    }
  }

  /**
   * Example with rate 0.1: calls 1 to 9 give 1/count from 1.0 down to 0.111, all above 0.1, so
   * they return false; call 10 gives 0.1, returns true and resets the count to 0. A rate of 0
   * never shows and 1 shows every time.
   */
  private boolean shouldShowBannerBuyPro(String internalBannerId) {
    if (!bannerShowCounts.containsKey(internalBannerId)) {
      bannerShowCounts.put(internalBannerId, 0);
    }
    bannerShowCounts.put(internalBannerId, bannerShowCounts.get(internalBannerId) + 1);

    boolean result = config != null &&
        1.0 / bannerShowCounts.get(internalBannerId) <= config.getBuyProBannerShowRate();

    if (result) {
      bannerShowCounts.put(internalBannerId, 0);
    }

    return result;
  }
}
