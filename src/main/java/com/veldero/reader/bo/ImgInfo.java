package com.veldero.reader.bo;

/** A picture on the server: its url and type (1 = a user photo). */
public class ImgInfo {
	public final String url;
	public final int type;

	public ImgInfo(String url, int type) {
		this.url = url;
		this.type = type;
	}
}
