/*
 * Contract shared by the ad types: Init names the ad and its placement, Create and LoadAds prepare
 * it, and ShowAds shows it.
 */
package com.jalretro.sxpluginsdk;

import org.json.JSONObject;

public interface SXInterfaceADS {
	void Init(String adId, String posId);
	void Create();
	boolean IsCreated();
	void Destory();
	void SetOtherParam(JSONObject param);
	void LoadAds();
	void SetBannerPos(int code);
	void SetBannerPos(int x, int y);
	void SetBannerSize(int code);
	void SetBannerSize(int w, int h);
	Integer GetSDKID();
	void ForceUpdatePosition(int x, int y);
	void ShowAds();
	void HideAds();
	boolean AdsIsReady();
}
