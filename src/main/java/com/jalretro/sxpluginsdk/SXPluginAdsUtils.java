package com.jalretro.sxpluginsdk;

import android.view.Gravity;

public class SXPluginAdsUtils {
	// The position codes of Unity's ad plugins; -1 (a custom x and y) is handled by the callers.
	public static int getLayoutGravityForPositionCode(int positionCode) {
		// For example, code 1 puts a banner at the bottom centre. Unknown codes give NO_GRAVITY,
		// which a FrameLayout lays out at the top left.
		switch (positionCode) {
			case 0:
				return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			case 1:
				return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			case 2:
				return Gravity.TOP | Gravity.LEFT;
			case 3:
				return Gravity.TOP | Gravity.RIGHT;
			case 4:
				return Gravity.BOTTOM | Gravity.LEFT;
			case 5:
				return Gravity.BOTTOM | Gravity.RIGHT;
			case 6:
				return Gravity.CENTER;
			default:
				return Gravity.NO_GRAVITY;
		}
	}
}
