package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for StartApp's ad base class.
 */
public class Ad {
    String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
