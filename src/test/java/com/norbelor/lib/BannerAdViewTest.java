/*
 * Robolectric test of BannerAdView's waterfall. The view walks the given network order, passes
 * over names it does not know and networks whose placement id is -1 or empty, and shows the first
 * network that can be shown. Children are checked by index, one per network.
 */
package com.norbelor.lib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.norbelor.lib.banner.BannerAdView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The banner waterfall: children are admob, mopub, startapp, buypro, facebook, in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {

  @Test
  public void waterfallSkipsRefusedUnknownAndUnsetNetworksAndRestartsOnConnectivity() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    int[] buyProAsked = {0};
    BannerAdView banner = new BannerAdView(activity, new BuyProBannerPresenter() {
      @Override
      public boolean canShowBanner() {
        // Refuses the first two asks and accepts from the third on, so the counter shows each time
        // buypro is consulted.
        return ++buyProAsked[0] > 2;
      }

      @Override
      public View createBannerView(ViewGroup container) {
        return new View(container.getContext());
      }

      @Override
      public void onBannerClick(Activity activity) {
      }
    }, true);
    banner.setAds(new PlacementConfig("-1", false, "", "placement"),
        Arrays.asList("admob", "other", "mopub", "facebook", "buypro"));
    banner.start();
    // admob's id of -1, the unknown name "other" and mopub's empty id are all passed over.
    // facebook is the child left visible, and buypro has been asked once.
    assertShown(banner, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
    assertEquals(1, buyProAsked[0]);

    banner.setAds(new PlacementConfig("-1", false, "", "placement"), Arrays.asList("facebook", "buypro"));
    // A second setAds keeps the same five children instead of adding more, and it asks buypro
    // again.
    assertEquals(5, banner.getChildCount());
    assertShown(banner, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
    assertEquals(2, buyProAsked[0]);

    // A connectivity change restarts the waterfall once idling the main looper has run the
    // receiver. buypro's third ask is accepted, so the buypro child becomes the visible one.
    activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    ShadowLooper.idleMainLooper();
    assertEquals(3, buyProAsked[0]);
    assertShown(banner, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);

    BannerAdView unset = new BannerAdView(activity, null, false);
    unset.setAds(new PlacementConfig("-1", false, "-1", "-1"), Arrays.asList("buypro", "admob", "mopub", "facebook"));
    unset.start();
    // With no presenter, buypro is passed over, and with every id at -1 all children stay hidden.
    assertShown(unset, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
    banner.release();
    unset.release();
  }

  private static void assertShown(BannerAdView banner, int... visibility) {
    for (int i = 0; i < visibility.length; i++) {
      assertEquals("child " + i, visibility[i], banner.getChildAt(i).getVisibility());
    }
  }
}
