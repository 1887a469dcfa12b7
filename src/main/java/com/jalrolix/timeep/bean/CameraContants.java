/*
 * Shared camera constants: the storage root resolved once at class load, the picture subfolder and
 * two activity result codes. It also holds mutable static strings that any code in the process can
 * reassign.
 */
package com.jalrolix.timeep.bean;

import android.os.Environment;

/**
 * 相机静态量
 *
 */
public class CameraContants extends BaseBean {
	// SD卡根目录
	public static final String SDCARD_ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	// 图片保存在SD卡中的路径
	public static final String SAVE_PATH_IN_SDCARD = "/DCIM/Camera/";
	// 拍照返回码
	public static final int    CAMERA_WITH_DATA = 0x20;
	// 选取图片返回码
	public static final int    PHOTO_PICKED_WITH_DATA = 0x21;
	
	// 图片名称
	public static String       IMAGE_CAPTURE_NAME = "cameraTmp.png";
	// 图片URL
	public static String  	   IMAGE_URL = "";
	
	public static String       Phote_Name = "";
	public static String		Photo_Time = "";
}
