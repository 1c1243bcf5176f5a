/*
 * Shows a native ad from the ad SDK inside its own FrameLayout on the host layer, drawing each
 * response with a NativeAdView from NativeAdViewFactory. Init captures the activity, the host
 * layer and the listener, creates a shared 0x0 layoutParams and registers with VivoAdsSDK. Create
 * then builds the ad at once or, depending on IsInit(), leaves that to PermissinLoad. A load keeps
 * the first returned response as pending, and ShowAds makes it current, binds a new view, applies
 * any pending layout change and at once requests the next ad. View work runs on the UI thread and
 * listener callbacks run on new threads.
 */
package com.jalretro.ads.sxvivoads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jalretro.ads.sxvivoads.view.NativeAdView;
import com.jalretro.ads.sxvivoads.view.NativeAdViewFactory;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPermission;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

import org.json.JSONObject;

public class Native implements SXInterfaceADS, SXPermission, NativeAdListener {

    // Main params
    private Activity activity;
    private FrameLayout container;
    /**
     * Wrapper that createAd adds to the host layer; each shown ad view replaces its children.
     */
    private FrameLayout adFrame;
    private SXADSListener listener;
    private boolean created;
    private boolean ready;
    /**
     * -1 before Create, 1 when building was deferred, 0 after createAd was requested.
     */
    private int pendingState = -1;
    private String posId;
    private String adId;

    // Ads properties
    private VivoNativeAd nativeAd;
    private NativeAdView adView;
    /**
     * Response currently bound to adView; bindAdView reads it.
     */
    private NativeResponse currentResponse;
    /**
     * Latest loaded response waiting for the next ShowAds; a newer load overwrites it.
     */
    private NativeResponse pendingResponse;
    private int width, height;
    /**
     * Set by the position setters and cleared by applyLayoutParams.
     */
    private boolean layoutDirty;
    private int positionCode;
    private int offsetX;
    private int offsetY;
    private FrameLayout.LayoutParams layoutParams;

    @Override
    public void Create() {
        ready = false;
        if (posId.isEmpty()) {
            return;
        }
        created = true;
        adFrame = new FrameLayout(activity);
        int status = VivoAdsSDK.GetInstance().IsInit();
        // Only a status of 2 builds the ad now; any other status defers to PermissinLoad, which
        // builds and loads.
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
        container = SXPluginSDK.GetFrameLayer();
        listener = SXPluginSDK.GetADSListener();
        // Created here, before any setter runs, so size and position can be set in any order after
        // Init; the same object is later handed to adFrame.
        layoutParams = new FrameLayout.LayoutParams(0, 0);
        VivoAdsSDK.GetInstance().Init().AddAds(adId, this);
    }

    private void createAd() {
        final NativeAdListener self = this;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Attaches the frame with the current params, so a size set before Create applies
                // from the start.
                container.addView(adFrame);
                adFrame.setLayoutParams(layoutParams);
                NativeAdParams.Builder builder = new NativeAdParams.Builder(posId);
                nativeAd = new VivoNativeAd(activity, builder.build(), self);
            }
        });
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // Set on every call; pendingResponse is replaced and onAdLoaded reported only when the
        // first element is non-null, and later elements are ignored.
        ready = true;
        if (list != null && list.size() > 0) {
            if (list.get(0) != null) {
                pendingResponse = list.get(0);
                if (listener != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdLoaded(adId);
                        }
                    }).start();
                }
            }
        }
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        Log.d("SXVivoAds", "广告被点击了!");
    }

    @Override
    public void onNoAD(final AdError adError) {
        if (listener != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only the SDK error message is forwarded, on a new thread.
                    listener.onAdFailedToLoad(adId, adError.getErrorMsg());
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
                // Removes the drawn view, detaches the frame and drops all ad state; created is
                // cleared on the UI thread, so IsCreated stays true until this runs, and a later
                // Create starts over with a new frame.
                if (adFrame != null) {
                    adFrame.removeAllViews();
                    if (adFrame.getParent() != null) {
                        container.removeView(adFrame);
                    }
                }
                adFrame = null;
                nativeAd = null;
                currentResponse = null;
                pendingResponse = null;
                created = false;
                ready = false;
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
        positionCode = code;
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
        // The code is ignored and the size is a raw 439x366, without the scale factor that the
        // other overload applies.
        width = 439;
        height = 366;
        // Mutates the shared params in place and does not mark the layout dirty.
        layoutParams.width = width;
        layoutParams.height = height;
    }

    @Override
    public void SetBannerSize(int w, int h) {
        // For example, 300x250 at a scale factor of 2 gives 600x500.
        width = (int) (w * SXPluginSDK.GetScaleFactor());
        height = (int) (h * SXPluginSDK.GetScaleFactor());
        layoutParams.width = width;
        layoutParams.height = height;
    }

    @Override
    public Integer GetSDKID() {
        return 120;
    }

    @Override
    public void ForceUpdatePosition(int x, int y) {
        SetBannerPos(x, y);
        // Before Create the new position is only stored; it is applied at the next show that binds
        // a response.
        if (created) {
            refreshLayoutOnUi();
        }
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
        if (!created) {
            return;
        }
        hideView();
    }

    @Override
    public boolean AdsIsReady() {
        return ready;
    }

    private void loadAdOnUi() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAd == null) {
                    return;
                }

                nativeAd.loadAd();
            }
        });
    }

    private void showAdOnUi() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAd == null) {
                    return;
                }
                // A show without a loaded ad does nothing and starts no load.
                if (!ready) {
                    return;
                }
                // Consumed here, so each onADLoaded backs at most one show.
                ready = false;
                if (pendingResponse != null) {
                    currentResponse = pendingResponse;
                    pendingResponse = null;
                    bindAdView();
                    applyLayoutParams();
                }

                // Requests the next ad straight away so that a later ShowAds can use a new
                // response once onADLoaded fires; runOnUiThread runs it inline because this code
                // is already on the UI thread.
                loadAdOnUi();
            }
        });
    }

    private void bindAdView() {
        // Pick the view style from the number and width of the ad images
        int style;
        // For example, two image URLs with a first dimension of 200 give style 3, the same with
        // 320 give style 2, and three or more URLs give style 4 whatever the dimensions.
        if (currentResponse.getImgUrl() == null || currentResponse.getImgUrl().size() == 0)
            style = 1;
        else if (currentResponse.getImgUrl().size() >= 3)
            style = 4;
        else if (currentResponse.getImgDimensions()[0] > 240)
            style = 2;
        else
            style = 3;

        // A new view is built for every show, and removeAllViews drops the previous one, so the
        // frame holds only this ad.
        adView = NativeAdViewFactory.create(style, activity);
        adView.bindData(currentResponse);
        adFrame.removeAllViews();
        adFrame.addView(adView);
        adView.render();
    }

    private void refreshLayoutOnUi() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyLayoutParams();
            }
        });
    }

    private void hideView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides only the bound ad view, not adFrame, and does nothing before the first
                // show that binds a response.
                if (adView == null || adView.getVisibility() == FrameLayout.GONE) {
                    return;
                }
                Log.d("SXVivoAds", "Calling hide() on Android");
                adView.setVisibility(FrameLayout.GONE);
            }
        });
    }

    private void applyLayoutParams() {
        if (!layoutDirty) {
            return;
        }

        layoutDirty = false;
        if (positionCode == -1) {
            // The point becomes the ad's centre: x = 300 with width 600 gives leftMargin = 300 -
            // 300 = 0.
            layoutParams.leftMargin = offsetX - Math.round(layoutParams.width * 0.5f);
            layoutParams.topMargin = offsetY - Math.round(layoutParams.height * 0.5f);
            layoutParams.gravity =  Gravity.TOP | Gravity.LEFT;
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(positionCode);
        }
        adFrame.setLayoutParams(layoutParams);
        Log.d("SXVivoAds", "updatePosition()");
    }
}
