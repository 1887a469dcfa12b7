/*
 * Small Android helpers for the reader: short toasts, a screen-size test, a network check, a
 * description of this device for the server, and an OK/cancel dialog. getDeviceInfo builds on
 * isPad, so the device type it reports follows the same size rule.
 */
package com.veldero.reader.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.veldero.reader.bo.DeviceInfo;

public class UIHelper {

	public static void showShortText(Context context, int textId) {
		Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
	}

	public static void showShortText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static boolean isPad(Context context) {
		// Masking keeps only the size bits of screenLayout, so a large or xlarge screen counts as
		// a pad and a normal or small one does not.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean IsNetAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service or no active network, the answer is false rather than an
		// exception.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static DeviceInfo getDeviceInfo(Context context) {
		DeviceInfo d = new DeviceInfo();
		d.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		d.setDeviceType(isPad(context) ? "pad" : "phone");
		d.setOsType("android " + Build.VERSION.RELEASE);
		d.setDeviceName(Build.MODEL);
		return d;
	}

	public static void showConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener onConfirm) {
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, onConfirm)
				.setNegativeButton(android.R.string.cancel, null).show();
	}
}
