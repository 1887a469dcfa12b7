package com.telvizo.oozic.oosa3.utility;

/** What came from a device: type 1 = byte buffer, 2 = string. */
public class DataPackage {
	private final int mType;
	private final byte[] mBuffer;

	public DataPackage(int type, byte[] buffer) {
		mType = type;
		mBuffer = buffer;
	}

	public int getType() {
		return mType;
	}

	public byte[] getByteBuffer() {
		return mBuffer;
	}
}
