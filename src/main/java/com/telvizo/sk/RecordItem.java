/*
 * Public-field holder for a track name, start and end times, and a JSON string.
 */
package com.telvizo.sk;

public class RecordItem {
	public String mTrackName = null;
	public long mStartTime = 0;
	public long mEndTime = 0;
	public String mJSONString = null;	
	
}
