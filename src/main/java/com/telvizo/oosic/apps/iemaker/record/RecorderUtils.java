/*
 * Plain data holders for a recording: RecordItem is one timeline event and RecordTrackItem is one
 * audio file; the constants are page-turn direction codes.
 */
package com.telvizo.oosic.apps.iemaker.record;

public class RecorderUtils {

	public static class RecordItem {
		public String mTrackName = null;
		/**
		 * Times are milliseconds from the session start, excluding pauses.
		 */
		public long mStartTime = 0;
		public long mEndTime = 0;
		public String mJSONString = null;

		@Override
		public String toString() {
			return "RecordItem{" + "mTrackName='" + mTrackName + '\''
                    + ", mStartTime=" + mStartTime + ", mEndTime=" + mEndTime
                    + ", mJSONString='" + mJSONString + '\'' + '}';
		}
	}

	public static class RecordTrackItem {
		public String mTitle = null;
		public long mDuration = 0;
		/**
		 * Index into the event list of the first event logged while this audio file was recording.
		 */
		public int mBeginRecordIndex = 0;

		@Override
		public String toString() {
			return "RecordTrackItem{" + "mTitle='" + mTitle + '\''
                    + ", mDuration=" + mDuration + ", mBeginRecordIndex="
                    + mBeginRecordIndex + '}';
		}
	}

	public static final int PAGE_BEGIN = 0;
	public static final int PAGE_TURNTO_PREVIOUS = 1;
	public static final int PAGE_TURNTO_NEXT = 2;


}
