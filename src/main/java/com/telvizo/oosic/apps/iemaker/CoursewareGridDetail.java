/*
 * Shows one recorded courseware and lets the user play it, upload it, rename it or mark it for
 * deletion. onCreate reads the courseware's video.ini metadata into ware and fills in the name,
 * time and category. It then builds a Loader, which delivers the tracks, and a Playback, which
 * draws them into the SlideSwitcher and drives the SeekBar. Play and pause clicks run slide
 * animations that swap the header and footer bars for the progress panel, and playback starts or
 * resumes only when the progress panel has slid in. Delete and back report their outcome to the
 * caller through extras on the launching intent. Upload results arrive as numbered messages on
 * MyHandler, which updates a ProgressDialog assigned through setmProgressDialog.
 */
package com.telvizo.oosic.apps.iemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.telvizo.oosic.apps.iemaker.database.AppDB;
import com.telvizo.oosic.apps.iemaker.database.QuestionDbManager;
import com.telvizo.oosic.apps.iemaker.net.HttpReqestFactory;
import com.telvizo.oosic.apps.iemaker.net.UploadFile;
import com.telvizo.oosic.apps.iemaker.record.Playback;
import com.telvizo.oosic.apps.iemaker.record.xml.BinaryReader;
import com.telvizo.oosic.apps.iemaker.record.xml.Courseware;
import com.telvizo.oosic.apps.iemaker.record.xml.Loader;
import com.telvizo.oosic.apps.iemaker.widget.SlideSwitcher;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursewareGridDetail extends Activity {
	
	public static final String RESULT = "result";//参数名：结果
	public static final String NEW_NAME = "newName";//参数名：新的名称
	public static final String UPLOAD_MSG = "uploadMsg";//参数名：上传状态
	public static final int ANIMATION_DUR = 500;
	public static final int COURSEWARE_DELETE = 1;// 点击删除按钮,课件被删除
	public static final int COURSEWARE_OTHER = 2;// 点击back按钮，结束activity
	private AppDB mDB = null;
	View mUpload;
	View mDelete;
	View mRename;
	View mBack;
	View mTop;
	View mBottomLl;
	View mProgressRl;
	View mPlay;
	View mPlayRl;
	TextView mName;
	TextView mTime;
	TextView mCate;
	TextView mKnowledge;
	TextView mDurationTime;
	TextView mTotalTime;
	View mPause;
	View mUploadImg;
	private String mFileName;
	private SlideSwitcher mSwitcher;
	private int mScreenWidth;
	private int mScreenHeight;
	private Playback mPlayback = null;
	private Loader mLoader = null;
	private SeekBar mPgrBar = null;
	private boolean isPlayFinish = true;
	private String mToken = null;
	Courseware ware;
	MyHandler myHandler;

	/**
	 * Receives upload progress and result codes by their numbers. Each case except the default
	 * updates mProgressDialog when it has been set through setmProgressDialog.
	 */
	public class MyHandler extends Handler {
		/**
		 * Held weakly so that a pending message does not keep the finished activity reachable.
		 */
		WeakReference<CoursewareGridDetail> reference;

		public MyHandler(CoursewareGridDetail grid) {
			reference = new WeakReference<CoursewareGridDetail>(grid);
		}

		@Override
		public void handleMessage(Message msg) {
			CoursewareGridDetail grid = reference.get();
			super.handleMessage(msg);
			switch (msg.what) {
			// Upload failed: the toast is shown, the dialog is dropped, and the not-uploaded state
			// is recorded for the file name carried in msg.obj.
			case 9999:
				Toast.makeText(grid, R.string.toast_upload_fail, Toast.LENGTH_SHORT).show();
				// 发送失败，进度条消失
				if (grid.mProgressDialog != null)
					grid.mProgressDialog.dismiss();
				grid.setmProgressDialog(null);
				// UploadFile.mIsUploaded is a shared static flag, so the mark is written only
				// while it reports the file as not uploaded.
				if (!UploadFile.mIsUploaded) {
					String fileName = (String) msg.obj;
					Utils.markIsUpload(UploadFile.mIsUploaded, fileName);
				}
				break;
			case 8888:
				// 发送成功，进度条消失
				if (grid.mProgressDialog != null)
					grid.mProgressDialog.dismiss();
				grid.setmProgressDialog(null);
				
				// The uploaded flag and icon are set only when the result field reports success.
				String response = (String) msg.obj;
				try {
					JSONObject jsonObj = new JSONObject(response);
					// optString returns an empty string for a missing field, so a response without
					// "result" goes to the failure toast instead of throwing.
					String result = jsonObj.optString("result");
					if ("success".equals(result)) {
						grid.ware.setbUpload(true);
						grid.mUploadImg.setVisibility(View.VISIBLE);
						Toast.makeText(grid, R.string.toast_upload_success, Toast.LENGTH_SHORT).show();
						String videoResourceId = jsonObj.optString("msg");
						String msgImgPath = jsonObj.optString("msgImgPath");
						Intent uploadReceiver = new Intent();
				    	uploadReceiver.setAction("com.jalrolix.timeep.receiver.UPLOAD_FINISH_RECEIVER");
				    	uploadReceiver.putExtra("videoResourceId", videoResourceId);
				    	uploadReceiver.putExtra("msgImgPath", msgImgPath);
				    	// Other components learn of the finished upload through this broadcast,
				    	// which carries the server's "msg" value as the video resource id along
				    	// with the "msgImgPath" value.
				    	CoursewareGridDetail.this.sendBroadcast(uploadReceiver);
					} else {
						Toast.makeText(grid, "上传失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Upload size announcement: arg1 becomes the progress dialog's maximum, so the 7777
			// updates that follow are measured against it.
			case 6666:
				int max = msg.arg1;
				if (grid.mProgressDialog != null)
					grid.mProgressDialog.setMax(max);
				break;
			case 7777:
				int arg = msg.arg1;
				if (grid.mProgressDialog != null)
					grid.mProgressDialog.setProgress(arg);
				break;
			// Ends the upload like 9999 does, but without the failure toast.
			case 5555:
				if (grid.mProgressDialog != null)
					grid.mProgressDialog.dismiss();
				grid.setmProgressDialog(null);
				if (!UploadFile.mIsUploaded) {
					String fileName = (String) msg.obj;
					Utils.markIsUpload(UploadFile.mIsUploaded, fileName);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telvizo_courseware_detail);
		mFileName = this.getIntent().getStringExtra("load_file_name");
		// For a file name "lesson1", this reads RECORD_FOLDER + "lesson1" + separator +
		// "video.ini". The rest of the activity reads ware without null checks.
		ware = BinaryReader.getIni(Utils.RECORD_FOLDER + mFileName + File.separator + "video.ini");
		mDB = ((MyApplication) getApplication()).getDatabase();
		myHandler = new MyHandler(this);
		mToken = ((MyApplication) getApplication()).getUserToken(false);
		// The order matters: the screen size must be known before Playback draws, and the views
		// must be found before setView wires them. setView also creates mPlayback, which onResume
		// and onPause use.
		initView();
		findView();
		setView();
	}

	/**
	 * Only on a successful load is the first frame drawn, the SeekBar maximum set to the total
	 * time and the play button shown. A failed load leaves all three untouched.
	 */
	private Loader.OnLoadFinishListener mOnLoadFinishListener = new Loader.OnLoadFinishListener() {
		@Override
		public void onFinish(Loader loader, String path, boolean bSuccess) {
			if (bSuccess) {
				mPlayback.firstView(mSwitcher, Utils.RECORD_FOLDER + mFileName + File.separator, loader.getRecordTracks(), loader.getRecords(), mScreenWidth, mScreenHeight);
				mPgrBar.setMax(ware.getTotalTime().intValue());
				mTotalTime.setText(Utils.getDateFormat(ware.getTotalTime()));
				mPlay.setVisibility(View.VISIBLE);
			}
		}
	};

	private Playback.OnPlaybackCompletionListener mPlaybackCompletionListener =
			new Playback.OnPlaybackCompletionListener() {
		@Override
		public void onCompletion(Playback p, String path) {
			// Completion marks playback finished and brings the controls back with pauseAnimation,
			// so the next play click starts again from the beginning.
			stopMyHandler();
			pauseAnimation();
		}
	};

	/**
	 * Polls the SeekBar every 250 ms on the main thread to update both time labels. The Thread
	 * object here is used only as a Runnable and is never started as a thread.
	 */
	private void startMyHandler(){
		myHandler.postDelayed(new Thread() {
			public void run() {
				if(isFinishing()) return;
				// Once stopMyHandler has set isPlayFinish, this tick writes the total time as both
				// the position and the total (for example "total/total") and does not repost,
				// which ends the polling.
				if(isPlayFinish){
					mTime.setText(Utils.getDateFormat(ware.getTotalTime()) + "/" + Utils.getDateFormat(ware.getTotalTime()));
					mDurationTime.setText(Utils.getDateFormat(ware.getTotalTime()));
				}else{
					mTime.setText(Utils.getDateFormat(mPgrBar.getProgress()) + "/" + Utils.getDateFormat(ware.getTotalTime()) );
					mDurationTime.setText(Utils.getDateFormat(mPgrBar.getProgress()));
					// The runnable keeps rescheduling itself while playback is unfinished.
					myHandler.postDelayed(this, 250);
				}
			}
		}, 250);
	}
	
	private void stopMyHandler(){
		// Snaps the bar to the end so that any tick still pending shows the full length.
		mPgrBar.setProgress(ware.getTotalTime().intValue());
		isPlayFinish = true;
	}

	private void initView() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		mScreenWidth = display.getWidth();
		// Negative display sizes are clamped to zero before being passed to Playback.
		mScreenWidth = mScreenWidth > 0 ? mScreenWidth : 0;
		mScreenHeight = display.getHeight();
		mScreenHeight = mScreenHeight > 0 ? mScreenHeight : 0;
	}

	private void findView() {
		mName = (TextView) findViewById(R.id.courseware_detail_rl_rl_name);
		mTime= (TextView) findViewById(R.id.courseware_detail_rl_ll_time);
		mCate = (TextView) findViewById(R.id.courseware_detail_rl_ll_cate);
		mKnowledge = (TextView) findViewById(R.id.courseware_detail_rl_ll_knowledge);
		mTotalTime = (TextView) findViewById(R.id.courseware_detail_rl_progress_time_total);
		mDurationTime = (TextView) findViewById(R.id.courseware_detail_rl_progress_time_duration);
		mUpload = (View) findViewById(R.id.courseware_detail_ll_upload);
		mDelete = (View) findViewById(R.id.courseware_detail_ll_delete);
		mRename = (View) findViewById(R.id.courseware_detail_ll_rename);
		mBack = (View) findViewById(R.id.courseware_detail_ll_back);
		mUploadImg = (View) findViewById(R.id.courseware_detail_ll_uploa_img);
		mPlay = (View) findViewById(R.id.courseware_detail_rl_paly_btn);
		mPause = (View) findViewById(R.id.courseware_detail_rl_progress_pause);
		mProgressRl = (View) findViewById(R.id.courseware_detail_rl_progress);
		mBottomLl = (View) findViewById(R.id.courseware_detail_ll);
		mPlayRl = (View) findViewById(R.id.courseware_detail_rl_paly);
		mTop = (View) findViewById(R.id.courseware_detail_rl);
		findView4PlayBack();
	}

	private void findView4PlayBack() {
		mSwitcher = (SlideSwitcher) findViewById(R.id.switcher);
		mSwitcher.setBackgroundColor(Color.WHITE);
		mPgrBar = (SeekBar) findViewById(R.id.pgr_bar);
	}
	
	private void setView() {
		mName.setText(mFileName);
		mTime.setText(Utils.getDateFormat(0) + "/" + Utils.getDateFormat(ware.getTotalTime()));
		if (null != ware.getKnownlegde() && !ware.getKnownlegde().equals("")) {
			try {
				// The knowledge string is split on the literal "|" and its first segment becomes
				// the category. For example, "Math|Algebra" shows "Math". Any exception here is
				// swallowed, and the category keeps its layout text.
				String[] arr = ware.getKnownlegde().split("\\|");
				mCate.setText(arr[0]);
			} catch (Exception e) {
			}
		}
		// When a bank id is present, the name stored for it in the question database replaces the
		// category set above, but only if that lookup returns a non-empty string.
		if(!"".equalsIgnoreCase(ware.getBankid())){
			QuestionDbManager dbManager = new QuestionDbManager(CoursewareGridDetail.this);
			dbManager.openDatabase();
			String cate = dbManager.getImportedGridDetailName(ware.getBankid());
			dbManager.closeDatebase();
			if(!"".equalsIgnoreCase(cate)){
				mCate.setText(cate);
			}
		}
		
		mUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Upload, delete and rename each require a non-empty user token. Without one, the
				// not-logged-in dialog is shown instead.
				if (mToken != null && !"".equalsIgnoreCase(mToken)) {
					showPushAlertDialog();
				} else
					Utils.ShowNotLoginDialog(CoursewareGridDetail.this);
			}
		});
		mDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mToken != null && !"".equalsIgnoreCase(mToken)) {
					String msg = getResources().getString(R.string.delete_msg, mFileName);
					new AlertDialog.Builder(CoursewareGridDetail.this)
							.setMessage(msg)
							.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Confirming puts COURSEWARE_DELETE into the result and
									// finishes. This activity removes no files or rows itself.
									Intent intent = CoursewareGridDetail.this.getIntent();
									intent.putExtra(RESULT, COURSEWARE_DELETE);
									setResult(Activity.RESULT_OK, intent);
									finish();
								}
							}).setNegativeButton(R.string.cancel, null).show();
				} else
					Utils.ShowNotLoginDialog(CoursewareGridDetail.this);
			}
		});
		mRename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mToken != null && !"".equalsIgnoreCase(mToken)) {
					CoursewareGridDetail.this.showRenameDialog();
				} else
					Utils.ShowNotLoginDialog(CoursewareGridDetail.this);
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Reuses onBackPressed so the back button and the system back key return the
					// same result.
					CoursewareGridDetail.this.onBackPressed();
			}
		});
		mPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored while any of the three slide animations is still running,
				// because a second animation started midway would leave the views in mixed states.
				for (int i = 0; i < animationFinish.length; i++) {
					if (!animationFinish[i])
						return;
				}
				// 1: playing
				if (mPlayback.getPlayerStatus() != 1) {
					playAnimation();
				}
			}
		});
		mPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < animationFinish.length; i++) {
					if (!animationFinish[i])
						return;
				}
				// The controls return even when playback is not running. Pause is sent only to a
				// Playback that reports status 1.
				if (mPlayback.getPlayerStatus() == 1) {
					mPlayback.pause();
				}
				pauseAnimation();
			}
		});
		// ware.isbUpload() restores the uploaded icon for courseware that was uploaded earlier.
		if (ware.isbUpload()) {
			mUploadImg.setVisibility(View.VISIBLE);
		}
		setView4PlayBack();
	}

	/**
	 * Created once by showPauseAlertDialog and shown again on later resumes, rather than built
	 * anew each time.
	 */
	private AlertDialog show = null;

	@Override
	protected void onResume() {
		// 2: paused
		if(mPlayback.getPlayerStatus() == 2){
			showPauseAlertDialog();
		}
		super.onResume();
	}

	private void showPauseAlertDialog(){
		if (show == null) {
			show = new AlertDialog.Builder(this)
			.setMessage(R.string.player_pause_alert)
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mPlayback.resume();
				}
			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					CoursewareGridDetail.this.pauseAnimation();
				}
			}).show();
		} else {
			if(!show.isShowing()){
				show.show();
			}
		}
	}

	private void setView4PlayBack() {
		String xmlPath = Utils.RECORD_FOLDER + mFileName + File.separator + "video.ini";
		// The null checks mean the Loader and the Playback are each created only once per activity
		// instance, and loading starts only once.
		if (mLoader == null) {
			mLoader = new Loader(this, myHandler);
			mLoader.startload(xmlPath, mOnLoadFinishListener);
		}
		if (mPlayback == null) {
			mPlayback = new Playback(this, myHandler);
			mPlayback.setOnPlaybackCompletionListener(mPlaybackCompletionListener);
			// Playback receives the SeekBar, and startMyHandler reads the position back from that
			// same bar.
			mPlayback.setProgressBar(mPgrBar);
		}
	}

	@Override
	protected void onPause() {
		if(mPlayback.getPlayerStatus() == 1){
			mPlayback.pause();
		}
		super.onPause();
	}

	/**
	 * One flag per animation: index 0 is the top bar, 1 is the bottom bar and 2 is the progress
	 * panel. All three are true only when no animation is running.
	 */
	boolean[] animationFinish = {true, true, true};
	private void playAnimation() {
		for (int i = 0; i < animationFinish.length; i++)
			animationFinish[i] = false;
		mPlayRl.setVisibility(View.GONE);
		// The top bar slides up by its own height and the bottom bar slides down by its own, while
		// the progress panel slides up from one panel height below its place.
		TranslateAnimation mTopAni = new TranslateAnimation(0, 0, 0, -mTop.getHeight());
		final TranslateAnimation mBottomLlAni = new TranslateAnimation(0, 0, 0, mBottomLl.getHeight());
		final TranslateAnimation mProgressRlAni = new TranslateAnimation(0, 0, mProgressRl.getHeight(), 0);
		mBottomLlAni.setDuration(ANIMATION_DUR);
		mTopAni.setDuration(ANIMATION_DUR);
		mProgressRlAni.setDuration(ANIMATION_DUR);
		mTopAni.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Whichever of the top and bottom animations ends second finds the other flag
				// already true and starts the progress panel. If the top ends first, for example,
				// it sees flag 1 still false and leaves the start to the bottom bar's listener.
				animationFinish[0] = true;
				mTop.setVisibility(View.GONE);
				if (animationFinish[1])
					mProgressRl.startAnimation(mProgressRlAni);
			}
		});
		mBottomLlAni.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				animationFinish[1] = true;
				mBottomLl.setVisibility(View.GONE);
				if (animationFinish[0])
					mProgressRl.startAnimation(mProgressRlAni);
			}
		});
		mProgressRlAni.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mProgressRl.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animationFinish[2] = true;
				// A finished or never-started courseware is played from the beginning, which
				// clears the finished flag and starts the time polling. A paused one is resumed
				// where it stopped.
				if(isPlayFinish){
					mPlayback.play(mSwitcher, Utils.RECORD_FOLDER + mFileName + File.separator, mLoader.getRecordTracks(), mLoader.getRecords(), mScreenWidth, mScreenHeight);
					isPlayFinish = false;
					startMyHandler();
				}else if(mPlayback.getPlayerStatus() == 2){
					mPlayback.resume();
				}
			}
		});
		// Both bars start together. The progress panel follows only after both have ended.
		mBottomLl.startAnimation(mBottomLlAni);
		mTop.startAnimation(mTopAni);
	}

	private void pauseAnimation() {
		for (int i = 0; i < animationFinish.length; i++)
			animationFinish[i] = false;
		// The reverse sequence: the progress panel slides down and out first, and only when it
		// ends do the top and bottom bars slide back in.
		final TranslateAnimation mTopAni = new TranslateAnimation(0, 0, -mTop.getHeight(), 0);
		final TranslateAnimation mBottomLlAni = new TranslateAnimation(0, 0, mBottomLl.getHeight(), 0);
		TranslateAnimation mProgressRlAni = new TranslateAnimation(0, 0, 0, mProgressRl.getHeight());
		mTopAni.setDuration(ANIMATION_DUR);
		mBottomLlAni.setDuration(ANIMATION_DUR);
		mProgressRlAni.setDuration(ANIMATION_DUR);
		mTopAni.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mTop.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// The play overlay reappears only after both bars are back in place, checked the
				// same two-flag way as in playAnimation.
				animationFinish[0] = true;
				if (animationFinish[1])
					mPlayRl.setVisibility(View.VISIBLE);
			}
		});
		mBottomLlAni.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mBottomLl.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				animationFinish[1] = true;
				if (animationFinish[0])
					mPlayRl.setVisibility(View.VISIBLE);
			}
		});
		mProgressRlAni.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				animationFinish[2] = true;
				mProgressRl.setVisibility(View.GONE);
				// Chaining the bar animations here keeps them from overlapping the progress
				// panel's exit.
				mBottomLl.startAnimation(mBottomLlAni);
				mTop.startAnimation(mTopAni);
			}
		});
		mProgressRl.startAnimation(mProgressRlAni);
	}

	@Override
	public void onBackPressed() {
		Intent intent = this.getIntent();
		// Back always returns COURSEWARE_OTHER together with the current name, which may have
		// changed through rename, and the current upload flag, so the caller can refresh its list.
		intent.putExtra(RESULT, COURSEWARE_OTHER);
		intent.putExtra(NEW_NAME, mFileName);
		intent.putExtra(UPLOAD_MSG, ware.isbUpload());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void showPushAlertDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.telvizo_rename_input, null);
		final EditText editTxt = (EditText) layout.findViewById(R.id.rename_input_edittext);
		editTxt.setText(mFileName);
		editTxt.setSelection(mFileName.length());
		
		// Asks for the title to upload under, prefilled with the file name and with the cursor at
		// its end.
		String msg = getResources().getString(R.string.push_msg, mFileName);
		final AlertDialog dialog = new AlertDialog.Builder(this).setMessage(msg).setView(layout)
				.setPositiveButton(R.string.confirm, null).setNegativeButton(R.string.cancel, null).show();
		// The positive button's listener is replaced after show(), so the dialog no longer closes
		// on its own. An empty title leaves the dialog open with a toast.
		Button positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		positiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String txt = editTxt.getText().toString();
				if ("".equalsIgnoreCase(txt)) {
					Toast.makeText(CoursewareGridDetail.this, R.string.rename_input_null, Toast.LENGTH_SHORT).show();
				} else {
					// Hides the keyboard using the dialog's focused view's window token before the
					// dialog is dismissed.
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
					HttpReqestFactory factory = new HttpReqestFactory(CoursewareGridDetail.this);
					HttpReqestFactory.IHttpReqestHandler httpReqHandler = factory.createHttpReqHandler();
					if (httpReqHandler != null) {
						System.out.println("txt" + mFileName + "  " + txt);
						// Uploads the local file name with the typed title. If the factory returns
						// no handler, the dialog still closes and nothing is sent.
						httpReqHandler.upload(mFileName, txt);
					}
					dialog.dismiss();
				}
			}
		});

	}

	private void showRenameDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.telvizo_rename_input, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.rename).setView(layout)
				.setPositiveButton(R.string.confirm, null).setNegativeButton(R.string.cancel, null).show();
		final EditText editTxt = (EditText) layout.findViewById(R.id.rename_input_edittext);
		editTxt.setText(mFileName);
		editTxt.setSelection(mFileName.length());
		Button positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		positiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String txt = editTxt.getText().toString();
				if ("".equalsIgnoreCase(txt))
					Toast.makeText(CoursewareGridDetail.this, R.string.rename_input_null, Toast.LENGTH_SHORT).show();
				else {
					// Builds the old and new paths under RECORD_FOLDER, replacing only the last
					// path segment. If RECORD_FOLDER were "/r/" and the name "a", renaming to "b"
					// would give "/r//a" becoming "/r//b".
					String path = Utils.RECORD_FOLDER + File.separator + mFileName;
					String newName = path.substring(0, path.lastIndexOf(File.separator)) + File.separator + txt;
					File file = new File(newName);
					// An existing target keeps the dialog open with a toast, so the user can pick
					// another name.
					if (file.exists()) {
						Toast.makeText(CoursewareGridDetail.this, R.string.rename_input_exists, Toast.LENGTH_SHORT).show();
					} else {
						// After a successful move, the field, the playback folder, the database
						// row and the title all switch to the new name. A failed move still closes
						// the dialog, and no message is shown.
						boolean renameSuccess = Utils.renameFile(path, newName);
						if(renameSuccess){
							String oldName = mFileName;
							mFileName = txt;
							mPlayback.setmRecordFolderPath(Utils.RECORD_FOLDER + mFileName + File.separator);
							// The database row is renamed inside a transaction, keyed by the old
							// name captured before mFileName changed.
							mDB.beginTransation();
							mDB.updateFromCoursewareTable(oldName, txt);
							mDB.endTransaction();
							mName.setText(mFileName);
						}
						dialog.dismiss();
					}
				}
			}
		});
		Button negativeBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		negativeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	//上传的进度条
	ProgressDialog mProgressDialog;

	public ProgressDialog getmProgressDialog() {
		return mProgressDialog;
	}

	/**
	 * Passing null here is how MyHandler marks the upload as over, and later progress messages are
	 * then ignored.
	 */
	public void setmProgressDialog(ProgressDialog mProgressDialog) {
		this.mProgressDialog = mProgressDialog;
	}
	
	/**
	 * Exposes the handler so that other code can post upload messages to this activity.
	 */
	public MyHandler getMyHandler() {
		return myHandler;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A visible dialog is dismissed when the activity stops, and the field is cleared so that
		// later handler messages skip it.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

}
