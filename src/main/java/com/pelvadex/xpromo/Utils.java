package com.pelvadex.xpromo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pelvadex.xpromo.model.IconAd;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Returns a new list of the ads whose package is not installed on this device.
     */
    public static List<IconAd> removeInstalledAppsFromIconAds(List<IconAd> iconAds, Context context) {
        List<IconAd> result = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        for (IconAd iconAd : iconAds) {
            try {
                // Only NameNotFoundException keeps the ad, so an installed package is left out.
                packageManager.getPackageInfo(iconAd.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                result.add(iconAd);
            }
        }
        return result;
    }

    /**
     * Opens the store page of the package; source goes along as the referrer.
     */
    public static void launchStore(String packageName, Activity activity, String source) {
        // The referrer's equals sign is written as %3D so that it stays inside the referrer
        // parameter; source "menu" gives referrer=utm_source%3Dmenu.
        Uri uri = Uri.parse("market://details?id=" + packageName + "&referrer=utm_source%3D" + source);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
