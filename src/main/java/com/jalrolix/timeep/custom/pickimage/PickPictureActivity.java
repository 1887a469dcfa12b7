/*
 * Shows a grid of image paths taken from the "data" intent extra and lets the user tick up to nine
 * of them. On send, the ticked paths are copied into mImgs on a worker thread. That thread then
 * posts SEND_PICTURE to MyHandler, which returns the array as the "imgs" extra with RESULT_OK and
 * finishes. PictureAdapter owns the selection map. The send button label is updated from the map's
 * size on each tick, and the click listener reads the map through getSelectPictures.
 */
package com.jalrolix.timeep.custom.pickimage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.utils.Utility;
import com.jalrolix.timeep.utils.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PickPictureActivity extends BaseActivity {
	private Intent mIntent;
	private GridView mGridView;
	private PictureAdapter mAdapter;
	private List<String> mList;
	private float mDensity;
	private Button mSendPictureBtn;
	private ProgressDialog mDialog;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there.
	 * It holds the activity only through a WeakReference, so a pending message does not keep a
	 * finished activity alive.
	 */
	private final MyHandler mHandler = new MyHandler(this);
	private static final int SEND_PICTURE = 200;
	/**
	 * Written by the worker thread in getThumbnailPictures and read by MyHandler when it builds
	 * the result intent.
	 */
	private String[] mImgs;
	private List<String> mPickedList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_picture_detail);
		mSendPictureBtn = (Button) findViewById(R.id.pick_picture_send_btn);
		mGridView = (GridView) findViewById(R.id.child_grid);
		mIntent = getIntent();
		// The adapter indexes this list by grid position, and getSelectPictures maps the ticked
		// positions back into it.
		mList = mIntent.getStringArrayListExtra("data");
		mAdapter = new PictureAdapter(this, mList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(onItemListener);
		mSendPictureBtn.setOnClickListener(listener);
		// Scales the 80-unit thumbnail size to pixels. For example, a density of 2.0 gives a
		// request of 160.
		mDensity = Utility.getDisplayMetrics(this).density;
		
		ViewHelper.setOnClickListener(this,R.id.tilte_back, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Tapping a grid cell does nothing here; selection changes only through the checkbox_ll
	 * listener inside PictureAdapter.
	 */
	private AdapterView.OnItemClickListener onItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

		}
	};
	
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pick_picture_send_btn:
				// The list is ordered by ascending grid position, because SparseBooleanArray keeps
				// its keys sorted. With nothing ticked, no dialog or thread is started.
				mPickedList = mAdapter.getSelectPictures();
				if (mPickedList.size() > 0) {
					// The dialog stays up until MyHandler dismisses it when the result is sent.
					mDialog = new ProgressDialog(PickPictureActivity.this);
					mDialog.setCanceledOnTouchOutside(false);
					mDialog.setMessage("正在发送");
					mDialog.show();
					Thread thread = new Thread(
							new Runnable() {
								@Override
								public void run() {
									// mImgs is filled before the message is queued, so the handler
									// always sees the array for this send. The message reaches the
									// main thread about 10 ms later.
									getThumbnailPictures();
									mHandler.sendEmptyMessageDelayed(SEND_PICTURE, 10);
								}
							});
					thread.start();
				}
				break;
			}
		}
	};

	/**
	 * Copies the picked paths into mImgs in selection order. The display metrics are read into dm
	 * before that.
	 */
	private void getThumbnailPictures() {
		@SuppressWarnings("deprecation")
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mImgs = mPickedList.toArray(new String[mPickedList.size()]);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	public class PictureAdapter extends CommonAdapter<String>{
		/**
		 * Maps each ticked grid position to true. Unticking deletes the key, so size() is the
		 * number of ticked images.
		 */
		private SparseBooleanArray mSelectMap = new SparseBooleanArray();

		public PictureAdapter(Context context, List<String> dataList) {
			super(context, dataList, R.layout.item_pick_picture_detail);
		}
		
		@Override
		public void convert(ViewHolder viewHolder, String path) {
			// Tagging the image view with its path lets the async callback find, by
			// findViewWithTag, only a view that still shows this path. A recycled cell that now
			// shows another path is left alone.
			viewHolder.setTag(R.id.child_image, path);
			ImageView imageView = (ImageView) viewHolder.getView(R.id.child_image);
			
			Bitmap bitmap = NativeImageLoader.getInstance()
			.loadNativeImage(path,(int) (80 * mDensity), new NativeImageLoader.NativeImageCallBack() {
				@Override
				public void onImageLoader(Bitmap bitmap, String path) {
					ImageView mImageView = (ImageView) mGridView.findViewWithTag(path);
					if (bitmap != null && mImageView != null) {
						mImageView.setImageBitmap(bitmap);
					}
				}
			});
			// A non-null return is shown at once; otherwise the placeholder drawable fills the
			// cell.
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				viewHolder.setImageResource(R.id.child_image,
						R.drawable.friends_sends_pictures_no);
			}
			
			final CheckBox mCheckBox = (CheckBox) viewHolder.getView(R.id.child_checkbox);
			// This grid position is the key into mSelectMap for this cell's tick state.
			final int position = viewHolder.getPosition();
			// The box itself takes no taps. It is set from mSelectMap here and otherwise changes
			// only through the checkbox_ll handler, so it stays in step with mSelectMap.
			mCheckBox.setClickable(false);
			mCheckBox.setChecked(mSelectMap.get(position));

			viewHolder.setOnClickListener(R.id.checkbox_ll, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!mCheckBox.isChecked()) {
						// A tick is allowed while fewer than nine are selected: at size 8 the
						// ninth is accepted, and at size 9 the tip is shown and the box stays
						// unchecked.
						if (mSelectMap.size() < 9) {
							mCheckBox.setChecked(true);
							mSelectMap.put(position, true);
						} else {
							Utility.showTip(mContext, "你最多只能同时发送9张图片");
						}
					} else {
						mCheckBox.setChecked(false);
						mSelectMap.delete(position);
					}
					// The label shows the count, for example "发送(3/9)" after three ticks, and
					// falls back to "发送" when none are left.
					if (mSelectMap.size() > 0) {
						mSendPictureBtn.setClickable(true);
						mSendPictureBtn.setText("发送("+mSelectMap.size()+"/9"+")");
					} else {
						mSendPictureBtn.setClickable(true);
						mSendPictureBtn.setText("发送");
					}
				}
			});
		}

		/**
		 * Each key of mSelectMap is a grid position, and the list holds mDataList's path at that
		 * position. For example, ticks at positions 4 and 1 give the paths at 1 and then 4.
		 */
		public List<String> getSelectPictures() {
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < mSelectMap.size(); i++) {
				list.add(mDataList.get(mSelectMap.keyAt(i)));
			}
			return list;
		}
		
	}
	
	
	private static class MyHandler extends Handler {

		private final WeakReference<PickPictureActivity> mActivity;

		public MyHandler(PickPictureActivity activity) {
			mActivity = new WeakReference<PickPictureActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PickPictureActivity activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
				case SEND_PICTURE:
					Intent intent = new Intent();
					// The extra carries the String array filled by getThumbnailPictures.
					intent.putExtra("imgs", activity.mImgs);
					activity.setResult(RESULT_OK, intent);
					if (activity.mDialog != null) {
						activity.mDialog.dismiss();
					}
					activity.finish();
					break;
				}
			}
		}
	}

}
