/*
 * Holds immutable ad settings parsed from a JSON config plus optional ads optimization data.
 * fromJson picks the banner and interstitial fallback orders and reads the app ids, the
 * interstitial delay and a clamped buy-pro rate. It then files each enabled unit under banner or
 * interstitial placements by its internal id, dropping units whose id is in neither set.
 */
package com.norbelor.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class Config {
  private final String adMobAppId;
  private final String startAppAppId;
  private final long fallbackInterstitialMinDelaySeconds;
  private final double buyProBannerShowRate;

  private final List<String> bannersFallbackOrder;
  private final List<String> interstitialFallbackOrder;

  private final Map<String, PlacementConfig> bannerPlacements;
  private final Map<String, PlacementConfig> interstitialPlacements;

  private Config(String adMobAppId,
                 String startAppAppId,
                 long fallbackInterstitialMinDelaySeconds,
                 double buyProBannerShowRate,
                 List<String> bannersFallbackOrder,
                 List<String> interstitialFallbackOrder,
                 Map<String, PlacementConfig> bannerPlacements,
                 Map<String, PlacementConfig> interstitialPlacements) {
    this.adMobAppId = adMobAppId;
    this.startAppAppId = startAppAppId;
    this.fallbackInterstitialMinDelaySeconds = fallbackInterstitialMinDelaySeconds;
    this.buyProBannerShowRate = buyProBannerShowRate;
    // Lists are copied before wrapping; the maps are wrapped without a copy, so they reflect the
    // caller's maps, which fromJson does not touch afterwards.
    this.bannersFallbackOrder = Collections.unmodifiableList(new ArrayList<>(bannersFallbackOrder));
    this.interstitialFallbackOrder = Collections.unmodifiableList(
        new ArrayList<>(interstitialFallbackOrder));
    this.bannerPlacements = Collections.unmodifiableMap(bannerPlacements);
    this.interstitialPlacements = Collections.unmodifiableMap(interstitialPlacements);
  }

  String getAdMobAppId() {
    return adMobAppId;
  }

  String getStartAppAppId() {
    return startAppAppId;
  }

  long getFallbackInterstitialMinDelaySeconds() {
    return fallbackInterstitialMinDelaySeconds;
  }

  double getBuyProBannerShowRate() {
    return buyProBannerShowRate;
  }

  Map<String, PlacementConfig> getBannerPlacements() {
    return bannerPlacements;
  }

  Map<String, PlacementConfig> getInterstitialPlacements() {
    return interstitialPlacements;
  }

  List<String> getBannersFallbackOrder() {
    return bannersFallbackOrder;
  }

  List<String> getInterstitialFallbackOrder() {
    return interstitialFallbackOrder;
  }

  @Override
  public String toString() {
    return "Config{" +
        "adMobAppId='" + adMobAppId + '\'' +
        ", startAppAppId='" + startAppAppId + '\'' +
        ", fallbackInterstitialMinDelaySeconds=" + fallbackInterstitialMinDelaySeconds +
        ", buyProBannerShowRate=" + buyProBannerShowRate +
        ", bannersFallbackOrder=" + bannersFallbackOrder +
        ", interstitialFallbackOrder=" + interstitialFallbackOrder +
        ", bannerPlacements=" + bannerPlacements +
        ", interstitialPlacements=" + interstitialPlacements +
        '}';
  }

  /**
   * Throws when app_ids or unit_ids is missing or when any unit_ids entry is not an object.
   */
  static Config fromJson(JSONObject jsonConfig,
                         JSONObject adsOptimization,
                         Set<String> bannerIds,
                         Set<String> interstitialIds) throws Exception {

    List<String> fallbackOrder = extractFallbackOrder(
        jsonConfig.optString("ad_fallback_logic", ""));

    // Precedence: a non-empty value in adsOptimization, then the key in jsonConfig (an empty value
    // there gives the default order), then the general ad_fallback_logic, which is itself the
    // default order when empty.
    List<String> bannerFallbackOrder =
        !adsOptimization.optString("banner_ad_fallback_logic", "").isEmpty() ?
            extractFallbackOrder(adsOptimization.optString("banner_ad_fallback_logic", "")) :
            jsonConfig.has("banner_ad_fallback_logic") ?
                extractFallbackOrder(jsonConfig.optString("banner_ad_fallback_logic", "")) :
                fallbackOrder;

    List<String> interstitialFallbackOrder =
        !adsOptimization.optString("interstitial_ad_fallback_logic", "").isEmpty() ?
            extractFallbackOrder(adsOptimization.optString("interstitial_ad_fallback_logic", "")) :
            jsonConfig.has("interstitial_ad_fallback_logic") ?
                extractFallbackOrder(jsonConfig.optString("interstitial_ad_fallback_logic", "")) :
                fallbackOrder;

    // A missing admob key gives "-1", while a missing startapp key gives an empty string.
    String adMobAppId = jsonConfig.getJSONObject("app_ids").optString("admob", "-1");

    String startAppAppId = jsonConfig.getJSONObject("app_ids").optString("startapp", "");

    long minDelaySeconds = jsonConfig.optLong("fallback_interstitial_min_delay_seconds", 60);
    double buyProBannerShowRate = jsonConfig.optDouble("buy_pro_banner_show_rate", 0.1);
    // Clamped to the range 0 to 1, so 2.5 becomes 1 and -0.3 becomes 0.
    buyProBannerShowRate = Math.min(Math.max(buyProBannerShowRate, 0), 1);
    boolean adMobDesignedForFamilies = jsonConfig.optBoolean("admob_is_designed_for_families", false);

    Map<String, PlacementConfig> bannerPlacements = new HashMap<>();
    Map<String, PlacementConfig> interstitialPlacements = new HashMap<>();

    JSONArray jsonArray = jsonConfig.getJSONArray("unit_ids");
    for (int i = 0; i < jsonArray.length(); i++) {
      JSONObject jsonObject = jsonArray.getJSONObject(i);

      // A unit is skipped only when enabled is false; a missing flag counts as enabled.
      if (jsonObject.optBoolean("enabled", true)) {
        String internalId = jsonObject.optString("internal", "null");
        long internalIdNumber = jsonObject.optLong("internal", Long.MIN_VALUE);
        // The long reading of internal is used, as decimal text, only when the string reading gave
        // "null" and a long could be read.
        if (internalId.equals("null") && internalIdNumber != Long.MIN_VALUE) {
          internalId = String.valueOf(internalIdNumber);
        }

        String admobId = jsonObject.optString("admob", "-1");
        String mopubId = jsonObject.optString("mopub", "-1");
        String facebookId = jsonObject.optString("facebook", "-1");

        // Every unit shares the single top-level families flag.
        PlacementConfig placementConfig = new PlacementConfig(
            admobId, adMobDesignedForFamilies,
            mopubId, facebookId);

        // An id registered as both kinds is treated as a banner; a repeated id in unit_ids
        // replaces the earlier placement.
        if (bannerIds.contains(internalId)) {
          bannerPlacements.put(internalId, placementConfig);
        } else if (interstitialIds.contains(internalId)) {
          interstitialPlacements.put(internalId, placementConfig);
        }
      }
    }
    return new Config(adMobAppId, startAppAppId, minDelaySeconds,
        buyProBannerShowRate,
        bannerFallbackOrder, interstitialFallbackOrder,
        bannerPlacements, interstitialPlacements);
  }

  /**
   * Empty input gives the five default networks; pieces are lower-cased and trimmed, so " AdMob ,
   * StartApp" becomes [admob, startapp].
   */
  private static List<String> extractFallbackOrder(String fallbackOrderString) {
    if (fallbackOrderString.equals("")) {
      fallbackOrderString = "admob,startapp,mopub,facebook,buypro";
    }
    String[] fallbackOrder = fallbackOrderString.split(",");
    List<String> result = new ArrayList<>();
    for (String s : fallbackOrder) {
      result.add(s.toLowerCase().trim());
    }
    return result;
  }
}
