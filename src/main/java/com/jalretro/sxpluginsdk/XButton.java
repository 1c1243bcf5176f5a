/*
 * Button that darkens its background while pressed. The background drawable captured at
 * construction gets a translucent black SRC_ATOP filter on touch down, and the filter is cleared
 * on up or cancel. super.onTouchEvent still runs for every event, so normal click handling is
 * unchanged.
 */
package com.jalretro.sxpluginsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

@SuppressLint("AppCompatCustomView")
public class XButton extends Button {
    /**
     * Captured only in the constructors, so a background set later with setBackground is never
     * tinted.
     */
    private Drawable originalBackground;

    public XButton(Context context) {
        super(context);
        saveBackground();
    }

    public XButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        saveBackground();
    }

    public XButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        saveBackground();
    }

    private void saveBackground() {
        originalBackground = getBackground();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (originalBackground != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 0x11000000 is black at alpha 0x11 (17 of 255, about 7%), and SRC_ATOP draws
                    // it only over the drawable's non-transparent pixels.
                    originalBackground.setColorFilter(new PorterDuffColorFilter(0x11000000, PorterDuff.Mode.SRC_ATOP));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    originalBackground.setColorFilter(null);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
