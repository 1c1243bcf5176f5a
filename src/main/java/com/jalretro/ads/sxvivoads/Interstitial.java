/*
 * Wraps an interstitial ad from the ad SDK behind the plugin's SXInterfaceADS contract and
 * forwards the ad's events to the SXADSListener. Init captures the activity and the listener and
 * registers with VivoAdsSDK. Create then builds the ad at once or, depending on IsInit(), leaves
 * that to PermissinLoad. LoadAds and ShowAds post their SDK calls to the UI thread, and the ready
 * flag links them: onAdReady sets it and a show consumes it. The position and size methods have no
 * effect for this format.
 */
package com.jalretro.ads.sxvivoads;

import android.app.Activity;

import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPermission;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import org.json.JSONObject;

public class Interstitial implements SXInterfaceADS, SXPermission, IAdListener {

    // Main params
    private Activity activity;

    private SXADSListener listener;
    private boolean created;
    /**
     * True from onAdReady until the next show; AdsIsReady reports it and showAdOnUi requires it.
     */
    private boolean ready;
    /**
     * -1 before Create, 1 when building was deferred, 0 after createAd was requested;
     * PermissinLoad acts only on 1.
     */
    private int pendingState = -1;
    private String posId;
    private String adId;

    // Ads properties
    private VivoInterstitialAd interstitialAd;

    @Override
    public void Create() {
        // Cleared even when posId is empty, so a Create that fails never reports an old ad as
        // ready.
        ready = false;
        if (posId.isEmpty()) {
            return;
        }
        created = true;
        // Only a status of 2 builds the ad now; any other status defers to PermissinLoad.
        int status = VivoAdsSDK.GetInstance().IsInit();
        if (status == 2) {
            createAd();
            pendingState = 0;
        } else {
            pendingState = 1;
        }
    }

    @Override
    public void PermissinLoad() {
        if (1 == pendingState) {
            // createAd and then LoadAds post runnables to the UI thread in that order, so load()
            // runs after the ad object exists; called on the UI thread, both run inline in the
            // same order.
            createAd();
            pendingState = 0;
            LoadAds();
        }
    }

    @Override
    public void Init(String adId, String posId) {
        this.adId = adId;
        this.posId = posId;
        activity = SXPluginSDK.GetActivity();
        listener = SXPluginSDK.GetADSListener();
        // Registers this instance with the shared VivoAdsSDK under adId.
        VivoAdsSDK.GetInstance().Init().AddAds(adId, this);
    }

    private void createAd() {
        final IAdListener self = this;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(posId);
                interstitialAd = new VivoInterstitialAd(activity, builder.build(), self);
            }
        });
    }

    @Override
    public void onAdReady() {
        // Set before the notifying thread starts, so a listener reacting to onAdLoaded already
        // sees AdsIsReady return true.
        ready = true;
        if (listener != null) {
            // Each callback starts its own thread, so the listener always runs off the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.onAdLoaded(adId);
                }
            }).start();
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.onAdOpened(adId);
                }
            }).start();
        }
    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdFailed(final VivoAdError vivoAdError) {
        if (listener != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailedToLoad(adId, vivoAdError.getErrorMsg());
                }
            }).start();
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.onAdClosed(adId);
                }
            }).start();
        }
    }

    @Override
    public boolean IsCreated() {
        return created;
    }

    @Override
    public void Destory() {
        if (!created) {
            return;
        }
        destroyAd();
    }

    private void destroyAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the reference is dropped, and created is cleared on the UI thread, so
                // IsCreated stays true until this runnable runs.
                interstitialAd = null;
                created = false;
            }
        });
    }

    @Override
    public void SetOtherParam(JSONObject jsonObject) {

    }

    @Override
    public void LoadAds() {
        if (!created) {
            return;
        }
        loadAdOnUi();
    }

    @Override
    public void SetBannerPos(int code) {

    }

    @Override
    public void SetBannerPos(int x, int y) {

    }

    @Override
    public void SetBannerSize(int code) {

    }

    @Override
    public void SetBannerSize(int w, int h) {

    }

    @Override
    public Integer GetSDKID() {
        return 120;
    }

    @Override
    public void ForceUpdatePosition(int x, int y) {

    }

    @Override
    public void ShowAds() {
        if (!created) {
            return;
        }
        showAdOnUi();
    }

    @Override
    public void HideAds() {

    }

    @Override
    public boolean AdsIsReady() {
        return ready;
    }

    private void showAdOnUi() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null if createAd's runnable has not run yet or after Destory.
                if (interstitialAd == null) {
                    return;
                }
                if (ready) {
                    // Cleared before showAd so each loaded ad is shown at most once; showing again
                    // needs another LoadAds and onAdReady.
                    ready = false;
                    interstitialAd.showAd();
                }
            }
        });
    }

    private void loadAdOnUi() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipping here means LoadAds before the ad object exists does nothing and is not
                // retried.
                if (interstitialAd == null) {
                    return;
                }
                interstitialAd.load();
            }
        });
    }
}
