/*
 * Holds one queued request for the loader thread: id picks the action and the other fields carry
 * its arguments.
 */
package com.telvizo.oosic.apps.iemaker.pdf;

class PdfCommand {
	public static final int PAGE_UPDATE = 0;
	public static final int PAGE_CACHE = 1;
	public static final int PAGE_PART = 2;
	public static final int OTHER_PASSWORD = 100;

	public int id;
	public int page;

	public int type;
	public float zoom;

	public int partId;
	public float offX;
	public float offY;
	public String password;

}
