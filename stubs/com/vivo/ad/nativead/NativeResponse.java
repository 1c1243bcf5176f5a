/*
 * Stand-in for a native ad that the vivo ad SDK serves (the SDK is not rebuilt here): its data as the example
 * or a test gave it. A tap on a registered view is reported to the listener of the load, as the SDK reports clicks.
 */
package com.vivo.ad.nativead;

import android.view.View;

import java.util.List;

public class NativeResponse {
    private final String title;
    private final String desc;
    private final String iconUrl;
    private final List<String> imgUrl;
    private final int[] imgDimensions;
    private NativeAdListener listener;

    public NativeResponse(String title, String desc, String iconUrl, List<String> imgUrl, int imgWidth, int imgHeight) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.imgDimensions = new int[]{imgWidth, imgHeight};
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    /** The first image's width and height. */
    public int[] getImgDimensions() {
        return imgDimensions;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void registerView(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(NativeResponse.this);
                    }
                });
            }
        }
    }
}
