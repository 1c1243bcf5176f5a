/*
 * Stand-in for the vivo ad SDK's service, which is not rebuilt here. Its initialisation succeeds, and it
 * serves the ads that the example or a test put in its inventory, by placement id, one a load. Every answer
 * comes later on the main thread, never inside the call.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.nativead.NativeResponse;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();

    private final Map<String, Queue<Object>> inventory = new HashMap<>();

    public static VivoAdManager getInstance() {
        return instance;
    }

    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void init(Context context, final VInitCallback callback) {
        later(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** A banner or interstitial ad for the placement. */
    public synchronized void addAd(String posId) {
        queue(posId).add(posId);
    }

    /** A native ad for the placement. */
    public synchronized void addAd(String posId, NativeResponse ad) {
        queue(posId).add(ad);
    }

    /** The next ad for the placement, or null when there is none. */
    public synchronized Object takeAd(String posId) {
        return queue(posId).poll();
    }

    public synchronized void clearAds() {
        inventory.clear();
    }

    private Queue<Object> queue(String posId) {
        Queue<Object> ads = inventory.get(posId);
        if (ads == null) {
            ads = new ArrayDeque<>();
            inventory.put(posId, ads);
        }
        return ads;
    }
}
