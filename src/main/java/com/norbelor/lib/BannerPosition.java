package com.norbelor.lib;

/**
 * Where placeBanner puts the banner: above or below the activity's content.
 */
public enum BannerPosition {
  /**
   * Two values only; a switch over them covers every case.
   */
  TOP,
  BOTTOM
}
