/*
 * Describes one full-screen ad read by Gson: the promoted app's package name and a button colour
 * string. Both fields stay null when their keys are missing, since only deserialization sets them.
 */
package com.pelvadex.xpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FullAd {
    @Expose
    @SerializedName("packageName")
    private String packageName;

    @Expose
    @SerializedName("buttonColor")
    private String buttonColor;

    public String getPackageName() {
        return packageName;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    @Override
    public String toString() {
        return "FullAd{" +
                "packageName='" + packageName + '\'' +
                ", buttonColor='" + buttonColor + '\'' +
                '}';
    }
}
