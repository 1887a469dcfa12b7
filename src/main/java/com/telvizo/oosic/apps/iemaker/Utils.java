/*
 * Static helpers shared across the app. They cover the external-storage folder layout and server
 * endpoint strings, and file utilities for collision-free naming, copying, deleting, zipping and
 * unpacking packaged recordings. They also handle bitmap decoding, scaling and thumbnails,
 * in-place rewrites of the video.ini and .mcv text files, dialogs and a screen wake lock. Imported
 * material is described by a .mcv file of key=value lines: makeFodderIndexFile writes it, and
 * parseImportedFile reads it back and calls pdfDirTrim to renumber page images and correct
 * PageCount. Some methods keep static state. creatDescFile needs its root call first, getScale
 * reuses one matrix buffer, and acquirWakeLock must be paired with releaseWakeLock from the same
 * Activity class.
 */
package com.telvizo.oosic.apps.iemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.utils.WebConfig;
import com.telvizo.oosic.apps.iemaker.net.data.UserResults;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.io.FilePackage;
import com.iflytek.elpmobile.utils.io.FileUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.CollationKey;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseValueOf")
public class Utils {

	public static final String TAG = "MicroClassVideo";
	
	public static final int SAMPLE_RATE = 8000;
	
	/**
	 * Every folder below hangs off the external storage root and is resolved once, when the class
	 * is loaded; the folder constants ending in '/' can have a file name appended directly.
	 */
	public static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String APP_FOLDER = ROOT + "/" + "MicroClassVideo";
	public static final String IMPORTED_FOLDER = APP_FOLDER + "/" + "Imported/";
	public static final String RECORD_FOLDER = APP_FOLDER + "/" + "Recorded/";
	public static final String RECORD_PACKAGE_FOLDER = APP_FOLDER + "/" + "Package/";
	public static final String RECORD_THUMBNAIL_FOLDER_TEMP = APP_FOLDER + "/" + "Thumbnail/";
	public static final String DOWNLOAD_IMPORT_FILE_FOLDER = APP_FOLDER + "/" + "Download/";
	public static final String UPDATE_APK_FOLDER = APP_FOLDER + "/" + "ApkUpdate/";
	
	public static final String ACCOUNT = "ShareManager Account";
	public static final String IEMAKER_SETTINGS = "IEMaker_Settings";
	public static final String TIKU_SETTINGS = "TIKU_Settings";
	
	/**
	 * Not final, but the endpoint strings below copy its value during class initialisation, so
	 * assigning it later does not change those URLs.
	 */
	public static String JALROLIX_IP = WebConfig.SERVER_IP;
	
	public static final String JALROLIX_VIDEO_WEBVIEW_URL="http://www.video-portal.example/uploads/index.html?url=";
	public static final String JALROLIX_VIDEO_UPLOAD_URL = "http://"+JALROLIX_IP+"/weike/pad/uploadPadCourseware.do";
	public static final String JALROLIX_VIDEO_UPLOAD_NEW_URL = "http://"+JALROLIX_IP+"/weike/pad/uploadPadCoursewareNew.do";
	public static final String JALROLIX_WEBVIEW_URL="http://"+JALROLIX_IP+"/weike/pad/playCoursewareById.do?id=";
	public static final String JALROLIX_DEL_VIDEO_URL = "http://"+JALROLIX_IP+"/weike/pad/deleteCoursewareById.do?id=";
	public static final String JALROLIX_GET_VIDEO_LIST = "http://"+JALROLIX_IP+"/weike/pad/getCoursewareList.do";
	
	
	public static final String TEMP_FOLDER_SAVE = APP_FOLDER + "/" + "Temp/";
	public static final String TEMP_FOLDER = ROOT + "/Android/data/com.telvizo.oosic.apps.iemaker/";
	public static final String QRCODE_IMAGE_FOLDER = APP_FOLDER + "/" + "QrCode/";
	public static final String QRCODE_URL = "http://img.media-host.example";
	
	public static final String LOGIN_URL = "ClientTool-LoginMC";
	public static final String IMPORT_LIST_URL = "lesson/home-GetDoc";
	public static final String VIDEO_URL_QRCODE = "lesson/home-UploadQue";
	
	public static final String LOGIN_URL_NEW = "method=pad.login";
	public static final String VIDEO_URL_QRCODE_NEW = "method=uploadPadMaterial.do";
	public static final String IMPORT_LIST_URL_NEW = "method=pad.getPadMaterialList";
	public static final String VIDEO_URL_QUESTION_NEW="uploacourse";
	
	/**
	 * Names of entries inside a recording folder under RECORD_FOLDER; markIsUpload and setsk
	 * rewrite the file named by RECORD_XML_NAME.
	 */
	public static final String RECORD_XML_NAME = "video.ini";
	public static final String RECORD_AUDIO_NAME_MP3 =".mp3";
	public static final String RECORD_HEAD_IMAGE_NAME = "thumbnail.jpg";
	public static final String RECORD_AUDIO_DIR = "Audio/";
	public static final String RECORD_PAINT_DIR = "Paint/";
	public static final String RECORD_PDF_DIR = "Pdf/";
	public static final String RECORD_PACKAGE_DESCRIBE_FILE = "files_desc.txt";
	public static final String RECORD_PACKAGE_EXTENSION_NAME = ".zip";
	public static final String RECORD_AUDIO_FILE_NAME = "audio";
	
	public static final String USER_EMAIL = "User Email";
	public static final String USER_PASSWORD = "User Password";
	public static final String USER_TOKEN = "User Web Token";
	
	
	public static final String UPDATE_APK = ".apk";
	public static final String IMPORT_IMG_FOLDER = "import";
	public static final String IMPORT_DOWNLOAD_ZIP = ".zip";
	public static final String PDF_THUMB_NAME = "thumbnail.jpg";
	public static final String PDF_PAGE_NAME = "pdf_page_";
	public static final String IMAGE_THUMB_NAME = "thumbnail.jpg";
	/**
	 * Name of the per-folder index file written by makeFodderIndexFile and read by
	 * parseImportedFile and pdfDirTrim.
	 */
	public static final String FodderMCV = ".mcv";
	public static final String VIDEO_HELP_C = "\u03a2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String VIDEO_HELP_E = "mcv_help";
	/**
	 * Page type codes stored as PageType in the .mcv file; parseImportedFile treats 0 (FOLDER_PDF)
	 * as a folder of pdf_page_N.jpg images and any other value as a folder holding the RawName
	 * file.
	 */
	public static final int FOLDER_VIDEO = 3;
	public static final int FOLDER_IMAGE = 1;
	public static final int FOLDER_PDF = 0;
	public static final int FOLDER_WHITEBOARD = 2;
	public static final int FOLDER_ZIP = 4; 
	public static final int FLICKER_DELAY = 250;
	public static final int DEFAULT_THUMB_HEIGHT = 240;
	
	/**
	 * Returns everything after the last '/', e.g. "/a/b/c.mp3" gives "c.mp3"; a path without '/'
	 * is returned whole, since lastIndexOf gives -1 and the start becomes 0.
	 */
	public static String getFileNameFromPath(String path) {
		String tempFileName = null;
		int i = path.lastIndexOf('/') + 1;
		try {
			tempFileName = path.subSequence(i, path.length()).toString();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return tempFileName;
	}
	
	/**
	 * Maps a bare name into IMPORTED_FOLDER, which already ends with '/'; a null name yields null
	 * rather than the folder itself.
	 */
	public static String getPathFromName(String file_name) {
		String filePath = null;
		if (file_name != null) {
			filePath = IMPORTED_FOLDER + file_name;
		}
		return filePath;
	}
	
	/**
	 * Strips the folder and the last extension. A dot that sits before the last slash is not an
	 * extension, so "/a/b.c/file" gives "file" because j is moved to the end of the string.
	 */
	public static String getFileTitle(String path) {
		int i = path.lastIndexOf('/');
		int j = path.lastIndexOf('.');
		
		String title = "New File";
		j = (j <= i) ? path.length() : j;
		try {
			title = path.subSequence(i + 1, j).toString();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return title;
	}
	
	/**
	 * Finds a title that does not clash on disk. Example: path "/x/lesson.pdf", prefixpath
	 * "/out/", suffixName ".zip" tries /out/lesson.zip, then /out/lesson-1.zip, /out/lesson-2.zip
	 * and so on, returning the first missing one without its suffix. prefixpath is concatenated as
	 * is, so it needs its trailing separator.
	 */
	public static String getFileTitleByPath(String path, String prefixpath, String suffixName) {
		int i = path.lastIndexOf('/');
		int j = path.lastIndexOf('.');
		
		j = (j <= i) ? path.length() : j;
		String title;
		try {
			title = path.subSequence(i + 1, j).toString();
		} catch(Exception e) {
			title ="New File";
			e.printStackTrace();
		}
		
		String str = title;
		int index = 1;
		
		if (suffixName == null) {
			while (new File(prefixpath + str).exists()) {
				str = title + "-" + (index++);
			}
		} else {
			while (new File(prefixpath + str + suffixName).exists()) {
				str = title + "-" + (index++);
			}
		}

		return str;
	}
	
	/**
	 * Same collision search as getFileTitleByPath, but the given string is used as the title
	 * directly; null or "" starts from "New File".
	 */
	public static String getFileTitleByName(String path, String prefixpath, String suffixName) {
		String title = (path == null || "".equalsIgnoreCase(path)) ? "New File" : path;
		
		String str = title;
		int index = 1;
		
		if (suffixName == null) {
			while (new File(prefixpath + str).exists()) {
				str = title + "-" + (index++);
			}
		} else {
			while (new File(prefixpath + str + suffixName).exists()) {
				str = title + "-" + (index++);
			}
		}

		return str;
	}
	
	/**
	 * All output goes under the single TAG, so the per-call tag is folded into the message.
	 */
	public static void outLog(String tag, String msg) {
		Log.d(TAG, tag + " >>>>>>>>>>>>>>>>>> " + msg);
	}
	
	/**
	 * Creates the folder when it is missing; otherwise deletes only the regular files that pass
	 * the filter (a null filter passes all) and leaves subfolders and their contents alone.
	 */
	public static void cleanupFolder(String folder, FileFilter filter) {
		File f = new File(folder);
		try {
			// create local disk path when necessary
			if(!f.exists()) {
				f.mkdirs();
			} else {
				// remove each file
				File[] files = f.listFiles(filter);
				int len = files.length;
				for(int i=0; i<len; i++) {
					if(files[i].isFile()) {
						files[i].delete();
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void cleanupFolder(String folder) {
		cleanupFolder(folder, null);
	}
	
	/**
	 * Only logs the mkdirs result; a caller that needs the folder must check for it afterwards.
	 */
	public static void createLocalDiskPath(String folder) {
		File f = new File(folder);
		try {
			// create local disk path when necessary
			if(!f.exists()) {
				boolean rtn = f.mkdirs();
				outLog("createLocalDiskPath", "rtn=" + rtn);
			}
		} catch(Exception e) {
			outLog("createLocalDiskPath", "Exception");
		}
	}
	
	/**
	 * Any failure to create the file, such as a missing parent folder, is swallowed.
	 */
	public static void createLocalFile(String path) {
		File f = new File(path);
		try {
			if(!f.exists()) {
				f.createNewFile();
			}
		} catch(Exception e) {
		}
	}
	
	/**
	 * copy file from src to des
	 * @param srcFile 
	 * @param dstFile
	 * @return 0 success, -1 failed.
	 */
	public static int copyFile(File srcFile, File dstFile) {
		// Returns -1 without touching dstFile when the source is missing or a directory. An
		// existing target is deleted first, and a failure while closing either stream also reports
		// -1.
		if (srcFile.isDirectory() || (!srcFile.exists()))
			return -1;
		
		if (dstFile.exists()) dstFile.delete();

		int ret = 0;
		InputStream input = null;
		OutputStream output = null;
		try {
			input = new FileInputStream(srcFile);
			output = new FileOutputStream(dstFile);

			byte[] c = new byte[1024];
			int len = 0;
			while ((len = input.read(c)) > 0) {
				output.write(c, 0, len);
			}
		} catch (IOException e) {
			ret = -1;
		} finally {
			try {
				if (input != null) input.close();
				if (output != null) output.close();
			} catch (IOException e) {
				ret = -1;
			}
		}

		return ret;
	}
	
	/**
	 * Writes at quality 100; the null checks here only skip the call, since the three-argument
	 * overload repeats them.
	 */
	public static void writeToCacheJPEG(Bitmap bitmap, String filename) {
		if(bitmap == null || filename == null)
			return;		
		writeToCacheJPEG(bitmap, filename, 100);
	}
	
	/**
	 * PNG is lossless, so Android ignores the quality hint; an existing file is truncated by
	 * FileOutputStream, and errors are only printed.
	 */
	public static void writeToCachePNG(Bitmap bitmap, String filename, int quality) {
		if(bitmap == null || filename == null)
			return;
		
		try {
			File f = new File(filename);
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);			
			BufferedOutputStream bos = new BufferedOutputStream(fos, 0x4000);
			
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
			bos.flush();
			bos.close();
			fos.close();
		} catch(Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Compresses through a 16 KB buffer; the buffer is flushed and closed before the file stream,
	 * so all bytes reach the file before it is closed.
	 */
	public static void writeToCacheJPEG(Bitmap bitmap, String filename, int quality) {
		if(bitmap == null || filename == null)
			return;
		
		try {
			File f = new File(filename);
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);			
			BufferedOutputStream bos = new BufferedOutputStream(fos, 0x4000);
			
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
			bos.flush();
			bos.close();
			fos.close();
		} catch(Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Recursively empties and removes the folder. A missing path or a plain file returns false,
	 * and the first child that cannot be removed stops the walk and returns false, leaving the
	 * rest in place.
	 */
	public static boolean deleteDirectory(String directory) {
		boolean flag = false;
		if (!directory.endsWith(File.separator))
			directory = directory + File.separator;
		File dirFile = new File(directory);
		if(!dirFile.exists() || !dirFile.isDirectory()) {
			return flag;
		}
		flag = true;
		File files[] = dirFile.listFiles();
		for(int i = 0; i < files.length; i++) {
			if(files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if(!flag)
					break;
			} else
			{
				flag = deleteDirectory(files[i].getAbsolutePath());
				if(!flag)
					break;
			}
		}

		if(!flag) {
			System.out.println("delete dir fail");
			return false;
		}
		if(dirFile.delete())
			return true;
		return false;
	}

	/**
	 * The result reports that a regular file existed at the path; the return value of delete
	 * itself is not consulted.
	 */
	public static boolean deleteFile(String fileName) {
		boolean flag = false;
		if(fileName != null) {
			File file = new File(fileName);
			if(file.isFile() && file.exists()) {
				file.delete();
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * Scans at most 99 lines of /proc/cpuinfo and takes the text after the first ':' on the first
	 * line containing "Serial" or "serial". The preset string is returned when no such line is
	 * found or the command fails.
	 */
	public static String getSerialNumber(){  
        String serial = "0000000000000000";
        Process p = null;
        LineNumberReader input = null;
        try {
            p = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            input = new LineNumberReader(ir);
            String str;
            for (int i = 1; i < 100; i++) {
                str = input.readLine();
                if (str != null) {
                    if (str.indexOf("Serial") > -1 || str.indexOf("serial") > -1) {
                        serial = str.substring(str.indexOf(":") + 1, str.length()).trim();
                        break;
                    }
                } else
                    break;
            }
        }   catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            FileUtils.closeCloseable(input);
            if (p != null) p.destroy();
        }
        return serial;
    } 
	
	/**
	 * Decodes bounds only, so the returned options carry outWidth, outHeight and outMimeType but
	 * no pixels. It returns null for an empty path, a missing file or an out-of-memory error.
	 */
	public static BitmapFactory.Options loadBitmapOptions(String bitmapPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inDither = false;
		
		if(bitmapPath == null || bitmapPath.equals("")) {
			return null;
		}
		File f = new File(bitmapPath);
		if(!f.exists()) {
			return null;
		}
		
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeFile(bitmapPath, options);
		} catch(OutOfMemoryError e) {
			return null;
		}
		
		return options;
	}
	
	/**
	 * 从一个带路径的文件名中读取一张位图时，可指定限制输出的宽度和高度，
	 * 并按EXIF方向和传入的角度旋转
	 * 宽度和高度同时为0时不做缩放
	 */
	public synchronized static Bitmap loadBitmap(String filePath, int dW, int dH, int dRotate) {
		// Two passes: a bounds-only decode reads the source size, then a second decode applies a
		// sample size. After that comes rotation by EXIF plus dRotate, and a final redraw if the
		// result is still taller than dH. Every failure path returns null.
		Bitmap bmp = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inDither = false;
		
		if(filePath == null || filePath.equals("")) {
			return bmp;
		}
		File f = new File(filePath);
		if(!f.exists()) {
			return bmp;
		}
		
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeFile(filePath, options);
		} catch(OutOfMemoryError e) {
			return bmp;
		}
		
		int sW = options.outWidth;
		int sH = options.outHeight;
		// A zero size means the bounds pass could not recognise the file as an image.
		if(sW == 0 || sH == 0) {
			return bmp;
		}
		
		options.inDither = true;
		options.inJustDecodeBounds = false;
		// A single zero target is filled in from the source aspect ratio; e.g. a 4000x3000 source
		// with dW=800, dH=0 gets dH=600.
		if(dW != 0 && dH == 0) {
			dH = (dW * sH) / sW;
		} else if(dW == 0 && dH != 0) {
			dW = (dH * sW) / sH;
		}
		if(dW != 0 && dH != 0) {
			float srcRatio = (float)sW/sH;
			float desRatio = (float)dW/dH;
			// When the target is wider in shape than the source and the source is taller than dH,
			// the width is narrowed to match the height. For example, 3000x4000 into 800x800 sets
			// dW to 600.
			if(srcRatio < desRatio && sH > dH) {
				dW = (dH * sW) / sH;
			}
			// Integer sample factor from the widths; 4000/800 gives 5. A target wider than the
			// source gives 0, which BitmapFactory treats like 1, so the full size is decoded.
			int n = sW/dW;
			options.inSampleSize = n;
		} else {
			options.inSampleSize = 1;
		}
		
		try {
			bmp = BitmapFactory.decodeFile(filePath, options);
		} catch(OutOfMemoryError e) {
			return bmp;
		}
		if(bmp == null) {
			return null;
		}
		
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(filePath);
		} catch(IOException e) {
			e.printStackTrace();
		}
		if(exif != null) {
			int rotate = 0;
	        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
	        switch (orientation) {
	        case ExifInterface.ORIENTATION_ROTATE_90:
	            rotate = 90;
	            break;
	        case ExifInterface.ORIENTATION_ROTATE_180:
	            rotate = 180;
	            break;
	        case ExifInterface.ORIENTATION_ROTATE_270:
	            rotate = 270;
	        default:
	        }
	        // EXIF rotation is added to the caller's angle and reduced modulo 360. For example,
	        // EXIF 90 with dRotate 300 rotates by 30 degrees.
	        dRotate += rotate;
		}
		dRotate = dRotate % 360;
		if(dRotate != 0) {
			Matrix matrix = new Matrix();
			matrix.setRotate(dRotate);
			Bitmap bitmap = null;
			try {
				bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
			} catch(OutOfMemoryError e) {
			}
			// If the rotated copy could not be allocated, the unrotated bitmap is kept rather than
			// failing the whole load.
			if(bitmap != null) {
				bmp.recycle();
				bmp = bitmap;
			}
		}
		
		// Sampling only reduces by whole factors, so this pass brings the height down exactly to
		// dH while keeping the aspect ratio. The input bitmap is recycled only when the new one
		// was allocated.
		int h = bmp.getHeight();
		if(dH > 0 && h > dH) {
			dW = (dH * bmp.getWidth()) / bmp.getHeight();
			Bitmap stretchBitmap = null;
			try {
				stretchBitmap = Bitmap.createBitmap(dW, dH, Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				outLog("DecodeCache", "createStretchBitmap, OutOfMemoryError!");
			}
			if(stretchBitmap != null) {
				Canvas canvas = new Canvas(stretchBitmap);
				RectF dstRect = new RectF( 0, 0, dW, dH);
				canvas.drawBitmap(bmp, null, dstRect, null);
				bmp.recycle();
				bmp = stretchBitmap;
			}
		}
		return bmp;
	}
		
	/**
	 * 根据URL获取图片
	 * @param urlStr 图片地址
	 * @return 返回Bitmap，请使用完后调用recycle(), remember!
	 */
	public static Bitmap getBitmapFromUrl(String urlStr) {
		// Percent-escapes the string with convertUrl, opens a connection and decodes the stream.
		// Any malformed URL, I/O or decode failure is printed, and the method returns null.
		Bitmap bmp = null;
		if(urlStr == null) return null;
		try {
			URL myFileUrl = new URL(convertUrl(urlStr));
			try {
				InputStream is = myFileUrl.openConnection().getInputStream();
				try {
					bmp = BitmapFactory.decodeStream(is);
				} finally {
					is.close();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		} catch(MalformedURLException e) {
			e.printStackTrace();
		}
		return bmp;
	}
	
	/**
	 * 根据URL获取图片
	 * @param urlStr 图片地址
	 * @param oh 最大高度，超过时按比例缩小
	 * @return 返回Bitmap，请使用完后调用recycle(), remember!
	 */
	public static Bitmap getBitmapFromUrl(String urlStr, int oh) {
		Bitmap bmp = null;

		if(urlStr != null) {
			bmp = getBitmapFromUrl(urlStr);
		}
		
		if(bmp == null)	{
			return null;
		}
		
		int h = bmp.getHeight();
		// Downscales only, never enlarges. For example, a 1000x500 image with oh=250 becomes
		// 500x250. On allocation failure the original, larger bitmap is returned.
		if(h > oh) {
			int ow = bmp.getWidth();
			ow = oh * bmp.getWidth() / bmp.getHeight();
			Bitmap stretchBitmap = null;
			try {
				stretchBitmap = Bitmap.createBitmap(ow, oh, Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			if(stretchBitmap != null) {
				Canvas canvas = new Canvas(stretchBitmap);
				RectF dstRect = new RectF( 0, 0, ow, oh);
				canvas.drawBitmap(bmp, null, dstRect, null);
				bmp.recycle();
				bmp = stretchBitmap;
			}
		}
		
		return bmp;
	}
	
	/**
	 * 生成描述文件files_desc.txt，记录需要打包的文件
	 */
	private static StringBuilder builder = null;
	/**
	 * Walks main_path recursively and lists every file, relative to the root, in files_desc.txt
	 * under des_path, adding each entry to rt_lst too. The builder is a static field shared by the
	 * recursion, so the outermost call must pass root=true to reset it and to write the file.
	 */
	public static void creatDescFile(String main_path, String des_path, boolean root, List<String> rt_lst, String relativePath) {
		File f = new File(main_path);
		File[] files = f.listFiles();
		if(root) {
			builder = new StringBuilder();

			// 描述文件本身也记录在描述文件里
			builder.append("\r\n" + RECORD_PACKAGE_DESCRIBE_FILE);
			rt_lst.add(RECORD_PACKAGE_DESCRIBE_FILE);
		}
		// A files_desc.txt already in the tree is skipped so that it is listed only once, by the
		// root call above.
		for(int i=0; i<files.length; i++) {
			if(files[i].isFile()) {
				if (!RECORD_PACKAGE_DESCRIBE_FILE.equalsIgnoreCase(files[i].getName())) {
					builder.append("\r\n"+relativePath+files[i].getName());
					rt_lst.add(relativePath+files[i].getName());
				}
			} else if(files[i].isDirectory()) {
				// Subfolder entries are prefixed with separators around the folder name. For
				// example, with relativePath "" a file a.mp3 in Audio is listed as "/Audio/a.mp3".
				creatDescFile(files[i].getAbsolutePath(), des_path, false, rt_lst, relativePath + File.separator + files[i].getName() + File.separator);
			}
		}
		
		if(root) {
			DataOutputStream dos = null;
			try {
				// writeUTF writes a two-byte length before the modified UTF-8 text, so the whole
				// list must fit in 65535 encoded bytes or the write throws and is only printed.
				dos = new DataOutputStream(new FileOutputStream(des_path + File.separator + RECORD_PACKAGE_DESCRIBE_FILE));
				dos.writeUTF(builder.toString());
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				FileUtils.closeCloseable(dos);
			}
		}
	}
	
	/**
	 * 递归拷贝文件
	 */
	public static void copyFile(String main_path, String des_path) {
		// Flattens the tree: files from every subfolder are copied straight into des_path by name,
		// so equal names from different folders share one target path. des_path needs its trailing
		// separator because the name is appended directly.
		File f = new File(main_path);
		File[] files = f.listFiles();
		for(int i=0; i<files.length; i++) {
			if(files[i].isFile()) {
				FileUtils.copyFile(files[i].getAbsolutePath(),des_path+files[i].getName());
			}else if(files[i].isDirectory()) {
				 copyFile(files[i].getAbsolutePath(), des_path);
			}
		}
	}
	
	/**
	 * '%' is escaped first so that the '%' characters introduced by the later replacements are not
	 * escaped a second time. For example, "a b%" becomes "a%20b%25".
	 */
	public static String convertUrl(String filename) {
		return filename.replace("%", "%25")
				.replace(" ", "%20")
				.replace("!", "%21")
				.replace("#", "%23")
				.replace("$", "%24")
				.replace("&", "%26")
				.replace(";", "%3b")
				.replace("[", "%5b")
				.replace("]", "%5d");
	}
	
	/**
	 * When only one input is non-null, that same object is returned rather than a copy, so
	 * recycling the result recycles the caller's bitmap.
	 */
	public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
		if(background == null && foreground == null) {
			return null;
		} else if(background == null || foreground == null) {
			return (background == null) ? foreground : background;
		}
		int bgWidth = background.getWidth();
		int bgHeight = background.getHeight();
		int fgWidth = foreground.getWidth();
		int fgHeight = foreground.getHeight();
		Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newbmp);
		canvas.drawBitmap(background, 0, 0, null);
		// The foreground is centred on the background. A larger foreground gets negative offsets
		// and is clipped to the background size.
		canvas.drawBitmap(foreground, (bgWidth - fgWidth)/2, (bgHeight - fgHeight)/2, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		
		return newbmp;
	}
	
	/**
	 * One buffer is shared by every getValue call, so each call overwrites the values read by the
	 * previous one.
	 */
	private static final float[] mMatrixValues = new float[9];
	private static float getValue(Matrix matrix, int whichValue) {
		matrix.getValues(mMatrixValues);
		return mMatrixValues[whichValue];
	}

	/**
	 * Returns only the X scale entry, which equals the visual scale while the matrix has no
	 * rotation or skew.
	 */
	public static float getScale(Matrix matrix) {
		return getValue(matrix, Matrix.MSCALE_X);
	}
	
	/**
	 * Formatting in GMT+0 turns a millisecond duration into elapsed time. For example, 3723000
	 * gives "01:02:03", and 24 hours or more wraps back to 00.
	 */
	public static String getDateFormat(long milliseconds) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		
		Date date = new Date();
		date.setTime(milliseconds);
		
		return formatter.format(date);
	}
	
	public static boolean creatThumbnail(Bitmap bmp, String desc) {
		return creatThumbnail(bmp, desc, false);
	}
	
	/**
	 * Returns false only for a null bitmap; the result of the file write is not checked. The
	 * parent folder is created first so the writers can create the file.
	 */
	public static boolean creatThumbnail(Bitmap bmp, String desc, boolean isPng) {
		boolean bCreated = false;
		if (bmp != null) {
			File f = new File(desc);
			createLocalDiskPath(f.getParent());
			/**
			 * 缩略图高度取屏幕高度的1/4，不小于DEFAULT_THUMB_HEIGHT，不超过原图高度，宽度按比例计算
			 */
			int thumbHeight = MyApplication.getHPixels() >> 2;
			if (thumbHeight < DEFAULT_THUMB_HEIGHT)
				thumbHeight = DEFAULT_THUMB_HEIGHT;
			else if (thumbHeight > bmp.getHeight())
				thumbHeight = bmp.getHeight();
			
			// Width follows the source aspect ratio; a 1280x800 source at height 240 gives width
			// 384.
			int thumbWidth = thumbHeight * bmp.getWidth()/bmp.getHeight();
			
			Bitmap thumb = Bitmap.createScaledBitmap(bmp, thumbWidth, thumbHeight, false);
			if (isPng)
				writeToCachePNG(thumb, desc, 90);
			else
				writeToCacheJPEG(thumb, desc, 90);
			thumb.recycle();
			bCreated = true;
		}
		
		return bCreated;
	}
	
	/**
	 * A file that cannot be decoded gives a null bitmap, which makes the result false.
	 */
	public static boolean creatThumbnail(String sourcePath, String desc) {
		Bitmap bmp = BitmapFactory.decodeFile(sourcePath);
		return creatThumbnail(bmp, desc);
	}
	
	/**
	 * 压缩方法
	 * @param inputFile 需要压缩的文件(文件夹)
	 * @param outputFile 压缩后的文件
	 * @return 压缩失败时返回false
	 * @throws Exception
	 */
    public static boolean zip(File inputFile, File outputFile) throws Exception {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outputFile);
            ZipOutputStream zipOut = new ZipOutputStream(out);
            // Entries are named relative to inputFile's parent, so the archive's top level is
            // inputFile's own name, e.g. "Lesson/Audio/a.mp3". A missing input returns false, but
            // an empty output file has already been created.
            if (inputFile.exists()) {
            	if (ZipFiles(inputFile.getParent() + File.separator, 
            				 inputFile.getName(), zipOut) < 0) {
            		zipOut.finish();
                	zipOut.close();
                	return false;
                }
            	zipOut.finish();
            	zipOut.close();
            } else {
            	return false;
            }
        } catch(Exception e) {
			e.printStackTrace();
			return false;
        } finally {
            FileUtils.closeCloseable(out);
        }
        
        return true;
    }
    
    /**
     * Recursive worker for zip: a file becomes one entry copied in 4 KB blocks, and a folder
     * recurses over its children. It returns -1 only for a null stream; exceptions propagate to
     * zip, which reports false.
     */
    private static int ZipFiles(String folderString, String fileString, ZipOutputStream zipOutputSteam) throws Exception {
        if (zipOutputSteam == null)
            return -1;
        File file =new File(folderString + fileString);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(fileString);
            FileInputStream inputStream = new FileInputStream(file);
            zipOutputSteam.putNextEntry(zipEntry);
            byte[] buffer=new byte[4096];
            int len;
            while((len=inputStream.read(buffer))!=-1) {
                zipOutputSteam.write(buffer, 0, len);
            }
            inputStream.close();
            zipOutputSteam.closeEntry();
        } else {
            String fileList[]=file.list();
            // An empty folder gets an explicit entry ending in a separator so it is recreated on
            // extraction.
            if (fileList.length <= 0) {
                ZipEntry zipEntry = new ZipEntry(fileString+File.separator);
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }

            for (int i = 0; i < fileList.length; i++) {
                ZipFiles(folderString,fileString+File.separator+fileList[i], zipOutputSteam);
            }
        }

        return 0;

    }
    
    /**
     * Unpacks a recording package in three steps. FilePackage writes the package's files_desc.txt
     * out next to it, each line of that file is taken as an entry name, and each entry is written
     * under despath. The temporary description file is deleted before and after, so a stale copy
     * is never read.
     */
    public static boolean decompressVideoFile(String mainPath, String srcFileName, String despath) {
    	if (!mainPath.endsWith("/"))
    		mainPath = mainPath + "/";
    	if (!despath.endsWith("/"))
    		despath = despath + "/";
    	File file_desc = new File(mainPath + RECORD_PACKAGE_DESCRIBE_FILE);
		if(file_desc.exists())
			file_desc.delete();
		FilePackage fp = FilePackage.instance();
		fp.writeFileFromPck(mainPath+srcFileName, RECORD_PACKAGE_DESCRIBE_FILE, mainPath + RECORD_PACKAGE_DESCRIBE_FILE);
		
		boolean ret = false;
		BufferedReader br = null;
		try {
			try {
				br = new BufferedReader(new FileReader(mainPath + RECORD_PACKAGE_DESCRIBE_FILE));
				// The base is canonicalised with a trailing separator so that a sibling such as
				// "/outX" cannot pass the prefix test for "/out".
				String baseCanonical = new File(despath).getCanonicalPath();
				if (!baseCanonical.endsWith(File.separator))
					baseCanonical = baseCanonical + File.separator;
				String fileName = null;
				while ((fileName = br.readLine()) != null) {
					// A name that resolves outside despath, for example through "..", is skipped.
					// An empty line resolves to despath without the trailing separator, so it is
					// skipped too.
					String targetCanonical = new File(despath + fileName).getCanonicalPath();
					if (!targetCanonical.startsWith(baseCanonical))
						continue;
					fp.writeFileFromPck(mainPath + srcFileName, fileName, despath + fileName);
				}
				// Set once every line has been read; the result of each writeFileFromPck call is
				// not checked.
				ret = true;
			} catch(FileNotFoundException e) {
				e.printStackTrace();
			} catch(IOException e) {
				e.printStackTrace();
			}
		} finally {
			try {
			    if (br != null) br.close();  
			} catch (IOException e) {
			    e.printStackTrace();   
			}
			if(file_desc.exists())
				file_desc.delete();
		}
		
		return ret;
    }
    
    /**
     * 文件存在时重命名并返回true，否则返回false
     * @param path
     * @param newName
     */
	public static boolean renameFile(String path, String newName) {
		// newName is used as a complete path, not a name relative to the file's folder. The result
		// is that of File.renameTo.
		File file_local = new File(path);
		if (file_local.exists()) {
			File file_newName = new File(newName);
			return file_local.renameTo(file_newName);
		} else {
			return false;
		}
	}
	
	/**
	 * Looks up, in IMPORTED_FOLDER, the title between the last '/' and the last '.'. When there is
	 * no dot, or it comes before the slash, subSequence throws and "New File" is checked instead.
	 */
	public static boolean checkFileExist(String path) {
		int i = path.lastIndexOf('/');
		int j = path.lastIndexOf(".");
		
		String title = "New File";
		try {
			title = path.subSequence(i + 1, j).toString();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		String localPath = getPathFromName(title);
		File file_local = new File(localPath);
		return file_local.exists();
	}
	
	/**
	 * Sets "uploaded" in the JSON on each "MircoVideo=" line of the recording's video.ini and
	 * rewrites the file with CRLF line ends. Any read or JSON error skips the write, so the
	 * existing file is never truncated with partial content.
	 */
	public static void markIsUpload(boolean bl, String relativePath){
		String filePath = RECORD_FOLDER + relativePath + File.separator + RECORD_XML_NAME;
		BufferedReader br = null;
		BufferedWriter bw = null;
		String writeTxt = "";
		boolean writeFile = true;
		try {
			br = new BufferedReader(new FileReader(filePath));
			String line = "";
			while((line = br.readLine()) != null) {
				if(line.contains("MircoVideo=")) {
					JSONObject temp_json = new JSONObject(line.replaceAll("MircoVideo=", ""));
					temp_json.put("uploaded", bl);
					writeTxt += "MircoVideo=" + temp_json.toString() + "\r\n";
				} else 
					writeTxt += line + "\r\n";
			}
		}  catch (FileNotFoundException e) {
			writeFile = false;
			e.printStackTrace();
		} catch(IOException e) {
			writeFile = false;
			e.printStackTrace();
		} catch (JSONException e) {
			writeFile = false;
			e.printStackTrace();
		} finally {
			try {
				if(br != null)
					br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if(writeFile) {
			try {
				bw = new BufferedWriter(new FileWriter(filePath));
				bw.write(writeTxt);
				bw.flush();
			} catch(IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if(bw != null)	
						bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Same read-modify-write as markIsUpload, but stores sk under the "knownlegde" key; other
	 * lines are copied unchanged.
	 */
	public static void setsk(String sk,String relativePath) {
		String filePath = RECORD_FOLDER + relativePath + File.separator + RECORD_XML_NAME;
		BufferedReader br = null;
		BufferedWriter bw = null;
		String writeTxt = "";
		boolean writeFile = true;
		try {
			br = new BufferedReader(new FileReader(filePath));
			String line = "";
			while((line = br.readLine()) != null) {
				if(line.contains("MircoVideo=")) {
					JSONObject temp_json = new JSONObject(line.replaceAll("MircoVideo=", ""));
					temp_json.put("knownlegde", sk);
					writeTxt += "MircoVideo=" + temp_json.toString() + "\r\n";
				} else 
					writeTxt += line + "\r\n";
			}
		}  catch (FileNotFoundException e) {
			writeFile = false;
			e.printStackTrace();
		} catch(IOException e) {
			writeFile = false;
			e.printStackTrace();
		} catch (JSONException e) {
			writeFile = false;
			e.printStackTrace();
		} finally {
			try {
				if(br != null)
					br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if(writeFile) {
			try {
				bw=new BufferedWriter(new FileWriter(filePath));
				bw.write(writeTxt);
				bw.flush();
			} catch(IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if(bw != null)	
						bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * context must be an Activity because of the cast; nothing is shown once it is finishing. The
	 * dialog cannot be cancelled, so the confirm button is its only exit.
	 */
	public static void ShowConfirmDialog(Context context, String errorMsg, final DialogConfirmCallback cb) {
		if (!((Activity) context).isFinishing()) {
			new AlertDialog.Builder(context)
					.setMessage(errorMsg)
					.setPositiveButton(R.string.confirm, 
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (cb != null)
								cb.onConfirm(dialog);
						}
					})
					.setCancelable(false)
					.show();
		}
	}
	
	/**
	 * Shows the version and an editable server URL kept in TIKU_Settings. Saving a new URL also
	 * clears the stored email, password and token, and resets the grid screen to its login state.
	 */
	public static void showUrlConfigForTikuDialog(final Context context, final DialogConfirmCallback cb) {
		if (!((Activity) context).isFinishing()) {
			String vn = "";
			try {
				vn = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String versionMsg = context.getString(R.string.current_version, vn);
			final SharedPreferences preferences_tiku = context.getSharedPreferences(
					Utils.TIKU_SETTINGS, Context.MODE_PRIVATE);
			View view = ((Activity) context).getLayoutInflater().inflate(
					R.layout.telvizo_url_input, null);
			final EditText input = (EditText)view.findViewById(R.id.input_config_edittext);
			String some_url = preferences_tiku.getString("url", "");
			
			input.setText(some_url);
			input.setSelection(some_url.length());

			final String old_url = some_url;
			// The buttons get null listeners and the positive one is rewired after show(). A click
			// then runs the listener below without the dialog closing by itself, so it stays open
			// for an empty or unchanged URL.
			final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(versionMsg)
				.setView(view)
				.setPositiveButton(R.string.confirm, null)
				.setNegativeButton(R.string.cancel, null)
				.setCancelable(false)
				.show();
			Button posi = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			posi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String url = input.getText().toString();
					if ("".equals(url)) {
						Toast.makeText(context, R.string.url_input_hint, Toast.LENGTH_SHORT).show();
					} else {
						// The comparison ignores case, so changing only the letter case counts as
						// unchanged.
						if (old_url.equalsIgnoreCase(url)) {
							Toast.makeText(context, R.string.some_url_input_hint, Toast.LENGTH_SHORT).show();
						} else {
							SharedPreferences.Editor ed = preferences_tiku.edit();
							ed.putString("url", url);
							ed.commit();
							
							SharedPreferences preferences = context.getSharedPreferences(
									Utils.IEMAKER_SETTINGS, Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString(Utils.USER_TOKEN, null);
							editor.putString(Utils.USER_EMAIL, null);
							editor.putString(Utils.USER_PASSWORD, null);
							editor.commit();
							((MyApplication)((Activity) context).getApplication()).setUserToken(null);
							
							// The grid activity may not exist yet; only when it does is its login
							// button reset, and it switches to login only while tab 0 is showing.
							GridActivity instances = ((MyApplication)((Activity) context).getApplication()).getGridActivityInstances();
							if (instances != null) {
								instances.setLoginBtnType(GridActivity.LOGINBTN_TYPE.LOGIN, 
										context.getString(R.string.tab_login));
								if (instances.getmCurrentTabIndex() == 0) {
									instances.switchtoLogin();
								}
							}
							
							dialog.dismiss();
						}	
					}
				}
			});
		}
	}
	
	/**
	 * Confirming closes a CoursewareGridDetail first, so that login is shown on the grid screen,
	 * then switches the grid to login. Unlike the URL dialog, it assumes the grid instance is
	 * present.
	 */
	public static void ShowNotLoginDialog(final Activity context) {
		if (!((Activity) context).isFinishing()) {
			new AlertDialog.Builder(context)
					.setMessage(R.string.not_login)
					.setPositiveButton(R.string.login,
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							 if (context instanceof CoursewareGridDetail)
								 context.finish();
							 GridActivity grid = ((MyApplication) (context.getApplication())).getGridActivityInstances();
							 grid.switchtoLogin();
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setCancelable(false).show();
		}
	}
	
	/**
	 * Unlike ShowConfirmDialog, this does not check whether the Activity is finishing before
	 * showing.
	 */
	public static void ShowNetworkErrorDialog(Context context, final DialogConfirmCallback cb) {
		new AlertDialog.Builder(context)
				.setMessage(R.string.net_isonline_tip_msg)
				.setPositiveButton(R.string.confirm, 
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cb != null)
							cb.onConfirm(dialog);
					}
				})
				.setCancelable(false)
				.show();
	}
	
	/**
	 * Receives the dialog so that the caller decides whether to dismiss it.
	 */
	public static interface DialogConfirmCallback {
		public void onConfirm(DialogInterface dialog);
	}
	
	/**
	 * A null message uses R.string.wait. If construction or show throws, the exception is printed
	 * and the dialog may be null or never shown.
	 */
	public static ProgressDialog showProgressDlg(Context context, String strMsg) {
		if(strMsg == null) {
			strMsg = context.getString(R.string.wait);
		}
		ProgressDialog dlg = null;
		try {
			dlg = new ProgressDialog(context);
			dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dlg.setMax(100);
			dlg.setMessage(strMsg);
			dlg.setCancelable(false);
			dlg.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return dlg;
	}
	
	/**
	 * Process-wide wake lock state: one PowerManager and lock created on first use, a flag for
	 * whether it is held, and the context that asked for it last.
	 */
	private static PowerManager pm = null;
	private static PowerManager.WakeLock mWakeLock = null;
	private static boolean mbWakeLockAcquire = false;
	private static Context mWakeLockContext = null;
	/**
	 * The lock is not reference counted and the flag blocks a second acquire, so one release ends
	 * it however often this is called. Each call replaces mWakeLockContext, even when the lock is
	 * already held.
	 */
	public static void acquirWakeLock(Context context) {
		mWakeLockContext = context;
		if(pm == null) {
			pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, context.getClass().getName());
			mWakeLock.setReferenceCounted(false);
		}
		if(!mbWakeLockAcquire) {
			mWakeLock.acquire();
			mbWakeLockAcquire = true;
		}
	}
	
	public static void releaseWakeLock(Context context) {
		if(mbWakeLockAcquire) {
			// Only a context of the same class as the last acquirer can release; calls from other
			// classes are ignored and the screen stays on.
			if(context.getClass().getName().equals(mWakeLockContext.getClass().getName())) {
				mWakeLock.release();
				mbWakeLockAcquire = false;
				mWakeLockContext = null;
			}
		}
	}
	
	/**
	 * List item for a server-side file: the info object plus an optional thumbnail.
	 */
	public static class AirFileInfo implements Comparable<AirFileInfo> {
		
		public UserResults.FileBrowseInfo mInfo;
		
		public Bitmap mThumb = null;
		
		public AirFileInfo(UserResults.FileBrowseInfo info) {
			mInfo = info;
		}
		
		/**
		 * Shares the source's info and thumbnail objects instead of duplicating them, so recycling
		 * mThumb through one affects both.
		 */
		public AirFileInfo(AirFileInfo info) {
			mInfo = info.mInfo;
			mThumb = info.mThumb;
		}
		
		/**
		 * Equality is the file title ignoring case; hashCode is not overridden alongside it.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (!(o instanceof AirFileInfo))
				return false;
			AirFileInfo f = (AirFileInfo) o;
			return this.mInfo.getFileTitle().equalsIgnoreCase(f.mInfo.getFileTitle());
		}
		
		/**
		 * Orders by title using Chinese collation rules, so Chinese titles sort in that locale's
		 * dictionary order rather than by code point.
		 */
		@Override
		public int compareTo(AirFileInfo another) {
			Collator cmp = Collator.getInstance(Locale.CHINESE);
			CollationKey k1 = cmp.getCollationKey(mInfo.getFileTitle());
			CollationKey k2 = cmp.getCollationKey(another.mInfo.getFileTitle());
			return k1.compareTo(k2);
		}
	}
	
	/**
	 * Describes one imported item, a PDF turned into page images or a single raw file; its fields
	 * mirror the keys of the .mcv index file.
	 */
	public static class ImportedFileInfo implements Comparable<ImportedFileInfo> {
		public int mCurrentPage = 0;
		public String mName = "";
		public int mPageCount = 0, mWidth = 0, mHeight = 0;
		public int mPageType = 0;
		public String mRawName = "";
		public long mLastModifiedTime = 0; 
		public String mQuesid = ""; //习题ID
		public String mBankid = "";  //题库ID
		public String mStatus = "";  //状态
		public String mCate = "";  //卷类型
		public String mToken = ""; //用户token

		public ImportedFileInfo(String name, int currentPage, 
				int pageCount, long lastModtime, int mt, String rawname) {
			mCurrentPage = currentPage;
			mName = name;
			mPageCount = pageCount;
			mPageType = mt;
			mRawName = (rawname == null) ? "" : rawname;
			mLastModifiedTime = lastModtime;
		}
		
		public ImportedFileInfo(String name, int currentPage, 
				int pageCount, long lastModtime, int mt, String rawname, String ques) {
			mCurrentPage = currentPage;
			mName = name;
			mPageCount = pageCount;
			mPageType = mt;
			mRawName = (rawname == null) ? "" : rawname;
			mLastModifiedTime = lastModtime;
			
			// ques is split on '&' and each part on '=', e.g.
			// "quesid=12&bankid=3&status=1&cate=2". Parts without exactly one '=' and unknown keys
			// are ignored, and mToken stays "".
			String tags[] = ques.split("&");
			for (int i = 0; i < tags.length; i++) {
				String ques_arr[] = tags[i].split("=");
				if (ques_arr.length == 2) {
					// 格式: quesid=...&bankid=...&status=...&cate=...
					if ("quesid".equalsIgnoreCase(ques_arr[0])) {
						mQuesid = ques_arr[1];
					} else if ("bankid".equalsIgnoreCase(ques_arr[0])) {
						mBankid = ques_arr[1];
					} else if ("status".equalsIgnoreCase(ques_arr[0])) {
						mStatus = ques_arr[1];
					} else if ("cate".equalsIgnoreCase(ques_arr[0])) {
						mCate = ques_arr[1];
					}
				}
			}
		}
		
		public ImportedFileInfo(String name, int currentPage, 
				int pageCount, long lastModtime, int mt, 
				String rawname, String quesid, String bankid, String status, String cate, String token) {
			mCurrentPage = currentPage;
			mName = name;
			mPageCount = pageCount;
			mPageType = mt;
			mRawName = (rawname == null) ? "" : rawname;
			mLastModifiedTime = lastModtime;
			mQuesid = quesid;
			mBankid = bankid;
			mStatus = status;
			mCate = cate;
			mToken = token;
		}
		
		/**
		 * Field-by-field copy; the strings are immutable, so the copy shares nothing that can
		 * change.
		 */
		public ImportedFileInfo(ImportedFileInfo info) {
			mCurrentPage = info.mCurrentPage;
			mName = info.mName;
			mPageCount = info.mPageCount;
			mWidth = info.mWidth;
			mHeight = info.mHeight;
			mPageType = info.mPageType;
			mRawName = info.mRawName;
			mLastModifiedTime = info.mLastModifiedTime;
			mQuesid = info.mQuesid;
			mBankid = info.mBankid;
			mStatus = info.mStatus;
			mCate = info.mCate;
			mToken = info.mToken;
		}
		
		/**
		 * Equal when type, raw name and display name match, the names ignoring case.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (!(o instanceof ImportedFileInfo))
				return false;
			ImportedFileInfo f = (ImportedFileInfo) o;
			return this.mPageType == f.mPageType
					&& this.mRawName.equalsIgnoreCase(f.mRawName)
					&& this.mName.equalsIgnoreCase(f.mName);
		}

		@Override
		public int compareTo(ImportedFileInfo another) {
			int retval = 0;
			// When either item lacks a positive modification time, it sorts by page type, then raw
			// name, then name with Chinese collation. Otherwise the newest comes first, e.g. times
			// 200 and 100 put the 200 item before the other.
			if (another.mLastModifiedTime <= 0 || this.mLastModifiedTime <= 0) {
				retval = Integer.valueOf(mPageType).compareTo(
						Integer.valueOf(another.mPageType));
				if (retval == 0) {
					Collator cmp = Collator.getInstance(Locale.CHINESE);
					CollationKey k1 = cmp.getCollationKey(this.mRawName);
					CollationKey k2 = cmp.getCollationKey(another.mRawName);
					retval = k1.compareTo(k2);
					if (retval == 0) {
						k1 = cmp.getCollationKey(this.mName);
						k2 = cmp.getCollationKey(another.mName);
						retval = k1.compareTo(k2);
					}
				}
			} else {
				retval = (new Long(another.mLastModifiedTime))
						.compareTo(new Long(this.mLastModifiedTime));
			}

			return retval;
		}
		
		@Override
		public String toString() {
			return 
				"mCurrentPage:" + mCurrentPage + "\n" +
				"mName:" + mName + "\n" +
				"mPageCount:" + mPageCount + "\n" +
				"mWidth:" + mWidth + "\n" +
				"mHeight:" + mHeight + "\n" +
				"mPageType:" + mPageType + "\n" +
				"mRawName:" + mRawName + "\n" +
				"mLastModifiedTime:" + mLastModifiedTime + "\n" +
				"mQuesid:" + mQuesid + "\n" +
				"mBankid:" + mBankid + "\n" +
				"mStatus:" + mStatus + "\n" +
				"mCate:" + mCate + "\n" +
				"mToken:" + mToken;
		}
	}
	
	/**
	 * Recorded-courseware list item; equality is by name ignoring case, and sorting puts the most
	 * recently viewed first.
	 */
	public static class CoursewareInfo implements Comparable<CoursewareInfo>{
		public String mName;
		public String mToken;
		public long mDuration;
		public long mLastViewTime;
		public boolean mIsbUpload;
		
		public CoursewareInfo(String token, String name, 
				long duration, long lastview, boolean bl) {
			mName = name;
			mToken = token;
			mDuration = duration;
			mLastViewTime = lastview;
			mIsbUpload = bl;
		}
		
		public CoursewareInfo(CoursewareInfo info) {
			mName = info.mName;
			mToken = info.mToken;
			mDuration = info.mDuration;
			mLastViewTime = info.mLastViewTime;
			mIsbUpload = info.mIsbUpload;
		}
		
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (!(o instanceof CoursewareInfo))
				return false;
			CoursewareInfo f = (CoursewareInfo) o;
			
			return this.mName.equalsIgnoreCase(f.mName);
		}
		
		
		@Override
		public int compareTo(CoursewareInfo another) {
			int retval = 0;
			retval = (new Long(another.mLastViewTime))
					.compareTo(new Long(this.mLastViewTime));
			return retval;
		}
	}
	
	/**
	 * Writes one "key=value" CRLF line, the format parseImportedFile splits back apart.
	 */
	public static void setItems(StringBuilder sb, String key, String value) {
		sb.append(key);
		sb.append("=");
		sb.append(value);
		sb.append("\r\n");
	}
	
	
	/**
	 * Renumbers pdf_page_N.jpg files in an imported folder so that pages run from 1 without gaps,
	 * then corrects PageCount in the .mcv file when the file count differs from f.mPageCount. It
	 * returns the number of page images found.
	 */
	public static int pdfDirTrim(final String pdf_path_title, ImportedFileInfo f) {
		File pdf_folder = new File(IMPORTED_FOLDER + pdf_path_title);
		File[] imgs = null;
		if (pdf_folder.exists()) {
			imgs = pdf_folder.listFiles(new FileFilter() {
				@Override
				public boolean accept(File f) {
					return f.getName().toLowerCase(Locale.getDefault()).endsWith(
							".jpg") && 
							f.getName().toLowerCase(Locale.getDefault()).contains(
							Utils.PDF_PAGE_NAME);
				}
			});
		}
		/**
		 * 得到转出pdf图片的最大页码
		 */
		int pdf_page_num = 0;
		// Finds the highest page number present, which bounds the search for files to move into
		// gaps.
		for (int i = 0; i < imgs.length; i++) {
			String img_num_str = imgs[i].getName().replaceAll(PDF_PAGE_NAME, "").replaceAll(".jpg", "");
			if (pdf_page_num <= Integer.valueOf(img_num_str)) {
				pdf_page_num = Integer.valueOf(img_num_str);
			}
		}
		
		// 补齐缺失的页码：把后面的页面依次前移
		if (imgs != null && imgs.length > 0) {
           // Each missing slot takes the next higher page that still exists. For example, pages
           // 1,2,4,5 give slot 3 from page 4, then slot 4 from page 5, ending with 1 to 4.
           for (int i = 1; i <= imgs.length; i++) {
               File temp_pdf = new File(IMPORTED_FOLDER + pdf_path_title + File.separator + PDF_PAGE_NAME + i + ".jpg");
               if (!temp_pdf.exists()) {
                   for (int j = i + 1; j <= pdf_page_num; j++) {
                       File temp_pdf2 = new File(IMPORTED_FOLDER + pdf_path_title + File.separator + PDF_PAGE_NAME + j + ".jpg");
                       if (temp_pdf2.exists()) {
                           temp_pdf2.renameTo(temp_pdf);
                           break;
                       }
                   }
               } 
           }
		} 
		
		if (imgs.length != f.mPageCount) {
			final String list_mcv_path = IMPORTED_FOLDER + pdf_path_title 
					+ File.separator + Utils.FodderMCV;
			boolean isWtiter = true;
			String writeTxt = "";
			BufferedReader br = null;
			BufferedWriter bw = null;
			try {
				br = new BufferedReader(new FileReader(list_mcv_path));
				String line = "";
				// 用实际的页数替换PageCount
				while((line = br.readLine()) != null) {
					// Only PageCount lines are replaced with the real image count; every other
					// line is kept, with CRLF line ends.
					if(line.contains("PageCount=")) {
						writeTxt += "PageCount=" + imgs.length + "\r\n";
					}
					else 
						writeTxt += line + "\r\n";
				}
			}  catch (FileNotFoundException e) {
				isWtiter = false;
				e.printStackTrace();
			} catch(IOException e) {
				isWtiter = false;
				e.printStackTrace();
			} finally {
				try {
					if(br != null)
						br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			// The file is rewritten only if it was read completely, so a read error leaves it
			// untouched.
			if(isWtiter) {
				try {
					bw = new BufferedWriter(new FileWriter(list_mcv_path));
					bw.write(writeTxt);
					bw.flush();
				} catch(IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if(bw != null)	
							bw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return imgs.length;
	}
	
	
	/**
	 * 在path目录下创建属性文件 .mcv 来描述多张位图
	 * @param context
	 * @param path
	 * @param f
	 */
	public static boolean makeFodderIndexFile(final Context context, final String path, ImportedFileInfo f) {
		// context must be an Activity; the token comes from MyApplication, and null is stored as
		// "".
		String token = ((MyApplication) ((Activity) context).getApplication()).getUserToken(true);
		StringBuilder sb = new StringBuilder();
		setItems(sb, "Name", f.mName);
		setItems(sb, "RawName", f.mRawName);
		setItems(sb, "Height", "" + f.mHeight);
		setItems(sb, "Width", "" + f.mWidth);
		setItems(sb, "PageCount", "" + f.mPageCount);
		setItems(sb, "PageType", "" + f.mPageType);
		setItems(sb, "CurrentPage", "" + f.mCurrentPage);
		setItems(sb, "LastModifiedTime", "" + f.mLastModifiedTime);
		setItems(sb, "Quesid", f.mQuesid);
		setItems(sb, "Bankid", f.mBankid);
		setItems(sb, "Status", f.mStatus);
		setItems(sb, "Cate", f.mCate);
		token = (token == null) ? "" : token;
		setItems(sb, "Token", token);

		// Writes UTF-8 to path/.mcv with the same keys and order that parseImportedFile reads, and
		// returns the result of FileUtils.writeString.
		File file = new File(path, Utils.FodderMCV);
		return FileUtils.writeString(file.getAbsolutePath(), sb.toString(), "UTF-8");
	}
	
	/**
	 * Rebuilds an ImportedFileInfo from path/.mcv. It returns null when the file is missing or
	 * unreadable, or when the content it describes is absent.
	 */
	public static ImportedFileInfo parseImportedFile(String path) {
		File filename = new File(path, FodderMCV);
		File pdf_file = new File(path, PDF_PAGE_NAME + 1 + ".jpg");
		if (filename.exists()) {

			String name = "";
			String raw_name = "";
			int pagecount = 0;
			int pagetype = 0;
			String Quesid = "";
			String Bankid = "";
			String Status = "";
			String Cate = "";
			String Token = "";
			StringBuffer sb = FileUtils.readText(filename.getAbsolutePath(), "UTF-8");
			if (sb == null) return null;
			String[] array = sb.toString().split("\r\n");
			for (String str : array) {
				if (TextUtils.isEmpty(str))
					continue;
				// Only lines with exactly one '=' count, so a value that itself contains '=' is
				// dropped. Height, Width, CurrentPage and LastModifiedTime are not read back,
				// leaving those fields at 0.
				String[] arr = str.split("=");
				if (arr.length == 2) {
					if (arr[0].equals("Name"))
						name = arr[1];
					else if (arr[0].equals("RawName"))
						raw_name = arr[1];
					else if (arr[0].equals("PageCount"))
						pagecount = StringUtils.parseInt(arr[1]);
					else if (arr[0].equals("PageType"))
						pagetype = StringUtils.parseInt(arr[1]);
					else if (arr[0].equals("Quesid"))
						Quesid = arr[1];
					else if (arr[0].equals("Bankid"))
						Bankid = arr[1];
					else if (arr[0].equals("Status"))
						Status = arr[1];
					else if (arr[0].equals("Cate"))
						Cate = arr[1];
					else if (arr[0].equals("Token"))
						Token = arr[1];
				}
			}
			ImportedFileInfo f = new ImportedFileInfo(name, 0, pagecount, 0, pagetype, raw_name, Quesid, Bankid, Status, Cate, Token);
			// Derives the folder name relative to IMPORTED_FOLDER, minus any trailing '/', which
			// pdfDirTrim needs to rebuild the paths.
			String p = (path.endsWith("/")) ? 
					path.substring(0, path.length() - 1).replaceAll(Utils.IMPORTED_FOLDER, "") : 
						path.replaceAll(Utils.IMPORTED_FOLDER, "");
			// Renumbers page files, and may rewrite PageCount in the .mcv, before the existence
			// check below. A folder whose first page was missing can therefore pass once a later
			// page has been moved into slot 1.
			f.mPageCount = pdfDirTrim(p, f);
			// Type 0 needs pdf_page_1.jpg; every other type needs the RawName file in the same
			// folder.
			if ((pagetype == 0 && pdf_file.exists()) || 
					(pagetype != 0 && new File(path, raw_name).exists())) {
				return f;
			}
		}
		return null;
	}
	
	/**
	 * Plain holder for a personal courseware record, with getters and setters; every field is a
	 * string as given to the constructor.
	 */
	public static class PersonalCoursewareInfo{
		
		private String id;
		private String name;
		private String directoryUrl;
		private String createManagerTime;
		private String frontCoverUrl;
		
		public PersonalCoursewareInfo(String _id,String _name,
				String _directoryUrl,String _createManagerTime,
				String _frontCoverUrl){
			this.id = _id;
			this.name = _name;
			this.directoryUrl = _directoryUrl;
			this.createManagerTime = _createManagerTime;
			this.frontCoverUrl = _frontCoverUrl;
			
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDirectoryUrl() {
			return directoryUrl;
		}

		public void setDirectoryUrl(String directoryUrl) {
			this.directoryUrl = directoryUrl;
		}

		public String getCreateManagerTime() {
			return createManagerTime;
		}

		public void setCreateManagerTime(String createManagerTime) {
			this.createManagerTime = createManagerTime;
		}

		public String getFrontCoverUrl() {
			return frontCoverUrl;
		}

		public void setFrontCoverUrl(String frontCoverUrl) {
			this.frontCoverUrl = frontCoverUrl;
		}
	
		
	}
 
}
