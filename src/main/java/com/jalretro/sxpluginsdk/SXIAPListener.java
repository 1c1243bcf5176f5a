/*
 * Callback pairs that report success, with a result string where one is passed, or failure, for
 * product queries, payments and restores.
 */
package com.jalretro.sxpluginsdk;

public interface SXIAPListener {
	void onReProductsFinished(String result);
	void onReProductsFailed();

	void onPaymentFinished(String result);
	void onPaymentFailed();

	void onRestoreFinished();
	void onRestoreFailed();
}
