/*
 * Plain JVM tests of Config.fromJson, which builds a Config from the main config JSON, an
 * optimization JSON and the sets of known banner and interstitial ids. They cover how each
 * fallback order is chosen, the defaults for app ids and delay, and the clamping of the buy-pro
 * show rate. They also cover how unit_ids entries become placements.
 */
package com.norbelor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Config.fromJson on the JVM (org.json comes with the Android jar).
 */
public class ConfigTest {
  private static final Set<String> BANNERS = new HashSet<>(Arrays.asList("Banner", "Both"));
  /**
   * Here the id 7 is a string; the config's numeric internal 7 has to match it.
   */
  private static final Set<String> INTERSTITIALS = new HashSet<>(Arrays.asList("7", "Interstitial", "Both"));
  /**
   * The order Config uses when no key supplies one.
   */
  private static final List<String> DEFAULT = Arrays.asList("admob", "startapp", "mopub", "facebook", "buypro");

  @Test
  public void fallbackOrderTakesOptimizationThenOwnKeyEvenEmptyThenSharedThenDefault() throws Exception {
    JSONObject main = json("{'ad_fallback_logic': ' StartApp, AdMob', 'banner_ad_fallback_logic': '',"
        + " 'interstitial_ad_fallback_logic': 'MoPub'}");
    Config optimized = parse(main, json("{'banner_ad_fallback_logic': 'facebook,admob',"
        + " 'interstitial_ad_fallback_logic': ''}"));
    // The optimization's non-empty banner key wins. Its empty interstitial key is passed over, so
    // the main config's own "MoPub" is used, lower-cased.
    assertEquals(Arrays.asList("facebook", "admob"), optimized.getBannersFallbackOrder());
    assertEquals(Arrays.asList("mopub"), optimized.getInterstitialFallbackOrder());

    Config own = parse(main, new JSONObject());
    // Without an optimization, the main config's empty banner key still counts as given. It blocks
    // the shared ad_fallback_logic and yields the default order.
    assertEquals(DEFAULT, own.getBannersFallbackOrder());

    Config shared = parse(json("{'ad_fallback_logic': ' StartApp, AdMob'}"), new JSONObject());
    // When only the shared key is present, both orders take it, trimmed of spaces and lower-cased.
    assertEquals(Arrays.asList("startapp", "admob"), shared.getBannersFallbackOrder());
    assertEquals(Arrays.asList("startapp", "admob"), shared.getInterstitialFallbackOrder());

    assertEquals(DEFAULT, parse(new JSONObject(), new JSONObject()).getInterstitialFallbackOrder());
  }

  @Test
  public void appIdsAndDelayDefaultAndTheBuyProRateIsClamped() throws Exception {
    Config defaults = parse(new JSONObject(), new JSONObject());
    assertEquals("-1", defaults.getAdMobAppId());
    assertEquals("", defaults.getStartAppAppId());
    assertEquals(60, defaults.getFallbackInterstitialMinDelaySeconds());
    assertEquals(0.1, defaults.getBuyProBannerShowRate(), 0);

    Config given = parse(json("{'app_ids': {'admob': 'a', 'startapp': 's'},"
        + " 'fallback_interstitial_min_delay_seconds': 5, 'buy_pro_banner_show_rate': 1.5}"), new JSONObject());
    assertEquals("a", given.getAdMobAppId());
    assertEquals("s", given.getStartAppAppId());
    assertEquals(5, given.getFallbackInterstitialMinDelaySeconds());
    // A rate of 1.5 is clamped down to 1, and on the next line -0.2 is clamped up to 0.
    assertEquals(1, given.getBuyProBannerShowRate(), 0);
    assertEquals(0, parse(json("{'buy_pro_banner_show_rate': -0.2}"), new JSONObject()).getBuyProBannerShowRate(), 0);
  }

  @Test
  public void unitIdsSkipDisabledTakeNumericIdsAndPutAnIdOfBothKindsWithTheBanners() throws Exception {
    Config config = parse(json("{'admob_is_designed_for_families': true, 'unit_ids': ["
        + "{'internal': 'Banner', 'admob': 'first'},"
        + "{'internal': 'Banner', 'admob': 'off', 'enabled': false},"
        + "{'internal': 7, 'mopub': 'numeric'},"
        + "{'internal': 'Both', 'facebook': 'both'},"
        + "{'internal': 'Unknown', 'admob': 'dropped'}]}"), new JSONObject());
    // The top-level families flag applies to every placement, and ids that are not given default
    // to "-1". The disabled second Banner entry is skipped, so the first one stays.
    assertEquals(new PlacementConfig("first", true, "-1", "-1"), config.getBannerPlacements().get("Banner"));
    // The numeric internal 7 is matched under the string key "7".
    assertEquals(new PlacementConfig("-1", true, "numeric", "-1"), config.getInterstitialPlacements().get("7"));
    // An id found in both sets is registered as a banner only.
    assertEquals(new PlacementConfig("-1", true, "-1", "both"), config.getBannerPlacements().get("Both"));
    assertFalse(config.getInterstitialPlacements().containsKey("Both"));
    // The Unknown entry is in neither set and is dropped.
    assertEquals(2, config.getBannerPlacements().size());
    assertEquals(1, config.getInterstitialPlacements().size());
  }

  @Test(expected = JSONException.class)
  public void aConfigWithoutAppIdsIsRefused() throws Exception {
    // Only unit_ids is given, so the lookup of the required app_ids throws.
    Config.fromJson(json("{'unit_ids': []}"), new JSONObject(), BANNERS, INTERSTITIALS);
  }

  /** The given config with empty app_ids and unit_ids added where it has none. */
  private static Config parse(JSONObject config, JSONObject optimization) throws Exception {
    // Adds the two keys fromJson requires, so each test writes only the keys it checks. The given
    // object is changed in place, so main keeps the added app_ids across its calls.
    if (!config.has("app_ids")) {
      config.put("app_ids", new JSONObject());
    }
    if (!config.has("unit_ids")) {
      config.put("unit_ids", new org.json.JSONArray());
    }
    return Config.fromJson(config, optimization, BANNERS, INTERSTITIALS);
  }

  private static JSONObject json(String text) throws JSONException {
    // Turns single quotes into double quotes, so JSON can be written inside Java literals without
    // escapes.
    return new JSONObject(text.replace('\'', '"'));
  }
}
