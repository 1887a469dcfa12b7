/*
 * Public-field copy of an ActionInfo made by getPenRecord and createRecordBean, with added state
 * and type labels.
 */
package com.telvizo.sk;

public class RecordBean {
	public byte mAction;

	public long mTime;

	public float mX;

	public float mY;
	
	public String state;

	public String type;	

	public int mIndex;
	
	public int mPenColor;

	public byte mPenWidth;	
	
	public float mScale;			
}
