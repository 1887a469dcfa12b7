/*
 * Activity that opens a book in an MTopLayout, using the path and optional stream URL from the
 * launching intent. An archive (.zip or .dbz) is extracted once into a folder and reused while a
 * marker document file is in it. A document file opens its parent folder, a stream URL is fetched
 * through the layout, and any other path is treated as a folder that may hold other.zip.
 * Extraction runs in an AsyncTask that shows a progress dialog and opens the content only when it
 * succeeds. The layout reports stream errors, progress and completion through the OnStreamListener
 * callbacks. mLayout is released once by uninitDB, and later callbacks check it for null.
 */
package com.elmelix.hypermedia.dreambookplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.elmelix.hypermedia.core.CoreLib;
import com.elmelix.hypermedia.core.MTopLayout;
import com.elmelix.hypermedia.core.VideoManager;
import com.elmelix.hypermedia.interfaces.OnCloseListener;
import com.elmelix.hypermedia.interfaces.OnQuestionJsonListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class DBPlayerTest extends Activity implements MTopLayout.OnStreamListener {
    public static final String EXTRA_CONTENTS_PATH = "content_root_path";
    public static final String EXTRA_STREAM_PATH = "content_stream_path";
    public static final String EXTRA_FILE_SEARCH = "file_search";
    public static final String ISOPENMENU = "isopenmenu";
    public static final String STREAM_URL = "stream_url";
    private Context context=this;
    private MTopLayout mLayout;
    /**
     * Read only by getZipEntryCount, which opens this name from the APK assets.
     */
    private static final String ASSET_FILE = "document.zip";
    private static final String DOC_FILE_ST = "document.st";
    private static final String DOC_FILE_DBX = "document.dbx";
    public static final String DOC_FILE_DBPLAYER = "document.dbplayer";
    /**
     * Folder that extraction writes into and that is opened once extraction succeeds; onCreate
     * sets it before any extraction task starts.
     */
    private String contentsPath = "";
    private String contentsPathDir = "";
    private ProgressDialog downloadProgress;
    /**
     * Last error code forwarded to the handler; it starts at 0, so a first report of 0 is dropped
     * until some other code has been seen.
     */
    private int old_error=0;

    /**
     * Created in onPreExecute and updated from the worker thread only through runOnUiThread,
     * because dialog calls must run on the UI thread.
     */
    private MaterialDialog mProgressDialog;

    // Shows the stream error codes reported by onStreamError
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only codes 0, 1, 2, 3, 4, 5, 7 and 16 have a branch; any other code is silently
            // ignored.
            int error=msg.what;
            if(error==0) {
                // Code 0 shows nothing and only sets the layout's main-loop flag.
                MTopLayout.mRunMainLoop=true;
            }else if(error==1) {
                Toast.makeText(DBPlayerTest.this, "设置下载路径不能为空", Toast.LENGTH_LONG).show();
            }else if(error==2) {
                Toast.makeText(DBPlayerTest.this, "设置下载路径失败", Toast.LENGTH_LONG).show();
            }else if(error==3) {
                Toast.makeText(DBPlayerTest.this, "无效下载路径", Toast.LENGTH_LONG).show();
            }else if(error==4) {
                Toast.makeText(DBPlayerTest.this, "创建本地文件夹失败", Toast.LENGTH_LONG).show();
            }else if(error==5) {
                Toast.makeText(DBPlayerTest.this, "下载所需书籍文件失败", Toast.LENGTH_LONG).show();
            }else if(error==16) {
                Toast.makeText(DBPlayerTest.this, "jni调用错误", Toast.LENGTH_LONG).show();
            }else if(error==7) {
                Toast.makeText(DBPlayerTest.this, "网络连接异常，请检查网络设置", Toast.LENGTH_LONG).show();
            }
        }
    };
    @Override
    protected void onCreate(Bundle icicle) {
        // Hardware acceleration is requested only above API 21 and before super.onCreate, so the
        // window flag is in place before any content view is attached.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        super.onCreate(icicle);
        mLayout = new MTopLayout(context);
        downloadProgress=new ProgressDialog(this);

        // Close requests from inside the layout get the same yes/no confirmation as the back key;
        // yes releases the layout before finishing.
        mLayout.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                new AlertDialog.Builder(DBPlayerTest.this)
                        .setTitle(R.string.notification)
                        .setMessage(R.string.really_quit)
                        .setPositiveButton(R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        uninitDB();
                                        finish();
                                    }
                                }).setNegativeButton(R.string.no, null).show();
            }
        });
        Intent i = getIntent();
        // RESULT_OK is set before any branch, so every later finish() returns the
        // original intent.
        setResult(RESULT_OK,i);
        String filePath = i.getStringExtra(EXTRA_CONTENTS_PATH);
        String streamUrl = i.getStringExtra(STREAM_URL);
        MTopLayout.isMenuOpen=i.getBooleanExtra(ISOPENMENU,true);
        // The path suffix selects the branch: archives are extracted, document files open their
        // folder, and anything else is either streamed or opened as a folder.
        if (filePath.endsWith(".zip") || filePath.endsWith(".dbz")) {
            File zipFile = new File(filePath);
            String mContentsPath ;
            // An archive on the second storage volume is extracted into the package's files folder
            // on that volume, e.g. /storage/sdcard1/books/a.dbz gives
            // /storage/sdcard1/Android/data/<package>/files/a. The lookup runs up to twice here
            // because getSecondaryStoragePath is not cached.
            if (getSecondaryStoragePath() != null && filePath.startsWith(getSecondaryStoragePath())) {
                mContentsPath = getSecondaryStoragePath() + "/Android/data/"
                        + getPackageName() + "/files/" + zipFile.getName();
                mContentsPath = mContentsPath.substring(0,mContentsPath.lastIndexOf("."));
                contentsPath = mContentsPath;
                String androidSdCardPath = getExternalFilesDir(null).getAbsolutePath();
            } else {
                // Elsewhere the folder sits beside the archive: /sdcard/books/a.zip gives
                // /sdcard/books/a. Only the last dot is cut, so a.b.zip gives a.b.
                int index = filePath.lastIndexOf(".");
                mContentsPath = filePath.substring(0, index);
                contentsPath = mContentsPath;
            }
            File fileStorage = new File(mContentsPath
                    + "/" + DOC_FILE_ST);
            File fileDBX = new File(mContentsPath+"/" + DOC_FILE_DBX);
            File fileDBPlayer = new File(mContentsPath+"/" + DOC_FILE_DBPLAYER);
            // Any one of the three marker files means an earlier extraction finished, so the
            // archive is opened without being unpacked again.
            if (!fileStorage.exists()&&!fileDBX.exists()&&!fileDBPlayer.exists()) {
                File mFile = new File(mContentsPath);
                // mkdir creates only the last path level, and its result is ignored; unzipFile
                // later creates missing parents for entries with a slash.
                mFile.mkdir();
                StatFs stat = new StatFs(FileSearchActivity.root);
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Free bytes are block size times available blocks; for example 4096 × 250000 =
                // 1,024,000,000. This is compared with the compressed archive size, so it is a
                // lower bound on the space needed.
                long totalSDCardUseMemorySize = blockSize * availableBlocks;
                if (totalSDCardUseMemorySize < zipFile.length()) { // SDcard is out of memory.
                    Toast.makeText(DBPlayerTest.this,
                            "SDcard is out of memory.", Toast.LENGTH_LONG)
                            .show();
                    finish();
                } else {
                    // The view is not set here; onPostExecute sets it after extraction, or
                    // finishes on failure.
                    new ExtractZipFileTaskInSdcard(zipFile).execute();
                }
            } else {
                mLayout.openContent(mContentsPath);
                setContentView(mLayout);
            }

        } else if(filePath.endsWith(".dbx")||filePath.endsWith(".st")||filePath.endsWith(".dbplayer")){
            File file = new File(filePath);
            // Document files are loaded by folder, so the parent directory is passed, not the
            // file.
            mLayout.openContent(file.getParent());
            setContentView(mLayout);
        } else {
            if (streamUrl!=null){
                // The layout downloads the stream and calls onStreamFinish with the local player
                // file, which replaces this spinner with the content.
                mLayout.streamInit(this,filePath,streamUrl);
                if (!downloadProgress.isShowing()) {
                    downloadProgress.setMessage("正在加载");
                    downloadProgress.setCancelable(false);
                    downloadProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    downloadProgress.show();
                }
                if(downloadProgress!=null){
                    // The dialog is not cancelable, so this key listener is the only way out while
                    // loading: back dismisses it, stops the stream and finishes. Returning false
                    // leaves the key unconsumed.
                    downloadProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                if(downloadProgress.isShowing()){
                                    downloadProgress.dismiss();
                                }
                                mLayout.stopStream();
                                finish();
                            }
                            return false;
                        }
                    });
                }
            }else {
                // A plain folder may carry other.zip; it is extracted into the same folder, and an
                // other.zip archive is deleted after extraction.
                File otherZip = new File(filePath, "other.zip");
                contentsPath = filePath;
                if (otherZip.exists()) {
                    new ExtractZipFileTaskInSdcard(otherZip).execute();
                } else {
                    mLayout.openContent(filePath);
                    setContentView(mLayout);
                }
            }
        }
        // The listener is attached after mLayout.openContent may already have run; it only logs
        // the received JSON.
        mLayout.setOnQuestionJsonListener(new OnQuestionJsonListener() {
            @Override
            public void onQuestionJsonToString(String JSonString) {
                Log.e("test","JSonString = " +JSonString);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always reports handled, so the system default of finishing right away never
        // runs; leaving happens only through the dialog.
        boolean handled=true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mLayout != null) {
                // A fullscreen video takes the first back press, which stops the video and keeps
                // the activity open.
                if(VideoManager.isPlayingFullscreenVideo()) {
                    VideoManager.stopVideo();
                }else {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.notification)
                            .setMessage(R.string.really_quit)
                            .setPositiveButton(R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            uninitDB();
                                            finish();
                                        }
                                    }).setNegativeButton(R.string.no, null).show();
                }
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.notification)
                        .setMessage(R.string.really_quit)
                        .setPositiveButton(R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        uninitDB();
                                        finish();
                                    }
                                }).setNegativeButton(R.string.no, null).show();
            }
        } else{
            handled=super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLayout != null) {
            mLayout.onPause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mLayout != null) {
            mLayout.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        uninitDB();
    }
    /**
     * Synchronized and idempotent: the first call destroys the layout and clears mLayout, so
     * onDestroy after a confirmed quit does not destroy it twice.
     */
    private synchronized void uninitDB() {
        if(mLayout!=null) {
            mLayout.onDestroy();
            mLayout = null;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // This result carries a content URI; the image is decoded, re-saved as a JPEG at a fixed
        // path on external storage, and that path is handed to CoreLib.
        if (requestCode == 111) {
            if (data != null) {
                Uri selPhotoUri = data.getData();
                Bitmap selPhoto = null;
                try {
                    AssetFileDescriptor afd = getContentResolver().openAssetFileDescriptor(selPhotoUri, "r");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    try {
                        options.inSampleSize = 1;
                        // First decode is at full size; only an OutOfMemoryError triggers the
                        // retry below.
                        selPhoto = BitmapFactory.decodeFileDescriptor(afd
                                .getFileDescriptor(), null, options);
                    } catch (OutOfMemoryError e) { // Occured OOM
                        try { // Retry 1/4 image scaled loading
                            Log.e("test", "retry decode Image File in onActivityResult");
                            // inSampleSize 4 decodes at a quarter of the width and height, e.g.
                            // 4000×3000 becomes 1000×750, so one sixteenth of the pixels.
                            options.inSampleSize = 4;
                            selPhoto = BitmapFactory.decodeFileDescriptor(afd
                                    .getFileDescriptor(), null, options);
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                            Toast.makeText(getBaseContext(),
                                    "Image File need too large memory.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    afd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If both decodes failed, selPhoto is still null, compress throws
                // NullPointerException, and the catch below leaves CoreLib unchanged.
                File file = new File(Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + "/player4uxCameraCapture.jpg");
                try {

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Quality 100 keeps the re-encoded JPEG as close to the decoded bitmap as the
                    // format allows; the whole image is buffered in memory before it is written.
                    selPhoto.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] imageByteArray = baos.toByteArray();
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(imageByteArray);
                    } finally {
                        fos.close();
                    }
                    String savePath = file.getPath();
                    CoreLib.photoSetFileName(savePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (requestCode == 1999) {
            // The capture is checked at the layout's question camera path; if it exists, its path
            // goes to CoreLib and it is added to the gallery, otherwise CoreLib gets an empty
            // path.
            File question_path = new File(mLayout.getQuestionCameraPath());
            if(question_path.exists()){
                CoreLib.setQuestionPhotoPath(question_path.getPath());

                Bitmap bmp=BitmapFactory.decodeFile(mLayout.getQuestionCameraPath());
                // insertImage stores a copy in MediaStore, and the scanner broadcast also indexes
                // the original file where it lies.
                MediaStore.Images.Media.insertImage(getContentResolver(), bmp,mLayout.getQuestionCameraPath(), null);

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(question_path);
                intent.setData(uri);
                sendBroadcast(intent);
                Toast.makeText(this, "相册保存成功", Toast.LENGTH_SHORT).show();
                System.out.println("相册保存成功");
            }else{
                CoreLib.setQuestionPhotoPath("");
            }
        }else if(requestCode == 2000){
            // Same gallery handling for the layout's camera path, but nothing is passed to CoreLib
            // and a missing file is ignored.
            System.out.println("imagepath:"+mLayout.getPathCamera());
            File question_path = new File(mLayout.getPathCamera());
            if(question_path.exists()){
                Bitmap bmp=BitmapFactory.decodeFile(mLayout.getPathCamera());
                MediaStore.Images.Media.insertImage(getContentResolver(), bmp,mLayout.getPathCamera(), null);

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(question_path);
                intent.setData(uri);
                sendBroadcast(intent);
                Toast.makeText(this, "相册保存成功", Toast.LENGTH_SHORT).show();
                System.out.println("相册保存成功");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getPageNum(int page) {
    }

    @Override
    public void onStreamError(final int error) {
        // The short thread only serializes access to old_error; the message itself is handled on
        // the thread that owns handler, since handler was created when the activity was
        // constructed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message message = new Message();
                    message.what = error;
                    synchronized (DBPlayerTest.this) {
                        // Only a change of code is forwarded, so a stream that keeps reporting the
                        // same error shows one toast until a different code arrives.
                        if (old_error != error) {
                            old_error = error;
                            handler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onStreamProgress(int speed, int progress) {
        Log.e("onProgress", "speed:" + speed);
    }

    @Override
    public void onStreamFinish(final String playerPath) {
        // The callback may come from a download thread, so opening content and setting the view
        // are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(downloadProgress.isShowing()){
                    downloadProgress.dismiss();
                }
                File file = new File(playerPath);
                // mLayout is null once uninitDB has run, for example after a back press during
                // loading, so a late finish is then ignored.
                if(mLayout!=null) {
                    mLayout.openContent(file.getParent());
                    setContentView(mLayout);
                }
            }
        });
    }


    /**
     * Extracts one archive into contentsPath in the background; the result string "Success" or
     * "Fail" decides in onPostExecute whether to open the content or clean up and finish.
     */
    private class ExtractZipFileTaskInSdcard extends
            AsyncTask<String, Void, String> {
        private File zipFile;
        private String fileSize="";
        public ExtractZipFileTaskInSdcard(File zipFile) {
            this.zipFile = zipFile;
            // The size label is computed up front so onPreExecute can put it in the dialog title.
            fileSize=FileUtils.getFileSize(this.zipFile.length());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable and ignores outside touches, so the user waits until
            // onPostExecute dismisses it.
            mProgressDialog = new MaterialDialog.Builder(context)
                    .title("由于此文件大小为"+fileSize+",解压时间可能会比较长，请耐心等待。")
                    .content("当前进度:0%")
                    .contentGravity(GravityEnum.CENTER)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .theme(Theme.LIGHT)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .show();
        }

        @Override
        protected String doInBackground(String... data) {
            try {
                // Any exception, including an IOException from checkEntryPath, becomes "Fail";
                // partial output is left for onPostExecute to clean up.
                createDocumentFileInSdCard(zipFile);
            } catch (Exception e) {
                e.printStackTrace();
                return "Fail";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            if (!result.contentEquals("Success")) {
                Toast.makeText(DBPlayerTest.this,"解压失败", Toast.LENGTH_LONG).show();
                File file=new File(contentsPath);
                if(file.exists()&&file.isDirectory()){
                    // For other.zip, contentsPath is the user's own folder, so the marker files
                    // are kept. File.delete on a directory only succeeds when the directory is
                    // empty, so a partly filled folder stays.
                    if (!zipFile.getName().equals("other.zip")) {
                        new File(file, DOC_FILE_ST).delete();
                        new File(file, DOC_FILE_DBX).delete();
                        new File(file, DOC_FILE_DBPLAYER).delete();
                    }
                    file.delete();
                }
                finish();
            } else {
                mLayout.openContent(contentsPath);
                setContentView(mLayout);
            }
        }

        private void createDocumentFileInSdCard(File file) throws Exception {
            // The entry count is only logged; unzipFile opens the archive again for its own
            // progress count.
            ZipFile zipFileCount=new ZipFile(file);
            int fileCount = zipFileCount.size();
            zipFileCount.close();
            Log.d("unzip_log","file_1_count=" + fileCount);
            int totalCount = fileCount;
            Log.d("unzip_log","totalCount=" + totalCount);
            if (file.getName().equals("other.zip")) {
                // For other.zip the archive is deleted after extraction; for a book archive any
                // other.zip it unpacked into contentsPath is deleted, because unzipFile has
                // already extracted its contents.
                unzipFile(file,false);
                file.delete();
            } else {
                unzipFile(file,false);
                File otherFile = new File(contentsPath + "/other.zip");
                if (otherFile.exists()) otherFile.delete();
            }
        }

        /**
         * Entries are streamed with ZipInputStream, and the ZipFile opened alongside supplies
         * size() for the progress ratio. Both are closed in the finally block even if an entry
         * throws.
         */
        private void unzipFile(File zipFile,boolean isOtherZip) throws Exception {
            ZipFile file = new ZipFile(zipFile);
            Log.d("unzip_log","要解压的文件名= " + file.getName() + ",它的文件数量=" + file.size());
            ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
            try {
            int index=0;
            while (true) {
                ZipEntry ze = zip.getNextEntry();
                if(ze == null) break;
                String path = ze.getName();
                // Runs before anything is written, so an entry that resolves outside contentsPath
                // stops the whole extraction.
                checkEntryPath(path);
                Log.d("unzip_log", "解压文件地址=" + path);
                int percent=(++index);
                // Parents are created for any entry containing a slash, because archives need not
                // list directory entries before the files inside them.
                if (path.indexOf("/") != -1) {
                    File child = new File(contentsPath + "/" + path);
                    File parent = new File(child.getParent());
                    if (!parent.exists()) {
                        if (!parent.mkdirs()) {
                        }
                    }
                }
                // Directory entries are created as folders; all other entries are written as files
                int temp = path.split("\\.").length;
                Log.d("unzip_log","path=" + path + ",temp=" + temp);
                if (!ze.isDirectory()) {
                    // Archives under /data are written into contentsPath as well.
                    FileOutputStream fout = new FileOutputStream(contentsPath + "/" + path);
                    byte[] bytes = new byte[2048];
                    BufferedOutputStream out = new BufferedOutputStream(fout);
                    int read;
                    // Copies in 2048-byte chunks until the stream reports the end of the current
                    // entry, then closes the entry before the next getNextEntry.
                    while ((read = zip.read(bytes)) != -1) {
                        out.write(bytes, 0, read);
                    }
                    zip.closeEntry();
                    out.close();
                    fout.close();
                } else {
                    File unzip_dir = new File(contentsPath + "/" + path);
                    if (!unzip_dir.exists()) {
                        unzip_dir.mkdirs();
                    }
                    zip.closeEntry();
                }

                if (path.endsWith("other.zip")) {
                    Log.d("unzip_log","解压到other.zip");
                    // A nested other.zip is extracted right after it is written, into the same
                    // contentsPath. The recursive call passes true, so it does not change the
                    // progress dialog.
                    unzipFile(new File(contentsPath + "/" + path),true);
                }
                Log.d("unzip_log","解压进度 地址=" + path + ",进度=" + percent);
                if(!isOtherZip){
                    // Percent is entries done over the total entry count of this archive, e.g.
                    // entry 3 of 40 gives 7.5, shown as "7.5" by the 0.0 pattern.
                    double percentDone=(1.0*percent)/file.size()*100;
                    final String percent_str=new DecimalFormat("0.0").format(percentDone);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.setContent("当前进度:"+percent_str+"%");
                        }
                    });
                }
            }
            } finally {
                zip.close();
                file.close();
            }
        }

        /**
         * Both paths are made canonical so ".." and symbolic links are resolved before comparing.
         * Appending the separator means that, for a base of /sdcard/book, the path /sdcard/bookX/a
         * is rejected while /sdcard/book/a passes.
         */
        private void checkEntryPath(String path) throws IOException {
            File base = new File(contentsPath).getCanonicalFile();
            File target = new File(contentsPath + "/" + path).getCanonicalFile();
            if (!target.equals(base)
                    && !target.getPath().startsWith(base.getPath() + File.separator)) {
                throw new IOException("Invalid zip entry: " + path);
            }
        }

        private int getZipEntryCount() throws IOException {
            AssetFileDescriptor afd = getAssets().openFd(ASSET_FILE);
            FileInputStream fis = afd.createInputStream();
            int size = fis.available();

            long result = fis.skip(size - 12);
            if(result != size - 12) {
                throw new IOException("file skip fail");
            }
            int entryLow = fis.read();
            if(entryLow == -1) {
                throw new IOException("read fail");
            }
            int entryHigh = fis.read();
            if(entryHigh == -1) {
                throw new IOException("read fail");
            }

            int entrySize = (entryHigh << 8) | entryLow;

            return entrySize;
        }
    }

    /**
     * StorageManager.getVolumePaths is looked up by reflection; the second entry is returned. Null
     * comes back when there is at most one volume or when the lookup throws, and the exception is
     * only logged.
     */
    public String getSecondaryStoragePath() {
        String path = null;
        try {
            StorageManager sm = (StorageManager)getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = null;
            paths = (String[])getVolumePathsMethod.invoke(sm);
            if (paths.length <= 1) {
                return null;
            }
            path = paths[1];
        } catch (Exception e) {
            Log.e("CrashHandler", "getSecondaryStoragePath() failed", e);
        }
        return path;
    }

}
