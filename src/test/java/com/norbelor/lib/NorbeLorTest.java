/*
 * Robolectric tests that start the word-search game through Host with the config the stub server
 * serves, and check the ads the app asks NorbeLor for: the bottom banner below the game view and
 * an interstitial. Setup waits until the banner has five children and its second child, mopub, is
 * shown.
 */
package com.norbelor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.norbelor.lib.banner.BannerAdView;
import com.pelvadex.wordsearch.game.Host;
import com.pelvadex.wordsearch.game.WordSearchGameActivity;
import com.pelvadex.wordsearch.game.WordSearchGameView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The banner and the interstitial as the app calls them through NorbeLor, with the config that
 * stubs/server serves to InitLib.
 */
@RunWith(RobolectricTestRunner.class)
public class NorbeLorTest {
  private ActivityController<WordSearchGameActivity> app;
  private BannerAdView banner;

  @Before
  public void startWithTheConfig() throws Exception {
    app = Host.start();
    ViewGroup column = (ViewGroup) ((ViewGroup) app.get().findViewById(android.R.id.content)).getChildAt(0);
    assertTrue(column.getChildAt(0) instanceof WordSearchGameView);
    banner = (BannerAdView) column.getChildAt(1);
    Host.waitFor("a banner", () -> banner.getChildCount() == 5 && banner.getChildAt(1).isShown());
  }

  @After
  public void close() {
    if (!app.get().isDestroyed()) {
      // Some tests have already destroyed the activity themselves, so it is torn down here only if
      // it is still alive.
      app.pause().stop().destroy();
    }
  }

  @Test
  public void bottomBannerShowsTheFirstNetworkThatLoadsAndLeavesWithTheActivity() {
    // admob has no unit id and fails; mopub loads; startapp, buypro and facebook are not tried.
    int[] shown = {View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE};
    for (int i = 0; i < shown.length; i++) {
      assertEquals(shown[i], banner.getChildAt(i).getVisibility());
    }
    app.pause().stop().destroy();
    // Destroying the activity detaches the banner from its parent.
    assertNull(banner.getParent());
  }

  @Test
  public void interstitialShowsTheFirstReadyNetworkAndReportsItClosed() {
    // Reports SDK init success, no minimum delay and a last-shown time of 0, so no delay holds the
    // show back.
    LocalBroadcastManager.getInstance(app.get()).sendBroadcastSync(new Intent("videoAdParams")
        .putExtra("iss", true).putExtra("md", 0L).putExtra("lst", 0L));
    Results results = new Results();
    NorbeLor.showInterstitial("Interstitial", results);
    // One show gives one closed result, and the log shows that facebook's wrapper was the one
    // ready.
    assertEquals(Arrays.asList("closed"), results.ended);
    assertTrue(ShadowLog.getLogsForTag("NorbeLor Interstitial").stream()
        .anyMatch(log -> log.msg.equals("FacebookInterstitialWrapper is ready, show interstitial.")));
  }
}
