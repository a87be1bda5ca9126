package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Stand-in for StartApp's banner view (ad services are not rebuilt here). A load succeeds when
 * StartAppSDK.init was given an app id; the loaded banner is a plain 320x50 dp box.
 */
public class Banner extends FrameLayout {
    private BannerListener bannerListener;

    public Banner(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * Reports at once, unlike StartApp, which reports after a network load.
     */
    public void loadAd() {
        BannerListener listener = bannerListener;
        if (!StartAppSDK.isAppIdSet()) {
            if (listener != null) {
                listener.onFailedToReceiveAd(this);
            }
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
        setBackgroundColor(Color.rgb(0, 150, 136));
        if (listener != null) {
            listener.onReceiveAd(this);
        }
    }
}
