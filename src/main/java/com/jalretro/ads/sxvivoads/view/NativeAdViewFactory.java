/*
 * Maps a native-ad style number to its layout resource and inflates a NativeAdView with it for the
 * activity. Any number other than 2, 3 or 4, including 1, gets the no-image layout.
 */
package com.jalretro.ads.sxvivoads.view;

import android.app.Activity;

import com.jalretro.ads.sxvivoads.R;

public class NativeAdViewFactory {

    // Styles as Native.bindAdView picks them: 1 no image, 2 large image, 3 tiny image, 4 three images
    public static NativeAdView create(int style, Activity activity) {
        int layout;
        switch (style) {
            case 2:
                layout = R.layout.vivo_large_image;
                break;
            case 3:
                layout = R.layout.vivo_tiny_image;
                break;
            case 4:
                layout = R.layout.vivo_multi_image;
                break;
            default:
                layout = R.layout.vivo_no_image;
                break;
        }
        return new NativeAdView(activity, layout);
    }
}
