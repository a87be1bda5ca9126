package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for Audience Network's banner view (ad services are not rebuilt here). A load succeeds
 * when the placement id is set (neither "-1" nor empty); the loaded banner is a plain box of the
 * size's height across its parent.
 */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Calls back at once here, whereas the library loads over the network first.
     */
    public void loadAd() {
        AdListener listener = adListener;
        if (placementId == null || placementId.isEmpty() || placementId.equals("-1")) {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
            return;
        }
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.rgb(66, 103, 178));
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void destroy() {
        adListener = null;
    }
}
