package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex (no registry here serves it). The platform (API 21
 * and later, and Robolectric) loads every dex file itself, so there is nothing to install.
 */
public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
