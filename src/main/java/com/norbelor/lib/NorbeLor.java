/*
 * Static entry point that runs NullChecks.checkMainThread on every call, and
 * NullChecks.checkNotNull on most reference arguments, before forwarding to one shared AdsManager.
 * Only the first init builds the manager, with no buy-pro presenter; later init calls change
 * nothing. onStopActivity runs its checks and forwards nothing.
 */
package com.norbelor.lib;

import android.app.Activity;
import android.content.Context;

import com.norbelor.lib.util.NullChecks;

import java.util.List;

public final class NorbeLor {

  /**
   * Set by init and used by every other method without a null check, so init must be called first.
   */
  private static AdsManager IMPL;

  public static void init(List<String> bannerIds,
                          List<String> interstitialIds,
                          Context context) {
    NullChecks.checkMainThread();
    NullChecks.checkNotNull(bannerIds);
    NullChecks.checkNotNull(interstitialIds);
    NullChecks.checkNotNull(context);

    if (IMPL == null) {
      // Passes null as the buy-pro presenter.
      IMPL = new AdsManager(bannerIds, interstitialIds, null, context);
    }
  }

  public static void enableAds() {
    NullChecks.checkMainThread();

    IMPL.enableAds();
  }

  public static void placeBanner(final Activity activity,
                                 final String internalBannerId,
                                 final BannerPosition bannerPosition) {
    NullChecks.checkMainThread();
    NullChecks.checkNotNull(activity);
    NullChecks.checkNotNull(bannerPosition);

    IMPL.placeBanner(activity, internalBannerId, bannerPosition);
  }

  public static void showInterstitial(String internalInterstitialId, InterstitialCallback callback) {
    NullChecks.checkMainThread();
    NullChecks.checkNotNull(callback);

    IMPL.showInterstitial(internalInterstitialId, callback);
  }

  public static void onCreateActivity(Activity activity) {
    NullChecks.checkMainThread();
    NullChecks.checkNotNull(activity);

    IMPL.onCreateActivity(activity);
  }

  public static void onStartActivity(Activity activity) {
    NullChecks.checkMainThread();
    NullChecks.checkNotNull(activity);

    IMPL.onStartActivity(activity);
  }

  public static void onStopActivity(Activity activity) {
    NullChecks.checkMainThread();
    NullChecks.checkNotNull(activity);
  }

  public static void onDestroyActivity(Activity activity) {
    NullChecks.checkMainThread();
    NullChecks.checkNotNull(activity);

    IMPL.onDestroyActivity(activity);
  }

  private static final InterstitialCallback STUB_INTERSTITIAL_CALLBACK =
      new InterstitialCallback() {
        @Override
        public void onAdClosed() {
        }

        @Override
        public void onError() {
        }
      };
}
