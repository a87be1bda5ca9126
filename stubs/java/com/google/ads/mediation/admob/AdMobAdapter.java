package com.google.ads.mediation.admob;

/**
 * Stand-in for AdMob's mediation adapter class; the app only names it as the key of its extras.
 */
public final class AdMobAdapter {
}
