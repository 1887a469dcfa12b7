/*
 * Downloads a document from a URL into a local file on the IntentService worker thread. It then
 * hands the file to a caller, opens it in TBSFileViewActivity, or broadcasts it. The static
 * start() overloads put the URL and showInWPS in the intent, and they also set static callback and
 * flag fields. onHandleIntent reads the intent, while downloadFile and sendBroadCast read the
 * statics. Intents are handled one after another on one worker thread, so each queued download
 * uses its own URL but whatever callbacks the statics hold when it runs.
 */
package com.jalrolix.timeep.support;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jalrolix.timeep.support.utils.FileUtils;
import com.jalrolix.timeep.ui.openfiles.DowloadErrorInterface;
import com.jalrolix.timeep.ui.openfiles.DownloadComplateInterface;
import com.jalrolix.timeep.ui.openfiles.TBSFileViewActivity;
import com.library.common.FastData;
import com.retech.pressmart.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 用来下载文件的
 */

public class DownloadDocService extends IntentService {
    /**
     * URL of the download being handled. It is set from the lessonPlan extra in onHandleIntent and
     * read by downloadFile, and it is overwritten for each queued intent.
     */
    String urlpath;
    /**
     * These statics are written by start() on the caller's thread and read on the worker thread.
     * Each overload sets the callbacks and needOpenTbsActivity, to none or false where it takes
     * none, so a download never reaches an earlier caller.
     */
    static boolean mshowInWPS = false;
    static boolean mIsMshowInWPS = false;
    static boolean mNeedOpenTbsActivity = false;
    String filePath;
    /**
     * Context from the latest start() call, used only for the failure toasts. Being static, it
     * outlives the call that set it.
     */
    private static Context mContext;
    public static final String DOWNLOAD_SERVICE_INTENT = "com.jalrolix.timeepstudent.service.DownLoadService";
    /**
     * Broadcast action that sendBroadCast sends when showInWPS is true. The File is carried under
     * the key file.
     */
    public static final String DOWNLOAD_SERVICE_INTENT_DISPLAY_IN_WEBVIEW = "com.jalrolix.timeepstudent.service.DownLoadService.Intent";

    /**
     * With no callback, a successful download always ends in sendBroadCast.
     */
    public static void start(Context context, String lessonPlan, boolean showInWPS) {
        Intent intent1 = new Intent(context, DownloadDocService.class);
        intent1.putExtra("lessonPlan", lessonPlan);
        intent1.putExtra("showInWPS", showInWPS);
        context.startService(intent1);
        mshowInWPS = showInWPS;
        mContext = context;
        mCallBack = null;
        mNeedOpenTbsActivity = false;
        mErrorInterface = null;
    }

    /**
     * On success, isOK(file) is called, and needOpenTbsActivity decides whether sendBroadCast also
     * runs. No error interface is kept, so failures reach no caller.
     */
    public static void start(Context context, String lessonPlan, boolean showInWPS, DownloadComplateInterface callBack, boolean needOpenTbsActivity) {
        Intent intent1 = new Intent(context, DownloadDocService.class);
        intent1.putExtra("lessonPlan", lessonPlan);
        intent1.putExtra("showInWPS", showInWPS);
        context.startService(intent1);
        mshowInWPS = showInWPS;
        mCallBack = callBack;
        mNeedOpenTbsActivity = needOpenTbsActivity;
        mContext = context;
        mErrorInterface = null;
    }

    /**
     * Like the overload above, plus errorInterface. It is told about non-200 responses and
     * IOExceptions.
     */
    public static void start(Context context, String lessonPlan, boolean showInWPS, DownloadComplateInterface callBack, boolean needOpenTbsActivity, DowloadErrorInterface errorInterface) {
        Intent intent1 = new Intent(context, DownloadDocService.class);
        intent1.putExtra("lessonPlan", lessonPlan);
        intent1.putExtra("showInWPS", showInWPS);
        context.startService(intent1);
        mshowInWPS = showInWPS;
        mCallBack = callBack;
        mNeedOpenTbsActivity = needOpenTbsActivity;
        mContext = context;
        mErrorInterface = errorInterface;
    }

    /**
     * isFromFragment goes only into mIsMshowInWPS. The viewer flag is forced off, so with a
     * non-null callback the flow ends right after isOK.
     */
    public static void start(Context context, String lessonPlan, boolean showInWPS, Boolean isFromFragment, DownloadComplateInterface callBack) {
        Intent intent1 = new Intent(context, DownloadDocService.class);
        intent1.putExtra("lessonPlan", lessonPlan);
        intent1.putExtra("showInWPS", showInWPS);
        context.startService(intent1);
        mshowInWPS = showInWPS;
        mIsMshowInWPS = isFromFragment;
        mCallBack = callBack;
        mContext = context;
        mNeedOpenTbsActivity = false;
        mErrorInterface = null;
    }

    public static void start(Context context, String lessonPlan, boolean showInWPS, Boolean isFromFragment, DownloadComplateInterface callBack, boolean needOpenTbsActivity) {
        Intent intent1 = new Intent(context, DownloadDocService.class);
        intent1.putExtra("lessonPlan", lessonPlan);
        intent1.putExtra("showInWPS", showInWPS);
        context.startService(intent1);
        mshowInWPS = showInWPS;
        mIsMshowInWPS = isFromFragment;
        mCallBack = callBack;
        mNeedOpenTbsActivity = needOpenTbsActivity;
        mContext = context;
        mErrorInterface = null;
    }

    public static void start(Context context, String lessonPlan, boolean showInWPS, Boolean isFromFragment, DownloadComplateInterface callBack, boolean needOpenTbsActivity, DowloadErrorInterface errorInterface) {
        Intent intent1 = new Intent(context, DownloadDocService.class);
        intent1.putExtra("lessonPlan", lessonPlan);
        intent1.putExtra("showInWPS", showInWPS);
        context.startService(intent1);
        mshowInWPS = showInWPS;
        mIsMshowInWPS = isFromFragment;
        mCallBack = callBack;
        mNeedOpenTbsActivity = needOpenTbsActivity;
        mErrorInterface = errorInterface;
        mContext = context;
    }

    /**
     * The suffix overloads differ from the ones above only by adding the suffix extra to the
     * intent.
     */
    public static void start(Context context, String lessonPlan, boolean showInWPS, String suffix) {
        Intent intent1 = new Intent(context, DownloadDocService.class);
        intent1.putExtra("lessonPlan", lessonPlan);
        intent1.putExtra("showInWPS", showInWPS);
        intent1.putExtra("suffix", suffix);
        context.startService(intent1);
        mshowInWPS = showInWPS;
        mContext = context;
        mCallBack = null;
        mNeedOpenTbsActivity = false;
        mErrorInterface = null;
    }

    public static void start(Context context, String lessonPlan, boolean showInWPS, String suffix, boolean needOpenTbsActivity) {
        Intent intent1 = new Intent(context, DownloadDocService.class);
        intent1.putExtra("lessonPlan", lessonPlan);
        intent1.putExtra("showInWPS", showInWPS);
        intent1.putExtra("suffix", suffix);
        context.startService(intent1);
        mshowInWPS = showInWPS;
        mNeedOpenTbsActivity = needOpenTbsActivity;
        mContext = context;
        mCallBack = null;
        mErrorInterface = null;
    }

    public static void start(Context context, String lessonPlan, boolean showInWPS, String suffix, DownloadComplateInterface callBack, boolean needOpenTbsActivity) {
        Intent intent1 = new Intent(context, DownloadDocService.class);
        intent1.putExtra("lessonPlan", lessonPlan);
        intent1.putExtra("showInWPS", showInWPS);
        intent1.putExtra("suffix", suffix);
        context.startService(intent1);
        mshowInWPS = showInWPS;
        mCallBack = callBack;
        mNeedOpenTbsActivity = needOpenTbsActivity;
        mContext = context;
        mErrorInterface = null;
    }


    /**
     * IntentService uses this name for its worker thread.
     */
    public DownloadDocService(String name) {
        super(name);
    }

    /**
     * No-argument constructor the system calls when it creates the service for an intent sent by
     * start().
     */
    public DownloadDocService() {
        super("DownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the worker thread, once per queued intent. Every start() overload puts extras in the
     * intent, so getExtras() is not null on those paths.
     */
    @Override
    protected void onHandleIntent(Intent pIntent) {
        //这个地方是在子线程里的执行的
        Log.e("downloadService", "onHandleIntent");
        //从Intent当中根据key取得value
        urlpath = pIntent.getExtras().getString("lessonPlan");
        Log.e("downloadService", "" + urlpath);
        // The flag is reread from the intent, so each download uses the value it was started with
        // even if a later start() has changed the static.
        mshowInWPS = pIntent.getExtras().getBoolean("showInWPS");


        // A null or empty URL skips the download with no toast and no callback.
        if (!TextUtils.isEmpty(urlpath)) {
            downloadFile();
        }

    }

    /**
     * Saves the body into a file named after the URL's last path segment, then reports the result.
     * A URL ending in /docs/plan.docx gives plan.docx. A URL with no slash keeps the whole string,
     * since lastIndexOf gives -1 and -1 + 1 is 0.
     */
    private void downloadFile() {
        File file;
        Log.e("downloadService", "downloadFile start");
        // 用户类型 3 为学生
        if (FastData.getUserType() == 3) {
            // User type 3 gets the student download location, and every other type gets the
            // general one.
            file = FileUtils.createDownStudentFile(urlpath.substring(urlpath.lastIndexOf("/") + 1));
        } else {
            file = FileUtils.createDownloadFile(urlpath.substring(urlpath.lastIndexOf("/") + 1));
        }
        Log.e("downloadService", "file start" + file.getAbsolutePath());

        // If creating the file fails, the error is only logged and the download still goes ahead.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        try {
            Log.e("downloadService", "开始下载");
            URL url = new URL(urlpath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setDoInput(true);
            // Connecting gives up after 3000 ms with an IOException, which reaches the error
            // interface.
            conn.setConnectTimeout(3000);
            conn.connect();

            // Any status other than 200, such as 206 or 404, takes the failure branch.
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                byte[] bytes = new byte[1024];
                int len = 0;

                is = conn.getInputStream();// 获取到返回的数据，也就是一个文件

                // Opening the stream truncates any earlier copy, so a repeat download replaces the
                // file rather than appending to it.
                fos = new FileOutputStream(file);
                // read returns -1 at end of stream, and each pass writes only the len bytes just
                // read. For example, a 2500-byte body is written as 1024, 1024 and 452.
                while ((len = is.read(bytes)) > 0) {
                    fos.write(bytes, 0, len);
                }
                fos.flush();// 刷新缓冲区
                // The file is closed here so that file.length() below sees the full size. The
                // second close in finally has no effect on a closed FileOutputStream, and it
                // covers the case where the loop throws.
                fos.close();

                Log.e("downloadService", "下载完成" + mshowInWPS);

                // An empty file shows the failure toast but still goes on to the callback and
                // sendBroadCast below.
                if (file.length() < 1) {
                    ToastUtils.show(mContext, "下载失败！");
                }
                // With a callback, the caller gets the file first, and sendBroadCast follows only
                // when mNeedOpenTbsActivity is true. Without a callback, sendBroadCast always
                // runs.
                if (mCallBack != null) {
                    mCallBack.isOK(file);
                    if (!mNeedOpenTbsActivity) {
                        return;
                    }
                }
                sendBroadCast(file);
            } else {
                ToastUtils.show(mContext, ("下载失败！"));
                // Error() is called only when the latest start() passed an error interface.
                if (mErrorInterface != null) {
                    mErrorInterface.Error();
                }
            }
        } catch (MalformedURLException e) {
            // This catch must come before the IOException catch because MalformedURLException is a
            // subclass of it. A bad URL is only logged and does not call Error().
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Covers connect timeouts and read or write failures during the transfer. A partly
            // written file stays on disk.
            if (mErrorInterface != null) {
                mErrorInterface.Error();
            }
        } finally {
            // Each resource is closed on its own, so a failure closing one does not skip the
            // others.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

    }

    /**
     * Set by every start() overload, to null where the overload takes none. The worker thread
     * reads it when the download ends.
     */
    private static DownloadComplateInterface mCallBack;
    private static DowloadErrorInterface mErrorInterface;

    /**
     * Despite its name, only the true branch broadcasts. When showInWPS is false, the service
     * opens the file in TBSFileViewActivity directly.
     */
    private void sendBroadCast(File file) {
        Log.e("downloadService", "发广播啦~~~" + mshowInWPS + " 文件地址：" + file.getAbsolutePath());

        if (!mshowInWPS) {
            TBSFileViewActivity.viewFile(this, file.getPath());

        } else {
            // Receivers get the File under the key file, which works because File is Serializable.
            Intent intent = new Intent(DOWNLOAD_SERVICE_INTENT_DISPLAY_IN_WEBVIEW);
            Bundle bundle = new Bundle();
            bundle.putSerializable("file", file);
            intent.putExtras(bundle);
            sendBroadcast(intent);
        }
    }

}
