/*
 * Downloads a URL to a local file on a background thread and reports the outcome through a
 * DownloadCallback. startDownload starts a thread that runs download, which streams the HTTP body
 * to path and posts progress, success or failure messages to the handler. The handler then calls
 * the matching callback method on the thread whose Looper it is bound to. Because the handler is
 * built with the no-argument constructor, a DownloadUtil must be created on a thread that has a
 * Looper. isExist is an unrelated file check.
 */
package com.jalrolix.timeep.utils;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载
 */
public class DownloadUtil {


    /**
     * 下载回调
     */
    private DownloadCallback callback;

    private final int DOWN_SUCCESS = 1;

    private final int DOWN_FAIL = 2;
    
    private final int DOWN_PROGRESS = 3;

    /**
     * Each message type maps to one callback method; downloadError receives the exception from
     * msg.obj and an empty message string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_SUCCESS:
                    callback.downloadSuccess();
                    break;
                case DOWN_FAIL:
                    callback.downloadError((Exception) msg.obj, "");
                    break;
                case DOWN_PROGRESS:
                    callback.downloadProgress(msg.arg1);
                    break;
            }
        }
    };

    public DownloadUtil( DownloadCallback downloadCallback) {
        this.callback = downloadCallback;
    }

    public void startDownload(final String url,final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url,path);
            }
        }).start();
    }

    private void download(String url,String path) {
		try {
			URL uri = new URL(url);
			HttpURLConnection urlConnection = (HttpURLConnection) uri
					.openConnection();
			try {
			// Only HTTP 200 writes the file; any other status reports a failure whose exception
			// carries "网络错误".
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// getContentLength returns -1 when the server sends no length.
				int fileSize = urlConnection.getContentLength();//获取文件的大小
				File file = new File(path);//创建文件

				InputStream is = urlConnection.getInputStream();
				OutputStream os = null;
				try {
				int hasRead = 0;
				byte[] bs = new byte[1024];
				os = new FileOutputStream(file);
				int len;
				while ((len = is.read(bs)) != -1) {					
					os.write(bs, 0, len);//写入文件
					hasRead = hasRead+len;//计算下载的进度
					//实例化handler发消息
					if (fileSize > 0) {
					// Percentage of the bytes read so far: 512 of 2048 bytes gives 25. When the
					// length is unknown, no progress messages are sent.
					int progress = (int)(((double)hasRead)/fileSize*100);
					Message msg = handler.obtainMessage();
                    msg.what = DOWN_PROGRESS;
                    msg.arg1=progress;
                    msg.sendToTarget();
					}
				}
				} finally {
					// The nested finally still closes the input stream if closing the file stream
					// throws.
					try {
						if (os != null) os.close();
					} finally {
						is.close();
					}
				}
				// Success is posted only after both streams have been closed.
				Message msg = handler.obtainMessage();
                msg.what = DOWN_SUCCESS;
                msg.sendToTarget();
			}else {
				Message msg = handler.obtainMessage();
                msg.what = DOWN_FAIL;
                msg.obj = new Exception("网络错误");
                msg.sendToTarget();
			}
			} finally {
				// The connection is released whether the body was read or the status was rejected.
				urlConnection.disconnect();
			}

		} catch (Exception e) {
			// Any exception, such as a bad URL or a write failure, becomes a DOWN_FAIL message
			// carrying that exception.
			e.printStackTrace();
			Message msg = handler.obtainMessage();
            msg.what = DOWN_FAIL;
            msg.obj = e;
            msg.sendToTarget();
		}
    }

    public interface DownloadCallback {
        public void downloadSuccess();

        public void downloadProgress(int progress);
        
        public void downloadError(Exception e, String msg);
    }
    
//判断文件是否存在
   public static boolean isExist(String filepath){
	   // Stays false if building the File or checking it throws.
	   boolean rt =false;
	   try {
		   File f = new File(filepath);
		   rt = f.exists();
		} catch (Exception e) {
			
		}
	   return rt;
   }
}
