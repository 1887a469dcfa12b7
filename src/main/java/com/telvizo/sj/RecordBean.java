/*
 * Public field copy of an ActionInfo event, plus type and state strings.
 */
package com.telvizo.sj;

public class RecordBean {
	public String type;
	public String state;
	public byte mAction = 0;
	public long mTime = 0;
	public float mX = 0;
	public float mY = 0;
	public int mIndex = 0;
	public int mPenColor = 0;
	public byte mPenWidth = 0;
	public float mScale = 0;
}
