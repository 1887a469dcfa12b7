/*
 * Wraps one discovered remote peer with its IP address, read once at construction, plus flags
 * telling whether a share request was sent to it, whether it is a sharebox, and whether the net
 * service found it.
 */
package com.telvizo.oosic.apps.iemaker.ooshare;

import com.telvizo.oozic.oosa3.utility.RemoteDevice;

public class ConnectedDevice
{
	public RemoteDevice device;
	public String ip;
	public boolean bShare = false;
	public boolean mIsSharebox = false;
	public boolean mIsNetServiceDevice = false;
	
	public ConnectedDevice(RemoteDevice d, boolean bSharebox, boolean bNetService)
	{
		device = d;
		ip = d.getSocketAddress().getIpAddress();
		bShare = false;
		mIsSharebox = bSharebox;
		mIsNetServiceDevice = bNetService;
	}
	
	public void setShare(boolean b)
	{
		bShare = b;
	}
	
	public boolean getShare()
	{
		return bShare;
	}
	
}
