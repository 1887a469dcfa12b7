/*
 * Screen for adding a reading-activity work with a title, content and a picture. Tapping the
 * picture opens a popup that either takes a photo or picks one from the gallery through
 * CameraHandler. The chosen image comes back in onActivityResult under request code 32 for the
 * camera or 33 for the gallery. It is then compressed, shown in the icon and kept as bytes in
 * ImageByte. Every touch passes through dispatchTouchEvent into a GestureDetector, where a long
 * rightward fling closes the screen. The submit button checks only that title and content are
 * filled and then shows a toast.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.CameraContants;
import com.jalrolix.timeep.utils.CameraHandler;
import com.jalrolix.timeep.utils.ImageUtils;

/**
 * 添加读书活动作品
 *
 */
public class AddDshdActivity extends BaseActivity {
	private Button back;
	private TextView title;
	private EditText bt;
	private EditText nr;
	private Button tj;
	private ScrollView sv;
	private PopupWindow popup;
	private ImageView icon;
	private CameraHandler mCameraHandler;
	private GestureDetector gesture;
	private String picPath;
	private String picName;
	private String picTime;
	private byte[] ImageByte;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adddshd);
		findViews();
		initApp();
		BindListener();
	}

	public void findViews() {
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.top_title);
		bt = (EditText) findViewById(R.id.bt);
		icon = (ImageView) findViewById(R.id.icon);
		nr = (EditText) findViewById(R.id.nr);
		tj = (Button) findViewById(R.id.tj);
		sv = (ScrollView) findViewById(R.id.sv);
	}

	public void initApp() {
		title.setText("添加读书活动作品");
		// The handler is created with the tag "DSHD". The popup buttons call its doTakePhoto and
		// doPickPhotoFromGallery.
		mCameraHandler = new CameraHandler(this, "DSHD");
	}

	public void BindListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String btStr = bt.getText().toString().trim();
				String nrStr = nr.getText().toString().trim();
				// Both title and content must be non-blank; otherwise the incomplete-input toast
				// is shown.
				if (!TextUtils.isEmpty(btStr)&&!TextUtils.isEmpty(nrStr)) {
					Toast.makeText(AddDshdActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(AddDshdActivity.this, "公告信息不全，无法提交", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPop(v);
				
			}
		});
		
		//滑动事件finish
		gesture = new GestureDetector(
					new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onFling(MotionEvent e1, MotionEvent e2,
											   float velocityX, float velocityY) {
							// More than 200 px of vertical travel is consumed with no action.
							// Otherwise, more than 200 px to the right closes the screen: a fling
							// from x=100 to x=350 moves 250 px and finishes the screen.
							if (Math.abs(e1.getRawY()-e2.getRawY())>200) {
								return true;
							}else {
								if (e2.getRawX()-e1.getRawX()>200) {
									finish();
									return	true;	
								}else {
									if (e1.getRawX()-e2.getRawX()>200) {
										return true;	
									}
									return true;
								}
							}
						}
					});
	}
	
	//点击按钮弹出pop
		public void showPop(View v){
			View popView = View.inflate(this, R.layout.popup_addzp, null);
			// A focusable popup sized to its content, with a transparent background.
			popup = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			popup.setBackgroundDrawable(new ColorDrawable(0));
			int[] location = new int[2];
			//获取在当前窗口内的绝对坐标
	        v.getLocationInWindow(location);
	        // Placed 120 px left of and 80 px below the tapped view's window position; an icon at
	        // (300, 500) puts the popup at (180, 580).
	        popup.showAtLocation(popView, Gravity.LEFT | Gravity.TOP , location[0]-120, location[1]+80);
	        // Scales the popup in from 20% to full size over 20 ms.
	        Animation anim = new ScaleAnimation(0.2f, 1f, 0.2f, 1f);
			anim.setDuration(20);
			popView.startAnimation(anim);
			
			Button pz = (Button) popView.findViewById(R.id.pop_pz);
			pz.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					popup.dismiss();
					mCameraHandler.doTakePhoto();
				}
			});
			
			Button ll = (Button) popView.findViewById(R.id.pop_ll);
			ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popup.dismiss();
					mCameraHandler.doPickPhotoFromGallery();
				}
			});
			
		}
		
		//返回的Intent数据
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			Bitmap bit = null;
			switch (requestCode) {
			//如果是直接从相机获取
			case 32:
				if (resultCode == RESULT_OK){
					picName = CameraContants.Phote_Name;
					picPath = CameraContants.IMAGE_URL;
					picTime = CameraContants.Photo_Time;
					bit = ImageUtils.compressImage(picPath);
					int degree = ImageUtils.readPictureDegree(picPath);
					Bitmap newBitmap = ImageUtils.rotateBitmap(degree, bit);
					icon.setImageBitmap(newBitmap);
					ImageByte = ImageUtils.Bitmap2Bytes(newBitmap);
				}
				break;
			//如果是调用相册
			case 33:
				// Gallery result: the file path is read from the MediaStore DATA column. If there
				// is no row or no such column, the method leaves without changing anything.
				if (data != null) {
					Uri image_uri = data.getData();
					String[] proj = {MediaStore.Images.Media.DATA,MediaStore.Images.Media.TITLE};
					Log.i("aa", "得到URI："+image_uri);
					Cursor cursor = managedQuery( image_uri,proj,null,null,null);
					if (cursor == null || !cursor.moveToFirst()) {
						break;
					}
					int path_column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA); 
					if (path_column_index < 0) {
						break;
					}
					// Writes the gallery path and a fresh name back into the static CameraContants
					// fields. The image is compressed once for display and again for the bytes,
					// and it is not rotated.
					CameraContants.IMAGE_URL = cursor.getString(path_column_index);
					CameraContants.Phote_Name = mCameraHandler.getPhotoFileName();
					icon.setImageBitmap(ImageUtils.compressImage(CameraContants.IMAGE_URL));
					picPath = CameraContants.IMAGE_URL;
					picName = CameraContants.Phote_Name;
					picTime = mCameraHandler.getPhotoFileTime();
					ImageByte = ImageUtils.Bitmap2Bytes(ImageUtils.compressImage(CameraContants.IMAGE_URL));
				}
				break;
			default:
				break;
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Passes touches that reach the activity on to the ScrollView as well.
			sv.onTouchEvent(event);
			return super.onTouchEvent(event);
		}
		//滑动事件
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// The detector sees every event before normal dispatch. The method returns false
			// whether or not a child view handled the event.
			gesture.onTouchEvent(ev);
			super.dispatchTouchEvent(ev);
			return false;
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Drops the reference to the image bytes when the screen is destroyed.
			if (ImageByte != null) {
				ImageByte = null;
			}
		}
}
