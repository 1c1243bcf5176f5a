/*
 * Inflates a native-ad layout resource into a FrameLayout and fills it from one vivo
 * NativeResponse. The response is stored by bindData and read by render. Render sets the text,
 * starts a download for the icon and for up to three images, and registers the view and its
 * install button so the SDK reports taps.
 */
package com.jalretro.ads.sxvivoads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretro.ads.sxvivoads.R;
import com.vivo.ad.nativead.NativeResponse;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class NativeAdView extends FrameLayout {

    /**
     * Image slots, filled in order from the response's image list. A layout that lacks a slot
     * gives findViewById null, and loadImage skips it.
     */
    private static final int[] IMAGE_IDS = {R.id.iv_image, R.id.iv_image1, R.id.iv_image2};

    private NativeResponse response;

    public NativeAdView(Context context, int layout) {
        super(context);
        LayoutInflater.from(context).inflate(layout, this);
    }

    public void bindData(NativeResponse nativeResponse) {
        response = nativeResponse;
    }

    /**
     * Call bindData first, since every step reads response. The text appears at once, but images
     * arrive later from background threads.
     */
    public void render() {
        ((TextView) findViewById(R.id.tv_title)).setText(response.getTitle());
        ((TextView) findViewById(R.id.tv_desc)).setText(response.getDesc());
        loadImage((ImageView) findViewById(R.id.iv_icon), response.getIconUrl());
        List<String> images = response.getImgUrl();
        // Stops at whichever is shorter, the URL list or the three slots. One URL fills only
        // iv_image, a fourth URL is ignored, and a null list loads nothing.
        for (int i = 0; images != null && i < images.size() && i < IMAGE_IDS.length; i++) {
            loadImage((ImageView) findViewById(IMAGE_IDS[i]), images.get(i));
        }
        // The SDK reports taps on the ad and its button
        response.registerView(this, findViewById(R.id.btn_install));
    }

    private void loadImage(final ImageView view, final String url) {
        // Covers layouts without this view and ads without this URL, such as an icon URL given as
        // null.
        if (view == null || url == null) {
            return;
        }
        // One thread per image, because opening a URL blocks. The decoded bitmap is posted back
        // because Android views may only be changed on their UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // A failed download is only logged, and the view keeps whatever it showed
                    // before.
                    Log.w("SXVivoAds", "image " + url + ": " + e);
                }
            }
        }).start();
    }
}
