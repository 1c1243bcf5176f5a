/*
 * Places a banner from the ad SDK inside an overlay FrameLayout and forwards the banner's events
 * to the plugin's SXADSListener. Init must run first, because it captures the activity, the host
 * layer and the listener and registers with VivoAdsSDK. Create then either builds the ad at once
 * or, depending on IsInit(), leaves that to PermissinLoad. All view work is posted to the UI
 * thread, while listener callbacks run on newly started threads. The size and position setters
 * only record values and mark the layout dirty, and the layout reaches the view when the banner is
 * shown or ForceUpdatePosition runs.
 */
package com.jalretro.ads.sxvivoads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPermission;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import org.json.JSONObject;

public class Banner implements SXInterfaceADS, SXPermission, IAdListener {

    // Main params
    private Activity activity;
    /**
     * Host layer from SXPluginSDK.GetFrameLayer(); createAd adds adContainer to it and destroyAd
     * removes it.
     */
    private FrameLayout container;
    /**
     * Wrapper that holds the SDK's ad view; ShowAds and HideAds change the wrapper's visibility,
     * not the ad view's.
     */
    private FrameLayout adContainer;
    private SXADSListener listener;
    private boolean created;
    /**
     * -1 before Create, 1 when Create deferred building the ad, 0 once createAd has been
     * requested; PermissinLoad acts only on 1.
     */
    private int pendingState = -1;
    private String posId;
    private String adId;

    // Ads properties
    private VivoBannerAd bannerAd;
    private int width, height;
    /**
     * -1 places the banner by offsetX/offsetY; any other value is passed to SXPluginAdsUtils to
     * get a gravity.
     */
    private int positionCode;
    private int offsetX;
    private int offsetY;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Set by the position setters and cleared by applyLayoutParams, so the layout is rewritten
     * only after a position change.
     */
    private boolean layoutDirty;
    /**
     * Makes sure only the first onAdReady is reported as onAdLoaded; later calls only swap the ad
     * view.
     */
    private boolean loaded;

    @Override
    public void Create() {
        // Requires Init to have run, since posId and activity come from it. An empty posId leaves
        // created false, so LoadAds, ShowAds, HideAds and Destory all return early.
        if (posId.isEmpty()) {
            return;
        }
        created = true;
        adContainer = new FrameLayout(activity);
        // Only a status of 2 builds the ad now; any other value waits for PermissinLoad to build
        // it and load.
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
        // Acts only if Create deferred; setting pendingState to 0 turns repeated calls into
        // no-ops.
        if (1 == pendingState) {
            createAd();
            pendingState = 0;
            // This path loads straight away, while the immediate path in Create waits for an
            // explicit LoadAds.
            LoadAds();
        }
    }

    @Override
    public void Init(String adId, String posId) {
        this.adId = adId;
        this.posId = posId;
        activity = SXPluginSDK.GetActivity();
        container = SXPluginSDK.GetFrameLayer();
        listener = SXPluginSDK.GetADSListener();
        // Registers this instance with the shared VivoAdsSDK under adId.
        VivoAdsSDK.GetInstance().Init().AddAds(adId, this);
    }

    private void createAd() {
        final IAdListener self = this;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerAdParams.Builder builder = new BannerAdParams.Builder(posId);
                builder.setRefreshIntervalSeconds(30);
                bannerAd = new VivoBannerAd(activity, builder.build(), self);
                // The ad view can be null at construction; onAdReady attaches it once it exists.
                if (bannerAd.getAdView() != null) {
                    adContainer.addView(bannerAd.getAdView());
                }
                container.addView(adContainer);
                // The wrapper starts hidden even after an ad is ready; only ShowAds makes it
                // visible.
                adContainer.setVisibility(FrameLayout.GONE);
            }
        });
    }

    @Override
    public void onAdReady() {
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerAd.getAdView() != null) {
                        // Clearing first keeps exactly one child when an ad view is attached
                        // again.
                        adContainer.removeAllViews();
                        adContainer.addView(bannerAd.getAdView());
                    }
                }
            });
            // Each listener call runs on its own new thread, so it never blocks the UI thread and
            // is not ordered against other callbacks.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (loaded) {
                        return;
                    }
                    loaded = true;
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
                    // Only the error message of the SDK error is forwarded, keyed by adId.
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
                // Runs on the UI thread, and created is cleared only here, so IsCreated keeps
                // returning true until this runnable has run.
                if (bannerAd != null) {
                    bannerAd.destroy();
                }
                if (adContainer.getParent() != null) {
                    container.removeView(adContainer);
                }
                bannerAd = null;
                adContainer = null;
                created = false;
            }
        });
    }

    @Override
    public void SetOtherParam(JSONObject jsonObject) {

    }

    @Override
    public void LoadAds() {
        // LoadAds before a successful Create is ignored.
        if (!created) {
            return;
        }
        requestAd();
    }

    private void requestAd() {

    }

    @Override
    public void SetBannerPos(int code) {
        positionCode = code;
        // Writes into the params built by SetBannerSize, so SetBannerSize must run first;
        // applyLayoutParams later recomputes these same values.
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(positionCode);
        layoutDirty = true;
    }

    @Override
    public void SetBannerPos(int x, int y) {
        positionCode = -1;
        offsetX = x;
        offsetY = y;
        layoutDirty = true;
    }

    @Override
    public void SetBannerSize(int code) {
        // The code is ignored and every call uses 640x100 before scaling; for example, a scale
        // factor of 1.5 gives 960x150.
        SetBannerSize(640, 100);
    }

    @Override
    public void SetBannerSize(int w, int h) {
        width = (int) (w * SXPluginSDK.GetScaleFactor());
        height = (int) (h * SXPluginSDK.GetScaleFactor());
        // Replaces the params object without marking the layout dirty, so the new size reaches the
        // view only with the next applied position change.
        layoutParams = new FrameLayout.LayoutParams(width, height);
    }

    @Override
    public Integer GetSDKID() {
        return 120;
    }

    @Override
    public void ForceUpdatePosition(int x, int y) {
        SetBannerPos(x, y);
        // Applies the layout at once on the UI thread, whether or not the banner is visible.
        refreshLayout();
    }

    private void refreshLayout() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyLayoutParams();
            }
        });
    }

    @Override
    public void ShowAds() {
        if (!created) {
            return;
        }
        showView();
    }

    @Override
    public void HideAds() {
        if (!created) {
            return;
        }
        hideView();
    }

    @Override
    public boolean AdsIsReady() {
        return true;
    }

    private void showView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the change from hidden to visible applies the layout; showing an already
                // visible banner does nothing.
                if (adContainer == null || adContainer.getVisibility() == FrameLayout.VISIBLE) {
                    return;
                }
                Log.d("SXVivoADS", "Calling show() on Android");
                adContainer.setVisibility(FrameLayout.VISIBLE);
                applyLayoutParams();
            }
        });
    }

    private void hideView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adContainer == null || adContainer.getVisibility() == FrameLayout.GONE) {
                    return;
                }
                Log.d("SXVivoADS", "Calling hide() on Android");
                adContainer.setVisibility(FrameLayout.GONE);
            }
        });
    }

    private void applyLayoutParams() {
        if (!layoutDirty) {
            return;
        }
        layoutDirty = false;
        if (positionCode == -1) {
            // The given point becomes the banner's centre: with x = 500 and width 960, leftMargin
            // = 500 - 480 = 20.
            layoutParams.leftMargin = offsetX - Math.round(layoutParams.width * 0.5f);
            layoutParams.topMargin = offsetY - Math.round(layoutParams.height * 0.5f);
            layoutParams.gravity =  Gravity.TOP | Gravity.LEFT;
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(positionCode);
        }
        adContainer.setLayoutParams(layoutParams);
    }
}
