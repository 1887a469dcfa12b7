/*
 * Shows one imported document as a set of page images read from Utils.IMPORTED_FOLDER plus the
 * folder name passed as "load_file_name". onCreate binds the views, then setView wires the buttons
 * and calls setupSwitcher, which parses the folder into info. The page count in info drives the
 * switcher's MyAssistent adapter, the "n/total" label and whether the prev/next buttons show.
 * Deleting the current page removes its pdf_page_N.jpg, re-parses the folder and rebinds the
 * switcher, while setting a cover rewrites thumbnail.jpg and stores a scaled copy in the app
 * database. Confirming deletion of the whole document, or of its only page, finishes with
 * RESULT_OK for the caller.
 */
package com.telvizo.oosic.apps.iemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.telvizo.oosic.apps.iemaker.database.AppDB;
import com.telvizo.oosic.apps.iemaker.database.QuestionDbManager;
import com.telvizo.oosic.apps.iemaker.widget.SlideSwitcher;
import com.telvizo.oosic.apps.iemaker.widget.TouchView;

import java.io.File;

public class ImportedGridDetail extends Activity {
	/**
	 * Shared application database, used only by the cover action to update the stored thumbnail.
	 */
	private AppDB mDB = null;
	
	View mBack;
	View mRecord;
	View mDelete;
	View mUpload;
	View mThumset;
	ImageView mPrev,mNext, mDeleteOne;
	
	TextView mName, mPages;
	TextView mCate,mKnowledge;
	/**
	 * Parsed contents of the imported folder; it is null until setupSwitcher runs and is replaced
	 * after each single-page delete, so later readers see the current page count.
	 */
	private Utils.ImportedFileInfo info;
	
	/**
	 * Folder name under Utils.IMPORTED_FOLDER, also shown as the title.
	 */
	private String mFileName;
	
	SlideSwitcher mSwitcher;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telvizo_import_detail);
		
		mDB = ((MyApplication)getApplication()).getDatabase();
		
		mFileName = getIntent().getStringExtra("load_file_name");
		
		findView();
		setView();
	}
	
	private void findView() {
		mRecord = findViewById(R.id.import_detail_ll_record); // 录制
		mDelete = findViewById(R.id.import_detail_ll_delete); // 删除
		mUpload = findViewById(R.id.import_detail_ll_upload); // 上传
		mThumset = findViewById(R.id.import_detail_ll_thumset); // 设为封面
		
		mBack = findViewById(R.id.import_detail_ll_back); // 返回
		
		mName = (TextView)findViewById(R.id.import_detail_rl_rl_name);
		
		mPages = (TextView)findViewById(R.id.import_detail_rl_ll_pages);
		mCate = (TextView)findViewById(R.id.import_detail_rl_ll_cate);
		mKnowledge = (TextView)findViewById(R.id.import_detail_rl_ll_knowledge);
		mPrev = (ImageView)findViewById(R.id.import_detail_prev_btn);
		mNext = (ImageView)findViewById(R.id.import_detail_next_btn);
		mDeleteOne = (ImageView)findViewById(R.id.import_detail_delete_one_btn);
		
		mSwitcher = (SlideSwitcher)findViewById(R.id.import_detail_switcher);
	}
	
	private void setView() {
		// Recording opens SlideActivity for this document and then closes the detail screen.
		mRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadImportedFile();
				finish();
			}
		});
		
		mDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String msg = getResources().getString(R.string.delete_msg, info.mName);
				new AlertDialog.Builder(ImportedGridDetail.this)
					.setMessage(msg)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirming sets RESULT_OK and finishes; no file or database
									// change is made in this activity for a whole-document delete.
									ImportedGridDetail.this.setResult(Activity.RESULT_OK);
									ImportedGridDetail.this.finish();
								}
							}).setNegativeButton(R.string.cancel, null).show();
			}
		});
		
		mUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.ShowConfirmDialog(ImportedGridDetail.this, getString(R.string.import_detail_upload_unfinish), null);
			}
		});
		
		mThumset.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Page files are numbered from 1 but the switcher index starts at 0, so
						// index 2 maps to pdf_page_3.jpg; if that file is missing, the click does
						// nothing.
						File pdfImg = new File(Utils.IMPORTED_FOLDER
								+ mFileName + File.separator + "pdf_page_"
								+ (mSwitcher.getCurrentIndex() + 1) + ".jpg");
						if (pdfImg.exists()) {
							File f = new File(Utils.IMPORTED_FOLDER + mFileName
									+ File.separator + "thumbnail.jpg");
							// The old thumbnail is removed before a new one is written to the same
							// path.
							if (f.exists()) {
								f.delete();
							}
							Bitmap b = Utils.loadBitmap(pdfImg.getAbsolutePath(),
									getResources().getDisplayMetrics().widthPixels, 0,
									0);
							boolean ret = Utils.creatThumbnail(b,
									Utils.IMPORTED_FOLDER + mFileName
											+ File.separator + "thumbnail.jpg",
									false);
							// The full-width source bitmap is needed only to build the thumbnail,
							// so it is recycled right away whether or not creation succeeded.
							if (b != null) {
								b.recycle();
								b = null;
							}

							if (ret == true) {
								Toast.makeText(ImportedGridDetail.this, R.string.toast_import_detail_thumset_success, Toast.LENGTH_SHORT).show();
								
								// The database copy is reloaded from the new thumbnail.jpg with a
								// quarter of getHPixels() as a size argument (1280 gives 320), and
								// is written between a begin/end transaction pair keyed by
								// info.mName.
								mDB.beginTransation();
								mDB.updateImportedTableThumbByPath(info.mName, Utils.loadBitmap(Utils.IMPORTED_FOLDER
										+ mFileName + File.separator + "thumbnail.jpg", 0, (MyApplication.getHPixels() >> 2), 0));
								mDB.endTransaction();
							}else{
								Toast.makeText(ImportedGridDetail.this, R.string.toast_import_detail_thumset_fail, Toast.LENGTH_SHORT).show();
							}
						}

					}
				});
		
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Must run before the lines below, because it assigns info, which they read.
		setupSwitcher();
		
		mName.setText(mFileName);
		mPages.setText("1/" + info.mPageCount);
		
		// The category name is looked up only when the bank id is non-empty, and is shown only
		// when the lookup returns non-empty text; otherwise mCate keeps its layout text.
		if (!"".equalsIgnoreCase(info.mBankid)) {
			QuestionDbManager db = new QuestionDbManager(this);
			db.openDatabase();
			String name = db.getImportedGridDetailName(info.mBankid);
			
			db.closeDatebase();
			
			if (!"".equalsIgnoreCase(name)) {
				mCate.setText(name);
			}
		}
		
		mPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSwitcher.switchToPrevious(null);
				
				// The label reads the index back from the switcher after the move instead of
				// counting clicks, so index 1 of 4 pages shows "2/4".
				mPages.setText(String.valueOf(mSwitcher.getCurrentIndex() + 1) + "/" + info.mPageCount);
				
				togglePrevAndNextBtn();
			}
		});
		
		mNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSwitcher.switchToNext(null);
				
				mPages.setText(String.valueOf(mSwitcher.getCurrentIndex() + 1) + "/" + info.mPageCount);
				
				togglePrevAndNextBtn();
			}
		});
		
		mDeleteOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				new AlertDialog.Builder(ImportedGridDetail.this)
					.setMessage(R.string.import_detail_delete_one_confirm)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									
									// A document with one page can't lose that page and stay open,
									// so this case is handled like deleting the whole document.
									if (info.mPageCount == 1) {
										ImportedGridDetail.this.setResult(Activity.RESULT_OK);
										ImportedGridDetail.this.finish();
									}
									else {
										File f = new File(Utils.IMPORTED_FOLDER + mFileName
												+ File.separator + "pdf_page_"
												+ (mSwitcher.getCurrentIndex() + 1) + ".jpg");
										if (f.exists()) {
											f.delete();
										}
										
										// Re-reading the folder refreshes mPageCount after the
										// file is gone; with 5 pages and page 5 shown (index 4),
										// the count becomes 4 and the next line moves the switcher
										// to index 3.
										info = Utils.parseImportedFile(Utils.IMPORTED_FOLDER + mFileName);
										// keep the zero-based index within the remaining pages
										mSwitcher.setAssistant(new MyAssistent(), mSwitcher.getCurrentIndex() + 1 > info.mPageCount ? info.mPageCount - 1 : mSwitcher.getCurrentIndex());
										
										mPages.setText(String.valueOf(mSwitcher.getCurrentIndex() + 1) + "/" + info.mPageCount);
										
										togglePrevAndNextBtn();
									}
								}
							}).setNegativeButton(R.string.cancel, null).show();
			}
		});
		
		togglePrevAndNextBtn();
	}
	
	private void loadImportedFile() {
		Intent it = new Intent(ImportedGridDetail.this, SlideActivity.class);
		it.putExtra("load_file_name", info.mName);
		it.putExtra("load_file_pages", info.mPageCount);
		it.putExtra("load_file_raw", info.mRawName);
		it.putExtra("load_pages_type", info.mPageType);
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(it, 1);
	}
	
	private void togglePrevAndNextBtn() {
		// With one page or fewer, both arrows hide; otherwise prev shows past page 1 and next
		// shows before the last page, so at index 0 of 3 pages only next is visible.
		if (info.mPageCount <= 1) {
			mPrev.setVisibility(View.GONE);
			mNext.setVisibility(View.GONE);
		}
		else {
			if (mSwitcher.getCurrentIndex() + 1 > 1) {
				mPrev.setVisibility(View.VISIBLE);
			}
			else {
				mPrev.setVisibility(View.GONE);
			}
			
			if (mSwitcher.getCurrentIndex() + 1 < info.mPageCount) {
				mNext.setVisibility(View.VISIBLE);
			}
			else {
				mNext.setVisibility(View.GONE);
			}
		}
	}
	
	private void setupSwitcher() {
		// Parsing here gives MyAssistent its page count before the switcher asks for any views.
		info = Utils.parseImportedFile(Utils.IMPORTED_FOLDER + mFileName);

		mSwitcher.setAssistant(new MyAssistent());
	}

	private TouchView getCurrentTouchView() {
		// Any failure while reaching the current page's first child, such as a cast error, yields
		// null, and so does a child that isn't a TouchView.
		View view = null;

		try {
			RelativeLayout v = (RelativeLayout) mSwitcher.getCurrentView();
			view = v.getChildAt(0);
		} catch (Exception e) {
			view = null;
		}

		TouchView tv = null;
		if (view != null && view instanceof TouchView) {
			tv = (TouchView)view;
		}

		return tv;
	}
	
	/**
	 * Adapter that supplies one TouchView per page, reusing the view passed in and drawing
	 * pdf_page_(position+1).jpg scaled to the screen width.
	 */
	private class MyAssistent extends SlideSwitcher.BaseAssistent {
		@Override
		public int getCount() {
			return info.mPageCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public View getView(int position, View convertView) {
			TouchView iv = (TouchView) convertView;
			if (iv == null) {
				iv = new TouchView(ImportedGridDetail.this);
			}

			Bitmap oldb = iv.getImageBitmap();

			Bitmap b = null;
			// ratio maps the loaded bitmap back to the image's original width: a 2480-pixel-wide
			// page loaded at 1240 gives 0.5, and the ratio stays 1.0 when loading or reading the
			// bounds fails.
			float ratio = 1.0f;
			String path = Utils.IMPORTED_FOLDER + mFileName + File.separator + "pdf_page_" + (position + 1) + ".jpg";
			b = Utils.loadBitmap(path, 
					getResources().getDisplayMetrics().widthPixels, 
					0, 0);
			if (b != null) {
				BitmapFactory.Options options = Utils.loadBitmapOptions(path);
				if (options != null && options.outWidth > 0){
					ratio = (float)b.getWidth()/options.outWidth;
				}
			}

			iv.setDrawMode(0);
			iv.setBackgroundColor(Color.TRANSPARENT);
			iv.setImageBitmap(b, ratio);

			if (b != null) {
				iv.setImageBitmap(b, ratio);
			}

			// The previous page's bitmap is recycled only after the view has been given its
			// replacement.
			if (oldb != null && !oldb.isRecycled()) {
				oldb.recycle();
			}

			return iv;
		}	
	}
}
