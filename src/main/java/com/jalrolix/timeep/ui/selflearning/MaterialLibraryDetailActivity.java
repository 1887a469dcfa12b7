/*
 * Shows the details of one learning resource and opens it according to its file extension. Images
 * go to a full-screen viewer, and video and audio play in the embedded player. Office and text
 * files are downloaded first and then handed to an installed viewer app, and archives are
 * downloaded to storage. start() passes the ResourcesObj and an optional sourceFlag; onCreate
 * reads them, registers a local broadcast receiver and calls reqData, whose reply fills the labels
 * in initData. A tap on the operate row goes to operateClick, and a finished download returns
 * through DownLoadBroadCast. Time spent on screen is measured from initData to each onStop and
 * uploaded unless sourceFlag is 1.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseResponse;
import com.library.model.entity.ResourcesObj;
import com.library.model.response.ResourcesDetail;
import com.library.model.response.ResourcesDetailResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wedotech.selectfile.BigPictureActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each lifecycle callback below also forwards to GSYVideoManager, so playback pauses, resumes and
 * is released together with the screen.
 */
public class MaterialLibraryDetailActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rl_operate)
    RelativeLayout rlOperate;
    @Bind(R.id.iv_operate)
    ImageView ivOperate;
    @Bind(R.id.tv_operate_name)
    TextView tvOperateName;
    @Bind(R.id.img)
    ImageView img;
    /**
     * Hidden until an audio or video resource is opened; it then takes the place of rlOperate and
     * img.
     */
    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;

    @Bind(R.id.iv_res)
    ImageView ivRes;
    @Bind(R.id.tv_res_name)
    TextView tvResName;
    @Bind(R.id.tv_cls_name)
    TextView tvClsName;
    @Bind(R.id.tv_sub_name)
    TextView tvSubName;
    @Bind(R.id.tv_type_name)
    TextView tvTypeName;
    @Bind(R.id.tv_kind_name)
    TextView tvKindName;
    @Bind(R.id.tv_s_level)
    TextView tvSLevel;
    @Bind(R.id.tv_app_kind)
    TextView tvAppKind;
    @Bind(R.id.tv_book_name)
    TextView tvBookName;
    @Bind(R.id.tv_chapt_names)
    TextView tvChaptNames;
    @Bind(R.id.tv_kp_names)
    TextView tvKpNames;


    /**
     * Covers the content with a loading or retry state; its retry button calls reqData again.
     */
    private StateView stateView;


    /**
     * Read from the intent. It supplies the ids for the detail request, fallback stage and class
     * names, and the subject name.
     */
    private ResourcesObj resourcesObj;
    /**
     * Set only when a document download is started. The receiver uses it to open just the file
     * that this screen asked for.
     */
    private String resourceUrl;

    /**
     * Stays null until reqData succeeds; operateClick and onStop check it before they use it.
     */
    private ResourcesDetail resourcesDetail;
    /**
     * 学习开始时间
     */
    private long studyStartTime = 0;
    //学习结束时间
    private long studyEndTime = 0;
    /**
     * 调用来源标识
     */
    private int sourceFlag = 0;


    /**
     * Leaves sourceFlag at its default of 0 in the new activity.
     */
    public static void start(Context context, ResourcesObj resourcesObj) {
        Intent intent = new Intent(context, MaterialLibraryDetailActivity.class);
        intent.putExtra("resourcesObj", resourcesObj);
        context.startActivity(intent);
    }

    /**
     * Supplies the sourceFlag that reqData sends and that onStop checks.
     */
    public static void start(Context context, ResourcesObj resourcesObj, int sourceFlag) {
        Intent intent = new Intent(context, MaterialLibraryDetailActivity.class);
        intent.putExtra("resourcesObj", resourcesObj);
        intent.putExtra("sourceFlag", sourceFlag);
        context.startActivity(intent);
    }

    /**
     * The order matters: views must be bound before setupToolbar uses toolbar, and the extras must
     * be read before reqData uses resourcesObj. stateView must also exist before reqData calls
     * showLoading.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_library_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getExtrasData();
        setUpView();
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        // Sets up the player once with an empty URL; operateClick supplies the real address later
        // through setUpLazy.
        new GSYVideoOptionBuilder()
                .setUrl("")
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .build(videoView);
        // Runs after the player setup, so a fast reply cannot reach a player that is not
        // configured yet.
        reqData();
    }

    private void getExtrasData() {
        if (getIntent() != null) {
            // Yields null when the extra is missing.
            resourcesObj = getIntent().getParcelableExtra("resourcesObj");
            if (getIntent().hasExtra("sourceFlag")) {
                sourceFlag = getIntent().getExtras().getInt("sourceFlag");
            }
        }
    }

    /**
     * Shows loading, then sends the resource ids, the user id and sourceFlag under the request
     * code. Success shows the content and fills the labels; a failed reply or an error shows
     * retry.
     */
    private void reqData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("resId", resourcesObj.getResId());
        params.put("resSrcType", resourcesObj.getResSrcType());
        params.put("userId", FastData.getUserId());
        params.put("sourceFlag", sourceFlag);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019002", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The anonymous TypeToken keeps the generic type
                        // ApiResponse<ResourcesDetailResponse>, so Gson builds the nested data
                        // object instead of a plain map.
                        ApiResponse<ResourcesDetailResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ResourcesDetailResponse>>() {
                        }.getType());
                        if (response.getSvcCont().success()) {
                            stateView.showContent();
                            resourcesDetail = response.getSvcCont().getData();
                            initData();
                        } else {
                            stateView.showRetry();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });
        // Handing the disposable to BaseActivity ties the pending request to the activity's
        // subscription list.
        addSubscription(disposable);
    }

    private void initData() {
        // With no resource, no label is filled and studyStartTime stays 0, so onStop sends no
        // duration.
        if (resourcesDetail == null || resourcesDetail.getResource() == null) {
            return;
        }
        //初始化学习开始时间
        studyStartTime = System.currentTimeMillis();
        tvResName.setText(resourcesDetail.getResource().getResName());
        // The server value is preferred and the value passed in is the fallback; with neither, the
        // label part is empty.
        String stageName = "";
        if (resourcesDetail.getResource().getStageName() != null && !"".equals(resourcesDetail.getResource().getStageName())) {
            stageName = resourcesDetail.getResource().getStageName();
        } else if (resourcesObj != null && resourcesObj.getStageName() != null && !"".equals(resourcesObj.getStageName())) {
            stageName = resourcesObj.getStageName();
        }
        String clsName = "";
        if (resourcesDetail.getResource().getClsName() != null && !"".equals(resourcesDetail.getResource().getClsName())) {
            clsName = resourcesDetail.getResource().getClsName();
        } else if (resourcesObj != null && resourcesObj.getClsName() != null && !"".equals(resourcesObj.getClsName()) && !"null".equals(resourcesObj.getClsName())) {
            clsName = resourcesObj.getClsName();
        }
        // The two parts are joined with no separator.
        tvClsName.setText(stageName + clsName);

        tvSubName.setText(resourcesObj.getSubName());
        // The type label is left untouched when the address is null or empty.
        if (resourcesDetail.getResource().getResAddress() != null && resourcesDetail.getResource().getResAddress().length() > 0) {
            String resType = FileUtils.getFileType(resourcesDetail.getResource().getResAddress());
            tvTypeName.setText(resType);
        }
        tvKindName.setText(resourcesDetail.getResource().getKindName());
        // Skips both a real null and the text "null".
        if (resourcesDetail.getResource().getsLevel() != null && !"null".equals(resourcesDetail.getResource().getsLevel())) {
            tvSLevel.setText(resourcesDetail.getResource().getsLevel());
        }
        tvAppKind.setText(resourcesDetail.getResource().getAppKind());
        tvBookName.setText(resourcesDetail.getResource().getBookName());
        if (resourcesDetail.getResource().getChaptNames() != null && resourcesDetail.getResource().getChaptNames().size() > 0) {
            // Each name is followed by "、", and the trailing one is deleted. For example,
            // ["A","B"] becomes "A、B、" and then "A、B". The size check guarantees there is a
            // character to delete.
            StringBuffer sb = new StringBuffer();
            for (String chaptName : resourcesDetail.getResource().getChaptNames()) {
                sb.append(chaptName).append("、");
            }
            sb.deleteCharAt(sb.length() - 1);
            tvChaptNames.setText(sb.toString());
        }
        if (resourcesDetail.getResource().getKpNames() != null && resourcesDetail.getResource().getKpNames().size() > 0) {
            StringBuffer sb2 = new StringBuffer();
            for (String kpName : resourcesDetail.getResource().getKpNames()) {
                sb2.append(kpName).append("、");
            }
            sb2.deleteCharAt(sb2.length() - 1);
            tvKpNames.setText(sb2.toString());
        }

        // Chooses the resource icon, the operate icon and the caption by bare extension, ignoring
        // case. Images and documents show the download caption, and audio and video show the play
        // caption. Any extension not listed gets the generic icon with the download caption.
        String resType = FileUtils.getFileType(resourcesDetail.getResource().getResAddress());
        if ("jpg".equalsIgnoreCase(resType) || "png".equalsIgnoreCase(resType) || "jpeg".equalsIgnoreCase(resType) || "bmp".equalsIgnoreCase(resType)) {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_img);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        } else if ("mp4".equalsIgnoreCase(resType) || "flv".equalsIgnoreCase(resType) || "mpeg".equalsIgnoreCase(resType) || "wmv".equalsIgnoreCase(resType) || "mpg".equalsIgnoreCase(resType) || "avi".equalsIgnoreCase(resType)) {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_video);
            ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
            tvOperateName.setText("点击播放");
        } else if ("mp3".equalsIgnoreCase(resType) || "wav".equalsIgnoreCase(resType) || "wma".equalsIgnoreCase(resType)) {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_mp3);
            ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
            tvOperateName.setText("点击播放");
        } else if ("doc".equalsIgnoreCase(resType) || "docx".equalsIgnoreCase(resType)) {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_doc);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        } else if ("ppt".equalsIgnoreCase(resType) || "pptx".equalsIgnoreCase(resType)) {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_ppt);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        } else if ("xls".equalsIgnoreCase(resType) || "xlsx".equalsIgnoreCase(resType)) {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_xls);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        } else if ("pdf".equalsIgnoreCase(resType)) {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_pdf);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        } else {
            ivRes.setBackgroundResource(R.mipmap.ic_res_d_other);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击下载");
        }
    }

    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private DownLoadBroadCast receiver;

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this process with
     * this action arrive. The registration lasts until onDestroy.
     */
    private void setUpView() {
        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter("com.jalrolix.timeepstudent.service.DownLoadService");
        receiver = new DownLoadBroadCast();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    /**
     * An inner class so it can call the activity's dialog, toast and file methods.
     */
    class DownLoadBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The progress dialog is closed first, so it goes away even when the broadcast
                // carries no file.
                dismissProgress();
                File file = (File) intent.getSerializableExtra("file");
                if (file == null) {
                    return;
                }
                String type = getFileType(file.getAbsolutePath());
                // Archives are only reported with their saved path. Other files open only if they
                // match the download this screen requested.
                if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar") || type.equalsIgnoreCase(".apk")) {
                    Toast.makeText(MaterialLibraryDetailActivity.this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } else if (isRequestedDownload(file)) {
                    openFile(file);
                }
            }
        }
    }

    /**
     * Rebuilds the local path that operateClick derived from resourceUrl and compares canonical
     * paths, so two spellings of the same file still match. It returns false before any document
     * download was requested or when a path cannot be resolved.
     */
    private boolean isRequestedDownload(File file) {
        if (file == null || TextUtils.isEmpty(resourceUrl)) {
            return false;
        }
        File expected = FileUtils.createDownStudentFile(resourceUrl.replace("/", "_"));
        try {
            return expected.getCanonicalPath().equals(file.getCanonicalPath());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns without doing anything until the details have loaded with a non-empty address. The
     * type comes from getFileType and keeps the dot; for example, "x.PDF" gives ".PDF", which
     * matches ".pdf" ignoring case.
     */
    @OnClick(R.id.rl_operate)
    public void operateClick(View v) {
        if (resourcesDetail == null || resourcesDetail.getResource() == null || resourcesDetail.getResource().getResAddress() == null || "".equals(resourcesDetail.getResource().getResAddress())) {
            return;
        }
        if (resourcesDetail == null || TextUtils.isEmpty(resourcesDetail.getResource().getResAddress()) || resourcesDetail.getResource().getResAddress().length() <= 0) {
            return;
        }
        String data = resourcesDetail.getResource().getResAddress();
        String type = getFileType(data);
        if (type.equalsIgnoreCase(".jpg") || type.equalsIgnoreCase(".png") || type.equalsIgnoreCase(".jpeg") || type.equalsIgnoreCase(".bmp")) {
            // The viewer receives the address as the current picture and as the only item in its
            // list.
            ArrayList<String> data2 = new ArrayList<>();
            data2.add(data);
            BigPictureActivity.start(MaterialLibraryDetailActivity.this, data, data2);
        } else if (type.equalsIgnoreCase(".mp4") || type.equalsIgnoreCase(".flv") || type.equalsIgnoreCase(".mpeg") || type.equalsIgnoreCase(".wmv") || type.equalsIgnoreCase(".mpg") || type.equalsIgnoreCase(".avi")) {
            // The static row and image are hidden so the player takes their place, and
            // startPlayLogic then begins playback.
            rlOperate.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setUpLazy(data, true, null, null, "");
            //隐藏标题和返回键
            videoView.getTitleTextView().setVisibility(View.GONE);
            videoView.getBackButton().setVisibility(View.GONE);
            //设置全屏按键功能
            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoView.startWindowFullscreen(MaterialLibraryDetailActivity.this, false, true);
                }
            });
            videoView.getCurrentPlayer().startPlayLogic();
        } else if (type.equalsIgnoreCase(".mp3") || type.equalsIgnoreCase(".wav") || type.equalsIgnoreCase(".wma")) {
            rlOperate.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setUpLazy(data, true, null, null, "");
            //隐藏标题和返回键
            videoView.getTitleTextView().setVisibility(View.GONE);
            videoView.getBackButton().setVisibility(View.GONE);
            //设置全屏按键功能
            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoView.startWindowFullscreen(MaterialLibraryDetailActivity.this, false, true);
                }
            });
            videoView.getCurrentPlayer().startPlayLogic();

        } else if (type.equalsIgnoreCase(".doc") || type.equalsIgnoreCase(".docx") || type.equalsIgnoreCase(".ppt") || type.equalsIgnoreCase(".pptx") || type.equalsIgnoreCase(".pdf")
                || type.equalsIgnoreCase(".txt") || type.equalsIgnoreCase(".xls") || type.equalsIgnoreCase(".xlsx")) {
            // requestEach emits one Permission per requested permission, and only
            // READ_EXTERNAL_STORAGE is requested here.
            RxPermissions.getInstance(MaterialLibraryDetailActivity.this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).
                    compose(SchedulersCompat.<Permission>applyIoSchedulers())
                    .subscribe(permission -> {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            resourceUrl = data;
                            // Every "/" in the address becomes "_", so the same address always
                            // maps to the same local file. For example, "h/a.pdf" becomes
                            // "h_a.pdf", and a second tap opens the stored copy instead of
                            // downloading again.
                            File file = FileUtils.createDownStudentFile(data.replace("/", "_"));
                            if (!file.exists()) {
                                DownloadDocService.start(MaterialLibraryDetailActivity.this, data, false);
                                // The dialog stays up until DownLoadBroadCast calls
                                // dismissProgress.
                                showProgress("资源下载中，请稍后……");
                            } else {
                                openFile(file);
                            }
                        } else {
                            // 用户拒绝授权该权限
                            Toast.makeText(MaterialLibraryDetailActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (type.equalsIgnoreCase(".zip") || type.equalsIgnoreCase(".rar") || type.equalsIgnoreCase(".apk")) {
            // resourceUrl is not set on this branch, because the receiver handles archives before
            // it checks for a match.
            RxPermissions.getInstance(MaterialLibraryDetailActivity.this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).
                    compose(SchedulersCompat.<Permission>applyIoSchedulers())
                    .subscribe(permission -> {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            File file = FileUtils.createDownStudentFile(data.replace("/", "_"));
                            if (!file.exists()) {
                                // Inside a lambda, this is the activity itself.
                                DownloadDocService.start(this, data, false);
                                showProgress("资源下载中，请稍后……");
                            } else {
                                Toast.makeText(MaterialLibraryDetailActivity.this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // 用户拒绝授权该权限
                            Toast.makeText(MaterialLibraryDetailActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            showToast("未知格式，无法打开");
        }
    }

    /**
     * Picks the viewer intent by extension. A null file shows a "cannot download this file" toast,
     * and any other extension does nothing.
     */
    private void openFile(File file) {
        if (file == null) {
            Toast.makeText(this, "无法下载此文件！", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = getFileType(file.getAbsolutePath());
        if (type.equalsIgnoreCase(".doc")) {
            getWordFileIntent(file);
        } else if (type.equalsIgnoreCase(".docx")) {
            getDocxFileIntent(file);
        } else if (type.equalsIgnoreCase(".pdf")) {
            getPdfFileIntent(file);
        } else if (type.equalsIgnoreCase(".ppt")) {
            getPptFileIntent(file);
        } else if (type.equalsIgnoreCase(".pptx")) {
            getPptxFileIntent(file);
        } else if (type.equalsIgnoreCase(".xls")) {
            getExcelFileIntent(file);
        } else if (type.equalsIgnoreCase(".xlsx")) {
            getXlsxFileIntent(file);
        } else if (type.equalsIgnoreCase(".txt")) {
            getTextFileIntent(file);
        }
    }

    //文本 text/plain
    public void getTextFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Android 7.0及以上使用FileProvider
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        isIntentAvailable(intent);
    }

    //word docx
    public void getDocxFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Android 7.0及以上使用FileProvider
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }

    //word doc
    public void getWordFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Android 7.0及以上使用FileProvider
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        isIntentAvailable(intent);
    }

    //excel xls
    public void getExcelFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Android 7.0及以上使用FileProvider
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        isIntentAvailable(intent);
    }

    //excel xlsx
    public void getXlsxFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Android 7.0及以上使用FileProvider
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);
    }

    //ppt  ppt
    public void getPptFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Android 7.0及以上使用FileProvider
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);
    }

    //ppt  pptx
    public void getPptxFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Android 7.0及以上使用FileProvider
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }

    // pdf
    private void getPdfFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Android 7.0及以上使用FileProvider
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file) : Uri.fromFile(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }

    /**
     * 判断是否有可以支持的应用，有则打开，否则提示
     */
    private void isIntentAvailable(Intent intent) {
        // Starts the intent itself when at least one activity resolves it. Otherwise it shows a
        // toast asking the user to install an office app.
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 1);
        if (activities.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the text from the last dot to the end, including the dot, for example ".pdf". It
     * returns "" for null, for empty input and when there is no dot. The last dot anywhere counts,
     * so "a.v2/readme" gives ".v2/readme", which matches no branch.
     */
    private String getFileType(String fileName) {
        String type = "";
        if (!TextUtils.isEmpty(fileName)) {
            int dotIndex = fileName.lastIndexOf('.');
            if (dotIndex > -1) {
                type = fileName.substring(dotIndex);
            }
        }
        return type;
    }

    /**
     * The duration is counted in whole seconds, cut down: 90500 ms gives 90, and under 1000 ms
     * gives 0, which is not sent. studyStartTime is set in initData and moved on by the time spent
     * away in onRestart. Each stop therefore measures the time on the screen since the details were
     * shown, and nothing is sent if they never loaded.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //获取学习结束时间
        studyEndTime = System.currentTimeMillis();
        // A sourceFlag of 1 skips the upload altogether.
        if(sourceFlag != 1){
            //上传学习时长
            int studyDuration = (int) ((studyEndTime - studyStartTime) / 1000);
            if (studyDuration > 0 && resourcesDetail != null && resourcesDetail.getResource() != null) {
                submitStudyDuration(studyDuration);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (studyStartTime > 0) {
            // For example, start 10000, stop 70000 and restart 100000 move the start to 40000. A
            // stop at 130000 then gives 90 s, which is the 60 s plus 30 s actually spent on
            // screen.
            studyStartTime += System.currentTimeMillis() - studyEndTime;
        }
    }

    /**
     * Sends the record id from the loaded details, with the seconds as a string. Neither handler
     * changes any state, so the result has no effect on the screen.
     */
    private void submitStudyDuration(int studyDuration) {
        Map<String, Object> params = new HashMap<>();
        params.put("recordId", resourcesDetail.getRecordId());
        params.put("studyDuration", String.valueOf(studyDuration));
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019008", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<ApiResponse<BaseResponse>>() {}.getType();
                        ApiResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                        if (response != null && response.getSvcCont().success()) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player before the views are unbound.
        GSYVideoManager.releaseAllVideos();
        // After this the bound view fields read as null.
        ButterKnife.unbind(this);
        // Skipped when onCreate never reached setUpView.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns true when it closed the full-screen player, so a back press leaves full screen
        // instead of leaving the screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the screen is not in the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the playback that onPause paused.
        GSYVideoManager.onResume();
    }
}
