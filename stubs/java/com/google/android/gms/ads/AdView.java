package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * Stand-in for AdMob's banner view (ad services are not rebuilt here). A load succeeds when the
 * unit id is set (neither "-1" nor empty); the loaded banner is a plain box of the ad size.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Listener runs within this call, unlike AdMob, which reports after a network load.
     */
    public void loadAd(AdRequest request) {
        AdListener listener = adListener;
        if (adUnitId == null || adUnitId.isEmpty() || adUnitId.equals("-1")) {
            if (listener != null) {
                listener.onAdFailedToLoad(3);
            }
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
        setBackgroundColor(Color.rgb(66, 133, 244));
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void destroy() {
        adListener = null;
    }
}
