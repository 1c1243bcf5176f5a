/*
 * The single hook VivoAdsSDK calls on each waiting ad once the SDK has started.
 */
package com.jalretro.sxpluginsdk;

public interface SXPermission {
	void PermissinLoad();
}
