package com.norbelor.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * An InterstitialCallback that records how each show ended.
 */
final class Results implements InterstitialCallback {
  /**
   * One entry per ended show, in call order: "closed" or "error".
   */
  final List<String> ended = new ArrayList<>();

  @Override
  public void onAdClosed() {
    ended.add("closed");
  }

  @Override
  public void onError() {
    ended.add("error");
  }
}
