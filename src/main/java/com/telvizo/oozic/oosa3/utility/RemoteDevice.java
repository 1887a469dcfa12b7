/*
 * A discovered device's alias and its data address. Address is the key of the discovery table in
 * ShareManager and is equal only when both the IP text and the port match.
 */
package com.telvizo.oozic.oosa3.utility;

/** Another device of the same service seen on the local network. */
public class RemoteDevice {

	public static class Address {
		private final String mIp;
		private final int mPort;

		public Address(String ip, int port) {
			mIp = ip;
			mPort = port;
		}

		public String getIpAddress() {
			return mIp;
		}

		public int getPort() {
			return mPort;
		}

		/**
		 * Two managers on one host with different data ports count as separate devices.
		 */
		@Override
		public boolean equals(Object o) {
			return o instanceof Address && ((Address) o).mIp.equals(mIp) && ((Address) o).mPort == mPort;
		}

		@Override
		public int hashCode() {
			// Combines the IP hash and the port so equal addresses land in the same bucket.
			return mIp.hashCode() * 31 + mPort;
		}
	}

	private final String mName;
	private final Address mAddress;

	public RemoteDevice(String name, Address address) {
		mName = name;
		mAddress = address;
	}

	public String getName() {
		return mName;
	}

	public Address getSocketAddress() {
		return mAddress;
	}
}
