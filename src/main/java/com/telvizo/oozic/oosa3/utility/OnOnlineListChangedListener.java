/*
 * Callbacks for a device that appears, changes its alias, or goes silent and is dropped.
 */
package com.telvizo.oozic.oosa3.utility;

public interface OnOnlineListChangedListener {
	void connect(RemoteDevice device);

	void update(RemoteDevice device);

	void disconnect(RemoteDevice device);
}
