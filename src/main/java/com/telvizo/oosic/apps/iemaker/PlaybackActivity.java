/*
 * Replays a recorded session from a folder passed in the intent. onCreate reads the path and
 * duration, starts a Loader on the folder's video.ini, and creates a Playback bound to the
 * progress bar and play button. When loading succeeds, the listener hands the loaded tracks and
 * records to Playback together with the SlideSwitcher and screen size, and sets the progress bar
 * maximum to the summed track durations. Completion closes the activity, pausing and resuming the
 * activity pause playback and offer to resume it, and onDestroy recycles the bitmaps held by the
 * switcher's two views.
 */
package com.telvizo.oosic.apps.iemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.telvizo.oosic.apps.iemaker.record.Playback;
import com.telvizo.oosic.apps.iemaker.record.RecorderUtils;
import com.telvizo.oosic.apps.iemaker.record.xml.Loader;
import com.telvizo.oosic.apps.iemaker.widget.SlideSwitcher;
import com.telvizo.oosic.apps.iemaker.widget.TouchView;

import java.io.File;
import java.util.ArrayList;

public class PlaybackActivity extends Activity {
	public static final String FILE_PATH = "path";
	public static final String DURATION = "duration";
	public static final int STATUS_STOP = 0;
	
	private String mPath = null;
	private long mDuration = 0;
	
	private SlideSwitcher mSwitcher;
	private Playback mPlayback = null;
	private Loader mLoader = null;
	private int mScreenWidth;
	private int mScreenHeight;
	private Handler mHandler = new Handler();
	private View mControlBar = null;
	private ImageView mPlayBtn = null;
	private ProgressBar mPgrBar = null;
	private boolean mIsPlaying = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.telvizo_activity_playback);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		mScreenWidth = display.getWidth();
		// A negative reported size is clamped to 0 before it is passed on to Playback.
		mScreenWidth = mScreenWidth > 0 ? mScreenWidth : 0;
		mScreenHeight = display.getHeight();
		mScreenHeight = mScreenHeight > 0 ? mScreenHeight : 0;
		
		findViews();
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mPath = bundle.getString(FILE_PATH);
			mDuration = bundle.getLong(DURATION); 
		}
		
		// Appending a separator lets the index file name be joined directly, so "/sd/rec" becomes
		// "/sd/rec/video.ini".
		if (!mPath.endsWith(File.separator)) {
			mPath += File.separator;
		}
		String xmlPath = mPath + "video.ini";
		if (mLoader == null) {
			mLoader = new Loader(this, mHandler);
			// Results arrive at mOnLoadFinishListener, which starts playback only on success; a
			// failed load leaves the screen idle.
			mLoader.startload(xmlPath, mOnLoadFinishListener);
		}
		if (mPlayback == null) {
			mPlayback = new Playback(this, mHandler);
			mPlayback.setOnPlaybackCompletionListener(mPlaybackCompletionListener);
			mPlayback.setProgressBar(mPgrBar);
			mPlayback.setPlayButton(mPlayBtn);
		}
	}
	
	@Override
     protected void onPause() {
		// 1: playing
		if (mPlayback.getPlayerStatus() == 1) {
			mPlayback.pause();
		}
		
		super.onPause();
     }
	
	@Override
     protected void onResume() {
		
		// 2: paused
		if (mPlayback.getPlayerStatus() == 2) {
			// After returning to a paused player, the user is asked whether to continue: confirm
			// resumes playback, and cancel leaves it paused.
			showPauseAlertDialog();
		}
		super.onResume();
     }
	
	@Override
	protected void onDestroy() {
		if (mPlayback.getPlayerStatus() != 1) {
			mPlayback.stop();
		}
		
		// The current and next switcher pages are each a RelativeLayout wrapping a TouchView as
		// child 0; the image is cleared from the view before the bitmap is recycled, so the view
		// no longer holds it.
		if (mSwitcher != null) {
			RelativeLayout v = (RelativeLayout) mSwitcher.getCurrentView();
			View v1 = v.getChildAt(0);
			if (v1 instanceof TouchView) {
				Bitmap b = ((TouchView) v1).getImageBitmap();
				if (b != null && !b.isRecycled()) {
					((TouchView) v1).setImageBitmap(null, 1.0f);
					b.recycle();
					b = null;
				}
			}

			v = (RelativeLayout) mSwitcher.getNextView();
			v1 = v.getChildAt(0);
			if (v1 instanceof TouchView) {
				Bitmap b = ((TouchView) v1).getImageBitmap();
				if (b != null && !b.isRecycled()) {
					((TouchView) v1).setImageBitmap(null, 1.0f);
					b.recycle();
					b = null;
				}
			}
		}
		
		super.onDestroy();
	}
	
	private void findViews() {
		mSwitcher = (SlideSwitcher) findViewById(R.id.switcher);
		mSwitcher.setBackgroundColor(Color.WHITE);
		
		mControlBar = findViewById(R.id.control_bar);
		mControlBar.setBackgroundColor(getResources().getColor(R.color.translucent_black));
		
		mPgrBar = (ProgressBar) findViewById(R.id.pgr_bar);
		
		mPlayBtn = (ImageView) findViewById(R.id.play_btn);
		mPlayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button toggles on status: 2 resumes and 1 pauses, and any other status is
				// ignored.
				int status = mPlayback.getPlayerStatus();
				if (status == 2) {
					mPlayback.resume();
				} else if (status == 1) {
					mPlayback.pause();
				}
			}
		});
	}
	
	private Loader.OnLoadFinishListener mOnLoadFinishListener = new Loader.OnLoadFinishListener() {
		
		@Override
		public void onFinish(Loader loader, String path, boolean bSuccess) {
			if (bSuccess) {
				ArrayList<RecorderUtils.RecordTrackItem> recordTracks = loader.getRecordTracks();
				ArrayList<RecorderUtils.RecordItem> records = loader.getRecords(); 
				mPlayback.play(mSwitcher, mPath, recordTracks, records, mScreenWidth, mScreenHeight);
				// The maximum is the sum of all track durations, in the same unit as mDuration:
				// tracks of 3000 and 4500 give 7500.
				if (mPgrBar != null && recordTracks != null && recordTracks.size() > 0) {
					int max = 0;
					for (int i = 0; i < recordTracks.size(); i++) {
						max += recordTracks.get(i).mDuration;
					}
					mPgrBar.setMax(max);
				}
			}
		}
	};
	
	private Playback.OnPlaybackCompletionListener mPlaybackCompletionListener = new Playback.OnPlaybackCompletionListener() {
		
		@Override
		public void onCompletion(Playback playback, String recordFolderPath) {
			// Playback completion closes the activity, and onDestroy then releases the page
			// bitmaps.
			finish();
		}
	};

	private void showPauseAlertDialog() {
		new AlertDialog.Builder(this)
			.setMessage(R.string.player_pause_alert)
			.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							mPlayback.resume();
						}
					}).setNegativeButton(R.string.cancel, null).show();
	}
}
