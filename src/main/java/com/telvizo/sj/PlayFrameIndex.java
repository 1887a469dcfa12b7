/*
 * Public per-frame values; the page builders read times and direction here and overwrite the
 * screen size.
 */
package com.telvizo.sj;

public class PlayFrameIndex {
	public long FrameRecordStart = 0;	
	public long FrameRecordTime = 0;
	public String StrokesFile = "";
	public long SrcIndex = 0;
	public float Direction = 0;
	public String Type = "";
	public float ScreenWidth = 0;
	public float ScreenHeight = 0;
}
