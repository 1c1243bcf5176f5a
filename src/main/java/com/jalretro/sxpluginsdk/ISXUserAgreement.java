/*
 * Callback that runs once the user agrees to the user agreement.
 */
package com.jalretro.sxpluginsdk;

public interface ISXUserAgreement {
	void onAgreeUserAgreement();
}
