/*
 * Reports how one showInterstitial request ended: closed ad or error.
 */
package com.norbelor.lib;

public interface InterstitialCallback {
  void onAdClosed();
  void onError();
}
