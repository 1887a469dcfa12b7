/*
 * Callback for a data packet from a known device, with its type byte split off into the
 * DataPackage.
 */
package com.telvizo.oozic.oosa3.utility;

public interface OnDataReceiveListener {
	void onReceive(RemoteDevice from, DataPackage pkg);
}
