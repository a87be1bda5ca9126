package com.norbelor.lib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the app's own "buy the full version" banner in the "buypro" slot of the banner waterfall.
 * The app hands one in; without it that slot is skipped.
 */
public interface BuyProBannerPresenter {
  /**
   * Asked each time the waterfall reaches the buypro slot; false skips the slot.
   */
  boolean canShowBanner();

  View createBannerView(ViewGroup container);

  void onBannerClick(Activity activity);
}
