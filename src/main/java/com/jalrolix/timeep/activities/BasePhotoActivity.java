/*
 * Creates a CameraHandler bound to this activity when it is created, passing a fixed second
 * argument, and keeps it in a private field.
 */
package com.jalrolix.timeep.activities;

import android.app.Activity;
import android.os.Bundle;

import com.jalrolix.timeep.utils.CameraHandler;

/**
 * 这是一个使用了照相机的Activity 需要照相机的Activity可以继承此类
 */
public class BasePhotoActivity extends BaseActivity {
	private Activity context;
	/** 拍照工具类 **/
	private CameraHandler mCameraHandler;

	/**
	 * 从上下文拿到CameraHandler
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		mCameraHandler = new CameraHandler(context,"DSHD");
	}
}
