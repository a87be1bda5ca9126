/*
 * Robolectric tests of AdsManager's interstitial gate and config loading. Each test uses a fresh
 * manager with one banner id, one interstitial id and no buy-pro presenter. The tests drive the
 * manager through enableAds and activity lifecycle calls and feed it SDK parameters by local
 * broadcast. They check the outcome through the results recorded in Results and through log lines
 * under the tag NorbeLor.
 */
package com.norbelor.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pelvadex.wordsearch.game.Host;
import com.pelvadex.wordsearch.game.StubServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * showInterstitial's refusals and minimum delay, and the stub config, on an AdsManager of each
 * test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
  private final Results callback = new Results();
  private Activity activity;
  private AdsManager ads;

  @Before
  public void adsOff() throws Exception {
    // Started first, so the config fetches the tests wait for have a server to answer them.
    StubServer.start();
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    ads = new AdsManager(Arrays.asList("MainScreenBottomBanner"), Arrays.asList("Interstitial"), null, activity);
  }

  @Test
  public void refusedWhileAdsAreOffForAnUnknownIdAndWithoutAConfig() {
    ads.showInterstitial("Interstitial", callback);
    ads.enableAds();
    ads.showInterstitial("Unknown", callback);
    ads.showInterstitial("Interstitial", callback);
    // One error per call: the first because ads are not yet enabled, the second because the id was
    // not given to the constructor, and the third because no config has been loaded.
    assertEquals(Arrays.asList("error", "error", "error"), callback.ended);
  }

  @Test
  public void minimumDelayIsTheConfigsUntilTheSdkBroadcastsItsOwn() throws Exception {
    ads.enableAds();
    ads.onCreateActivity(activity);
    Activity second = Robolectric.buildActivity(Activity.class).setup().get();
    ads.onCreateActivity(second);
    ads.onDestroyActivity(second);
    ads.onStartActivity(activity);
    // Showing waits until the config has been logged, because a show without a config ends in
    // error, as the first test shows.
    Host.waitFor("the config", () -> logged("Config{adMobAppId='ca-app-pub"));
    ads.showInterstitial("Interstitial", callback);
    ads.showInterstitial("Interstitial", callback);
    videoAdParams(false, 0, -1);
    ads.showInterstitial("Interstitial", callback);
    videoAdParams(true, 0, -1);
    ads.showInterstitial("Interstitial", callback);
    videoAdParams(true, 5000, System.currentTimeMillis() - 4000);
    ads.showInterstitial("Interstitial", callback);
    videoAdParams(true, 5000, System.currentTimeMillis() - 6000);
    ads.showInterstitial("Interstitial", callback);
    // The shows in order: closed under the config's delay; error right after that show; error
    // after a broadcast with iss false, because the config's delay still holds; closed once iss is
    // true with md 0; error when the 5000 ms delay has not passed since a show 4000 ms ago; closed
    // when the last show was 6000 ms ago.
    assertEquals(Arrays.asList("closed", "error", "error", "closed", "error", "closed"), callback.ended);
  }

  @Test
  public void aConfigWithoutANorbelorSectionRegistersEveryIdUnset() throws Exception {
    // Points the config base URL meta-data at the stub server's missing path before the manager
    // starts; the expected log line below shows that every value then falls back to its default.
    shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
        .applicationInfo.metaData.putString("com.initlib.BASE_URL", "http://127.0.0.1:18765/missing/");
    ads.enableAds();
    ads.onStartActivity(activity);
    Host.waitFor("the config", () -> logged("Config{"));
    // Exactly one such line: every registered id gets placement ids of -1, alongside the default
    // app ids, delay, buy-pro rate and both fallback orders.
    assertEquals(1, ShadowLog.getLogsForTag("NorbeLor").stream().filter(log -> log.msg.equals(
        "Config{adMobAppId='-1', startAppAppId='', fallbackInterstitialMinDelaySeconds=60, buyProBannerShowRate=0.1, "
            + "bannersFallbackOrder=[admob, startapp, mopub, facebook, buypro], "
            + "interstitialFallbackOrder=[admob, startapp, mopub, facebook, buypro], "
            + "bannerPlacements={MainScreenBottomBanner=PlacementConfig{adMobPlacementId='-1', adMobDesignedForFamilies=false, "
            + "moPubPlacementId='-1', facebookPlacementId='-1'}}, "
            + "interstitialPlacements={Interstitial=PlacementConfig{adMobPlacementId='-1', adMobDesignedForFamilies=false, "
            + "moPubPlacementId='-1', facebookPlacementId='-1'}}}")).count());
  }

  private void videoAdParams(boolean initSdkSuccess, long minDelay, long lastShown) {
    // sendBroadcastSync delivers to the manager's receivers before it returns, so the next
    // showInterstitial already sees the new parameters.
    LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("videoAdParams")
        .putExtra("iss", initSdkSuccess).putExtra("md", minDelay).putExtra("lst", lastShown));
  }

  private static boolean logged(String start) {
    return ShadowLog.getLogsForTag("NorbeLor").stream().anyMatch(log -> log.msg.startsWith(start));
  }
}
