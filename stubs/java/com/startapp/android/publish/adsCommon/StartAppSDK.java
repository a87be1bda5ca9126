package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for StartApp's SDK entry (ad services are not rebuilt here). It keeps the app id that
 * the stand-in ads' loads depend on.
 */
public class StartAppSDK {
    private static String appId;

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }

    /**
     * True once init has been given an app id that is neither "-1" nor empty.
     */
    public static boolean isAppIdSet() {
        return appId != null && !appId.isEmpty() && !appId.equals("-1");
    }
}
