/*
 * Shows one learning resource's details, lets the user open it, and reports how long the screen
 * was studied. onCreate reads the passed resource and flag, registers a local download receiver,
 * and sets up the state view and player. It then requests the details, and a successful reply
 * fills the text fields and picks icons by file extension. operateClick shows images in a viewer,
 * plays audio and video inline, or downloads documents and archives; downloaded documents are
 * opened through a VIEW intent, either from the download callback or from the broadcast receiver.
 * initData, onStop and onRestart share studyStartTime and studyEndTime to compute the reported
 * duration.
 */
package com.jalrolix.timeep.ui.selflearning;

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
import com.jalrolix.timeep.ui.openfiles.DowloadErrorInterface;
import com.jalrolix.timeep.ui.openfiles.DownloadComplateInterface;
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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wedotech.selectfile.BigPictureActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bound field names must match those the generated binder assigns directly, so they stay
 * package-visible rather than private.
 */
public class PadMaterialLibraryDetailActivity extends BaseActivity {

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.rl_operate)
    RelativeLayout rlOperate;
    @Bind(R.id.iv_operate)
    ImageView ivOperate;
    @Bind(R.id.tv_operate_name)
    TextView tvOperateName;
    @Bind(R.id.img)
    ImageView img;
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
     * operateClick makes this player visible, in place of the operate row and cover image, when
     * audio or video is played.
     */
    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;

    /**
     * Read from the launch intent; supplies the ids for the detail request and the fallback stage
     * and class names, and is the only source for the subject label.
     */
    private ResourcesObj resourcesObj;

    private StateView stateView;

    /**
     * Null until a detail request succeeds; operateClick, onStop and submitStudyDuration all
     * depend on it having loaded.
     */
    private ResourcesDetail resourcesDetail;

    /**
     * Registered in setUpView during onCreate and unregistered in onDestroy.
     */
    private DownLoadBroadCast receiver;

    private String resourceUrl;

    /**
     * Set when details first render, and moved on by the time spent away on each return to the
     * screen. onStop measures the reported study time from here.
     */
    private long studyStartTime = 0;
    /**
     * Time of the latest onStop; onRestart subtracts it from the current time to get the time
     * spent away.
     */
    private long studyEndTime = 0;

    /**
     * Stays 0 unless the launcher passed a value; it is sent with the detail request, and the
     * value 1 turns off duration reporting in onStop.
     */
    private int sourceFlag = 0;

    /**
     * Adds no sourceFlag extra, so the screen keeps the default 0 and reports study time.
     */
    public static void start(Context context, ResourcesObj resourcesObj) {
        Intent intent = new Intent(context, PadMaterialLibraryDetailActivity.class);
        intent.putExtra("resourcesObj", resourcesObj);
        context.startActivity(intent);
    }

    /**
     * Passing 1 as sourceFlag stops the screen from reporting study time; any other value only
     * changes what the detail request sends.
     */
    public static void start(Context context, ResourcesObj resourcesObj, int sourceFlag) {
        Intent intent = new Intent(context, PadMaterialLibraryDetailActivity.class);
        intent.putExtra("resourcesObj", resourcesObj);
        intent.putExtra("sourceFlag", sourceFlag);
        context.startActivity(intent);
    }

    /**
     * Order matters: views must be bound before the title is set, extras must be read before
     * reqData uses resourcesObj, and stateView must exist before reqData calls showLoading.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_library_detail_pad_zizhu);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("资源详情");

        getExtrasData();
        setUpView();

        // The retry button reruns the whole detail request, which is the only way the screen
        // recovers after an error or an unsuccessful reply.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        // The player gets an empty URL here; operateClick supplies the real address through
        // setUpLazy when the user chooses to play.
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder.setUrl("")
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

        reqData();
    }

    /**
     * resourcesObj must be present in the intent, since reqData reads its ids without a check.
     */
    private void getExtrasData() {
        if (getIntent() != null) {
            resourcesObj = getIntent().getParcelableExtra("resourcesObj");
            if (getIntent().hasExtra("sourceFlag")) {
                sourceFlag = getIntent().getExtras().getInt("sourceFlag");
            }
        }
    }

    /**
     * Shows the loading state, then sends the resource id, source type, current user id and
     * sourceFlag under the detail service code. The string reply is parsed with Gson into the
     * generic response type. A reply whose service content reports success switches to content and
     * fills the screen; an unsuccessful reply or any error shows the retry state.
     */
    private void reqData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("resId", resourcesObj.getResId());
        params.put("resSrcType", resourcesObj.getResSrcType());
        params.put("userId", FastData.getUserId());
        params.put("sourceFlag", sourceFlag);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019002", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<ResourcesDetailResponse> response = new Gson().fromJson(s,
                                new TypeToken<ApiResponse<ResourcesDetailResponse>>() {
                                }.getType());
                        // Success depends only on the service content's flag; the data may still
                        // lack a resource, in which case initData leaves the fields as they are.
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
        addSubscription(disposable);
    }

    /**
     * Does nothing unless both the detail and its resource are present, so a reply without a
     * resource leaves studyStartTime at 0, and onStop then sends nothing.
     */
    private void initData() {
        if (null != resourcesDetail && null != resourcesDetail.getResource()) {
            // Timing starts when the details render, not when the screen opens, so time spent
            // loading is not counted.
            studyStartTime = System.currentTimeMillis();
            tvResName.setText(resourcesDetail.getResource().getResName());

            // Stage and class names prefer the reply and fall back to the passed resource; only
            // the class fallback also rejects the literal text null. For example, an empty stage
            // in the reply with a stage on resourcesObj, plus a class in the reply, shows the
            // passed stage followed directly by the reply's class, with no separator.
            String stagename = "";
            if (resourcesDetail.getResource().getStageName() != null && !"".equals(resourcesDetail.getResource().getStageName())) {
                stagename = resourcesDetail.getResource().getStageName();
            } else {
                if (resourcesObj != null && resourcesObj.getStageName() != null && !"".equals(resourcesObj.getStageName())) {
                    stagename = resourcesObj.getStageName();
                }
            }
            String clsname = "";
            if (resourcesDetail.getResource().getClsName() != null && !"".equals(resourcesDetail.getResource().getClsName())) {
                clsname = resourcesDetail.getResource().getClsName();
            } else {
                if (resourcesObj != null && resourcesObj.getClsName() != null && !"".equals(resourcesObj.getClsName()) && !"null".equals(resourcesObj.getClsName())) {
                    clsname = resourcesObj.getClsName();
                }
            }
            tvClsName.setText(stagename + clsname);

            // The subject label comes from the passed resource, not from the reply.
            tvSubName.setText(resourcesObj.getSubName());

            // The type label is set only for a non-empty address; otherwise the layout's text
            // stays.
            if (resourcesDetail.getResource().getResAddress() != null && resourcesDetail.getResource().getResAddress().length() > 0) {
                tvTypeName.setText(FileUtils.getFileType(resourcesDetail.getResource().getResAddress()));
            }
            tvKindName.setText(resourcesDetail.getResource().getKindName());
            // The level is skipped when missing or when it holds the literal text null, leaving
            // the layout's text.
            if (resourcesDetail.getResource().getsLevel() != null && !"null".equals(resourcesDetail.getResource().getsLevel())) {
                tvSLevel.setText(resourcesDetail.getResource().getsLevel());
            }
            tvAppKind.setText(resourcesDetail.getResource().getAppKind());
            tvBookName.setText(resourcesDetail.getResource().getBookName());
            // Each name is followed by the separator and the last separator is then removed, so a
            // list of A and B shows A、B. The size check guarantees there is a separator to delete.
            if (resourcesDetail.getResource().getChaptNames() != null && resourcesDetail.getResource().getChaptNames().size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (String name : resourcesDetail.getResource().getChaptNames()) {
                    buffer.append(name).append("、");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                tvChaptNames.setText(buffer.toString());
            }
            // Joined the same way as the chapter names above.
            if (resourcesDetail.getResource().getKpNames() != null && resourcesDetail.getResource().getKpNames().size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (String name : resourcesDetail.getResource().getKpNames()) {
                    buffer.append(name).append("、");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                tvKpNames.setText(buffer.toString());
            }

            // The extensions here are compared without a leading dot, unlike those in
            // operateClick, which come from the local getFileType. This chain only picks the
            // resource icon, the action icon and the action label: images and documents are
            // labelled for download, audio and video for playing.
            String fileType = FileUtils.getFileType(resourcesDetail.getResource().getResAddress());
            if ("jpg".equalsIgnoreCase(fileType)
                    || "png".equalsIgnoreCase(fileType)
                    || "jpeg".equalsIgnoreCase(fileType)
                    || "bmp".equalsIgnoreCase(fileType)) {
                ivRes.setBackgroundResource(R.mipmap.ic_res_d_img);
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击下载");
            } else if ("mp4".equalsIgnoreCase(fileType)
                    || "flv".equalsIgnoreCase(fileType)
                    || "mpeg".equalsIgnoreCase(fileType)
                    || "wmv".equalsIgnoreCase(fileType)
                    || "mpg".equalsIgnoreCase(fileType)
                    || "avi".equalsIgnoreCase(fileType)) {
                ivRes.setBackgroundResource(R.mipmap.ic_res_d_video);
                ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
                tvOperateName.setText("点击播放");
            } else if ("mp3".equalsIgnoreCase(fileType)
                    || "wav".equalsIgnoreCase(fileType)
                    || "wma".equalsIgnoreCase(fileType)) {
                ivRes.setBackgroundResource(R.mipmap.ic_res_d_mp3);
                ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
                tvOperateName.setText("点击播放");
            } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
                ivRes.setBackgroundResource(R.mipmap.ic_res_d_doc);
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击下载");
            } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {
                ivRes.setBackgroundResource(R.mipmap.ic_res_d_ppt);
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击下载");
            } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)) {
                ivRes.setBackgroundResource(R.mipmap.ic_res_d_xls);
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击下载");
            } else if ("pdf".equalsIgnoreCase(fileType)) {
                ivRes.setBackgroundResource(R.mipmap.ic_res_d_pdf);
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击下载");
            } else {
                // Any other extension, including none at all, gets the generic icon and the
                // download label.
                ivRes.setBackgroundResource(R.mipmap.ic_res_d_other);
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击下载");
            }
        }
    }

    /**
     * Listens only on the local broadcast manager for the download service's action, so it handles
     * files that finish downloading while this screen is alive.
     */
    private void setUpView() {
        IntentFilter myIntentFilter = new IntentFilter("com.jalrolix.timeepstudent.service.DownLoadService");
        receiver = new DownLoadBroadCast();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, myIntentFilter);//注册receiver
    }

    /**
     * Does nothing until details have loaded. The action is chosen from the local getFileType, so
     * the comparisons include the dot, for example .pdf. The checks run in the order images,
     * video, audio, documents, archives, and any other extension only shows a toast.
     */
    @OnClick({R.id.rl_operate})
    public void operateClick(View view) {
        if (null != resourcesDetail) {
            if (resourcesDetail != null
                    && resourcesDetail.getResource().getResAddress() != null
                    && !"".equals(resourcesDetail.getResource().getResAddress())) {
                if (resourcesDetail != null && !TextUtils.isEmpty(resourcesDetail.getResource().getResAddress())) {
                    if (resourcesDetail.getResource().getResAddress().length() > 0) {
                        String resAddress = resourcesDetail.getResource().getResAddress();
                        String fileType = getFileType(resAddress);
                        if (fileType.equalsIgnoreCase(".jpg") || fileType.equalsIgnoreCase(".png") || fileType.equalsIgnoreCase(".jpeg") || fileType.equalsIgnoreCase(".bmp")) {
                            // The viewer gets a one-item list holding the same address it starts
                            // on.
                            ArrayList<String> urlList = new ArrayList<>();
                            urlList.add(resAddress);
                            BigPictureActivity.start(this, resAddress, urlList);
                        } else if (fileType.equalsIgnoreCase(".mp4") || fileType.equalsIgnoreCase(".flv") || fileType.equalsIgnoreCase(".mpeg") || fileType.equalsIgnoreCase(".wmv") || fileType.equalsIgnoreCase(".mpg") || fileType.equalsIgnoreCase(".avi")) {
                            // The operate row and the cover image are hidden so the player takes
                            // their place; nothing shown here makes the row visible again, so it
                            // cannot be tapped a second time.
                            rlOperate.setVisibility(View.GONE);
                            img.setVisibility(View.GONE);
                            videoView.setVisibility(View.VISIBLE);
                            // The real address is set here, replacing the empty URL given in
                            // onCreate, and startPlayLogic below begins loading it.
                            videoView.setUpLazy(resAddress, true, null, null, "");
                            //隐藏title
                            videoView.getTitleTextView().setVisibility(View.GONE);
                            //设置返回键
                            videoView.getBackButton().setVisibility(View.GONE);
                            //设置全屏按键功能
                            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the player in a full-screen window; onBackPressed
                                    // leaves that window before it lets the activity close.
                                    videoView.startWindowFullscreen(PadMaterialLibraryDetailActivity.this, false, true);
                                }
                            });
                            videoView.getCurrentPlayer().startPlayLogic();
                        } else if (fileType.equalsIgnoreCase(".mp3") || fileType.equalsIgnoreCase(".wav") || fileType.equalsIgnoreCase(".wma")) {
                            // Audio uses the same inline player path as video.
                            rlOperate.setVisibility(View.GONE);
                            img.setVisibility(View.GONE);
                            videoView.setVisibility(View.VISIBLE);
                            videoView.setUpLazy(resAddress, true, null, null, "");
                            //隐藏title
                            videoView.getTitleTextView().setVisibility(View.GONE);
                            //设置返回键
                            videoView.getBackButton().setVisibility(View.GONE);
                            //设置全屏按键功能
                            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    videoView.startWindowFullscreen(PadMaterialLibraryDetailActivity.this, false, true);
                                }
                            });
                            videoView.getCurrentPlayer().startPlayLogic();
                        } else if (fileType.equalsIgnoreCase(".doc") || fileType.equalsIgnoreCase(".docx") || fileType.equalsIgnoreCase(".ppt") || fileType.equalsIgnoreCase(".pptx") || fileType.equalsIgnoreCase(".xls") || fileType.equalsIgnoreCase(".xlsx") || fileType.equalsIgnoreCase(".pdf") || fileType.equalsIgnoreCase(".txt")) {
                            // Storage permission is requested before the download folder is
                            // touched; with one permission asked, requestEach emits a single
                            // result.
                            RxPermissions.getInstance(this).requestEach(
                                    "android.permission.READ_EXTERNAL_STORAGE")
                                    .compose(SchedulersCompat.applyIoSchedulers()).subscribe(permission -> {
                                        if (permission.granted) {
                                            resourceUrl = resAddress;
                                            // The local name is the whole address with each slash
                                            // replaced by an underscore, so a/b/c.pdf becomes
                                            // a_b_c.pdf. A file already at that name is opened
                                            // without downloading again.
                                            File file = FileUtils.createDownStudentFile(resAddress.replace("/", "_"));
                                            if (!file.exists()) {
                                                showProgress("资源下载中，请稍后……");
                                                // The completion callback opens the file only if it
                                                // exists; the error callback only closes the
                                                // progress dialog.
                                                DownloadDocService.start(PadMaterialLibraryDetailActivity.this, resAddress, false, new DownloadComplateInterface() {
                                                    @Override
                                                    public void isOK(File file) {
                                                        if (file.exists()) {
                                                            dismissProgress();
                                                            openFile(file);
                                                        }
                                                    }
                                                }, false, new DowloadErrorInterface() {
                                                    @Override
                                                    public void Error() {
                                                        dismissProgress();
                                                    }
                                                });
                                            } else {
                                                openFile(file);
                                            }
                                        } else {
                                            Toast.makeText(PadMaterialLibraryDetailActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        } else if (fileType.equalsIgnoreCase(".zip") || fileType.equalsIgnoreCase(".rar") || fileType.equalsIgnoreCase(".apk")) {
                            // Archives and packages are downloaded but never opened; an existing
                            // copy only shows the path it was saved to.
                            RxPermissions.getInstance(this).requestEach(
                                    "android.permission.READ_EXTERNAL_STORAGE")
                                    .compose(SchedulersCompat.applyIoSchedulers()).subscribe(permission -> {
                                        if (permission.granted) {
                                            File file = FileUtils.createDownStudentFile(resAddress.replace("/", "_"));
                                            if (!file.exists()) {
                                                DownloadDocService.start(PadMaterialLibraryDetailActivity.this, resAddress, false, new DownloadComplateInterface() {
                                                    @Override
                                                    public void isOK(File file) {
                                                        if (file.exists()) {
                                                            dismissProgress();
                                                            openFile(file);
                                                        }
                                                    }
                                                }, false, new DowloadErrorInterface() {
                                                    @Override
                                                    public void Error() {
                                                        dismissProgress();
                                                    }
                                                });
                                                showProgress("资源下载中，请稍后……");
                                            } else {
                                                Toast.makeText(PadMaterialLibraryDetailActivity.this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(PadMaterialLibraryDetailActivity.this, "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        } else {
                            // Reached for any other extension, including an address with no dot at
                            // all.
                            showToast("未知格式，无法打开");
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the file's extension to one of the intent builders below, and .txt is handled here too.
     * Other extensions fall through and nothing happens; a null file shows a toast instead.
     */
    private void openFile(File file) {
        if (file == null) {
            Toast.makeText(this, "无法下载此文件！", Toast.LENGTH_SHORT).show();
            return;
        }
        String fileType = getFileType(file.getAbsolutePath());
        if (fileType.equalsIgnoreCase(".doc")) {
            getWordFileIntent(file);
        } else if (fileType.equalsIgnoreCase(".docx")) {
            getDocxFileIntent(file);
        } else if (fileType.equalsIgnoreCase(".pdf")) {
            getPdfFileIntent(file);
        } else if (fileType.equalsIgnoreCase(".ppt")) {
            getPptFileIntent(file);
        } else if (fileType.equalsIgnoreCase(".pptx")) {
            getPptxFileIntent(file);
        } else if (fileType.equalsIgnoreCase(".xls")) {
            getExcelFileIntent(file);
        } else if (fileType.equalsIgnoreCase(".xlsx")) {
            getXlsxFileIntent(file);
        } else if (fileType.equalsIgnoreCase(".txt")) {
            getTextFileIntent(file);
        }
    }

    /**
     * Each intent builder below follows the same steps and differs only in MIME type. On Android
     * 7.0 and later it uses a FileProvider content Uri, whose authority (package name plus
     * .provider) must match a provider the app declares; before that it uses a plain file Uri. The
     * read grant lets the viewing app open a content Uri, and isIntentAvailable starts the intent
     * only when some app can handle it.
     */
    public void getTextFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //7.0以上版本
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);//通过FileProvider创建一个content类型的Uri
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        isIntentAvailable(intent);
    }

    public void getDocxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //7.0以上版本
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);//通过FileProvider创建一个content类型的Uri
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }

    public void getWordFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //7.0以上版本
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);//通过FileProvider创建一个content类型的Uri
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        isIntentAvailable(intent);
    }

    public void getExcelFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //7.0以上版本
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);//通过FileProvider创建一个content类型的Uri
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        isIntentAvailable(intent);
    }

    public void getXlsxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //7.0以上版本
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);//通过FileProvider创建一个content类型的Uri
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);
    }

    public void getPptFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //7.0以上版本
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);//通过FileProvider创建一个content类型的Uri
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);
    }

    public void getPptxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //7.0以上版本
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);//通过FileProvider创建一个content类型的Uri
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }

    private void getPdfFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //7.0以上版本
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);//通过FileProvider创建一个content类型的Uri
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }

    /**
     * Starts the intent when at least one activity resolves it, and otherwise shows a toast asking
     * for an office app. This avoids the exception startActivity throws when nothing can handle
     * the intent.
     */
    private void isIntentAvailable(Intent intent) {
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (resInfo.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the download service's broadcasts, which carry the downloaded File as a serializable
     * extra named file.
     */
    class DownLoadBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The progress dialog is closed on every broadcast, before the file is checked.
                dismissProgress();
                File file = (File) intent.getSerializableExtra("file");
                // Only a file sitting exactly at the download folder's path for its own name goes
                // on to be reported or opened; any other path is ignored.
                if (!isDownloadedFile(file)) {
                    return;
                }
                String fileType = getFileType(file.getAbsolutePath());
                // Archives and packages are reported by path; any other file goes to openFile,
                // which does nothing for unsupported types.
                if (fileType.equalsIgnoreCase(".zip") || fileType.equalsIgnoreCase(".rar") || fileType.equalsIgnoreCase(".apk")) {
                    Toast.makeText(PadMaterialLibraryDetailActivity.this, "已保存到手机:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } else {
                    openFile(file);
                }

            }
        }
    }

    /**
     * Rebuilds the expected download path from the file's name and compares canonical paths, which
     * resolve relative parts before comparing. Null input or any exception, such as a failing
     * canonical lookup, gives false.
     */
    private boolean isDownloadedFile(File file) {
        if (file == null) {
            return false;
        }
        try {
            File expected = FileUtils.createDownStudentFile(file.getName());
            return expected != null && expected.getCanonicalPath().equals(file.getCanonicalPath());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the text from the last dot to the end, dot included, so a/b.PDF gives .PDF, and
     * callers compare ignoring case. Null, empty or dot-less input gives an empty string. The last
     * dot anywhere in the path counts, so a/v1.2/file gives .2/file.
     */
    private String getFileType(String fileUrl) {
        String fileType = "";
        if (!TextUtils.isEmpty(fileUrl)) {
            int position = fileUrl.lastIndexOf('.');
            if (position > -1) {
                fileType = fileUrl.substring(position);
            }
        }
        return fileType;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The stop time is recorded even when reporting is off, because onRestart uses it to move
        // the start time forward.
        studyEndTime = System.currentTimeMillis();
        if (sourceFlag != 1) {
            // Whole seconds, truncated. For example 1999 ms gives 1, and anything under 1000 ms
            // gives 0 and is not sent. Each stop reports the time on the screen since the details
            // loaded; onRestart leaves out the time spent away.
            int timeSpan = (int) ((studyEndTime - studyStartTime) / 1000);
            if (timeSpan > 0 && resourcesDetail != null && resourcesDetail.getResource() != null) {
                submitStudyDuration(timeSpan);
            }
        }
    }

    @Override
    protected void onRestart() {
        // Moves the start forward by the time away, so the next stop again reports the total time
        // spent on screen. For example, details load at 10 s and a stop at 70 s reports 60. A
        // restart at 100 s moves the start to 40 s, so a stop at 130 s reports 90.
        super.onRestart();
        // Before details load, the start stays 0 and no shift is applied.
        if (studyStartTime > 0) {
            studyStartTime += System.currentTimeMillis() - studyEndTime;
        }
    }

    /**
     * Sends the record id from the detail reply with the duration in seconds as a string. Because
     * of the onRestart shift, each stop sends the running total, not the time since the last
     * report.
     */
    private void submitStudyDuration(int timeSpan) {
        Map<String, Object> params = new HashMap<>();
        params.put("recordId", resourcesDetail.getRecordId());
        params.put("studyDuration", String.valueOf(timeSpan));
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019008", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<ApiResponse<BaseResponse>>() {
                        }.getType();
                        ApiResponse<BaseResponse> apiResponse = GsonUtils.jsonTobean(s, type);
                        if (apiResponse != null && apiResponse.getSvcCont().success()) {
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
        // Releases every player, clears the bound views, then unregisters the receiver so no
        // broadcast reaches a destroyed screen.
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        ButterKnife.unbind(this);
        if (null != receiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onBackPressed() {
        // When the player is in full-screen, back only leaves full-screen; otherwise the activity
        // handles back as usual.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses and resumes with the activity, through the player manager.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
