package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric's kit launcher (not served here): no kit is started.
 */
public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
