/*
 * Shows a preview of one course resource, given its URL, display name, pad flag, source code and
 * file type. start packs these into extras; onCreate reads them back, picks the pad or phone
 * layout, binds views, sets up the video player and registers a local broadcast receiver, then
 * initPreView chooses between showing an image, loading a web view, or showing a tap panel.
 * Tapping the panel runs operateClick, which opens a large picture, plays media in the player, or
 * downloads a document after a storage-permission check and hands it to an external viewer through
 * openFile. Downloads finish either through the service callback or through DownLoadBroadCast, and
 * the lifecycle methods pause, resume and release the player and web view.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.DownloadDocService;
import com.jalrolix.timeep.support.utils.FileUtils;
import com.jalrolix.timeep.ui.ipadpackage.interactivecommunication.PadBigPictureActivity;
import com.jalrolix.timeep.ui.openfiles.DownloadComplateInterface;
import com.bumptech.glide.Glide;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PadCurriculumPreviewActivity extends BaseActivity {
    @Bind(R.id.iv_operate)
    ImageView ivOperate;
    @Bind(R.id.tv_operate_name)
    TextView tvOperateName;
    @Bind(R.id.rl_operate)
    RelativeLayout rlOperate;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.fl_preView)
    FrameLayout fl_preView;
    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;
    @Bind(R.id.course_res)
    WebView mCurEpubWebView;
    /**
     * Overwritten in onCreate; getStringExtra returns null when the extra is absent, which is why
     * operateClick checks for null as well as empty.
     */
    private String preUrl = "";
    private String resourceUrl;
    private String itemName;
    /**
     * Registered in setUpView and unregistered in onDestroy; the null check there covers an
     * activity destroyed before registration.
     */
    private DownLoadBroadCast receiver;
    private boolean ispad;
    private String fileType;
    /**
     * Set true only after operateClick starts the player; it gates the player pause in onPause and
     * the release in onDestroy, so an unused player is never touched.
     */
    private boolean canPlay = false;
    private String resourceSource;

    /**
     * The extra keys written here must match those read in onCreate; a missing key leaves the
     * field null, or false for ispad.
     */
    public static void start(Context context, String preUrl, String itemName, boolean ispad, String resourceSource_, String fileType_) {
        Intent starter = new Intent(context, PadCurriculumPreviewActivity.class);
        starter.putExtra("preUrl", preUrl);
        starter.putExtra("itemName", itemName);
        starter.putExtra("ispad", ispad);
        starter.putExtra("fileType", fileType_);
        starter.putExtra("resourceSource",resourceSource_);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            preUrl = getIntent().getStringExtra("preUrl");
            itemName = getIntent().getStringExtra("itemName");
            ispad = getIntent().getBooleanExtra("ispad", false);
            fileType = getIntent().getStringExtra("fileType");
            resourceSource = getIntent().getStringExtra("resourceSource");
        }
        // ButterKnife.bind has to follow setContentView, because the binder looks views up in the
        // inflated layout; both layouts must carry every bound id.
        if (ispad) {
            setContentView(R.layout.activity_curriculum_preview_ipad);
            ButterKnife.bind(this);
            initHead();
            titletext.setText(itemName);

        } else {
            setContentView(R.layout.activity_curriculum_preview);
            ButterKnife.bind(this);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setupToolbar(toolbar);
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(itemName);
        }
        //设置视频播放控件
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // The URL is left empty here; the real address is supplied later by setUpLazy in
        // operateClick, so the player stays idle until the user taps.
        gsyVideoOption.setUrl("")//播放地址
                .setCacheWithPlay(true)//边播边存
                .setVideoTitle("")//视频描述
                .setIsTouchWiget(true)//触摸调节左右进度，上下调节分别是声音和亮度
                .setAutoFullWithSize(true)//自动生成视频一个匹配高宽比例
                .setRotateViewAuto(false)//不自动旋转
                .setLockLand(false)//播放全屏后，按钮锁住后，会自动进入或者退出横屏
                .setShowFullAnimation(false)//是否显示全屏动画
                .setNeedLockFull(true)//播放全屏后，锁住全屏禁用双击暂停
                .setSeekRatio(1.0f)//进度拖动比例,越大越快
                .build(videoView);

        // The receiver is registered before the preview is set up, so a download broadcast is
        // never missed once the user can tap.
        setUpView();
        initPreView(preUrl);
    }


    /**
     * 根据资源类型，初始化预览模块
     *
     * @param preUrl
     */
    private void initPreView(String preUrl) {
        // Types are compared case-insensitively; a null fileType matches no branch, because
        // equalsIgnoreCase(null) is false, and lands in the final else.
        if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) {
            img.setVisibility(View.VISIBLE);
            fl_preView.setVisibility(View.GONE);
            // Images skip the tap panel entirely and are loaded straight into img by Glide.
            Glide.with(this).load(preUrl).into(img);
        } else if ("mp4".equalsIgnoreCase(fileType) || "flv".equalsIgnoreCase(fileType) || "mpeg".equalsIgnoreCase(fileType) || "wmv".equalsIgnoreCase(fileType) || "mpg".equalsIgnoreCase(fileType) || "avi".equalsIgnoreCase(fileType)) {
            // Video whose resourceSource is "3" is shown in the web view; any other source gets
            // the tap panel and waits for operateClick.
            if ("3".equals(resourceSource)) {
                Log.e("@@##","拓展预览+++++++++++e库视频使用webview"+preUrl);
                mCurEpubWebView.getSettings().setJavaScriptEnabled(true);
                mCurEpubWebView.getSettings().setUseWideViewPort(true);
                mCurEpubWebView.getSettings().setDomStorageEnabled(true);
                mCurEpubWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true after loading the URL in the same view keeps link
                        // navigation inside this web view.
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                });
                Log.e("@@##","+++++111");
                img.setVisibility(View.GONE);
                fl_preView.setVisibility(View.GONE);
                //自定义WebChromeClient
                mCurEpubWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public Bitmap getDefaultVideoPoster() {
                        //返回1x1的空白图片作为默认视频封面
                        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }
                });
                Log.e("@@##","+++++222");
                mCurEpubWebView.setVisibility(View.VISIBLE);
                // Pads load the URL unchanged. Phones cap the width query value at 720 and scale
                // the height by the same factor.
                if(ispad){
                    mCurEpubWebView.loadUrl(preUrl);
                }else{
                    // Example: "...&width=1440&height=810&x=1" splits into width "1440", height
                    // "810" and tail "x=1". The height scales by 720/1440, so the new URL is
                    // "...&width=720&height=405&x=1".
                    String all[]=preUrl.split("&width=");
                    String newUrl="";
                    if(all.length==2){
                        Log.e("@@##","++++++all"+all[0]);
                        Log.e("@@##","++++++all"+all[1]);
                        String width[]=all[1].split("&height=");
                        if(width.length==2){
                            Log.e("@@##","++++++width"+width[0]);
                            Log.e("@@##","++++++width"+width[1]);
                            // split drops trailing empty strings, so "810&" yields one element
                            // and, like a height with no following parameter, keeps the original
                            // URL.
                            String height[]=width[1].split("\\&");
                            if(height.length==2){
                                Log.e("@@##","++++++height"+height[0]);
                                Log.e("@@##","++++++height"+height[1]);
                                // Widths of 720 or less are not rewritten. Integer division
                                // truncates: width 1000 and height 563 give 563*720/1000 = 405.36,
                                // stored as 405.
                                if(!"null".equals(width[0]) && Integer.parseInt(width[0])>720){
                                    // The height is scaled by 720/width, so a width of 1000 keeps
                                    // its aspect ratio when the width drops to 720.
                                    int widthNew=720;
                                    int heightNew=Integer.parseInt(height[0])*widthNew/Integer.parseInt(width[0]);
                                    Log.e("@@##","++++++++heightNew"+heightNew);
                                    newUrl=all[0]+"&width="+widthNew+"&height="+heightNew+"&"+height[1];
                                }
                            }
                        }
                    }
                    // An empty newUrl means no rewrite took place.
                    if(newUrl==""){
                        mCurEpubWebView.loadUrl(preUrl);
                    }else{
                        mCurEpubWebView.loadUrl(newUrl);
                    }
                    Log.e("@@##","+++++333");
                }

            } else {
                // The panel shows the video icon and "tap to play"; actual playback starts only in
                // operateClick.
                img.setVisibility(View.GONE);
                fl_preView.setVisibility(View.VISIBLE);
                ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
                tvOperateName.setText("点击播放");
            }
        } else if ("mp3".equalsIgnoreCase(fileType) || "wav".equalsIgnoreCase(fileType) || "wma".equalsIgnoreCase(fileType)) {
            // Audio from source "3" gets the same web view setup as video, but the URL is always
            // loaded unchanged, with no width rewrite for phones.
            if ("3".equals(resourceSource)) {
                mCurEpubWebView.getSettings().setJavaScriptEnabled(true);
                mCurEpubWebView.getSettings().setUseWideViewPort(true);
                mCurEpubWebView.getSettings().setDomStorageEnabled(true);
                mCurEpubWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                });
                img.setVisibility(View.GONE);
                fl_preView.setVisibility(View.GONE);
                //自定义WebChromeClient
                mCurEpubWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public Bitmap getDefaultVideoPoster() {
                        //返回1x1的空白图片作为默认视频封面
                        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }
                });
                mCurEpubWebView.setVisibility(View.VISIBLE);
                mCurEpubWebView.loadUrl(preUrl);
            } else {
                img.setVisibility(View.GONE);
                fl_preView.setVisibility(View.VISIBLE);
                // Audio reuses the video icon for the play panel.
                ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
                tvOperateName.setText("点击播放");
            }
        } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
            // Every document type, and the final else, hide the image and player and show the
            // download icon with "tap to preview"; what the tap does is decided in operateClick by
            // the same fileType.
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)) {
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else if ("pdf".equalsIgnoreCase(fileType)) {
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        } else {
            img.setVisibility(View.GONE);
            fl_preView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
        }
    }

    /**
     * 注册广播接收器,通过广播接收下载完后的消息
     */
    private void setUpView() {
        // Only broadcasts with this action sent through LocalBroadcastManager inside this process
        // reach the receiver.
        IntentFilter filter = new IntentFilter("com.jalrolix.timeepstudent.service.DownLoadService");
        receiver = new DownLoadBroadCast();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @OnClick(R.id.rl_operate)
    public void operateClick(View view) {
        Log.e("@@##","拓展预览++++++operateClick");
        // A null or empty URL makes the tap do nothing.
        if (preUrl == null || "".equals(preUrl) || preUrl == null || TextUtils.isEmpty(preUrl)) {
            return;
        }
        String data = preUrl;
        String type = fileType;
        if (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("png") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("bmp")) {
            ArrayList<String> img = new ArrayList<String>();
            img.add(data);
            // The big-picture screen receives a one-element list holding this URL.
            PadBigPictureActivity.start(this, data, img);
        } else if (type.equalsIgnoreCase("mp4") || type.equalsIgnoreCase("flv") || type.equalsIgnoreCase("mpeg") || type.equalsIgnoreCase("wmv") || type.equalsIgnoreCase("mpg") || type.equalsIgnoreCase("avi") || type.equalsIgnoreCase("mp3") || type.equalsIgnoreCase("wav") || type.equalsIgnoreCase("wma")) {
            rlOperate.setVisibility(View.GONE);
            this.img.setVisibility(View.GONE);
            // The second argument enables caching while playing, matching the option set in
            // onCreate.
            videoView.setUpLazy(data, true, null, null, "");
            videoView.getTitleTextView().setVisibility(View.GONE);
            videoView.getBackButton().setVisibility(View.GONE);
            // The fullscreen button is given a handler that does nothing, so tapping it keeps the
            // player inline.
            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                }
            });
            videoView.getCurrentPlayer().startPlayLogic();
            // From here on onPause and onDestroy act on the player.
            canPlay = true;
        } else if (type.equalsIgnoreCase("doc") || type.equalsIgnoreCase("docx") || type.equalsIgnoreCase("ppt") || type.equalsIgnoreCase("pptx") || type.equalsIgnoreCase("pdf") || type.equalsIgnoreCase("txt") || type.equalsIgnoreCase("xls") || type.equalsIgnoreCase("xlsx")) {
            // Storage read permission is requested first; the download and open steps run only
            // inside the lambda once the result arrives.
            RxPermissions.getInstance(this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                    .subscribe(permission -> {
                        if (permission.granted) {
                            resourceUrl = data;
                            Log.e("@@##","++++++111");
                            File file = FileUtils.createDownloaderSelfLearningFile(data.replace("/", "_"));
                            if (!file.exists()) {
                                //文件不存在，进行下载
                                showProgress("资源下载中，请稍后……");
                                Log.e("@@##","++++++222");
                                // The callback closes the progress dialog and opens the downloaded
                                // file by fileType.
                                DownloadDocService.start(PadCurriculumPreviewActivity.this, data,false, new DownloadComplateInterface() {
                                    @Override
                                    public void isOK(File file) {
                                        dismissProgress();
                                        Log.e("@@##","++++++333");
                                        openFile(file);
                                    }
                                }, false);
                            } else {
                                openFile(file);
                            }
                        } else {
                            // A denied permission only shows a toast asking to enable storage
                            // access.
                            Toast.makeText(this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (type.equalsIgnoreCase("zip") || type.equalsIgnoreCase("rar") || type.equalsIgnoreCase("apk")) {
            RxPermissions.getInstance(this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .compose(SchedulersCompat.<Permission>applyIoSchedulers())
                    .subscribe(permission -> {
                        if (permission.granted) {
                            File file = FileUtils.createDownloaderSelfLearningFile(data.replace("/", "_"));
                            if (!file.exists()) {
                                // Archives and APKs are downloaded; the callback closes the
                                // progress, and the service then hands the saved file on to a
                                // viewer.
                                DownloadDocService.start(this,data, false, downloaded -> dismissProgress(), true);
                                showProgress("资源下载中，请稍后……");
                            } else {
                                Toast.makeText(this, "已保存到终端:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Types outside every list above show a "format not supported" toast.
            showToast("该格式不支持预览");
        }
    }


    /**
     * Dispatches on the activity's fileType, not the file's own extension; "doc" and "docx" are
     * separate branches, and any type not listed, such as zip, does nothing. A null file shows a
     * "cannot download" toast.
     */
    private void openFile(File file) {
        if (file == null) {
            Toast.makeText(this, "无法下载此文件！", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e("@@##","++++++444");
        String type = fileType;
        Log.e("@@##","++++++555"+type);
        if (type.equalsIgnoreCase("doc")) {
            getWordFileIntent(file);
        } else if (type.equalsIgnoreCase("docx")) {
            getDocxFileIntent(file);
        } else if (type.equalsIgnoreCase("pdf")) {
            getPdfFileIntent(file);
        } else if (type.equalsIgnoreCase("ppt")) {
            getPptFileIntent(file);
        } else if (type.equalsIgnoreCase("pptx")) {
            getPptxFileIntent(file);
        } else if (type.equalsIgnoreCase("xls")) {
            getExcelFileIntent(file);
        } else if (type.equalsIgnoreCase("xlsx")) {
            getXlsxFileIntent(file);
        } else if (type.equalsIgnoreCase("txt")) {
            getTextFileIntent(file);
        }
    }

    public void getTextFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadCurriculumPreviewActivity.this,
                    getApplicationContext().getPackageName() + ".provider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        // The read grant lets the receiving viewer open the content URI without holding storage
        // permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        isIntentAvailable(intent);
    }

    /**
     * Builds the view intent for .docx files using the Office Open XML word-processing MIME type.
     */
    public void getDocxFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadCurriculumPreviewActivity.this,
                    getApplicationContext().getPackageName() + ".provider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }

    /**
     * Builds the view intent for legacy .doc files.
     */
    public void getWordFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadCurriculumPreviewActivity.this,
                    getApplicationContext().getPackageName() + ".provider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        isIntentAvailable(intent);
    }

    /**
     * Builds the view intent for legacy .xls files.
     */
    public void getExcelFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadCurriculumPreviewActivity.this,
                    getApplicationContext().getPackageName() + ".provider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        isIntentAvailable(intent);
    }

    /**
     * Builds the view intent for .xlsx files.
     */
    public void getXlsxFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadCurriculumPreviewActivity.this,
                    getApplicationContext().getPackageName() + ".provider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);
    }

    /**
     * Builds the view intent for legacy .ppt files.
     */
    public void getPptFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadCurriculumPreviewActivity.this,
                    getApplicationContext().getPackageName() + ".provider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);
    }

    /**
     * Builds the view intent for .pptx files.
     */
    public void getPptxFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadCurriculumPreviewActivity.this,
                    getApplicationContext().getPackageName() + ".provider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }

    /**
     * Builds the view intent for PDF files.
     */
    private void getPdfFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PadCurriculumPreviewActivity.this,
                    getApplicationContext().getPackageName() + ".provider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }

    /**
     * Starts the intent only when at least one activity can handle it, which avoids
     * ActivityNotFoundException; otherwise a toast asks the user to install an office app.
     */
    private void isIntentAvailable(Intent intent) {
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (resInfoList.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Accepts a file only if it lies in the directory that would hold this activity's own cache
     * file for preUrl. Canonical paths resolve "..", and the trailing separator stops a sibling
     * such as "/dl2/x" from matching base "/dl/". A null file, an empty preUrl, a missing parent
     * or an IOException all give false.
     */
    private boolean isInDownloadFolder(File file) {
        if (file == null || TextUtils.isEmpty(preUrl)) {
            return false;
        }
        try {
            File dir = FileUtils.createDownloaderSelfLearningFile(preUrl.replace("/", "_")).getParentFile();
            if (dir == null) {
                return false;
            }
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the text after the last dot, so "/x/y.PDF" gives "PDF" and a path with no dot gives
     * "".
     */
    private String getFileType(String filePath) {
        String type = "";
        if (!TextUtils.isEmpty(filePath)) {
            int index = filePath.lastIndexOf('.');
            if (index > -1) {

                type = filePath.substring(index + 1);
            }
        }
        return type;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only if this screen actually started playback.
        if (canPlay) {
            GSYVideoManager.releaseAllVideos();
        }
        if (mCurEpubWebView != null) {
            // The web view must be destroyed before ButterKnife.unbind, because unbind sets
            // mCurEpubWebView to null and the check here would then skip it.
            mCurEpubWebView.destroy();
        }
        ButterKnife.unbind(this);
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the shared player manager is skipped when nothing has been played.
        if (canPlay) {
            GSYVideoManager.onPause();
        }
        if (mCurEpubWebView != null) {
            mCurEpubWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the web view resumes here; the video player stays paused until the user restarts
        // it.
        if (canPlay) {

        }
        if (mCurEpubWebView != null) {
            mCurEpubWebView.onResume();
        }
    }

    /**
     * Handles the download-finished broadcast: it closes the progress dialog for any non-null
     * intent, then acts only on files inside this resource's download folder.
     */
    class DownLoadBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                dismissProgress();
                File file = (File) intent.getSerializableExtra("file");
                // A null file also returns here, so the getAbsolutePath call below always has a
                // file.
                if (!isInDownloadFolder(file)) {
                    return;
                }
                // The type is taken from the downloaded file's extension, while openFile then
                // dispatches on the activity's fileType.
                String type = getFileType(file.getAbsolutePath());
                if (type.equalsIgnoreCase("zip") || type.equalsIgnoreCase("rar") || type.equalsIgnoreCase("apk")) {
                    Toast.makeText(PadCurriculumPreviewActivity.this, "已保存到终端:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } else {
                    openFile(file);
                }
            }
        }
    }

}
