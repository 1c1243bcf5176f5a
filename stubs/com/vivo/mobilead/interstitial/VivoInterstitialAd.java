/*
 * Stand-in for the vivo ad SDK's interstitial ad (the SDK is not rebuilt here). A load is answered from the
 * stand-in's inventory; showAd() reports onAdShow. Every answer comes later on the main thread.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstitialAd {
    private final InterstitialAdParams params;
    private final IAdListener listener;
    private boolean loaded;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        VivoAdManager.later(new Runnable() {
            @Override
            public void run() {
                if (VivoAdManager.getInstance().takeAd(params.posId) == null) {
                    listener.onAdFailed(new VivoAdError("no interstitial ad for " + params.posId));
                    return;
                }
                loaded = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        VivoAdManager.later(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
