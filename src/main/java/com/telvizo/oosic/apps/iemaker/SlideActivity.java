/*
 * Shows a deck of slide pages that can be drawn on, recorded, played back and uploaded. The pages
 * are imported PDF page images, single pictures, camera or QR-code images, and blank whiteboards.
 * mPageList holds the ordered page descriptions, and SlideSwitcher builds one view per page
 * through MyAssistent. MyAssistent decodes page bitmaps via getPdfPageDataByPosition and keeps a
 * few of them in mDatas. Inserts and page turns send the new current page to MyShareManager, and
 * while recording (status 1) to Recorder as well. Background work reaches the UI thread through
 * MyHandler (QR download, page switch) and UploadHandler (upload progress and result).
 */
package com.telvizo.oosic.apps.iemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.gallery.MultiImageSelectorActivity;
import com.telvizo.oosic.apps.iemaker.Utils.ImportedFileInfo;
import com.telvizo.oosic.apps.iemaker.database.AppDB;
import com.telvizo.oosic.apps.iemaker.net.HttpReqestFactory;
import com.telvizo.oosic.apps.iemaker.net.UploadFile;
import com.telvizo.oosic.apps.iemaker.ooshare.MyShareManager;
import com.telvizo.oosic.apps.iemaker.record.Playback;
import com.telvizo.oosic.apps.iemaker.record.Recorder;
import com.telvizo.oosic.apps.iemaker.record.RecorderUtils;
import com.telvizo.oosic.apps.iemaker.record.xml.Courseware;
import com.telvizo.oosic.apps.iemaker.widget.ImportedListDialog;
import com.telvizo.oosic.apps.iemaker.widget.PaintView;
import com.telvizo.oosic.apps.iemaker.widget.PenSettingDialog;
import com.telvizo.oosic.apps.iemaker.widget.SlideSwitcher;
import com.telvizo.oosic.apps.iemaker.widget.TouchView;
import com.telvizo.oosic.apps.iemaker.widget.WBPathBuffer;
import com.uraroji.garage.android.lame.Mp3Recorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recorder status drives the controls: 0 when stopped, 1 while recording, 2 after a pause. Most
 * methods branch on these three values.
 */
public class SlideActivity extends Activity {

	/**
	 * Intent extra keys read by onCreate and setupSwitcher. onCreate reads the page count with the
	 * literal "load_file_pages", which is the same text as LOAD_FILE_PAGES.
	 */
	public static final String LOAD_FILE_PAGES = "load_file_pages";
	public static final String LOAD_FILE_NAME = "load_file_name";
	public static final String LOAD_FILE_RAW = "load_file_raw";
	public static final String LOAD_PAGES_TYPE = "load_pages_type";
	/**
	 * Upper bound for mDatas. Once it holds more than this, getPdfPageDataByPosition recycles
	 * every entry that is more than one position away from the requested page.
	 */
	private static final int MAX_DATA_SIZE = 3;
	/**
	 * Directions for the Recorder and pageSwitch: PAGE_BEGIN is sent when a page is inserted, and
	 * the turn values also arrive as arg1 of MSG_PAGESWITCH.
	 */
	public static final int PAGE_BEGIN = 0;
	public static final int PAGE_TURNTO_PREVIOUS = 1;
	public static final int PAGE_TURNTO_NEXT = 2;
	public static final int REQUEST_IMAGE_PATH = 11;
	/**
	 * Request codes handled in onActivityResult; the image selector's result arrives there under
	 * code 200 instead.
	 */
	public static final int CAMERA_PATH = 12;
	public static final int QRCODE_PATH = 13;
	public static final int QUESTIONS_IAMGE_PATH = 2015;

	/**
	 * Whiteboard size stays 0 until the first whiteboard insert copies the switcher's size, so
	 * pages created before that carry 0 by 0.
	 */
	private int mBoardWidth = 0;
	private int mBoardHeight = 0;
	/**
	 * Filled in onCreate and swapped if needed so that width is the larger side, then used as the
	 * decode width and as the size given to the recorder.
	 */
	private int mScreenWidth;
	private int mScreenHeight;
	private SlideSwitcher mSwitcher = null;

	private View mBack_btn = null, mPrevBtn = null, mNextBtn = null,
			mImageBtn = null, mBoardBtn = null, mRecBtn = null,
			mPauseBtn = null, mStopBtn = null, mPlayBtn = null,
			mLaserBtn = null, mCurveBtn = null, mRedoBtn = null,
			mClearBtn = null;

	/**
	 * Non-null while the insert-image dialog is showing, which stops a second one from opening;
	 * each button and the cancel listener reset it to null.
	 */
	private AlertDialog.Builder dlg = null;

	/**
	 * Pen defaults handed to every new TouchView and to PenSettingDialog; the change listeners map
	 * an invalid choice back to width 6 or red.
	 */
	private int mPenWidth = 2;
	private int mPenColor = Color.RED;

	/**
	 * Folder of the imported file, always with a trailing separator when set from a file name;
	 * insertPdfFileToCurrent lists it and media pages resolve their raw name against it.
	 */
	private String mLoadFilePath = null;
	/**
	 * Expected number of PDF page images; insertPdfFileToCurrent accepts any count when this is 0.
	 */
	private int mPages = 0;

	/**
	 * Page order here matches the switcher's index, so every getCurrentIndex result is used
	 * directly as a list index.
	 */
	private ArrayList<PageInfo> mPageList = null;
	// cached bitmaps of the pages around the current one
	public ArrayList<PageShowData> mDatas = new ArrayList<PageShowData>();

	private Recorder mRecorder = null;
	/**
	 * Value passed to TouchView.setDrawMode: 0 until a mode is picked, 2 from the curve (pen)
	 * button, 5 from the laser button.
	 */
	private int mDrawMode = 0;

	private MyShareManager mShareManager = null;
	private AppDB mDB = null;

	private Handler mHandler;
	/**
	 * Lets setWhiteBg paint the switcher background only once.
	 */
	private boolean isWhiteBg = false;
	/**
	 * Becomes true after the first imported file is inserted; from then on the import dialog
	 * offers only single-page files.
	 */
	private boolean mImportedMedia = false;

	private ImageView mImportBtn = null;

	/**
	 * All imported files that belong to the current user, sorted; mCurrentImporteds is the
	 * filtered subset shown in the dialog, and its positions match the dialog rows.
	 */
	private ArrayList<ImportedFileInfo> mImportedList = new ArrayList<ImportedFileInfo>();
	private ArrayList<ImportedFileInfo> mCurrentImporteds = new ArrayList<ImportedFileInfo>();
	// inserts the imported file picked from the list
	private ImportedListDialog.ItemClickListener mItemClickListener = new ImportedListDialog.ItemClickListener() {
		@Override
		public void onItemClick(int position) {
			// Guards against a position that no longer fits the filtered list.
			if (mCurrentImporteds == null
					|| mCurrentImporteds.size() <= position) {
				return;
			}
			final ImportedFileInfo importedfileInfo = mCurrentImporteds
					.get(position);
			// Points mLoadFilePath at the chosen file's folder so insertImportedFileToCurrent
			// reads its pages from there.
			mLoadFilePath = Utils.getPathFromName(importedfileInfo.mName);
			if (!mLoadFilePath.endsWith(java.io.File.separator)) {
				mLoadFilePath = mLoadFilePath + java.io.File.separator;
			}
			// Sets the expected page count before insertPdfFileToCurrent compares it with the
			// files on disk.
			mPages = importedfileInfo.mPageCount;
			insertImportedFileToCurrent(importedfileInfo.mPageType,
					importedfileInfo.mRawName);
			setWhiteBg();
		}
	};

	/**
	 * File handed to the camera as EXTRA_OUTPUT; onActivityResult uses it when the result carries
	 * no readable Uri.
	 */
	private String mCameraImagePath = null;
	/**
	 * Full-screen overlay switcher that exists only during playback; the completion listener
	 * removes it from mBaseLayout.
	 */
	private SlideSwitcher mPlaybackView = null;
	private RelativeLayout mBaseLayout = null;
	private Playback mPlayback = null;
	private Playback.OnPlaybackCompletionListener mPlaybackCompletionListener = new Playback.OnPlaybackCompletionListener() {
		@Override
		public void onCompletion(Playback object, String recordFolderPath) {
			if (mPlaybackView != null) {
				mBaseLayout.removeView(mPlaybackView);
				mPlaybackView = null;
			}
		}

	};

	/**
	 * Decoded bitmap for one page position. mDecodeRatio is decoded width divided by file width: a
	 * 2048 px wide file decoded to 1024 px gives 0.5, which TouchView receives with the bitmap.
	 */
	private class PageShowData {
		int mPosition;
		String mPath = null;
		Bitmap mBmp = null;
		float mDecodeRatio = 0;
		PAGE_TYPE mType = PAGE_TYPE.PDF_IMAGE;
	};

	/**
	 * Stored as integers and mapped back by getPageType: 0 PDF_IMAGE, 1 IMAGE, 2 WHITEBOARD, 3
	 * VIDEO.
	 */
	public static enum PAGE_TYPE {
		PDF_IMAGE, IMAGE, WHITEBOARD, VIDEO
	}

	/**
	 * Describes one page. Equality uses only the generated id, so two pages showing the same file
	 * are still different pages.
	 */
	public static class PageInfo {
		/**
		 * Static counter shared by all instances and never reset, so the first page created in the
		 * process gets id 1 and ids keep rising across activity instances.
		 */
		static long mAuto = 0;
		/**
		 * Index of the current page at the moment recording was paused; recorderRecord reads it
		 * when resuming.
		 */
		static int mCurrentPage = 0;
		PAGE_TYPE mPageType;
		String mPath;
		long mId;
		float mPageWidth = 0;
		float mPageHeight = 0;
		/**
		 * Pan offset and zoom of the page, 1 meaning unscaled; set together through setScale.
		 */
		float mX = 0;
		float mY = 0;
		float mScale = 1;

		public PageInfo(PAGE_TYPE type, String path, int w, int h) {
			mPageType = type;
			mPath = path;
			mId = ++mAuto;
			mPageWidth = w;
			mPageHeight = h;
		}

		public PAGE_TYPE getPageType() {
			return mPageType;
		}

		public String getPath() {
			return mPath;
		}

		public long getId() {
			return mId;
		}

		public float getPageWidth() {
			return mPageWidth;
		}

		public float getPageHeight() {
			return mPageHeight;
		}

		public float getScale() {
			return mScale;
		}

		public float getX() {
			return mX;
		}

		public float getY() {
			return mY;
		}

		public void setScale(float x, float y, float scale) {
			mScale = scale;
			mX = x;
			mY = y;
		}

		/**
		 * Also stores the size in Courseware's static virtual width and height. pageSwitch and
		 * insertPdfFileToCurrent call this with the screen size just before handing the page to
		 * the recorder.
		 */
		public void setSize(float w, float h) {
			mPageWidth = w;
			mPageHeight = h;

			Courseware.setVWidth(mPageWidth);
			Courseware.setVHeight(mPageHeight);
		}

		@Override
		public boolean equals(Object o) {
			if (o != null && o instanceof PageInfo
					&& ((PageInfo) o).mId == mId) {
				return true;
			}
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		final Display display = wm.getDefaultDisplay();
		// Progress dialog for the QR image download; MyHandler updates and cancels it.
		mProgressDialog = new ProgressDialog(this);
		questionImageUrl = ((MyApplication) getApplication()).questionImageUrl;
		initProgressDialog();
		// Both handlers must exist before MyShareManager and Recorder are created below, since
		// they receive mHandler.
		mHandler = new MyHandler(this);
		mUploadHandler = new UploadHandler(this);

		// Clears upload metadata left over from an earlier screen; it is refilled from the loaded
		// file below, or later from a QR scan.
		UploadFile.mUploadInfo = null;

		// Normalizes to landscape: a 1080 by 1920 report becomes width 1920 and height 1080, and
		// negative values become 0.
		mScreenWidth = display.getWidth();
		mScreenWidth = (mScreenWidth > 0) ? mScreenWidth : 0;
		mScreenHeight = display.getHeight();
		mScreenHeight = (mScreenHeight > 0) ? mScreenHeight : 0;
		if (mScreenWidth < mScreenHeight) {
			int temp = mScreenWidth;
			mScreenWidth = mScreenHeight;
			mScreenHeight = temp;
		}

		mDB = ((MyApplication) getApplication()).getDatabase();
		mShareManager = MyShareManager.getInstance(this, mHandler);

		Bundle args = getIntent().getExtras();
		// Recording name used when the activity starts without extras.
		String file_name = "Recorder";
		if (args != null) {
			file_name = args.getString(SlideActivity.LOAD_FILE_NAME);
			mLoadFilePath = Utils.getPathFromName(file_name);
			if (!mLoadFilePath.endsWith(java.io.File.separator)) {
				mLoadFilePath = mLoadFilePath + java.io.File.separator;
			}

			// Reads the metadata stored with the imported file so its question ids travel with the
			// later upload.
			ImportedFileInfo fileInfo = Utils.parseImportedFile(mLoadFilePath);

			// kept for the later upload
			UploadFile.mUploadInfo = new HashMap<String, String>();
			UploadFile.mUploadInfo.put("quesid", fileInfo.mQuesid);
			UploadFile.mUploadInfo.put("bankid", fileInfo.mBankid);
			UploadFile.mUploadInfo.put("status", fileInfo.mStatus);
			UploadFile.mUploadInfo.put("cate", fileInfo.mCate);

			mPages = args.getInt("load_file_pages");
		}
		// Created after file_name is known because the recording is named from it.
		mRecorder = new Recorder(this, file_name, mHandler);

		// Empties the shared stroke buffer so strokes from an earlier session are not restored
		// onto new pages.
		WBPathBuffer.instance().clear();

		// Order matters: findViews needs the layout and reads imported files through mDB, and
		// setupSwitcher needs mSwitcher from findViews and mLoadFilePath from the extras.
		setContentView(R.layout.telvizo_activity_slide);
		findViews();
		// Wipes the temp folder before any page is inserted, because camera shots and whiteboard
		// PNGs are written there.
		clearTemp();

		setupSwitcher();
		if (args != null) {
			setWhiteBg();
		}
		// Stops the static MP3 recorder so no capture from elsewhere is still running when this
		// screen starts.
		Mp3Recorder.stop();
		// Removes QR images downloaded in earlier sessions.
		Utils.cleanupFolder(Utils.QRCODE_IMAGE_FOLDER);

		initRecordBtnFlicker();

	}

	/** Blinks the record button while not recording and updates the duration while recording. */
	private void initRecordBtnFlicker() {
		// Self-reposting 250 ms tick on the UI handler; it runs until the activity is finishing or
		// destroyed, where it returns without reposting.
		mHandler.postDelayed(new Runnable() {
			// Toggles on each tick, so the blink branch runs every other tick: alpha flips every
			// 500 ms, one full on-off blink per second.
			boolean isFlicker = false;

			@Override
			public void run() {
				try {
					if (isFinishing() || isDestroyed()) {
						return;
					}
				} catch (Exception e) {
					return;
				}

				if (isFlicker) {
					if (mPauseBtn == null || mRecBtn == null) {
						mHandler.postDelayed(this, 250);
						return;
					}

					// While the pause button shows (recording), the record button is hidden;
					// otherwise it blinks to invite recording.
					if (mPauseBtn.isShown()) {
						mRecBtn.setVisibility(View.GONE);
					} else {
						mRecBtn.setVisibility(View.VISIBLE);

						if (mRecBtn.getAlpha() == 0.0f) {
							mRecBtn.setAlpha(1.0f);
						} else {
							mRecBtn.setAlpha(0.0f);
						}
					}
				}
				
				// Elapsed recording time excludes pauses: start at t, 10 s paused, now t plus 70 s
				// shows 60 s.
				if(mRecorder.getRecorderStatus() == 1) {
					mDuration.setText(Utils.getDateFormat(System.currentTimeMillis() - mRecorder.getmPauseTimeTotal() - mRecorder.getmStart()));
				}

				isFlicker = !isFlicker;
				mHandler.postDelayed(this, 250);
			}
		}, 250);
	}

	private void initProgressDialog() {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		recorderPause();
		Utils.outLog("SlideActivity","onPause");
	}

	@Override
	protected void onResume() {
		Utils.acquirWakeLock(this);
		// Fetches the share manager again with this activity and handler.
		mShareManager = MyShareManager.getInstance(this, mHandler);

		// Status 2 means paused, so the user is asked whether to resume.
		if (mRecorder != null
				&& mRecorder.getRecorderStatus() == 2) {
			showPauseAlertDialog();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Finishes any running or paused recording before the share session is ended and caches
		// are freed.
		recorderStop(true);
		mShareManager.sendExitShareMode();
		mShareManager.clearCache();
		// Recycles every cached page bitmap and drops the list, since the activity is going away.
		if (mDatas != null && mDatas.size() > 0) {
			for (int i = 0; i < mDatas.size(); i++) {
				PageShowData showdata = mDatas.get(i);
				if (showdata.mBmp != null && !showdata.mBmp.isRecycled()) {
					showdata.mBmp.recycle();
					showdata.mBmp = null;
				}
			}

			mDatas.clear();
			mDatas = null;
		}
		Mp3Recorder.stop();
		Utils.outLog("SlideActivity","onDestroy");
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// While recording or paused, back only asks to stop; the screen is left on a later press
		// once status is 0.
		if (mRecorder != null) {
			int rec_status = mRecorder.getRecorderStatus();
			if (rec_status != 0) {
				showSaveBackDialog();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	private void showSaveBackDialog() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.record_stop_alert)
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								recorderStop(true);
							}
						}).setNegativeButton(R.string.cancel, null)
				.setCancelable(true).show();
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultData) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			// The selector's "select_result" list may hold several paths; only the first becomes a
			// page.
			if (requestCode == 200) {
				// result of the image selector
				ArrayList<String> mSelectPath = resultData
						.getStringArrayListExtra("select_result");
				String picPath = mSelectPath.get(0);
				insertMediaPageToCurrent(PAGE_TYPE.IMAGE, picPath);
			} else if (requestCode == CAMERA_PATH) {
				// Tries the MediaStore DATA column of the returned Uri first, then falls back to
				// the EXTRA_OUTPUT file if it was written.
				String path = null;
				if (resultData != null) {
					Uri uri = resultData.getData();
					if (uri != null) {
						Cursor cursor = getContentResolver().query(uri, null,
								null, null, null);
						if (cursor != null) {
							int column_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							path = cursor.getString(column_index);
							cursor.close();
						}
					}
				}

				if (path == null) {
					if ((new File(mCameraImagePath)).exists()) {
						path = mCameraImagePath;
					}
				}

				if (path != null) {
					insertMediaPageToCurrent(PAGE_TYPE.IMAGE, path);
				}
			} else if (requestCode == QRCODE_PATH) {
				// A scan without "quesid" is rejected; otherwise the "zxingUri" image is
				// downloaded with a progress dialog starting at 0.
				String quesid = resultData.getStringExtra("quesid");
				System.out.println("quesid:" + quesid);
				if (quesid == null) {
					Toast.makeText(this, R.string.qrcode_type_err,
							Toast.LENGTH_SHORT).show();
				} else {
					String result = resultData.getStringExtra("zxingUri");
					mProgressDialog.show();
					mProgressDialog.setProgress(0);
					getQrCode(result, resultData);
				}
			}
		}
	}

	/**
	 * Three dialogs with separate owners: mProgressDialog for the QR download,
	 * uploadProgressDialog set by upload code through setmProgressDialog, saveProgressDialog shown
	 * while a stopped recording is saved.
	 */
	ProgressDialog mProgressDialog;
	private UploadHandler mUploadHandler;
	private ProgressDialog uploadProgressDialog;
	private ProgressDialog saveProgressDialog;

	/** Downloads the QR code image, puts it on a white background and saves it as JPEG. */
	private void getQrCode(final String result, final Intent resultData) {
		// Network and file work run off the UI thread; every outcome is posted to mHandler as a
		// message.
		new Thread() {
			@Override
			public void run() {
				InputStream is = null;
				ByteArrayOutputStream baos = null;
				FileOutputStream fos = null;
				try {
					URL url = new URL(result);
					URLConnection conn = url.openConnection();
					is = conn.getInputStream();
					baos = new ByteArrayOutputStream();
					// Total size from the response header, used only to turn bytes read into a
					// percentage.
					int maxSize = conn.getContentLength();
					byte[] buffer_Temp = new byte[1024];
					int len_Temp = 0;
					int totalRead = 0;
					while ((len_Temp = is.read(buffer_Temp)) != -1) {
						baos.write(buffer_Temp, 0, len_Temp);
						baos.flush();
						totalRead = totalRead + len_Temp;
						Message msg = new Message();
						msg.what = MSG_PROGRESS_UPDATE;

						// progress in percent of the content length
						msg.arg1 = (int) (totalRead * 100.0 / maxSize);
						mHandler.sendMessage(msg);
					}
					byte[] qrCodeByteArray = baos.toByteArray();

					// Yields null when the bytes are not a decodable image, which leads to the
					// error branch.
					Bitmap qrcodeImage = BitmapFactory.decodeByteArray(
							qrCodeByteArray, 0, qrCodeByteArray.length);
					if (qrcodeImage != null) {
						// The image is drawn over a white ARGB canvas so transparent areas turn
						// white before JPEG compression, which has no alpha.
						Bitmap backGround = Bitmap.createBitmap(
								qrcodeImage.getWidth(), qrcodeImage.getHeight(),
								Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(backGround);
						Paint paint = new Paint();
						paint.setStyle(Paint.Style.FILL);
						paint.setColor(Color.WHITE);
						canvas.drawRect(new Rect(0, 0, qrcodeImage.getWidth(),
								qrcodeImage.getHeight()), paint);
						canvas.drawBitmap(qrcodeImage, 0, 0, null);

						// Timestamped name inside the QR folder; onCreate empties that folder on
						// the next start.
						String uri = Utils.QRCODE_IMAGE_FOLDER
								+ System.currentTimeMillis() + ".jpg";
						fos = new FileOutputStream(uri);
						backGround.compress(Bitmap.CompressFormat.JPEG, 100,
								fos);

						// hand the saved file to the UI thread
						Message msg = new Message();
						// arg1 stays 0, so MyHandler inserts the image with getPageType(0), which
						// is PDF_IMAGE.
						msg.what = MSG_QRCODE_OK;
						msg.obj = uri;
						mHandler.sendMessage(msg);

						// Scan ids are used only when no upload info exists or its "cate" is
						// empty, so info from an imported file with a category is kept.
						if (UploadFile.mUploadInfo == null) {
							UploadFile.mUploadInfo = new HashMap<String, String>();
							UploadFile.mUploadInfo.put("quesid",
									resultData.getStringExtra("quesid"));
							UploadFile.mUploadInfo.put("bankid",
									resultData.getStringExtra("bankid"));
							UploadFile.mUploadInfo.put("status",
									resultData.getStringExtra("status"));
							UploadFile.mUploadInfo.put("cate", "");
						} else if ("".equalsIgnoreCase(UploadFile.mUploadInfo
								.get("cate"))) {
							UploadFile.mUploadInfo.put("quesid",
									resultData.getStringExtra("quesid"));
							UploadFile.mUploadInfo.put("bankid",
									resultData.getStringExtra("bankid"));
							UploadFile.mUploadInfo.put("status",
									resultData.getStringExtra("status"));
							UploadFile.mUploadInfo.put("cate", "");
						}

						qrcodeImage.recycle();
					} else {
						// not an image
						Message msg = new Message();
						msg.what = MSG_QRCODE_ERR;
						mHandler.sendMessage(msg);
					}

				} catch (IOException e) {
					Message msg = new Message();
					msg.what = MSG_QRCODE_ERR;
					mHandler.sendMessage(msg);

					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (fos != null) {
						try {
							fos.flush();
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (baos != null) {
						try {
							baos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
	}

	private TextView mDuration;
	private void findViews() {

		mSwitcher = (SlideSwitcher) findViewById(R.id.switcher);

		mBack_btn = findViewById(R.id.back_btn);
		mPrevBtn = findViewById(R.id.prev_btn);
		mNextBtn = findViewById(R.id.next_btn);
		mImageBtn = findViewById(R.id.image_btn);
		mBoardBtn = findViewById(R.id.board_btn);
		mRecBtn = findViewById(R.id.record_btn);
		mPauseBtn = findViewById(R.id.pause_btn);
		mStopBtn = findViewById(R.id.stop_btn);
		mPlayBtn = findViewById(R.id.playback_btn);
		mLaserBtn = findViewById(R.id.laser_btn);
		mCurveBtn = findViewById(R.id.curve_btn);
		mRedoBtn = findViewById(R.id.undo_btn);
		mClearBtn = findViewById(R.id.clear_btn);

		mImportBtn = (ImageView) findViewById(R.id.import_btn);
		mDuration = (TextView) findViewById(R.id.duration);

		// Needs mDB, which onCreate sets before calling findViews.
		getImportedFileList();

		// Starts enabled; showImportDialog swaps the icon and drops the listener when nothing can
		// be offered.
		mImportBtn.setImageResource(R.drawable.telvizo_import_enable);
		mImportBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showImportDialog();
			}
		});

		mCurveBtn.setBackgroundResource(R.drawable.telvizo_shape_no_circle_normal);
		mLaserBtn.setBackgroundResource(R.drawable.telvizo_shape_no_circle_normal);

		mBack_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mImageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.outLog("SlideActivity","mImageBtn click");
				// Pauses recording before leaving for a picker; the dialog's cancel path offers to
				// resume.
				recorderPause();
				openImageInsertDialog();
			}
		});
		mBoardBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.outLog("SlideActivity","mBoardBtn click");
				// Selects the pen on the first whiteboard insert if no draw mode was chosen yet.
				if (mDrawMode == 0) {
					setDrawMode(2);
					mCurveBtn.setBackgroundResource(R.drawable.telvizo_bg_top_hl);
					mLaserBtn.setBackgroundResource(R.drawable.telvizo_shape_no_circle_normal);
				}
				insertWhiteboardToCurrent();
			}
		});
		mLaserBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDrawMode(5);
				mLaserBtn.setBackgroundResource(R.drawable.telvizo_bg_top_hl);
				mCurveBtn.setBackgroundResource(R.drawable.telvizo_shape_no_circle_normal);
			}
		});
		mCurveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDrawMode(2);
				mCurveBtn.setBackgroundResource(R.drawable.telvizo_bg_top_hl);
				mLaserBtn.setBackgroundResource(R.drawable.telvizo_shape_no_circle_normal);
				showPenSetting();
			}
		});
		// Undoes the last stroke on the current page; a missing view or paint view makes it do
		// nothing.
		mRedoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TouchView tv = null;
				PaintView pv = null;
				try{
					tv = getCurrentTouchView();
				}catch(Exception e){}
				if (tv != null) {
					pv = tv.getPaintView();
				}
				if (pv != null) {
					pv.undo();
				}
			}
		});
		mClearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearPage();
			}
		});

		mPrevBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSwitcher != null) {
					pageSwitch(PAGE_TURNTO_PREVIOUS);
				}
			}
		});
		mNextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSwitcher != null) {
					pageSwitch(PAGE_TURNTO_NEXT);
				}
			}
		});
		mRecBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recorderRecord();
			}
		});
		mPauseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recorderPause();
			}
		});
		mStopBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The save result comes back through completeListener, which closes this
				// non-cancelable spinner and opens the upload dialog.
				recorderStop(false, completeListener);
				saveProgressDialog = new ProgressDialog(SlideActivity.this);
				saveProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				saveProgressDialog.setMax(100);
				saveProgressDialog.setMessage("Saving");
				saveProgressDialog.setCancelable(false);
				saveProgressDialog.show();
			}
		});
		mPlayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playRecord();
			}
		});
	}

	/** Loads the imported files of the current user from the database. */
	private void getImportedFileList() {
		// Reads and deletions of stale rows share one transaction.
		mDB.beginTransation();
		Cursor c = mDB.getAllImportedFiles();
		if (c != null) {
			if (c.getCount() > 0) {
				if (mImportedList != null) {
					mImportedList.clear();
				} else {
					mImportedList = new ArrayList<ImportedFileInfo>();
				}

				// do-while reads the current row before moving, so it relies on the cursor already
				// sitting on its first row.
				do {
					String name = c.getString(c.getColumnIndex("name"));
					int pageCount = c.getInt(c.getColumnIndex("page"));
					long lastModifiedTime = c.getLong(c
							.getColumnIndex("view_time"));
					int pageType = c.getInt(c
							.getColumnIndex("reserved_integer_1"));
					String raw = c.getString(c.getColumnIndex("reserved_text_1"));

					// Rows whose folder no longer exists are deleted instead of listed.
					if (new File(Utils.IMPORTED_FOLDER, name).exists()) {
						ImportedFileInfo info = new ImportedFileInfo(name, 0,
								pageCount, lastModifiedTime, pageType, raw);
						// Lists only files whose stored token matches the current user's token,
						// case-insensitively; a null token is compared as an empty string.
						String token = ((MyApplication) getApplication())
								.getUserToken(true);
						if (token == null) {
							token = "";
						}
						if (token.equalsIgnoreCase(Utils.parseImportedFile(
								Utils.IMPORTED_FOLDER + name
										+ java.io.File.separator).mToken)) {
							mImportedList.add(info);
						}
					} else {
						mDB.deleteFromImportedTable(name);
					}
				} while (c.moveToNext());

				// Order comes from ImportedFileInfo's own comparison.
				Collections.sort(mImportedList);
			}
			c.close();
		}
		mDB.endTransaction();
	}

	/** Shows the list of imported files that can be inserted. */
	private void showImportDialog() {
		if (mImportedList != null && mImportedList.size() > 0) {
			mCurrentImporteds.clear();
			for (ImportedFileInfo info : mImportedList) {
				// After an imported file has been inserted, only single-page files are offered.
				if (mImportedMedia) {
					if (info.mPageCount == 1) {
						mCurrentImporteds.add(info);
					}
				} else {
					mCurrentImporteds.add(info);
				}
			}
			int size = mCurrentImporteds.size();
			// With nothing to offer, the button is disabled for the rest of the activity's life by
			// removing its listener.
			if (size == 0) {
				Toast.makeText(this, "\u6ca1\u6709\u53ef\u9009\u7d20\u6750", Toast.LENGTH_SHORT).show();
				mImportBtn.setImageResource(R.drawable.telvizo_import_disable);
				mImportBtn.setOnClickListener(null);
			} else {
				String[] names = new String[size];
				for (int i = 0; i < size; i++) {
					names[i] = mCurrentImporteds.get(i).mName;
				}
				ImportedListDialog dialog = new ImportedListDialog(this, names,
						mItemClickListener);
				dialog.show();
			}
		} else {
			Toast.makeText(this, "\u6ca1\u6709\u53ef\u9009\u7d20\u6750", Toast.LENGTH_SHORT).show();
		}
	}

	private void clearAllPage() {
		// Used before a new recording starts: the current page is cleared fully, other whiteboards
		// lose their stored image files, image pages keep theirs.
		int page = mSwitcher.getCurrentIndex();

		for (int i = 0; i < mPageList.size(); i++) {
			if (page == i) {
				clearPage();
			} else {
				PageInfo pageInfo = mPageList.get(i);
				if (pageInfo.mPageType.equals(PAGE_TYPE.WHITEBOARD)) {
					if (pageInfo.mPath != null) {
						File file = new File(pageInfo.mPath);
						if (file.exists()) {
							file.delete();
						}
						pageInfo.mPath = null;
					}
				}
			}
		}
		// Clears the cached bitmaps and the stroke buffer so no earlier annotation reappears when
		// pages are rebuilt.
		mDatas.clear();
		WBPathBuffer.instance().clear();
	}

	private void clearPage() {
		// Clears the strokes on the visible page; on a whiteboard it also removes the background
		// image, deletes its file and recycles its cached bitmap.
		TouchView tv = getCurrentTouchView();
		if (tv != null) {
			PaintView pv = tv.getPaintView();
			if (pv != null) {
				pv.clearCanvas();
			}

			int page = mSwitcher.getCurrentIndex();
			PageInfo pageInfo = mPageList.get(page);

			if (pageInfo.mPageType.equals(PAGE_TYPE.WHITEBOARD)) {
				tv.setImageBitmap(null, 1.0f);
				if (pageInfo.mPath != null) {
					File file = new File(pageInfo.mPath);
					if (file.exists()) {
						file.delete();
					}
					pageInfo.mPath = null;
				}

				if (mDatas != null && mDatas.size() > 0) {
					for (int i = 0; i < mDatas.size(); i++) {
						PageShowData showdata = mDatas.get(i);
						// Only the cache entry at this position matters; the loop stops at the
						// first match.
						if (showdata.mPosition == page) {
							if (showdata.mBmp != null
									&& !showdata.mBmp.isRecycled()) {
								showdata.mBmp.recycle();
								showdata.mBmp = null;
								Utils.outLog("pageSwitch",
										"recycle whiteboard cache bmp");
							}
							break;
						}
					}
				}
			}
		}
	}

	private void clearTemp() {
		// Deletes and recreates the temp folder, so temp files from earlier sessions are gone and
		// new files have a folder to go in.
		File file = new File(Utils.TEMP_FOLDER);
		if (file.exists()) {
			Utils.deleteDirectory(Utils.TEMP_FOLDER);
		}

		file.mkdirs();
	}

	protected void openImageInsertDialog() {
		if (dlg == null) {
			dlg = new AlertDialog.Builder(this)
					.setMessage(R.string.select_file);
			dlg.setPositiveButton(R.string.photolib,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dlg = null;
							MultiImageSelectorActivity
									.open(SlideActivity.this, null, 1);
						}
					});
			dlg.setNegativeButton(R.string.fromcam,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dlg = null;
							cameraImageView();
						}
					});
			// The question-bank button appears only when the application has a non-empty URL,
			// which then becomes the page path as is.
			if (!(questionImageUrl == null || "".equals(questionImageUrl))) {
				dlg.setNeutralButton(R.string.questionlib,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dlg = null;
								insertMediaPageToCurrent(PAGE_TYPE.IMAGE,
										questionImageUrl);
							}
						});
			}

			dlg.setCancelable(true).setOnCancelListener(
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							dlg = null;
							// Cancelling returns to a paused recording, so the user is asked
							// whether to resume.
							if (mRecorder != null
									&& mRecorder.getRecorderStatus() == 2) {
								showPauseAlertDialog();
							}
						}
					});
			dlg.show();
		}
	}

	private void cameraImageView() {
		// Millisecond timestamp makes the file name unique per shot in the temp folder.
		long dateTaken = System.currentTimeMillis();
		String mImageFileName = Long.toString(dateTaken) + ".jpg";
		mCameraImagePath = Utils.TEMP_FOLDER + mImageFileName;

		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(mCameraImagePath)));
		startActivityForResult(intent, CAMERA_PATH);
	}

	private void qrCodeView() {
		Intent intent = new Intent(this, CaptureActivity.class);
		// The scanner's answer comes back in onActivityResult under QRCODE_PATH.
		startActivityForResult(intent, QRCODE_PATH);
	}

	private void insertImportedFileToCurrent(int value, String raw) {
		// Type 0 inserts every PDF page image in mLoadFilePath; any other type inserts the one raw
		// file from that folder.
		PAGE_TYPE pt = getPageType(value);
		switch (pt) {
		case PDF_IMAGE: {
			insertPdfFileToCurrent();
		}
			break;
		default:
			insertMediaPageToCurrent(pt, mLoadFilePath + raw);
			break;
		}

		mImportedMedia = true;
	}

	private void insertPdfFileToCurrent() {
		// New pages go right after the current one, or at 0 when the list is empty: current index
		// 2 of 5 pages starts inserting at 3.
		int position = mSwitcher.getCurrentIndex();
		if (mPageList.size() > 0) {
			position++;
		}

		// The current whiteboard gets a timestamp name before the list shifts, so it keeps a
		// non-null path.
		if (position > 0) {
			int page = mSwitcher.getCurrentIndex();
			PageInfo pageInfo = mPageList.get(page);
			if (pageInfo.mPageType.equals(PAGE_TYPE.WHITEBOARD)) {
				saveWhiteBoardName(page);
			}
		}

		int insert_start = position;
		if (mLoadFilePath != null) {
			File file = new File(mLoadFilePath);
			File[] pages = null;
			if (file.exists()) {
				// Counts files whose lower-cased name ends with ".jpg" and contains "pdf_page_".
				pages = file.listFiles(new FileFilter() {
					@Override
					public boolean accept(File file) {
						return file.getName()
								.toLowerCase(Locale.getDefault()).endsWith(
										".jpg")
								&& file.getName()
										.toLowerCase(Locale.getDefault())
										.contains("pdf_page_");
					}
				});
			}
			// Inserts only when the count matches mPages or mPages is 0; pages are then addressed
			// as pdf_page_1.jpg up to pdf_page_N.jpg, N being the count found.
			if (pages != null && (pages.length == mPages || mPages == 0)) {
				for (int i = 1; i <= pages.length; i++) {
					String path = mLoadFilePath + "pdf_page_" + i + ".jpg";
					PageInfo page_data = new PageInfo(PAGE_TYPE.PDF_IMAGE,
							path, mBoardWidth, mBoardHeight);
					if (position >= mPageList.size()) {
						mPageList.add(page_data);
					} else {
						mPageList.add(position, page_data);
					}
					position++;
				}

				MyAssistent assistent = new MyAssistent();
				// A fresh assistant makes the switcher rebuild its views and show the first
				// inserted page.
				mSwitcher.setAssistant(assistent, insert_start);

				// While recording, the recorder gets the newly shown page sized to the screen.
				if (mRecorder != null
						&& mRecorder.getRecorderStatus() == 1) {
					int currentPage = mSwitcher.getCurrentIndex();
					PageInfo page = mPageList.get(currentPage);
					String pagePath = page.mPath;
					page.setSize(mScreenWidth, mScreenHeight);

					mRecorder.turnToPdfPage(page, pagePath,
							SlideActivity.PAGE_BEGIN);
				}

				if (mShareManager != null) {
					int currentPage = mSwitcher.getCurrentIndex();
					String pagePath = mPageList.get(currentPage).mPath;
					mShareManager.sendSlideImage(pagePath);
				}
			}
		}
	}

	private void setWhiteBg() {
		// Repeated calls do nothing once the background is white.
		if (!isWhiteBg) {
			isWhiteBg = true;
			if (mSwitcher != null) {
				mSwitcher.setBackgroundColor(Color.WHITE);
			}
		}
	}

	private void creatThumbnail(String Mlocation) {
		String temppath = "";
		boolean isCreatThumbnailSuccess = false;
		// Works only when no recording is active. On success mLoadFilePath points to the fixed
		// thumbnail file, which each call overwrites; a null location clears it.
		if (mRecorder.getRecorderStatus() == 0) {
			if (Mlocation == null) {
				mLoadFilePath = null;
			} else {
				isCreatThumbnailSuccess = Utils.creatThumbnail(Mlocation,
						Utils.RECORD_THUMBNAIL_FOLDER_TEMP + "thumbnail.jpg");
				if (isCreatThumbnailSuccess) {
					temppath = Utils.RECORD_THUMBNAIL_FOLDER_TEMP
							+ "thumbnail.jpg";
					mLoadFilePath = temppath;
				}
			}
		}
	}

	private void insertMediaPageToCurrent(PAGE_TYPE pt, String path) {
		Utils.outLog("SlideActivity", "insertImagePageToCurrent " + path);
		setWhiteBg();
		// Positions shift after the insert, so cached bitmaps keyed by position are dropped.
		mDatas.clear();
		// Same rule as the PDF insert: after the current page, or at 0 when the list is empty.
		int index = mSwitcher.getCurrentIndex();
		if (mPageList.size() > 0) {
			index++;
		}

		if (index > 0) {
			int page = mSwitcher.getCurrentIndex();
			PageInfo pageInfo = mPageList.get(page);
			if (pageInfo.mPageType.equals(PAGE_TYPE.WHITEBOARD)) {
				saveWhiteBoardName(page);
			}
		}

		PageInfo info = new PageInfo(pt, path, mBoardWidth, mBoardHeight);
		if (index < mPageList.size()) {
			mPageList.add(index, info);
		} else {
			mPageList.add(info);
		}

		MyAssistent assistent = new MyAssistent();
		mSwitcher.setAssistant(assistent, index);

		// Sends the new page path to the share manager.
		if (mShareManager != null) {
			mShareManager.sendSlideImage(path);
		}
	}

	private void insertWhiteboardToCurrent() {
		Toast.makeText(this, R.string.toast_add_whiteboard, Toast.LENGTH_SHORT)
				.show();

		// Takes the board size from the switcher the first time, once layout has given it a size.
		if (mBoardWidth <= 0 || mBoardHeight <= 0) {
			mBoardWidth = mSwitcher.getWidth();
			mBoardHeight = mSwitcher.getHeight();
		}

		mDatas.clear();
		// Stays 0 when there is no switcher, putting the board at the front.
		int index = 0;
		if (mSwitcher != null) {
			index = mSwitcher.getCurrentIndex();
			if (mPageList.size() > 0) {
				index++;
			}
		}

		if (index > 0) {
			int page = mSwitcher.getCurrentIndex();
			PageInfo pageInfo = mPageList.get(page);
			if (pageInfo.mPageType.equals(PAGE_TYPE.WHITEBOARD)) {
				saveWhiteBoardName(page);
			}
		}

		// A null path marks a blank board; MyAssistent sizes such pages to mBoardWidth by
		// mBoardHeight.
		PageInfo info = new PageInfo(PAGE_TYPE.WHITEBOARD, null, mBoardWidth,
				mBoardHeight);
		if (index < mPageList.size()) {
			mPageList.add(index, info);
		} else {
			mPageList.add(info);
		}

		MyAssistent assistent = new MyAssistent();
		mSwitcher.setAssistant(assistent, index);

		if (mRecorder != null
				&& mRecorder.getRecorderStatus() == 1) {
			int currentPage = mSwitcher.getCurrentIndex();
			mRecorder.turnToWhiteboard(mPageList.get(currentPage), null,
					SlideActivity.PAGE_BEGIN);
		}

		if (mShareManager != null) {
			mShareManager.sendWhiteboard(null, mBoardWidth, mBoardHeight);
		}
	}

	private void saveWhiteBoardName(int pageIndex) {
		// Gives a pathless whiteboard a millisecond timestamp as its path, so it no longer counts
		// as blank; the name is not a file on disk.
		PageInfo pageInfo = mPageList.get(pageIndex);
		if (pageInfo.mPath == null) {
			pageInfo.mPath = String.valueOf(System.currentTimeMillis());
		}
	}

	private void cachePaintView(int pageIndex) {
		// Runs only when the current page was edited. It merges the new strokes over the page's
		// earlier image and writes the result as a new PNG in the temp folder. mPath then points
		// to that PNG.
		PageInfo pageInfo = mPageList.get(pageIndex);

		TouchView tv = getCurrentTouchView();
		PaintView pv = tv.getPaintView();
		if (pv.isEdited()) {
			Bitmap newbmp = getViewCacheBitmap(pv);
			String cache_name = String.valueOf(System.currentTimeMillis())
					+ ".png";

			if (pageInfo.mPath != null) {
				Bitmap oldBmp = null;
				if (mDatas != null && mDatas.size() > 0) {
					for (int i = 0; i < mDatas.size(); i++) {
						PageShowData showdata = mDatas.get(i);
						if (showdata.mPosition == pageIndex) {
							if (showdata.mBmp != null
									&& !showdata.mBmp.isRecycled()) {
								oldBmp = showdata.mBmp;
								// The bitmap is taken out of the cache before being recycled
								// below, so the cache never hands out a recycled bitmap.
								showdata.mBmp = null;
							}
							break;
						}
					}
				}

				// With no cached bitmap, the earlier image is read from its file, decoded at
				// screen width.
				if (oldBmp == null && (new File(pageInfo.mPath)).exists()) {
					oldBmp = Utils
							.loadBitmap(pageInfo.mPath, mScreenWidth, 0, 0);
				}

				if (oldBmp != null) {
					newbmp = Utils.combineBitmap(oldBmp, newbmp);
					oldBmp.recycle();
				}
			}

			Utils.writeToCachePNG(newbmp, Utils.TEMP_FOLDER + cache_name, 100);
			newbmp.recycle();

			pageInfo.mPath = Utils.TEMP_FOLDER + cache_name;
			Utils.outLog("pageSwitch", "cache new white file " + cache_name);
		}
	}

	public Bitmap creatThumbnailBitmap() {
		// Builds the same stroke-over-background composite as cachePaintView for the current page
		// but returns it instead of writing it. It returns null when there are no pages, and the
		// last value reached when something throws.
		Bitmap newbmp = null;
		try {
			if (mPageList == null || mPageList.size() == 0) {
				return newbmp;
			}
			int currentIndex = mSwitcher.getCurrentIndex();
			PageInfo pageInfo = mPageList.get(currentIndex);
			PaintView pv = getCurrentTouchView().getPaintView();
			newbmp = getViewCacheBitmap(pv);
			if (pageInfo.mPath != null) {
				Bitmap oldBmp = null;
				if (mDatas != null && mDatas.size() > 0) {
					for (int i = 0; i < mDatas.size(); i++) {
						PageShowData showdata = mDatas.get(i);
						if (showdata.mPosition == currentIndex) {
							if (showdata.mBmp != null
									&& !showdata.mBmp.isRecycled()) {
								oldBmp = showdata.mBmp;
								showdata.mBmp = null;
							}
							break;
						}
					}
				}
				if (oldBmp == null && (new File(pageInfo.mPath)).exists()) {
					oldBmp = Utils
							.loadBitmap(pageInfo.mPath, mScreenWidth, 0, 0);
				}
				if (oldBmp != null) {
					newbmp = Utils.combineBitmap(oldBmp, newbmp);
					oldBmp.recycle();
				}
			}
			return newbmp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newbmp;
	}

	private void pageSwitch(int direction) {
		if (mPageList == null || mPageList.size() == 0) {
			return;
		}

		boolean rtn = false;
		int page = mSwitcher.getCurrentIndex();
		PageInfo pageInfo = mPageList.get(page);
		// The page being left keeps a non-null path if it is a whiteboard.
		if (pageInfo.mPageType.equals(PAGE_TYPE.WHITEBOARD)) {
			saveWhiteBoardName(page);
		}

		if (direction == SlideActivity.PAGE_TURNTO_PREVIOUS) {
			// The switcher returns false at either end of the deck, in which case nothing is sent.
			rtn = mSwitcher.switchToPrevious(null);
		} else if (direction == SlideActivity.PAGE_TURNTO_NEXT) {
			rtn = mSwitcher.switchToNext(null);
		}

		if (rtn) {
			page = mSwitcher.getCurrentIndex();
			pageInfo = mPageList.get(page);
			if (mShareManager != null) {
				// Viewers receive an image path for image pages and a whiteboard with the switcher
				// size for boards.
				if (pageInfo.mPageType != PAGE_TYPE.WHITEBOARD) {
					mShareManager.sendSlideImage(pageInfo.mPath);
				} else {
					mShareManager.sendWhiteboard(pageInfo.mPath,
							mSwitcher.getWidth(), mSwitcher.getHeight());
				}
			}

			if (mRecorder != null) {
				int rec_status = mRecorder.getRecorderStatus();
				if (rec_status == 1) {
					// While recording, the page is sized to the screen and handed to the recorder
					// with the direction of the turn.
					pageInfo.setSize(mScreenWidth, mScreenHeight);
					if (pageInfo.mPageType != PAGE_TYPE.WHITEBOARD) {
						mRecorder
								.turnToPdfPage(pageInfo, pageInfo.mPath, direction);
					} else {
						mRecorder.turnToWhiteboard(pageInfo, pageInfo.mPath,
								direction);
					}
				}
			}
		}
	}

	private void playRecord() {
		// Playback runs in a grey overlay switcher added on top of the base layout; the completion
		// listener removes it.
		mBaseLayout = (RelativeLayout) findViewById(R.id.base_layout);
		mPlaybackView = new SlideSwitcher(SlideActivity.this);
		mPlaybackView.setBackgroundColor(0xFF666666);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mBaseLayout.addView(mPlaybackView, rlp);

		// The Playback object is created once and reused for later playbacks.
		if (mPlayback == null) {
			mPlayback = new Playback(this, mHandler);
			mPlayback
					.setOnPlaybackCompletionListener(mPlaybackCompletionListener);
		}

		String mRecordFilePath = mRecorder.getRecordPath();
		ArrayList<RecorderUtils.RecordTrackItem> recordTracks = mRecorder
				.getRecordTracks();
		ArrayList<RecorderUtils.RecordItem> records = mRecorder.getRecords();
		mPlayback.play(mPlaybackView, mRecordFilePath, recordTracks, records,
				mScreenWidth, mScreenHeight);
	}

	private void recorderRecord() {

		// Recording needs at least one page.
		if (mPageList.size() == 0) {
			Toast.makeText(this, R.string.toast_no_pageinfo, Toast.LENGTH_SHORT)
					.show();
		} else {
			mDuration.setVisibility(View.VISIBLE);
			// Recording starts with the pen selected if no draw mode was chosen.
			if (mDrawMode == 0) {
				setDrawMode(2);
				mCurveBtn.setBackgroundResource(R.drawable.telvizo_bg_top_hl);
				mLaserBtn.setBackgroundResource(R.drawable.telvizo_shape_no_circle_normal);
			}

			if (mRecorder != null) {
				int rec_status = mRecorder.getRecorderStatus();
				if (rec_status != 1) {
					int currentPage = mSwitcher.getCurrentIndex();
					String pagePath = null;
					boolean bWhiteboard = false;
					if (mPageList != null && mPageList.size() > 0) {
						pagePath = mPageList.get(currentPage).mPath;

						bWhiteboard = mPageList.get(currentPage).mPageType
								.equals(PAGE_TYPE.WHITEBOARD);
					}

					// A fresh recording first wipes earlier annotations and whiteboard images via
					// clearAllPage, then records from the current page.
					if (rec_status == 0) {
						clearAllPage();
						mRecorder.record(mPageList.get(currentPage), null,
								pagePath, bWhiteboard);
						TouchView tv = getCurrentTouchView();
						tv.sendZoom();
					} else {
						// whether recording resumes on the whiteboard page it was paused on
						boolean sameAsStop = bWhiteboard
								&& mPageList.get(currentPage).equals(
										mPageList
												.get(PageInfo.mCurrentPage));
						mRecorder.resume(mPageList.get(currentPage), pagePath,
								bWhiteboard, sameAsStop);
					}

					// Controls switch only if the recorder really entered status 1.
					if (mRecorder.getRecorderStatus() == 1) {
						mStopBtn.setVisibility(View.VISIBLE);
						mPauseBtn.setVisibility(View.VISIBLE);
						mRecBtn.setVisibility(View.GONE);

						mBack_btn.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	private void recorderPause() {
		// Pauses only an active recording; the index saved for a later resume is stored only if
		// the recorder reached status 2.
		if (mRecorder != null
				&& mRecorder.getRecorderStatus() == 1) {
			mRecorder.pause();
			if (mRecorder.getRecorderStatus() == 2) {
				mStopBtn.setVisibility(View.VISIBLE);
				mPauseBtn.setVisibility(View.GONE);
				mRecBtn.setVisibility(View.VISIBLE);
				Toast.makeText(this, R.string.toast_pause, Toast.LENGTH_SHORT)
						.show();

				PageInfo.mCurrentPage = mSwitcher.getCurrentIndex();
			}
		}
	}

	/**
	 * bFinish is passed to the recorder unchanged; the controls hide only when the recorder
	 * reports status 0 afterwards.
	 */
	private void recorderStop(boolean bFinish) {
		if (mRecorder != null) {
			int rec_status = mRecorder.getRecorderStatus();
			if (rec_status != 0) {
				mRecorder.stop(bFinish);
				if (mRecorder.getRecorderStatus() == 0) {
					mStopBtn.setVisibility(View.GONE);
					mPauseBtn.setVisibility(View.GONE);
					mRecBtn.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Same as the overload above, with a listener the recorder calls once the recording is saved.
	 */
	private void recorderStop(boolean bFinish,
			Recorder.OnSaveCompleteListener listener) {
		if (mRecorder != null) {
			int rec_status = mRecorder.getRecorderStatus();
			if (rec_status != 0) {
				mRecorder.stop(bFinish, listener);
				if (mRecorder.getRecorderStatus() == 0) {
					mStopBtn.setVisibility(View.GONE);
					mPauseBtn.setVisibility(View.GONE);
					mRecBtn.setVisibility(View.GONE);
				}
			}
		}
	}

	private void setupSwitcher() {
		// A file is inserted at start only when onCreate set mLoadFilePath from the extras; this
		// also sets mImportedMedia.
		mPageList = new ArrayList<PageInfo>();
		if (mLoadFilePath != null) {
			int pt = getIntent().getExtras().getInt(
					SlideActivity.LOAD_PAGES_TYPE);
			String raw = getIntent().getExtras().getString(
					SlideActivity.LOAD_FILE_RAW);
			insertImportedFileToCurrent(pt, raw);
		}
	}

	private PageShowData getPdfPageDataByPosition(int position) {
		PageShowData data = null;
		// Looks for a cache entry at this position; data ends null when none matches.
		for (int i = 0; i < mDatas.size(); i++) {
			data = mDatas.get(i);
			if (data.mPosition == position) {
				break;
			}
			data = null;
		}

		PageInfo pageInfo = mPageList.get(position);
		if (data == null) {
			data = new PageShowData();
			data.mPosition = position;
			data.mPath = pageInfo.mPath;
			data.mType = pageInfo.mPageType;
			// Decoded at screen width; the result can be null, which the caller passes on to
			// TouchView.
			data.mBmp = Utils.loadBitmap(data.mPath, mScreenWidth, 0, 0);

			if (data.mBmp == null && data.mPath != null
					&& (new File(data.mPath)).exists()) {
				// When decoding fails although the file exists and more than one entry is cached,
				// the oldest entry is freed if it is not a neighbour and the decode is tried once
				// more.
				if (mDatas != null && mDatas.size() > 1) {
					// free the first cached page if it is not a neighbour, then retry
					PageShowData temp = mDatas.get(0);
					if (temp != null && Math.abs(temp.mPosition - position) > 1) {
						if (temp.mBmp != null && !temp.mBmp.isRecycled()) {
							temp.mBmp.recycle();
						}
						mDatas.remove(temp);
					}
					data.mBmp = Utils.loadBitmap(data.mPath, mScreenWidth, 0, 0);
				}
			}

			if (data.mBmp != null) {
				BitmapFactory.Options options = Utils
						.loadBitmapOptions(data.mPath);
				if (options != null && options.outWidth > 0) {
					data.mDecodeRatio = ((float) data.mBmp.getWidth())
							/ ((float) options.outWidth);
				}
			}

			mDatas.add(data);
		} else if (data.mBmp == null || data.mBmp.isRecycled()) {
			data.mPath = pageInfo.mPath;
			data.mBmp = Utils.loadBitmap(data.mPath, mScreenWidth, 0, 0);
			if (data.mBmp != null) {
				BitmapFactory.Options options = Utils
						.loadBitmapOptions(data.mPath);
				if (options != null && options.outWidth > 0) {
					data.mDecodeRatio = ((float) data.mBmp.getWidth())
							/ ((float) options.outWidth);
				}
			}
		}

		// over MAX_DATA_SIZE ,recycle
		if (mDatas.size() > MAX_DATA_SIZE) {
			// Example: cache at positions 0, 1, 2, 3 and request 2 removes 0 and keeps 1, 2 and 3;
			// i-- revisits the index after each removal.
			for (int i = 0; i < mDatas.size(); i++) {
				PageShowData temp = mDatas.get(i);
				if (temp != null) {
					if (Math.abs(temp.mPosition - position) > 1) {
						if (temp.mBmp != null && !temp.mBmp.isRecycled()) {
							temp.mBmp.recycle();
						}
						mDatas.remove(i);
						i--;
					}
				}
			}
		}
		return data;
	}

	private void setDrawMode(int mode) {
		// Stored first so views built later by MyAssistent get the same mode.
		mDrawMode = mode;
		TouchView tv = getCurrentTouchView();
		if (tv != null) {
			tv.setDrawMode(mode);
		}
	}

	private void setDrawWidth(int width) {
		TouchView tv = getCurrentTouchView();
		if (tv != null) {
			tv.setLineWidth(width);
		}
	}

	private void setDrawColor(int color) {
		TouchView tv = getCurrentTouchView();
		if (tv != null) {
			tv.setLineColor(color);
		}
	}

	/**
	 * Adapter the switcher calls to count pages and build page views.
	 */
	private class MyAssistent extends SlideSwitcher.BaseAssistent {

		@Override
		public int getCount() {
			return mPageList.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are not needed; pages are read from mPageList by position.
			return null;
		}

		@Override
		public View getView(int position, View convertView) {
			PageInfo info = mPageList.get(position);
			TouchView tv = (TouchView) convertView;
			if (tv == null) {
				tv = new TouchView(SlideActivity.this);
			}

			// Before a view is (re)built, the strokes on the visible page are saved into
			// WBPathBuffer under its index so they survive view reuse.
			TouchView current = getCurrentTouchView();
			if (current != null) {
				WBPathBuffer.instance().recordWBPath(
						current.getPageIndex(),
						mPageList.get(current.getPageIndex()), current);
			}

			// Each view takes the current share manager, recorder, draw mode and pen settings.
			tv.setShareManager(mShareManager);
			tv.setDrawMode(mDrawMode);
			tv.setRecorder(mRecorder);
			tv.setLineColor(mPenColor);
			tv.setLineWidth(mPenWidth);

			PageShowData data = getPdfPageDataByPosition(position);

			if (info.mPageType.equals(PAGE_TYPE.WHITEBOARD)) {
				tv.setBackgroundResource(R.drawable.telvizo_whiteboard_bg);
			} else {
				tv.setBackgroundColor(Color.TRANSPARENT);
			}

			// A blank whiteboard has no bitmap, so the view is sized to the board; other pages get
			// their bitmap and decode ratio.
			if (data.mType.equals(PAGE_TYPE.WHITEBOARD) && data.mBmp == null) {
				tv.setImageBitmapWidthAndHeight(mBoardWidth, mBoardHeight);
			} else {
				tv.setImageBitmap(data.mBmp, data.mDecodeRatio);
			}
			tv.setPageIndex(position);

			// Restores strokes saved for this position, after setPageIndex so the view knows its
			// page.
			WBPathBuffer.instance().restorePath(position, info, tv);

			return tv;
		}
	}

	private TouchView getCurrentTouchView() {
		View child = null;
		try{
			// Expects the current switcher view to be a RelativeLayout whose first child is the
			// TouchView; any other shape or failure yields null.
			child = ((RelativeLayout) mSwitcher.getCurrentView()).getChildAt(0);
		}catch(Exception e) {}
		if (child != null && child instanceof TouchView) {
			child = (TouchView) child;
		} else {
			child = null;
		}
		return (TouchView) child;
	}

	private void showPauseAlertDialog() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.record_pause_alert)
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirming resumes the paused recording.
								recorderRecord();
							}
						}).setNegativeButton(R.string.cancel, null).show();
	}

	// 获得白板图片
	private Bitmap getViewCacheBitmap(View v) {
		Bitmap cache_bmp = null;
		boolean willNotCache = v.willNotCacheDrawing();
		// Turns on drawing cache with a transparent background only for this capture, and restores
		// both settings afterwards.
		v.setWillNotCacheDrawing(false);
		int color = v.getDrawingCacheBackgroundColor();
		v.setDrawingCacheBackgroundColor(0);

		v.buildDrawingCache();
		Bitmap viewBitmap = v.getDrawingCache();
		if (viewBitmap != null && !viewBitmap.isRecycled()) {
			try {
				// Copies the cache into a new bitmap because the cache is destroyed below; on
				// OutOfMemoryError the method returns null.
				cache_bmp = Bitmap.createBitmap(viewBitmap.getWidth(),
						viewBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				Utils.outLog("DecodeCache",
						"createStretchBitmap, OutOfMemoryError!");
			}

			if (cache_bmp != null) {
				Canvas c = new Canvas(cache_bmp);
				RectF dst = new RectF(0, 0, viewBitmap.getWidth(),
						viewBitmap.getHeight());
				c.drawBitmap(viewBitmap, null, dst, null);
			}
		}
		v.destroyDrawingCache();
		v.setWillNotCacheDrawing(willNotCache);
		v.setDrawingCacheBackgroundColor(color);

		return cache_bmp;
	}

	public void showPenSetting() {
		PenSettingDialog pLineDialog = new PenSettingDialog(this, mPenWidth,
				mPenColor);
		pLineDialog.setPenColorChangeListener(mPenColorChangeListener);
		pLineDialog.setPenWidthChangeListener(mPenWidthChangeListener);
		// Places the dialog at the left edge before showing it.
		setDialogPosition(pLineDialog);
		pLineDialog.show();
	}

	private PenSettingDialog.PenWidthChangeListener mPenWidthChangeListener = new PenSettingDialog.PenWidthChangeListener() {
		@Override
		public void onWidthChange(int width) {
			if (width <= 0) {
				// A width of 0 or less falls back to 6.
				width = 6;
			}
			mPenWidth = width;
			setDrawWidth(mPenWidth);
		}
	};

	private PenSettingDialog.PenColorChangeListener mPenColorChangeListener = new PenSettingDialog.PenColorChangeListener() {
		@Override
		public void onColorChange(int color) {
			// Colour 0 is fully transparent, so it falls back to red.
			if (color == 0) {
				color = Color.RED;
			}
			mPenColor = color;
			setDrawColor(mPenColor);
		}
	};

	private Recorder.OnSaveCompleteListener completeListener = new Recorder.OnSaveCompleteListener() {
		@Override
		public void saveComplete(String filename) {
			// Closes the spinner opened by the stop button, then asks for a name and uploads.
			saveProgressDialog.dismiss();
			showPushAlertDialog(filename);
		}
	};

	public void setDialogPosition(Dialog dialog) {
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		lp.x = 0;
		lp.y = 0;
		// Dimming is enabled but set to 0, so the screen behind stays undimmed.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0;
	}

	public static PAGE_TYPE getPageType(int pt) {
		PAGE_TYPE type;
		// Unknown values fall back to IMAGE: 3 gives VIDEO, 7 gives IMAGE.
		switch (pt) {
		case 0:
			type = PAGE_TYPE.PDF_IMAGE;
			break;
		case 1:
			type = PAGE_TYPE.IMAGE;
			break;
		case 2:
			type = PAGE_TYPE.WHITEBOARD;
			break;
		case 3:
			type = PAGE_TYPE.VIDEO;
			break;
		default:
			type = PAGE_TYPE.IMAGE;
			break;
		}
		return type;
	}

	/**
	 * Handler for QR and page-switch messages, given to Recorder, MyShareManager and Playback.
	 */
	public Handler getmHandler() {
		return mHandler;
	}

	/** Switches the page; arg1 is the direction. */
	public static final int MSG_PAGESWITCH = 17;

	/** QR code image downloaded; obj is the saved file path. */
	public static final int MSG_QRCODE_OK = 14;

	/** QR code image could not be downloaded or decoded. */
	public static final int MSG_QRCODE_ERR = 15;

	/** QR code download progress; arg1 is the percentage. */
	public static final int MSG_PROGRESS_UPDATE = 16;

	/**
	 * Static and holding only a weak reference, so queued messages do not keep the activity alive.
	 */
	public static class MyHandler extends Handler {

		WeakReference<SlideActivity> reference;

		public MyHandler(SlideActivity activity) {
			reference = new WeakReference<SlideActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SlideActivity activity = reference.get();
			switch (msg.what) {
			case MSG_QRCODE_OK:
				String uri = (String) msg.obj;
				// arg1 selects the page type; getQrCode leaves it 0, which gives PDF_IMAGE.
				activity.insertMediaPageToCurrent(getPageType(msg.arg1), uri);
				activity.mProgressDialog.cancel();
				break;
			case MSG_QRCODE_ERR:
				activity.mProgressDialog.cancel();
				Toast.makeText(activity, "\ufffd\ufffd\u0221\ufffd\ufffd\u03ac\ufffd\ufffd\u02a7\ufffd\ufffd,\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
						Toast.LENGTH_SHORT).show();
				break;
			case MSG_PROGRESS_UPDATE:
				int progress = msg.arg1;
				activity.mProgressDialog.setProgress(progress);
				break;
			case MSG_PAGESWITCH:
				// arg1 carries PAGE_TURNTO_PREVIOUS or PAGE_TURNTO_NEXT.
				activity.pageSwitch(msg.arg1);
				break;
			}
		}
	}

	/**
	 * Read from the application in onCreate; a non-empty value adds the question-bank button.
	 */
	private String questionImageUrl;

	/** Shows the dialog that names the saved recording and uploads it. */
	private void showPushAlertDialog(String filename) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.telvizo_rename_input, null);
		final EditText editTxt = (EditText) layout.findViewById(
				R.id.rename_input_edittext);
		editTxt.setText(filename);
		editTxt.setSelection(filename.length());
		String msg = getResources().getString(R.string.push_msg, filename);
		final AlertDialog dialog = new AlertDialog.Builder(this).setMessage(msg)
				.setView(layout)
				.setPositiveButton(R.string.confirm, null)
				.setNegativeButton(R.string.cancel, null).show();

		// The click listener is replaced after show() so an empty name only shows a toast and
		// leaves the dialog open; AlertDialog's own handler would close it.
		Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		positiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String txt = editTxt.getText().toString();
				if ("".equalsIgnoreCase(txt)) {
					Toast.makeText(SlideActivity.this,
							R.string.rename_input_null, Toast.LENGTH_SHORT)
							.show();
				} else {
					((InputMethodManager) (SlideActivity.this
							.getSystemService(Context.INPUT_METHOD_SERVICE)))
							.hideSoftInputFromWindow(dialog.getCurrentFocus()
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
					HttpReqestFactory factory = new HttpReqestFactory(SlideActivity.this);
					HttpReqestFactory.IHttpReqestHandler httpReqHandler = factory.createHttpReqHandler();
					if (httpReqHandler != null) {
						System.out.println("txt" + filename + "  " + txt);
						// Uploads with both the saved name and the name typed by the user.
						httpReqHandler.upload(filename, txt);
					}
					dialog.dismiss();
				}
			}
		});
	}

	/** Sets the upload progress dialog. */
	public void setmProgressDialog(ProgressDialog dialog) {
		// Must be set before upload messages arrive, since UploadHandler uses it without a null
		// check.
		uploadProgressDialog = dialog;
	}

	/** Returns the handler that receives upload messages. */
	public Handler getMyHandler() {
		return mUploadHandler;
	}

	/** Upload size known; arg1 is the total. */
	private static final int MESSAGE_UPDATE_PROGRESS_MAX = 6666;
	/** Upload progress; arg1 is the amount sent. */
	private static final int MESSAGE_UPDATE_PROGRESS = 7777;
	/** Upload finished. */
	private static final int MESSAGE_UPDATE_FINISH = 5555;
	/** Upload failed. */
	private static final int MESSAGE_UPDATE_FAIL = 9999;

	/** Server response received; obj is the response text. */
	private static final int MESSAGE_UPDATE_SUCCESS = 8888;

	class UploadHandler extends Handler {

		/**
		 * Weak reference, but as an inner class the handler still reaches the activity for
		 * sendBroadcast and finish.
		 */
		WeakReference<SlideActivity> reference;

		public UploadHandler(SlideActivity slideActivity) {
			reference = new WeakReference<SlideActivity>(slideActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			SlideActivity slideActivity = reference.get();
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_UPDATE_PROGRESS_MAX:
				int total = msg.arg1;
				slideActivity.uploadProgressDialog.setMax(total);
				break;
			case MESSAGE_UPDATE_PROGRESS:
				int progress = msg.arg1;
				slideActivity.uploadProgressDialog.setProgress(progress);
				break;
			// Finish and failure both close the dialog and record the upload flag for the file in
			// obj when it was not uploaded.
			case MESSAGE_UPDATE_FINISH:
				slideActivity.uploadProgressDialog.dismiss();
				slideActivity.uploadProgressDialog = null;
				if (!UploadFile.mIsUploaded) {
					String fileName = (String) msg.obj;
					Utils.markIsUpload(UploadFile.mIsUploaded, fileName);
				}
				break;
			case MESSAGE_UPDATE_FAIL:
				Toast.makeText(slideActivity, R.string.toast_upload_fail,
						Toast.LENGTH_SHORT).show();
				slideActivity.uploadProgressDialog.dismiss();
				slideActivity.uploadProgressDialog = null;
				if (!UploadFile.mIsUploaded) {
					String fileName = (String) msg.obj;
					Utils.markIsUpload(UploadFile.mIsUploaded, fileName);
				}
				break;
			case MESSAGE_UPDATE_SUCCESS:
				slideActivity.uploadProgressDialog.dismiss();
				slideActivity.uploadProgressDialog = null;
				String response = (String) msg.obj;
				try {
					JSONObject jsonObj = new JSONObject(response);
					String result = jsonObj.optString("result");
					// Only a "result" of "success" counts. The handler then broadcasts the
					// returned "msg" as videoResourceId together with "msgImgPath", and closes the
					// screen.
					if ("success".equals(result)) {
						Toast.makeText(slideActivity,
								R.string.toast_upload_success,
								Toast.LENGTH_SHORT).show();

						String videoResourceId = jsonObj.optString("msg");
						String msgImgPath = jsonObj.optString("msgImgPath");
						Intent uploadReceiver = new Intent();
						uploadReceiver.setAction("com.jalrolix.timeep.receiver.UPLOAD_FINISH_RECEIVER");
						uploadReceiver.putExtra("videoResourceId",
								videoResourceId);
						uploadReceiver.putExtra("msgImgPath", msgImgPath);
						System.out.println("videoResourceId>>"
								+ videoResourceId);
						sendBroadcast(uploadReceiver);

						finish();
					} else {
						Toast.makeText(slideActivity, "\u4e0a\u4f20\u5931\u8d25",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

}
