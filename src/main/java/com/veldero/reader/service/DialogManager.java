/*
 * Holds a lazily made single instance and builds the no-network dialog. Its OK button opens the
 * system wireless settings from the given activity, and its cancel button just closes it.
 */
package com.veldero.reader.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** The reader's shared dialogs. */
public class DialogManager {
	private static DialogManager sInstance;

	public static synchronized DialogManager Instance() {
		if (sInstance == null) {
			sInstance = new DialogManager();
		}
		return sInstance;
	}

	/** No network: offers the wireless settings. */
	public static Dialog createWirelessDlg(final Activity activity) {
		// The dialog is only created here, not shown, so the caller decides when to show it.
		return new AlertDialog.Builder(activity).setMessage("网络不可用，是否设置网络？")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton(android.R.string.cancel, null).create();
	}
}
