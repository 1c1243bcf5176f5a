/*
 * Shows native Android alert dialogs for a Unity game and tracks each one by an integer id. The
 * static SX entry points forward to one lazily created instance. Each show method takes the next
 * id, posts the dialog build to the UI thread of UnityPlayer.currentActivity, and returns the id
 * at once. Shown dialogs live in a shared id-to-dialog map. Button clicks and dissmissDialog
 * remove entries from it, and clicks also report the id back to Unity as text.
 */
package com.fennevia.sxnative.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseArray;

import com.unity3d.player.UnityPlayer;

public class SXDialogManager {

	private static SXDialogManager _instance;

	/**
	 * Last id handed out; it starts at 0 and is incremented before use, so the first dialog gets 1
	 * and the second gets 2.
	 */
	private int _id;
	private SparseArray<AlertDialog> _dialogs;

	public static SXDialogManager SP() {
		if (_instance == null) {
			_instance = new SXDialogManager();
		}
		return _instance;
	}

	private SXDialogManager() {
		_id = 0;
		_dialogs = new SparseArray<AlertDialog>();
	}

	public int showDialog(final String title, final String msg) {
		_id++;
		// Copied to a final local so the posted Runnable and click listeners capture this dialog's
		// id, not the counter's later value.
		final int id = _id;
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).show();

				// The dialog is stored only when the UI thread runs this, so a dismiss for this id
				// that arrives earlier finds nothing.
				_dialogs.put(id, dialog);
			}
		});

		return id;
	}

	public int showDialogClose(final String title, final String msg, final String close) {
		_id++;
		final int id = _id;
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// Calls the OnCancel method on the Unity object named SXDialogManager,
						// passing the id as text, e.g. "3".
						UnityPlayer.UnitySendMessage("SXDialogManager", "OnCancel", String.valueOf(id));
						_dialogs.remove(id);
					}
				};

				AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
						.setPositiveButton(close, closeListener).show();

				_dialogs.put(id, dialog);
			}
		});

		return id;
	}

	public int showDialogOK(final String title, final String msg, final String ok, final String close) {
		_id++;
		final int id = _id;
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						UnityPlayer.UnitySendMessage("SXDialogManager", "OnCancel", String.valueOf(id));
						_dialogs.remove(id);
					}
				};

				DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						UnityPlayer.UnitySendMessage("SXDialogManager", "OnSubmit", String.valueOf(id));
						_dialogs.remove(id);
					}
				};

				AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
						.setPositiveButton(close, closeListener).setNegativeButton(ok, okListener).show();

				_dialogs.put(id, dialog);
			}
		});

		return id;
	}

	public void dissmissDialog(int idx) {
		AlertDialog dialog = _dialogs.get(idx);
		// Ids that are unknown, already closed or not yet stored are ignored.
		if (dialog == null) {
			return;
		}

		dialog.dismiss();

		_dialogs.remove(idx);
	}

	private void log(String msg) {
	}

	// Static entry points that forward to the singleton instance.
	public static int SXShowDialog(String title, String msg) {
		return SXDialogManager.SP().showDialog(title, msg);
	}

	public static int SXShowDialogClose(String title, String msg, String close) {
		return SXDialogManager.SP().showDialogClose(title, msg, close);
	}


	public  static int SXShowDialogOK(String title, String msg, String ok, String close) {
		return SXDialogManager.SP().showDialogOK(title, msg, ok, close);
	}


	public static void SXDissmissDialog(int idx) {
		SXDialogManager.SP().dissmissDialog(idx);
	}
}
