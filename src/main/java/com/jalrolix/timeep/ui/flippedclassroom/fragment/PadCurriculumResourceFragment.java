/*
 * Loads one course resource for a periods code and shows it in the way its file extension selects.
 * onCreateView builds the views and calls setView, which starts requestResourceDetail. A
 * successful response is stored in resourceDetailObj and passed to initWebView. initWebView shows
 * images with Glide, plays video and audio in the GSY player or the web view, downloads documents
 * to local storage and opens them in the TBS reader view, and sends other types to a web preview.
 * Event bus events carrying the same periodsCode pause or resume the web view and player, and
 * events for other codes pause them. A tap on rlOperate reopens the resource through operateClick.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import com.jalrolix.timeep.support.events.CurriculumLearnCoursesEvent;
import com.jalrolix.timeep.support.events.StudyVedioPlayEvent;
import com.jalrolix.timeep.support.utils.FileUtils;
import com.jalrolix.timeep.ui.ipadpackage.interactivecommunication.PadBigPictureActivity;
import com.jalrolix.timeep.ui.openfiles.DeviceUtil;
import com.jalrolix.timeep.ui.openfiles.DownloadComplateInterface;
import com.jalrolix.timeep.ui.openfiles.FileViewerUtils;
import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.FlippedDetailObj;
import com.library.model.entity.ResourceDetailObj;
import com.library.model.response.DetailResourceResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.TbsReaderView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PadCurriculumResourceFragment extends BaseFragment implements TbsReaderView.ReaderCallback, IEventBus {

    private static final String TAG = "TBSFileViewActivity";
    public static final String FILE_PATH = "filePath";
    private TbsReaderView mTbsReaderView;
    /**
     * Holds the last path given to displayFile. The retry button reopens it, and the courses event
     * rebuilds the reader only when it is non-empty.
     */
    private String filePath;
    private ViewGroup errorHandleLayout;
    @Bind(R.id.rl_content)
    FrameLayout rlContent;
    /**
     * Read from the fragment arguments in setView. It is the only request parameter, and both
     * event handlers compare it with the event's code, so it must be set before any event arrives.
     */
    private String periodsCode;
    private StateView stateView;
    /**
     * Set only by a successful detail response. The courses event lays it out again, and
     * operateClick reads its URL.
     */
    private ResourceDetailObj resourceDetailObj;
    private String resourceUrl;
    @Bind(R.id.course_res)
    WebView mCurEpubWebView;
    @Bind(R.id.iv_operate)
    ImageView ivOperate;
    @Bind(R.id.tv_operate_name)
    TextView tvOperateName;
    @Bind(R.id.rl_operate)
    RelativeLayout rlOperate;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;
    @Bind(R.id.fl_preView)
    FrameLayout fl_preView;
    /**
     * Starts at 0 and changes only in the StudyVedioPlayEvent handler. onResume and the courses
     * event resume the web view only while it is 0.
     */
    private int tabIndex = 0;//学习资料的位置
    /**
     * Container that hosts the TBS reader view. The document branches show it, and the x86 text
     * and web paths hide it again.
     */
    private FrameLayout rootViewParent;
    private PDFView pdfView;
    private FlippedDetailObj flippedDetailObj;

    /**
     * Returns the text between the last slash and the first dot after it. For example,
     * "a/b/report.pdf" has its last slash at 3, so the start is 4 and the dot is at 10, which
     * gives "report". A path with no slash starts at 0, so "x.tar.gz" gives "x". A name with no
     * dot keeps everything after the slash, and null gives an empty string.
     */
    public static String getFileName(String fileName) {
        if (fileName == null) {
            fileName = "";
        } else {
            int index = fileName.lastIndexOf("/") + 1;
            if (index != -1) {
                final int extPos = fileName.indexOf(".", index);
                if (extPos == -1) {
                    fileName = fileName.substring(index);
                } else {
                    fileName = fileName.substring(index, extPos);
                }
            }
        }
        return fileName;
    }

    //创建实例
    public static PadCurriculumResourceFragment getInstance(String periodsCode) {
        // The code is stored under the key "periodsCode", which is the key setView reads back.
        PadCurriculumResourceFragment fragment = new PadCurriculumResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("periodsCode", periodsCode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds right after inflation, so the bound fields are set before the player
        // builder and StateView use them.
        View view = inflater.inflate(R.layout.fragment_curriculum_res_pad, container, false);
        ButterKnife.bind(this, view);
        // The player is set up with an empty URL. initWebView and operateClick later supply the
        // real URL through setUpLazy, and they also hide the title and back button there.
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption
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
        // StateView is injected into rlContent before setView runs, because setView calls
        // showLoading and the request callbacks switch it to the content, empty or retry state.
        stateView = StateView.inject(rlContent);
        setView();

        // These views are looked up by hand because they are not bound fields. The error layout
        // has its buttons wired here, before any file is displayed.
        rootViewParent = view.findViewById(R.id.fl_rootview);
        pdfView = view.findViewById(R.id.pdfView);
        errorHandleLayout = view.findViewById(R.id.ll_error_handle);
        initErrorHandleLayout(errorHandleLayout, view);
        // The reader view takes this fragment as its ReaderCallback. It fills rootViewParent, and
        // displayFile, the courses event and the destroy callbacks all use it.
        mTbsReaderView = new TbsReaderView(getActivity(), this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mTbsReaderView.setLayoutParams(layoutParams);

        rootViewParent.addView(mTbsReaderView);
        return view;
    }

    @Subscribe
    public void onEvent(CurriculumLearnCoursesEvent event) {
        // A matching code resumes the web view only on tab 0 and may rebuild the reader. Any other
        // code stops the reader and pauses both the web view and every GSY video.
        if (event != null) {
            if (periodsCode.equals(event.getPeriodsCode())) {
                if (tabIndex == 0 && mCurEpubWebView != null) {
                    mCurEpubWebView.onResume();
                }
                // This runs only after a file has been shown. The old reader view is replaced by a
                // new one and the stored detail is laid out again.
                if (!TextUtils.isEmpty(filePath)) {
                    mTbsReaderView.onStop();
                    rootViewParent.removeView(mTbsReaderView);
                    // The replacement is created and sized exactly as in onCreateView. Because it
                    // is added before initWebView runs again, a document path reaches the new
                    // reader through displayFile.
                    mTbsReaderView = new TbsReaderView(getActivity(), this);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    mTbsReaderView.setLayoutParams(layoutParams);

                    rootViewParent.addView(mTbsReaderView);
                    initWebView(resourceDetailObj);
                }
            } else {
                // The null checks guard against an event that arrives when the reader or the bound
                // web view has not been set up, or after it has been unbound.
                if (mTbsReaderView != null) {
                    mTbsReaderView.onStop();
                }
                if (mCurEpubWebView != null) {
                    mCurEpubWebView.onPause();
                }
                GSYVideoManager.onPause();
            }
        }
    }

    @Subscribe
    public void onEvent(StudyVedioPlayEvent event) {
        if (event != null) {
            // Events for other codes are ignored completely. tabIndex is updated after the pause
            // or resume, so onResume and the courses event use the new index from then on.
            if (periodsCode.equals(event.getPeriodsCode())) {
                // When play starts, the web view and the GSY player are paused. When it stops,
                // only the web view is resumed, and the player stays paused.
                if (event.isPlay()) {
                    if (mCurEpubWebView != null) {
                        mCurEpubWebView.onPause();
                    }
                    GSYVideoManager.onPause();
                } else {
                    if (mCurEpubWebView != null) {
                        mCurEpubWebView.onResume();
                    }
                }
                tabIndex = event.getIndex();
            }
        }
    }

    private void initErrorHandleLayout(ViewGroup errorHandleLayout, View rootView) {
        // Both buttons read the filePath field at click time, so they act on the last path given
        // to displayFile. The retry button runs the TBS path again, and the other button passes
        // the path to FileViewerUtils.viewFile4_4.
        rootView.findViewById(R.id.btn_retry_with_tbs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFile(filePath);
            }
        });

        rootView.findViewById(R.id.btn_view_with_other_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileViewerUtils.viewFile4_4(v.getContext(), filePath);
            }
        });
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
        // TBS reader actions are only logged, and no state changes here.
        Log.d(TAG, "onCallBackAction " + actionType + "," + args + "," + result);
    }

    private void displayFile(String filePath) {
        // The bundle carries the file path under FILE_PATH and the external storage root under
        // "tempPath" for openFile.
        Bundle bundle = new Bundle();
        bundle.putString(FILE_PATH, filePath);
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        Log.d(TAG, "displayFile: " + parseFormat(filePath));
        Log.d(TAG, "displayFile: " + filePath);
        // The path is stored before preOpen runs, so the retry button can use it even when the
        // open fails.
        this.filePath = filePath;
        // preOpen is given the extension from parseFormat. When it succeeds, the file opens and
        // the error layout is hidden. When it fails, the reader is hidden and the error layout
        // with its retry and other-app buttons is shown instead.
        boolean result = mTbsReaderView.preOpen(parseFormat(filePath), false);
        Log.d(TAG, "displayFile: " + result);
        if (result) {
            mTbsReaderView.openFile(bundle);
            mTbsReaderView.setVisibility(View.VISIBLE);
            errorHandleLayout.setVisibility(View.GONE);
        } else {
            mTbsReaderView.setVisibility(View.GONE);
            errorHandleLayout.setVisibility(View.VISIBLE);
        }
    }


    private String parseFormat(String fileName) {
        Log.e("@@##", "parseFormat: 888888 " + fileName);
        // Returns the text after the last dot, so "/x/a.b.docx" gives "docx". When there is no
        // dot, lastIndexOf returns -1 and the whole string comes back. A null name returns null.
        return fileName != null && fileName != "" && fileName != "null" ? fileName.substring(fileName.lastIndexOf(".") + 1) : null;
    }

    private void initWebView(ResourceDetailObj obj) {
        // A missing detail or an empty resource URL only shows a toast, and no view changes.
        if (obj == null || TextUtils.isEmpty(obj.getResourceUrl())) {
            showToast("接口数据出错!");
            return;
        }
        WebSettings webSettings = mCurEpubWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Returning true after loading the URL in the same view keeps link navigation inside this
        // WebView rather than handing it to another app.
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
        //这是网络的url链接
        String previewUrl = obj.getResourceUrl();
        String resourcePreviewUrl = obj.getResourcePreviewUrl();
        // The branch below is chosen by this type, compared case-insensitively against fixed
        // extension lists. A type that matches no list goes to the final web-preview branch.
        String fileType = FileUtils.getFileType(previewUrl);
        Log.e("@@##", "+++++++++++previewUrl" + previewUrl);

        Log.e("@@##", "+++++++++++resourcePreviewUrl" + resourcePreviewUrl);
        Log.e("@@##", "+++++++++++fileType" + fileType);
        //1.如果是jpg等格式的话 2.如果是mp4,avi等mp3，阻止等格式的话 3如果是doc、ppt、pdf等格式话 其他等格式的话
        // 图片
        if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) {
            // Images hide the preview frame and the web view, and Glide loads the resource URL
            // straight into img.
            fl_preView.setVisibility(View.GONE);
            mCurEpubWebView.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            Glide.with(this).load(previewUrl).into(img);
        } else if ("mp4".equalsIgnoreCase(fileType) || "flv".equalsIgnoreCase(fileType) || "mpeg".equalsIgnoreCase(fileType) || "wmv".equalsIgnoreCase(fileType) || "mpg".equalsIgnoreCase(fileType) || "avi".equalsIgnoreCase(fileType)) {
            //视频
            if ("3".equals(obj.getResourceSource())) {
                // Source "3" plays in the web view. The chrome client returns a 1x1 ARGB_8888
                // bitmap as the default video poster.
                mCurEpubWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public Bitmap getDefaultVideoPoster() {
                        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }
                });
                fl_preView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                mCurEpubWebView.setVisibility(View.VISIBLE);
                // A non-empty preview URL is preferred here, and the resource URL is only the
                // fallback. The audio branch uses the same order.
                if (!TextUtils.isEmpty(resourcePreviewUrl)) {
                    mCurEpubWebView.loadUrl(resourcePreviewUrl);
                } else {
                    mCurEpubWebView.loadUrl(previewUrl);

                }
            } else {
                // Other sources show the preview frame and load the resource URL lazily into the
                // GSY player with caching on. The fullscreen button gets a listener with an empty
                // body, so a tap on it does nothing.
                fl_preView.setVisibility(View.VISIBLE);
                //设置播放URL
                videoView.setUpLazy(obj.getResourceUrl(), true, null, null, "");
                //增加title
                videoView.getTitleTextView().setVisibility(View.GONE);
                //设置返回键
                videoView.getBackButton().setVisibility(View.GONE);
                //设置全屏按键功能
                videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                mCurEpubWebView.setVisibility(View.GONE);
                // In the video branch the play icon and label are set only for non-"3" sources.
                // The audio branch sets them after either source.
                ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
                tvOperateName.setText("点击播放");
            }

        } else if ("mp3".equalsIgnoreCase(fileType) || "wav".equalsIgnoreCase(fileType) || "wma".equalsIgnoreCase(fileType)) {
            if ("3".equals(obj.getResourceSource())) {
                mCurEpubWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public Bitmap getDefaultVideoPoster() {
                        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }
                });
                fl_preView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                mCurEpubWebView.setVisibility(View.VISIBLE);
                // For audio in the web view, both scrollbars are also turned off.
                mCurEpubWebView.setHorizontalScrollBarEnabled(false);
                mCurEpubWebView.setVerticalScrollBarEnabled(false);
                if (!TextUtils.isEmpty(resourcePreviewUrl)) {
                    mCurEpubWebView.loadUrl(resourcePreviewUrl);
                } else {
                    mCurEpubWebView.loadUrl(previewUrl);
                }
            } else {
                fl_preView.setVisibility(View.VISIBLE);
                videoView.setUpLazy(obj.getResourceUrl(), true, null, null, "");
                //增加title
                videoView.getTitleTextView().setVisibility(View.GONE);
                //设置返回键
                videoView.getBackButton().setVisibility(View.GONE);
                //设置全屏按键功能
                videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                mCurEpubWebView.setVisibility(View.GONE);
            }
            ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
            tvOperateName.setText("点击播放");
        } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType) || "txt".equalsIgnoreCase(fileType) || "ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType) || "xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType) || "pdf".equalsIgnoreCase(fileType)) {
            // Documents hide the other viewers and show the reader container, then ask for read
            // access to external storage before any file work.
            fl_preView.setVisibility(View.GONE);
            mCurEpubWebView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            rootViewParent.setVisibility(View.VISIBLE);
            // This copy of the URL is the one the permission and download callbacks capture.
            String finalPreviewUrl = previewUrl;
            RxPermissions.getInstance(getActivity())
                    .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new io.reactivex.functions.Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                String fileName = finalPreviewUrl.replace("/", "_");
                                File file = FileUtils.createDownloaderSelfLearningFile(fileName);
                                // A missing file is downloaded and then shown. An existing file
                                // is shown directly.
                                if (!file.exists()) {
                                    // The progress dialog opens before the download starts, and
                                    // isOK dismisses it.
                                    showProgress("资源下载中，请稍后……");
                                    DownloadDocService.start(getActivity(), finalPreviewUrl, false, true, new DownloadComplateInterface() {
                                        @Override
                                        public void isOK(File file) {
                                            Log.e("@@##", "++++++isOk");
                                            dismissProgress();
                                            // Nothing is posted once the fragment has left its
                                            // activity. View changes are posted with
                                            // runOnUiThread.
                                            Activity activity = getActivity();
                                            if (activity == null) {
                                                return;
                                            }
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Log.e("@@##", "++++++run");
                                                    // When the device's first reported ABI contains
                                                    // "x86", TBS is not used. Text loads its URL in the
                                                    // web view, PDF opens the downloaded file in
                                                    // pdfView, and other types load an online viewer URL
                                                    // with the resource URL encoded.
                                                    String s = DeviceUtil.getDeviceABIS()[0];
                                                    if (s.indexOf("x86") != -1) {//虚拟机
                                                        Log.d(TAG, "run: x86666666");
                                                        if (finalPreviewUrl != "") {
                                                            Log.d(TAG, "run: x86666666 123");
                                                            if (fileType.equalsIgnoreCase("txt")) {
                                                                Log.d(TAG, "run: x86666666 1111");
                                                                rootViewParent.setVisibility(View.GONE);
                                                                mCurEpubWebView.setVisibility(View.VISIBLE);
                                                                mCurEpubWebView.loadUrl(finalPreviewUrl);
                                                            } else if (fileType.equalsIgnoreCase("pdf")) {
                                                                Log.d(TAG, "run: x86666666 458");
                                                                errorHandleLayout.setVisibility(View.GONE);
                                                                pdfView.setVisibility(View.VISIBLE);
                                                                pdfView.fromFile(new File(file.getAbsolutePath())).load();
                                                            } else {
                                                                rootViewParent.setVisibility(View.GONE);
                                                                mCurEpubWebView.setVisibility(View.VISIBLE);

                                                                Log.d(TAG, "run: x86666666 09999");
                                                                mCurEpubWebView.loadUrl("http://view.officeapps.live.com/op/view.aspx?src=" + android.net.Uri.encode(finalPreviewUrl));
                                                            }

                                                        } else {
                                                            // This branch appends the preview URL as it stands,
                                                            // without Uri.encode.
                                                            mCurEpubWebView.loadUrl("http://view.officeapps.live.com/op/view.aspx?src=" + resourcePreviewUrl);
                                                        }

                                                    } else {
                                                        // On other ABIs the downloaded file goes through
                                                        // displayFile, which stores its path for the retry
                                                        // button.
                                                        displayFile(file.getAbsolutePath());
                                                    }

                                                }
                                            });
                                        }
                                    });
                                } else {
                                    displayFile(file.getAbsolutePath());
                                }
                            } else {
                                // If permission is refused, only a toast is shown, and the reader
                                // container stays visible but empty.
                                Toast.makeText(getActivity(), "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        } else {
            Log.e("@@##", "+++++++++++其他");
            // The web view is hidden and then shown again, so it ends up visible. It loads the
            // preview service with the preview URL if it is non-empty, otherwise with the resource
            // URL, appended unencoded.
            fl_preView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            mCurEpubWebView.setVisibility(View.GONE);
            ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
            tvOperateName.setText("点击预览");
            mCurEpubWebView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(resourcePreviewUrl)) {
                mCurEpubWebView.loadUrl("https://api.idocv.com/view/url?url=" + resourcePreviewUrl);
            } else {
                mCurEpubWebView.loadUrl("https://api.idocv.com/view/url?url=" + previewUrl);
            }
        }
    }

    private void setView() {
        if (getArguments() != null) {
            // Without arguments, periodsCode stays null and is sent that way in the request.
            periodsCode = getArguments().getString("periodsCode");
        }
        stateView.showLoading();
        // The retry button repeats the same request. Because it shares requestResourceDetail, it
        // also shows the progress dialog.
        stateView.setOnRetryClickListener(() -> {
            requestResourceDetail();
        });
        requestResourceDetail();
    }

    /**
     * Every call shows the progress dialog, and each result path dismisses it here.
     */
    private void requestResourceDetail() {
        Log.e("@@##", "+++++++++requestResourceDetail");
        showProgress("正在加载中...");
        // periodsCode is the only parameter, and it is sent under the fixed service code passed to
        // setupParams.
        Map<String, Object> params = new HashMap<>();
        params.put("periodsCode", periodsCode);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019156", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##", "+++++++++++response" + response);
                    // The TypeToken keeps the generic response type, so Gson can build the nested
                    // DetailResourceResponse.
                    Type type = new TypeToken<BaseHttpResponse<DetailResourceResponse>>() {
                    }.getType();
                    BaseHttpResponse<DetailResourceResponse> result = GsonUtils.jsonTobean(response, type);
                    // Content is shown only when the parsed result, its service content, its
                    // success flag and its data all check out. Anything else shows the empty
                    // state, and a thrown error shows the retry state.
                    if (result != null && result.getSvcCont() != null && result.getSvcCont().success() && result.getSvcCont().getData() != null) {
                        stateView.showContent();
                        dismissProgress();
                        resourceDetailObj = result.getSvcCont().getData();
                        initWebView(resourceDetailObj);
                    } else {
                        dismissProgress();
                        stateView.showEmpty();
                    }
                }, throwable -> {
                    dismissProgress();
                    stateView.showRetry();
                });
        // The disposable is handed to the base fragment's addSubscription.
        addSubscription(disposable);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed and the reader stopped before ButterKnife.unbind, because
        // unbind sets the bound fields such as mCurEpubWebView to null.
        if (mCurEpubWebView != null) {
            mCurEpubWebView.destroy();
        }
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
        //释放所有
        GSYVideoManager.releaseAllVideos();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause", "onPause===");
        if (mCurEpubWebView != null) {
            mCurEpubWebView.onPause();
        }
        // Pause stops both the web view and the GSY player. onStop pauses only the web view again.
        GSYVideoManager.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("onStop", "onStop===");
        if (mCurEpubWebView != null) {
            mCurEpubWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the web view is resumed, and only on tab 0. A paused GSY player is not resumed
        // here.
        if (tabIndex == 0) {
            Log.e("onResume", "onResume===");
            if (mCurEpubWebView != null) {
                mCurEpubWebView.onResume();
            }
        }
    }

    @OnClick(R.id.rl_operate)
    public void operateClick(View view) {
        // Nothing happens unless a detail with a non-empty URL was loaded. The second check
        // repeats the first, so it never returns once the first has passed.
        if (resourceDetailObj != null && resourceDetailObj.getResourceUrl() != null && !"".equals(resourceDetailObj.getResourceUrl())) {
            if (resourceDetailObj == null || TextUtils.isEmpty(resourceDetailObj.getResourceUrl()) || resourceDetailObj.getResourceUrl().length() <= 0)
                return;
            String url = resourceDetailObj.getResourceUrl();
            String fileType = getFileType(url);
            if (fileType.equalsIgnoreCase("jpg") || fileType.equalsIgnoreCase("png") || fileType.equalsIgnoreCase("jpeg") || fileType.equalsIgnoreCase("bmp")) {//图片
                ArrayList<String> strings = new ArrayList<>();
                strings.add(url);
                // Images open PadBigPictureActivity with the URL as both the current image and the
                // only item in the list.
                PadBigPictureActivity.start(getActivity(), url, strings);
            } else if (fileType.equalsIgnoreCase("mp4") || fileType.equalsIgnoreCase("flv") ||
                    fileType.equalsIgnoreCase("mpeg") || fileType.equalsIgnoreCase("wmv") ||
                    fileType.equalsIgnoreCase("mpg") || fileType.equalsIgnoreCase("avi") ||
                    fileType.equalsIgnoreCase("mp3") || fileType.equalsIgnoreCase("wav") ||
                    fileType.equalsIgnoreCase("wma")) {//视频、音频
                // Video and audio hide the operate row and the image, then load the URL lazily
                // into the player exactly as initWebView's non-"3" branch does.
                rlOperate.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                fl_preView.setVisibility(View.VISIBLE);
                //设置播放URL
                videoView.setUpLazy(url, true, null, null, "");
                //增加title
                videoView.getTitleTextView().setVisibility(View.GONE);
                //设置返回键
                videoView.getBackButton().setVisibility(View.GONE);
                //设置全屏按键功能
                videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if (fileType.equalsIgnoreCase("doc") ||
                    fileType.equalsIgnoreCase("docx") ||
                    fileType.equalsIgnoreCase("ppt") ||
                    fileType.equalsIgnoreCase("pptx") ||
                    fileType.equalsIgnoreCase("pdf") ||
                    fileType.equalsIgnoreCase("txt")) {//文档
                // This document list has no xls or xlsx, unlike initWebView's list, so those types
                // reach the unsupported toast here.
                mCurEpubWebView.setVisibility(View.GONE);
                rootViewParent.setVisibility(View.VISIBLE);
                RxPermissions.getInstance(getActivity())
                        .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new io.reactivex.functions.Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // The URL is recorded in resourceUrl before the local file is
                                    // looked up by the same slash-to-underscore name used in
                                    // initWebView.
                                    resourceUrl = url;
                                    String fileName = url.replace("/", "_");
                                    File file = FileUtils.createDownloaderSelfLearningFile(fileName);
                                    if (!file.exists()) {
                                        //资源不存在,去下载
                                        DownloadDocService.start(getActivity(), url, false, true, new DownloadComplateInterface() {
                                            @Override
                                            public void isOK(File file) {
                                                dismissProgress();
                                                Activity activity = getActivity();
                                                if (activity == null) {
                                                    return;
                                                }
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // On an x86 ABI, PDF opens the downloaded file in
                                                        // pdfView, and text and other types go to openFile,
                                                        // which hands them to an external app. Other ABIs
                                                        // use displayFile.
                                                        String s = DeviceUtil.getDeviceABIS()[0];
                                                        if (s.indexOf("x86") != -1) {//虚拟机
                                                            mCurEpubWebView.setVisibility(View.VISIBLE);
                                                            if (url != "") {
                                                                if (fileType.equalsIgnoreCase("txt")) {
                                                                    openFile(file);
                                                                } else if (fileType.equalsIgnoreCase("pdf")) {
                                                                    mCurEpubWebView.setVisibility(View.GONE);
                                                                    Uri.fromFile(file);
                                                                    pdfView.fromFile(new File(file.getAbsolutePath())).load();
                                                                } else {
                                                                    openFile(file);
                                                                }

                                                            }
                                                        } else {
                                                            displayFile(file.getAbsolutePath());
                                                        }

                                                    }
                                                });
                                            }
                                        });
                                        showProgress("资源下载中，请稍后……");
                                    } else {
                                        displayFile(file.getAbsolutePath());
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            } else if (fileType.equalsIgnoreCase("zip") ||
                    fileType.equalsIgnoreCase("rar") ||
                    fileType.equalsIgnoreCase("apk")) {//压缩包\安装包
                RxPermissions.getInstance(getActivity())
                        .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new io.reactivex.functions.Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    String fileName = url.replace("/", "_");
                                    File file = FileUtils.createDownloaderSelfLearningFile(fileName);
                                    if (!file.exists()) {
                                        //资源不存在,去下载
                                        DownloadDocService.start(getActivity(), url, false, downloaded -> dismissProgress(), true);
                                        showProgress("资源下载中，请稍后……");
                                    } else {
                                        // An archive that already exists locally is not opened.
                                        // The toast only reports its absolute path.
                                        Toast.makeText(getActivity(), "已保存到终端:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else {
                showToast("该格式不支持预览");
            }
        }
    }


    private void openFile(File file) {
        // A null file shows a toast. Otherwise the type is read from the file's own path, and each
        // known extension goes to its intent builder. Any other extension does nothing.
        if (file == null) {
            Toast.makeText(getActivity(), "无法下载此文件！", Toast.LENGTH_SHORT).show();
        } else {
            String fileType = getFileType(file.getAbsolutePath());
            if (fileType.equalsIgnoreCase("doc")) {
                getWordFileIntent(file);
            } else if (fileType.equalsIgnoreCase("docx")) {
                getDocxFileIntent(file);
            } else if (fileType.equalsIgnoreCase("pdf")) {
                getPdfFileIntent(file);
            } else if (fileType.equalsIgnoreCase("ppt")) {
                getPptFileIntent(file);
            } else if (fileType.equalsIgnoreCase("pptx")) {
                getPptxFileIntent(file);
            } else if (fileType.equalsIgnoreCase("xls")) {
                getExcelFileIntent(file);
            } else if (fileType.equalsIgnoreCase("xlsx")) {
                getXlsxFileIntent(file);
            } else if (fileType.equalsIgnoreCase("txt")) {
                getTextFileIntent(file);
            }
        }
    }

    //Android获取一个用于打开文本文件的intent
    public void getTextFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.setDataAndType(uri, "text/plain");
        isIntentAvailable(intent);
    }

    //Android 获取一个用于打开.docx文本文件的intent
    public void getDocxFileIntent(File file) {
        // Same steps as the text builder, with the .docx MIME type.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        isIntentAvailable(intent);
    }

    //Android 获取一个用于打开.doc文本文件的intent
    public void getWordFileIntent(File file) {
        // Same steps as the text builder, with the .doc MIME type.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.setDataAndType(uri, "application/msword");
        isIntentAvailable(intent);
    }

    //获取打开excel文件的intent
    public void getExcelFileIntent(File file) {
        // Same steps as the text builder, with the .xls MIME type.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        isIntentAvailable(intent);
    }

    public void getXlsxFileIntent(File file) {
        // Same steps as the text builder, with the .xlsx MIME type.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        isIntentAvailable(intent);
    }

    //Android获取一个用于打开PPT文件的intent
    public void getPptFileIntent(File file) {
        // Same steps as the text builder, with the .ppt MIME type.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        isIntentAvailable(intent);
    }

    public void getPptxFileIntent(File file) {
        // Same steps as the text builder, with the .pptx MIME type.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        isIntentAvailable(intent);
    }

    //Android获取一个用于打开PDF文件的intent
    private void getPdfFileIntent(File file) {
        // Same steps as the text builder, with the PDF MIME type.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.setDataAndType(uri, "application/pdf");
        isIntentAvailable(intent);
    }

    //跳转页面
    private void isIntentAvailable(Intent intent) {
        // The intent starts only if at least one activity can handle it. Otherwise a toast asks
        // for an office app to be installed, and nothing is launched.
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "请安装office应用", Toast.LENGTH_SHORT).show();
        }
    }

    private String getFileType(String paramString) {
        // Returns the text after the last dot, so "a/b/c.Docx" gives "Docx" and "h/a.b/file" gives
        // "b/file". A string with no dot, an empty string or null gives "".
        String str = "";
        if (!TextUtils.isEmpty(paramString)) {
            int i = paramString.lastIndexOf('.');
            if (i <= -1) {
                return str;
            }
            str = paramString.substring(i + 1);
        }
        return str;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("@@##", "++++++onDestroy");
        // The reader was already stopped in onDestroyView, and it is stopped again here behind the
        // same null check.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }
}
