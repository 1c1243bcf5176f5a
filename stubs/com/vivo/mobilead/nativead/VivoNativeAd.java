/*
 * Stand-in for the vivo ad SDK's native ad (the SDK is not rebuilt here). A load delivers the next native ad
 * of the stand-in's inventory, later on the main thread.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;

import java.util.Collections;

public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.later(new Runnable() {
            @Override
            public void run() {
                Object ad = VivoAdManager.getInstance().takeAd(params.posId);
                if (!(ad instanceof NativeResponse)) {
                    listener.onNoAD(new AdError("no native ad for " + params.posId));
                    return;
                }
                NativeResponse response = (NativeResponse) ad;
                response.setListener(listener);
                listener.onADLoaded(Collections.singletonList(response));
            }
        });
    }
}
