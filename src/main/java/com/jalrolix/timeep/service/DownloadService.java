/*
 * Downloads the file named by an intent's "url" extra into the WebConfig.SD_RES folder, keeping
 * the last path segment as its name. It reports through broadcasts with action
 * WebConstant.DownloadService and an int "progress" extra. When the size is known, progress is a
 * percentage after each chunk of up to 1024 bytes, and 100 is sent at the end. A malformed URL or
 * a file that cannot be opened gives -2, other I/O errors give -1, and a failed download deletes
 * its partial file. IntentService handles the intents one by one on a worker thread.
 */
package com.jalrolix.timeep.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.jalrolix.timeep.utils.WebConfig;
import com.jalrolix.timeep.utils.WebConstant;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends IntentService {
    private static final String TAG = "DownloadService";
    private File file;

    public DownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String urlToDownload = intent.getStringExtra("url");
        Log.e(TAG, "onHandleIntent: "+urlToDownload);
        // Cleared for each intent, so the catch blocks only delete the file that this download
        // created.
        file = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(urlToDownload);
            URLConnection connection = url.openConnection();
            connection.connect();
            //获取文件大小
            int fileLength = connection.getContentLength();
            //构造输入流
            input = new BufferedInputStream(connection.getInputStream());
            //先检测是否存在资源文件夹目录，没有就新建
            File resFile = new File(WebConfig.SD_RES);
            if (!resFile.exists()) {
                // mkdir makes only the last folder, so the parent of SD_RES must already exist.
                resFile.mkdir();
            }
            //构造文件的路径，后面加上文件名
            file = new File(resFile, urlToDownload.substring(urlToDownload.lastIndexOf("/") + 1, urlToDownload.length()));
            //构造输出流
            output = new FileOutputStream(file);
            byte data[] = new byte[1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
                //每写入一块数据，就发送一个广播，告诉接收者当前的下载进度
                Intent intentBroadCast = new Intent(WebConstant.DownloadService);
                //当total等于fileLength 说明数据写入完毕了。
                if (fileLength > 0) {
                    // The value is computed as a long before the cast, so large files do not
                    // overflow: 512 of 2048 bytes gives 25. When getContentLength returns -1
                    // because the length is unknown, only the final 100 is sent.
                    intentBroadCast.putExtra("progress", (int) (total * 100 / fileLength));
                    sendBroadcast(intentBroadCast);
                }
            }

            //刷新管道内容，数据写出，然后关闭流
            output.flush();
            output.close();
            input.close();
            //下载完毕，广播一条下载进度为100的消息，告知资源文件下载完毕
            Intent intentBroadCast = new Intent(WebConstant.DownloadService);
            intentBroadCast.putExtra("progress", 100);
            sendBroadcast(intentBroadCast);

        } catch (FileNotFoundException |MalformedURLException e) {
            e.printStackTrace();
            if (file !=null){
                file.delete();
            }
            Log.e(TAG, "onHandleIntent: -2");
            Intent intentBroadCast = new Intent(WebConstant.DownloadService);
            intentBroadCast.putExtra("progress", -2);
            sendBroadcast(intentBroadCast);
        } catch (IOException e) {
            e.printStackTrace();
            Intent intentBroadCast = new Intent(WebConstant.DownloadService);
            intentBroadCast.putExtra("progress", -1);
            sendBroadcast(intentBroadCast);
            if (file !=null){
                file.delete();
            }
        } finally {
            // Runs on every path. Streams already closed in the try are closed again, which these
            // stream classes allow.
            closeQuietly(output);
            closeQuietly(input);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
