/*
 * Downloads a remote file into a directory on storage, or fetches a remote text file as a string.
 * The two file methods report their result through the static DownLoadStatus field, which every
 * call overwrites, so a caller has to read it right after its own call. resDownLoad skips files
 * already present, while resDownLoad2 deletes them and fetches them again. The final status comes
 * from whether the file exists after the copy, checked through isExist, rather than from the copy
 * itself.
 */
package com.jalrolix.timeep.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class ResDownLoad {
	/**
	 * Shared by all calls in the process; it stays -3 until a download call sets it.
	 */
	public static  int DownLoadStatus=-3;
	/*-3：初始状态，尚未下载成功；
	0：出错; 1：成功 ;2：存在
	*/

	public static  void resDownLoad(
			String SD, String fileName,
			String fileDownPath) throws UnsupportedEncodingException{
		// Builds the local path SD/fileName and creates the SD directory first; an existing file
		// ends the call with status 2 and no network access.
		InputStream is = null;
		String exFileName=fileName;

		// 文件存放url
		String filePath = SD + File.separator + exFileName;
		PhoneUtils.creatSDDir(SD);

		// 判断文件是否存在，如果存在，则不用再下载
		if (isExist(filePath) == true) {
			DownLoadStatus=2;
			return ;
		}			else {
			// The remote name is URL-encoded and appended directly to fileDownPath, so "a b.txt"
			// is requested as "a+b.txt" and fileDownPath must already end with a separator.
			try {
				// 中文进行 UTF-8转性运算
				// 文件下载地址
				String downPathString = fileDownPath +
						URLEncoder.encode(fileName, "UTF-8");

				Log.e("ResDownLoad", "文件下载地址 --->" + downPathString);

				URL url = new URL(downPathString);
				//建立连接
				HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
				urlConn.setDoInput(true);
				urlConn.connect();  //获取链接,下载文件到本地

				// Only a 200 reply writes a file; any other code leaves no file, so the existence
				// check below sets status 0.
				if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					is = urlConn.getInputStream();
					File file = PhoneUtils.CreatSDFile(SD + File.separator + exFileName);
					OutputStream out = new FileOutputStream(file);
					// done stays false if the copy throws, and the finally block then deletes the
					// partly written file before the exception reaches the outer catches, which
					// set status 0.
					boolean done = false;
					try {
						int bytesRead = 0;
						byte[] buffer = new byte[1024];
						while ((bytesRead = is.read(buffer)) > 0) {
							out.write(buffer, 0, bytesRead);
						}
						out.flush();
						done = true;
					} finally {
						try {
							out.close();
						} finally {
							if (!done) {
								file.delete();
							}
							is.close();
						}
					}
				}
				//status 0：出错; 1：成功 ;2：存在
				if (isExist(filePath) == true) {
					DownLoadStatus = 1;
				} else {
					DownLoadStatus=0;
				}
				System.out.println("下载路径： "+ downPathString +
						"    0：出错; 1：成功 ;2：存在"+"  ---"+DownLoadStatus);


			} catch (MalformedURLException e) {
				// If an exception occurs, the status is set to 0.
				e.printStackTrace();
				DownLoadStatus=0;
			} catch (IOException e) {
				e.printStackTrace();
				DownLoadStatus=0;
			} catch (Exception e) {
				// 其他异常直接忽略
				DownLoadStatus=0;
			}
		}
	}

	public static  int resDownLoad2(
			String SD, String fileName,String fileDownPath) throws UnsupportedEncodingException{
		// Unlike resDownLoad, fileDownPath is used as the full download URL and fileName only
		// names the local file. An existing file is deleted first, and the status 2 set then is
		// replaced by 1 or 0 once the download attempt runs.
		InputStream is = null;
		String exFileName=fileName;

		// 文件存放url
		String filePath = SD + File.separator + exFileName;
		PhoneUtils.creatSDDir(SD);

		// 判断文件是否存在，如果存在，则删除后重新下载
		if (isExist(filePath) == true) {
			DownLoadStatus=2;
			FileUtil.deleteFile(filePath);
		}

		try {
			URLEncoder.encode(fileName, "UTF-8");
			// 文件下载地址
			String downPathString = fileDownPath;

			Log.e("ResDownLoad", "文件下载地址 --->" + downPathString);

			URL url = new URL(downPathString);
			//建立连接
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setDoInput(true);
			urlConn.connect();  //获取链接,下载文件到本地

			if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = urlConn.getInputStream();
				File file = PhoneUtils.CreatSDFile(SD + File.separator + exFileName);
				OutputStream out = new FileOutputStream(file);
				// There is no completion flag here: if the copy throws, the partly written file
				// stays on disk and the catch sets status 0.
				try {
					int bytesRead = 0;
					byte[] buffer = new byte[1024];
					while ((bytesRead = is.read(buffer)) > 0) {
						out.write(buffer, 0, bytesRead);
					}
					out.flush();
				} finally {
					try {
						out.close();
					} finally {
						is.close();
					}
				}
			}
			//status 0：出错; 1：成功 ;2：存在
			if (isExist(filePath) == true) {
				DownLoadStatus = 1;
			} else {
				DownLoadStatus=0;
			}
			System.out.println("下载路径： "+ downPathString +
					"    0：出错; 1：成功 ;2：存在"+"  ---"+DownLoadStatus);


		}
		catch (Exception e) {
			e.printStackTrace();
			DownLoadStatus=0;
		}
		return DownLoadStatus;
	}




	/**
	 * Requests fileDownPath + fileName without encoding the name and returns the body as text, or
	 * "" on a non-200 reply or any exception.
	 */
	public static String resDownLoadImageTxt(String fileName,
										String fileDownPath) {
		String content = "";
		String downPath = fileDownPath + fileName;  //远程服务器 资源路径
		try {
			URL url = new URL(downPath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inStream = conn.getInputStream();
				content = readStreamForTxt(inStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}


	/**
	 * Decodes the stream as GBK and joins its lines with the line breaks removed, so lines "ab"
	 * and "cd" become "abcd".
	 */
	public static String readStreamForTxt(InputStream inStream) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(inStream,"GBK"));
		StringBuffer buffer = new StringBuffer();
		String line = "";
		while ((line = in.readLine()) != null){
			buffer.append(line);
		}
		return buffer.toString();
	}




	// 判断文件是否存在，如果存在，则不用再下载
	public static   boolean isExist(String filepath) {
		// Delegates to PhoneUtils.isFileExist; the notice is printed on every positive check,
		// including the checks made after a download.
		boolean isExit=false;
		if ((PhoneUtils.isFileExist(filepath) == true)) {
			isExit=true;
			System.out.println("文件已经存在，不再下载!!!");
		}
		return isExit;
	}

}
