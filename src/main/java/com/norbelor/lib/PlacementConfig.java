/*
 * Value object holding one ad unit's AdMob, MoPub and Facebook placement ids and the AdMob
 * families flag. Config.fromJson fills a missing network id with "-1". equals and hashCode use the
 * same four fields, so equal placements have equal hashes.
 */
package com.norbelor.lib;

public class PlacementConfig {
  private final String adMobPlacementId;
  private final boolean adMobDesignedForFamilies;
  private final String moPubPlacementId;
  private final String facebookPlacementId;

  PlacementConfig(String adMobPlacementId,
                  boolean adMobDesignedForFamilies,
                  String moPubPlacementId,
                  String facebookPlacementId) {
    this.adMobPlacementId = adMobPlacementId;
    this.adMobDesignedForFamilies = adMobDesignedForFamilies;
    this.moPubPlacementId = moPubPlacementId;
    this.facebookPlacementId = facebookPlacementId;
  }

  public String getAdMobPlacementId() {
    return adMobPlacementId;
  }

  public boolean getAdMobDesignedForFamilies() {
    return adMobDesignedForFamilies;
  }

  public String getMoPubPlacementId() {
    return moPubPlacementId;
  }

  public String getFacebookPlacementId() {
    return facebookPlacementId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PlacementConfig that = (PlacementConfig) o;

    // The ids are compared with equals, so they must be non-null; the optString defaults in
    // Config.fromJson always give strings.
    return adMobDesignedForFamilies == that.adMobDesignedForFamilies &&
        adMobPlacementId.equals(that.adMobPlacementId) &&
        moPubPlacementId.equals(that.moPubPlacementId) &&
        facebookPlacementId.equals(that.facebookPlacementId);

  }

  @Override
  public int hashCode() {
    // Combines the same four fields as equals, using the usual multiply-by-31 scheme.
    int result = adMobPlacementId.hashCode();
    result = 31 * result + (adMobDesignedForFamilies ? 1 : 0);
    result = 31 * result + moPubPlacementId.hashCode();
    result = 31 * result + facebookPlacementId.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "PlacementConfig{" +
        "adMobPlacementId='" + adMobPlacementId + '\'' +
        ", adMobDesignedForFamilies=" + adMobDesignedForFamilies +
        ", moPubPlacementId='" + moPubPlacementId + '\'' +
        ", facebookPlacementId='" + facebookPlacementId + '\'' +
        '}';
  }
}
