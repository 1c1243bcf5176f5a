package com.jalretro.sxpluginsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.FrameLayout;

/**
 * Static bridge for the ad plugins. It holds the game's activity, its ad layer and its listener.
 */
public class SXPluginSDK {
	private static Activity _activity;
	private static FrameLayout _frameLayer;
	private static SXADSListener _adsListener;

	/**
	 * Must run before any ad or VivoAdsSDK.Init, since they read these fields. A later call
	 * rebinds both.
	 */
	public static void ActivityOnCreate(Activity activity, FrameLayout frameLayer) {
		_activity = activity;
		_frameLayer = frameLayer;
	}

	public static Activity GetActivity() {
		return _activity;
	}

	// The view that ads are added to
	public static FrameLayout GetFrameLayer() {
		return _frameLayer;
	}

	// Ad sizes come in dp
	public static float GetScaleFactor() {
		// Needs ActivityOnCreate first. Example: xhdpi has density 2, so a 320x50 banner is
		// 640x100 px.
		return _activity.getResources().getDisplayMetrics().density;
	}

	// Handed in by the game's scripts
	public static void SetADSListener(SXADSListener listener) {
		_adsListener = listener;
	}

	public static SXADSListener GetADSListener() {
		// Null until SetADSListener has run.
		return _adsListener;
	}

	// The lifecycle has nothing to pass to in this version.
	public static void onActivityDestroy() {
	}

	public static void onActivityPause() {
	}

	public static void onActivityResume() {
	}

	public static void onActivityStart() {
	}

	public static void onActivityStop() {
	}

	public static void onActivityNewIntent(Intent intent) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void onConfigurationChanged(Configuration newConfig) {
	}

	public static void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	// false: the activity handles back itself
	public static boolean onActivityBackPressed() {
		return false;
	}
}
