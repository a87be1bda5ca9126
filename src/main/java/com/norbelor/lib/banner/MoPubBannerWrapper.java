/*
 * Wraps a MoPubView in a FrameLayout so the banner chain can drive MoPub like the other networks.
 * loadAd() turns MoPub's loaded and failed callbacks into calls on one BannerListener. Below Jelly
 * Bean no MoPubView is created and loadAd() reports a CANCELLED failure at once, so the chain
 * moves on. destroy() releases the inner view when it exists.
 */
package com.norbelor.lib.banner;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

class MoPubBannerWrapper extends FrameLayout {

    /**
     * Read when a callback fires, not when loadAd() runs, so setListener(null) also silences
     * results that are still pending.
     */
    private BannerListener listener;
    private final MoPubView view;

    MoPubBannerWrapper(Context context, String adUnitId) {
        super(context);
        // Jelly Bean is API 16; on older devices view stays null and every method checks for that.
        if (isSupported()) {
            view = new MoPubView(getContext());
            view.setAdUnitId(adUnitId);
            this.addView(view, createLayoutParams());
        } else {
            view = null;
        }
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void loadAd() {
        if (view != null) {
            // Only loaded and failed are passed on; clicks, expansion and collapse are ignored.
            view.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView banner) {
                    if (listener != null) {
                        listener.onLoaded();
                    }
                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                    if (listener != null) {
                        listener.onFailed(errorCode);
                    }
                }

                @Override
                public void onBannerClicked(MoPubView banner) {

                }

                @Override
                public void onBannerExpanded(MoPubView banner) {

                }

                @Override
                public void onBannerCollapsed(MoPubView banner) {

                }
            });
            view.loadAd();
        } else {
            // This failure is reported synchronously, so the listener must be set before loadAd()
            // is called, as the banner view does.
            if (listener != null) {
                listener.onFailed(MoPubErrorCode.CANCELLED);
            }
        }
    }

    void destroy() {
        if (view != null) {
            view.destroy();
        }
    }

    void setListener(BannerListener listener) {
        this.listener = listener;
    }

    private ViewGroup.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        return layoutParams;
    }

    private boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    interface BannerListener {
        void onLoaded();

        void onFailed(MoPubErrorCode error);
    }
}
