/*
 * Stand-in for the vivo ad SDK's banner ad (the SDK is not rebuilt here). It loads itself when it is made,
 * from the stand-in's inventory; its ad view is a plain view, handed out once the ad is ready, and it
 * reports onAdShow when that view is first shown on the screen. Every answer comes later on the main thread.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {
    private final IAdListener listener;
    private final View adView;
    private boolean loaded;
    private boolean shown;

    public VivoBannerAd(Activity activity, final BannerAdParams params, final IAdListener listener) {
        this.listener = listener;
        adView = new View(activity);
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (adView.isShown()) {
                    show();
                }
            }
        });
        VivoAdManager.later(new Runnable() {
            @Override
            public void run() {
                if (VivoAdManager.getInstance().takeAd(params.posId) == null) {
                    listener.onAdFailed(new VivoAdError("no banner ad for " + params.posId));
                    return;
                }
                loaded = true;
                listener.onAdReady();
                if (adView.isShown()) {
                    show();
                }
            }
        });
    }

    private void show() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        VivoAdManager.later(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }

    public View getAdView() {
        return loaded ? adView : null;
    }

    public void destroy() {
        loaded = false;
    }
}
