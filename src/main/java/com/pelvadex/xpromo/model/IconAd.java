package com.pelvadex.xpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One icon ad of the More Games screen read by Gson: the promoted game's package, name and icon.
 */
public class IconAd {
    @Expose
    @SerializedName("packageName")
    private String packageName;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("iconUrl")
    private String iconUrl;

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String toString() {
        return "IconAd{" +
                "packageName='" + packageName + '\'' +
                ", name='" + name + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                '}';
    }
}
