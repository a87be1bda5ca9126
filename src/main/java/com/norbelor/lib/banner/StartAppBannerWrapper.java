/*
 * Wraps a StartApp Banner view in a FrameLayout so a caller can place it like any other view and
 * learn whether it loaded. The caller sets a listener and then calls loadAd. The banner's receive
 * and fail callbacks are passed on to that listener, or dropped if none is set.
 */
package com.norbelor.lib.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;

/**
 * Hosts a StartApp banner, which needs an Activity, and reports its load result.
 */
class StartAppBannerWrapper extends FrameLayout {

    private StartAppBannerListener listener;
    private final Banner view;

    StartAppBannerWrapper(Activity activity) {
        super(activity);
        view = new Banner(activity);
        this.addView(view, createLayoutParams());
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void loadAd() {
        // The listener field is read when each callback fires rather than when it is attached, so
        // a setListener made after loadAd still gets the result.
        view.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View banner) {
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onFailedToReceiveAd(View banner) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
        view.loadAd();
    }

    void setListener(StartAppBannerListener listener) {
        this.listener = listener;
    }

    private ViewGroup.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the banner horizontally inside the wrapper when the wrapper is wider than the
        // banner.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        return layoutParams;
    }

    interface StartAppBannerListener {
        void onLoaded();

        void onFailed();
    }
}
