/*
 * Callback that receives a message string together with a parameter string.
 */
package com.jalretro.sxpluginsdk;

public interface SXPluginListener {
	void onCallFunc(String msg, String params);
}
