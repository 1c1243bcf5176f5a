/*
 * Keeps one shared handle on the vivo ad SDK's start. Init starts the SDK at most once, and status
 * tracks its progress. Ads registered through AddAds are each told to load, through PermissinLoad,
 * when the start succeeds, in the order they were first added.
 */
package com.jalretro.ads.sxvivoads;

import com.jalretro.sxpluginsdk.SXPermission;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class VivoAdsSDK {

    private static VivoAdsSDK instance;

    // 0 not started, 1 starting, 2 ready
    private int status;
    private final Map<String, SXPermission> ads = new LinkedHashMap<>();

    public static VivoAdsSDK GetInstance() {
        if (instance == null) {
            instance = new VivoAdsSDK();
        }
        return instance;
    }

    public VivoAdsSDK Init() {
        // Every call after the first returns at once, so the SDK's init runs only once per
        // instance. Only onSuccess moves status past 1, so a start that never succeeds leaves it
        // at 1.
        if (status != 0) {
            return this;
        }
        status = 1;
        VivoAdManager.getInstance().init(SXPluginSDK.GetActivity().getApplication(), new VInitCallback() {
            @Override
            public void onSuccess() {
                status = 2;
                // Ads created while the SDK was starting are created and loaded now
                for (SXPermission ad : ads.values()) {
                    ad.PermissinLoad();
                }
            }
        });
        return this;
    }

    public int IsInit() {
        return status;
    }

    public void AddAds(String adId, SXPermission ad) {
        // Keyed by ad id, so registering an id again replaces the earlier ad but keeps that id's
        // original place in the load order.
        ads.put(adId, ad);
    }
}
