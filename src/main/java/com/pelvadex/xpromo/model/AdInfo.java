/*
 * Holds the cross-promotion settings that Gson fills from JSON, with keys matching the field
 * names: the enable and shuffle flags, a package name, an exit-ad string, and lists of full-screen
 * and icon ads. When Gson is set to require @Expose, only these annotated fields are mapped.
 */
package com.pelvadex.xpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdInfo {
    @Expose
    @SerializedName("enabled")
    private boolean enabled;

    @Expose
    @SerializedName("shuffleIconAds")
    private boolean shuffleIconAds;

    @Expose
    @SerializedName("shuffleFullAds")
    private boolean shuffleFullAds;

    @Expose
    @SerializedName("packageName")
    private String packageName;

    @Expose
    @SerializedName("exitAd")
    private String exitAd;

    @Expose
    @SerializedName("fullAds")
    private List<FullAd> fullAds;

    @Expose
    @SerializedName("iconAds")
    private List<IconAd> iconAds;

    /**
     * Both lists start empty, so JSON that omits fullAds or iconAds leaves an empty list instead
     * of null.
     */
    public AdInfo() {
        fullAds = new ArrayList<>();
        iconAds = new ArrayList<>();
    }

    /**
     * When true, MoreGamesActivity shuffles the icon grid on each open.
     */
    public boolean isShuffleIconAds() {
        return shuffleIconAds;
    }

    public boolean isShuffleFullAds() {
        return shuffleFullAds;
    }


    public List<FullAd> getFullAds() {
        return fullAds;
    }


    /**
     * Replaces the whole list; nothing stops a null argument.
     */
    public void setFullAds(List<FullAd> fullAds) {
        this.fullAds = fullAds;
    }


    /**
     * Returns the stored list itself, so any change a caller makes to it also changes this object.
     */
    public List<IconAd> getIconAds() {
        return iconAds;
    }


    @Override
    public String toString() {
        return "AdInfo{" +
                "enabled=" + enabled +
                ", shuffleIconAds=" + shuffleIconAds +
                ", shuffleFullAds=" + shuffleFullAds +
                ", packageName='" + packageName + '\'' +
                ", exitAd='" + exitAd + '\'' +
                ", fullAds=" + fullAds +
                ", iconAds=" + iconAds +
                '}';
    }
}
