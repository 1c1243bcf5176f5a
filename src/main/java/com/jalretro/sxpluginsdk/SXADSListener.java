/*
 * Callbacks through which each ad reports its load, show, failure and close, tagged with its id.
 */
package com.jalretro.sxpluginsdk;

public interface SXADSListener {
	void onAdLoaded(String adId);
	void onAdOpened(String adId);
	void onAdFailedToLoad(String adId, String msg);
	void onAdClosed(String adId);
}
