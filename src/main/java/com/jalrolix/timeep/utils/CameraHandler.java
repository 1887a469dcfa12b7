/*
 * Starts image-picking and camera intents for a host Activity and turns gallery result URIs into
 * file paths. The constructor fixes a save folder under external storage. doTakePhoto creates that
 * folder if it is missing, names the file after the current second, and records the path, name and
 * time in CameraContants's static fields. It then launches the camera with request code 32. Both
 * pickers use request code 33, so the host's onActivityResult sees the same code for either
 * picker.
 */
package com.jalrolix.timeep.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.jalrolix.timeep.bean.CameraContants;
import com.jalrolix.timeep.custom.picselector.TestPicActivity;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 处理图片选择拍摄的类
 */
public class CameraHandler {
	/** Activity类**/
	private Activity _activity;
	/**
	 * Evaluated once when the class loads; each instance's folder sits below it, e.g. folder name
	 * "pic" gives <external storage>/TimeEpForAndroid/pic.
	 */
	private static final String FOLDER_PATH = Environment.getExternalStorageDirectory() + "/TimeEpForAndroid/";//路径，保存时使用
	
	/**决定了文件保存的路径**/
	private String folderName = "";
	/**
	 * Created only by doTakePhoto, not by the constructor.
	 */
	private File PHOTO_DIR;
	
	public CameraHandler(Activity activity, String _folderName){
		_activity = activity;
		this.folderName = _folderName;
		this.PHOTO_DIR = new File(FOLDER_PATH + _folderName);
	}
	
	/**
	 * 从临时相册选择照片
	 */
	public void doPickPhotoFromCustom(){
		try{
			Intent intent = new Intent(_activity, TestPicActivity.class);
			_activity.startActivityForResult(intent, 33);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(_activity, "选取照片错误", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 从本地相册选择照片
	 */
	public void doPickPhotoFromGallery(){
		try{
			//Intent的第一个参数是Action,第二个参数data,是指明提供数据的路径。
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//MediaStore.Images.Media.EXTERNAL_CONTENT_URI这个位置对象是把DATA的路径get出来使用。
			intent.setType("image/*");
			_activity.startActivityForResult(intent, 33);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(_activity, "选取照片错误", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 拍摄照片
	 */
	public void doTakePhoto(){
		try {
			//先判断pic文件夹是否存在，不存在则创建
			if(!PHOTO_DIR.exists()){
				PHOTO_DIR.mkdirs();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			// Names have one-second resolution, so two shots taken in the same second point at the
			// same file.
			String fileName = getPhotoFileName();
			Uri uri_oldPath = Uri.fromFile(new File(PHOTO_DIR, fileName));//Uri是一个地址。在Uri里儿并不是关于照片本体的信息。比如路径。
			//存放图片必须是绝对地址，不能使用相对路径，否则输出输入流中会有问题
			CameraContants.IMAGE_URL = PHOTO_DIR + "/" + fileName;
			CameraContants.Phote_Name = fileName;
			// This reads the clock a second time, so when the second rolls over between the two
			// calls the time can be one second later than the name.
			CameraContants.Photo_Time = getPhotoFileTime();
			/**
			 * Uri是统一的资源标志符，用来表示一个可用资源
			 * 所以Uri常用在Intent传递启动其它Context需要的数据
			 * 获取Uri后，通过FileInputStream来获取数据，从而进行网络传输
			 */
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_oldPath);//直接返回来的是一个地址。
			// Code 32 marks a capture result, as opposed to the pickers' 33.
			_activity.startActivityForResult(intent, 32);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(_activity, "拍照错误", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 以当前时间生成文件名（含.jpg后缀名）
	 */
	public String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());//System.currentTimeMillis()返回从1970/01/01日到现在的毫秒数，返回long
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");//SimpleDateFormat是格式化日期时间的类
		// HH is 24-hour, e.g. 14:05:09 gives a name ending in 140509.jpg.
		return dateFormat.format(date) + ".jpg";//按照yyyyMMddHHmmss方式格式化日期，作为文件名
	}
	
	/**
	 * 以当前时间生成拍照时间字符串
	 */
	public String getPhotoFileTime() {
		Date date = new Date(System.currentTimeMillis());//System.currentTimeMillis()返回从1970/01/01日到现在的毫秒数，返回long
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//SimpleDateFormat是格式化日期时间的类
		return dateFormat.format(date);//按照yyyy-MM-dd HH:mm:ss方式格式化日期
	}
	
	
	/**
	 * 从相册路径读取图片绝对路径
	 */
	public String getPath(Uri uri) {
		// 五个参数
		// uri:文件路径  projection：返回的字段  selection：查询条件   selectionArgs：替换的实际值
		String[] projection = { MediaStore.Images.Media.DATA };//这里是图片资源表。
		
		// managedQuery lets the Activity manage the cursor's lifecycle, which is why it is not
		// closed here.
		Cursor cursor = _activity.managedQuery(uri, projection, null, null, null);//结果
		if (cursor == null) {
			return null;
		}
		// Throws IllegalArgumentException if the provider returns no DATA column.
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);//一向产生的冒泡结果字段为MediaStore.Images.Media.DATA
		// An empty result yields null rather than an exception.
		if (!cursor.moveToFirst()) {
			return null;
		}
		return cursor.getString(column_index);
	}
}
