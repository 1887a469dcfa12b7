package com.veldero.reader.bo;

/** A picture kept on the device: type 1 = a book cover, name = its file name in the cover folder. */
public class LocalImgInfo {
	public final int type;
	public final String name;

	public LocalImgInfo(int type, String name) {
		this.type = type;
		this.name = name;
	}
}
