package com.telvizo.oosic.apps.iemaker.ooshare;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import android.content.Context;
import android.os.Build;

public class ShareUtil {

	/** The name other devices see: the one set in the settings, else the device model. */
	public static String getShareAlias(Context context) {
		return context.getSharedPreferences("IEMaker_Settings", Context.MODE_PRIVATE).getString("Share Alias", Build.MODEL);
	}

	/** The first non-loopback address of this device (IPv4 only when asked), or null. */
	public static String getLocalIpAddress(boolean ipv4) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (!a.isLoopbackAddress() && (!ipv4 || a instanceof Inet4Address)) {
						return a.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// no network
		}
		return null;
	}
}
