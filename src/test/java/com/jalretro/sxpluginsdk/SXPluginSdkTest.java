/*
 * Robolectric tests of two plugin SDK helpers: the table from position codes to gravity, and
 * XButton's tint while it is pressed.
 */
package com.jalretro.sxpluginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.Gravity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SXPluginSdkTest {

    @Test
    public void positionCodesGiveTheirGravity() {
        // Indexed by position code, so entry n is the gravity expected for code n, from 0 to 6.
        int[] gravities = {
                Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
                Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER};
        for (int code = 0; code < gravities.length; code++) {
            assertEquals("code " + code, gravities[code], SXPluginAdsUtils.getLayoutGravityForPositionCode(code));
        }
    }

    @Test
    public void xButtonDimsItsBackgroundWhilePressed() {
        // A solid color background is given through attributes, so getBackground returns a
        // drawable whose color filter can be checked.
        XButton button = new XButton(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "#FFFFFFFF").build());
        // Pressing puts a color filter on the background, and releasing sets it back to null.
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNotNull(button.getBackground().getColorFilter());
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(button.getBackground().getColorFilter());
    }
}
