/*
 * Shows one course period's learning resource, fetched by periods code, in a viewer chosen by file
 * extension: images via Glide, audio and video via a GSY player or the WebView, documents via a
 * TBS reader, PDFView or an online viewer, and archives saved after download. onCreateView binds
 * views, configures the player, starts requestResourceDetail and adds the reader; a good response
 * is stored in resourceDetailObj and passed to initWebView. operateClick and the download receiver
 * repeat the extension tests for the tap path. The two event handlers and lifecycle callbacks
 * pause and resume the WebView, reader and shared player.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.retech.pressmart.utils.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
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

public class CurriculumResourceFragment extends BaseFragment implements TbsReaderView.ReaderCallback, IEventBus {
    @Bind(R.id.rl_content)
    FrameLayout rlContent;
    @Bind(R.id.course_res)
    WebView mCurEpubWebView;
    @Bind(R.id.iv_operate)
    ImageView ivOperate;
    @Bind(R.id.tv_operate_name)
    TextView tvOperateName;
    @Bind(R.id.rl_operate)
    RelativeLayout rlOperate;


    /**
     * Overlay injected into rlContent that switches between loading, empty, retry and content
     * states as the detail request progresses.
     */
    private StateView stateView;
    /**
     * Key of the course period this fragment shows; read from the arguments in setView, sent with
     * the detail request, and compared against each incoming event so only this period's fragment
     * reacts.
     */
    private String periodsCode;
    //流程详情资讯
    private FlippedDetailObj flippedDetailObj;
    //资源资讯
    private ResourceDetailObj resourceDetailObj;

    /**
     * Factory that puts the periods code in the arguments bundle, which the platform keeps when it
     * recreates the fragment, instead of passing it through a constructor.
     */
    public static CurriculumResourceFragment getInstance(String periodsCode) {
        CurriculumResourceFragment courseResourceForJALROLIXFragment = new CurriculumResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("periodsCode", periodsCode);
        courseResourceForJALROLIXFragment.setArguments(bundle);
        return courseResourceForJALROLIXFragment;
    }

    /**
     * Tab last reported for this period by StudyVedioPlayEvent; onResume and the period-switch
     * handler resume the WebView only while this is 0.
     */
    private int tabIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_curriculum_res_pad, container, false);
        // Binding must come first: the player option builder below and every later step read the
        // bound fields, which are null until this call.
        ButterKnife.bind(this, view);
        // Base player options with an empty URL and title; the actual source is given later
        // through setUpLazy once initWebView or operateClick knows the resource type.
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setUrl("")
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
        // The state overlay has to exist before setView, which immediately shows the loading state
        // on it.
        stateView = StateView.inject(rlContent);
        // setView starts the detail request; initWebView, reached from its response, uses
        // rootViewParent, pdfView and errorHandleLayout, which are looked up just below.
        setView();
        setUpView();
        rootViewParent = (FrameLayout) view.findViewById(R.id.fl_rootview);
        pdfView = (PDFView) view.findViewById(R.id.pdfView);
        errorHandleLayout = (ViewGroup) view.findViewById(R.id.ll_error_handle);
        initErrorHandleLayout(errorHandleLayout, view);


        // A reader is created up front so displayFile always has one; it fills rootViewParent and
        // is swapped for a fresh one when this period is re-selected after a document was opened.
        mTbsReaderView = new TbsReaderView(getActivity(), this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mTbsReaderView.setLayoutParams(lp);
        rootViewParent.addView(mTbsReaderView);

        return view;
    }

    /**
     * Handles a switch between course periods: a fragment whose code differs pauses its reader,
     * WebView and the shared GSY player, while the matching one resumes and reloads.
     */
    @Subscribe
    public void onEvent(CurriculumLearnCoursesEvent event) {
        if (event != null) {
            // Relies on periodsCode having been set in setView; the comparison is made from this
            // side, so a null code in the event counts as a different period.
            if (!this.periodsCode.equals(event.getPeriodsCode())) {
                if (mTbsReaderView != null) {
                    mTbsReaderView.onStop();
                }
                if (mCurEpubWebView != null) {
                    mCurEpubWebView.onPause();
                }
                GSYVideoManager.onPause();
            } else {
                if (tabIndex == 0) {
                    if (mCurEpubWebView != null) {
                        mCurEpubWebView.onResume();
                    }

                }
                // A non-empty filePath means a document was opened in the reader before; the
                // reader stopped on the earlier switch is removed and a new one added, then
                // initWebView reruns the type dispatch with the stored resource.
                if (!TextUtils.isEmpty(filePath)) {
                    if (mTbsReaderView != null) {
                        mTbsReaderView.onStop();
                        rootViewParent.removeView(mTbsReaderView);
                    }
                    mTbsReaderView = new TbsReaderView(getActivity(), this);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    mTbsReaderView.setLayoutParams(lp);
                    rootViewParent.addView(mTbsReaderView);
                    initWebView(resourceDetailObj);

                }

            }
        }
    }

    /**
     * Tracks playback in this period's video tab: while playing, the WebView and GSY player are
     * paused; when not, the WebView resumes. The event's index is then kept in tabIndex for
     * onResume and the period-switch handler.
     */
    @Subscribe
    public void onEvent(StudyVedioPlayEvent event) {
        if (event != null) {
            if (periodsCode.equals(event.getPeriodsCode())) {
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

    /**
     * The error layout offers two ways forward when the reader refuses a file: reopening filePath
     * in the reader, or handing it to another app through FileViewerUtils. Both read the field at
     * click time, so they act on the last path given to displayFile.
     */
    private void initErrorHandleLayout(final ViewGroup errorHandleLayout, View view) {

        view.findViewById(R.id.btn_retry_with_tbs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFile(filePath);
            }
        });

        view.findViewById(R.id.btn_view_with_other_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileViewerUtils.viewFile4_4(v.getContext(), filePath);
            }
        });
    }

    /**
     * Opens a local file in the TBS reader. preOpen is asked first with the extension from
     * parseFormat; if it accepts, the file is opened and the reader shown, otherwise the reader is
     * hidden and the error layout shown instead.
     */
    private void displayFile(String filePath) {
        // 加载文件
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        // The reader is given the external storage root as its temporary directory.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        Log.d(TAG, "displayFile: " + parseFormat(filePath));
        Log.d(TAG, "displayFile: " + filePath);

        // The path is stored before opening so the retry button and a later period re-selection
        // can reopen the same file.
        this.filePath = filePath;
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

    /**
     * Absolute path of the file last given to displayFile; it stays empty until a document has
     * been opened, which the period-switch handler uses to decide whether to rebuild the reader.
     */
    private String filePath;

    private String resourceUrl;

    /**
     * Returns everything after the last dot, without the dot, e.g. "/x/a.b/notes.pdf" gives "pdf";
     * with no dot lastIndexOf gives -1, so the whole name comes back.
     */
    private String parseFormat(String fileName) {
        Log.e(TAG, "parseFormat: 888888 " + fileName);
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * PDF renderer used only in the x86 branch of initWebView, for a freshly downloaded PDF.
     */
    private PDFView pdfView;

    /**
     * Chooses the viewer for a resource from the extension FileUtils reports for its URL, compared
     * without a dot: images, video, audio, office documents and PDF, then everything else. A null
     * object or empty URL only shows an error toast. It runs after each successful detail request
     * and again from the period-switch handler.
     */
    private void initWebView(ResourceDetailObj obj) {
        if (obj != null && !TextUtils.isEmpty(obj.getResourceUrl())) {
            //设置webView
            mCurEpubWebView.getSettings().setJavaScriptEnabled(true);
            // A wide viewport lets pages that declare a viewport width lay out at that width
            // instead of the screen width.
            mCurEpubWebView.getSettings().setUseWideViewPort(true);
            mCurEpubWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                //页面加载结束的时候的操作
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });

            String resourceUrl = obj.getResourceUrl();
            String resourcePreviewUrl = obj.getResourcePreviewUrl();
            String videoUrl = obj.getResourceUrl();
            String type = FileUtils.getFileType(resourceUrl);
            // Images: only the ImageView is shown, and Glide loads the remote URL straight into
            // it.
            if ("jpg".equalsIgnoreCase(type) || "png".equalsIgnoreCase(type) || "jpeg".equalsIgnoreCase(type) || "bmp".equalsIgnoreCase(type)) {
                fl_preView.setVisibility(View.GONE);
                mCurEpubWebView.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                Glide.with(this).load(resourceUrl).into(img);
            } else if ("mp4".equalsIgnoreCase(type) || "flv".equalsIgnoreCase(type) || "mpeg".equalsIgnoreCase(type)
                    || "wmv".equalsIgnoreCase(type) || "mpg".equalsIgnoreCase(type) || "avi".equalsIgnoreCase(type)) {
                // Resources whose source value is "3" are played through their preview page in the
                // WebView instead of the native player.
                if ("3".equals(obj.getResourceSource())) {
                    // Returning a 1x1 bitmap as the default poster gives the page's video element
                    // a blank placeholder before playback.
                    mCurEpubWebView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public Bitmap getDefaultVideoPoster() {
                            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                        }
                    });
                    fl_preView.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                    mCurEpubWebView.setVisibility(View.VISIBLE);
                    mCurEpubWebView.setHorizontalScrollBarEnabled(false);
                    mCurEpubWebView.setVerticalScrollBarEnabled(false);
                    // 宽度超过 720 时按比例缩小预览地址中的宽高
                    String newUrl = "";
                    // Scales the width and height query values so the width becomes 720. Example:
                    // "...&width=1440&height=810&t=1" splits into width "1440", height "810" and
                    // tail "t=1"; heightNew = 810*720/1440 = 405, giving
                    // "...&width=720&height=405&t=1". The height must be followed by exactly one
                    // more parameter; any other shape, a width of 720 or less, or a width of
                    // "null" leaves newUrl empty.
                    String[] all = resourcePreviewUrl == null ? new String[0] : resourcePreviewUrl.split("&width=");
                    if (all.length == 2) {
                        Log.e("@@##", "++++++all" + all[0]);
                        Log.e("@@##", "++++++all" + all[1]);
                        String[] width = all[1].split("&height=");
                        if (width.length == 2) {
                            Log.e("@@##", "++++++width" + width[0]);
                            Log.e("@@##", "++++++width" + width[1]);
                            String[] height = width[1].split("\\&");
                            if (height.length == 2) {
                                Log.e("@@##", "++++++height" + height[0]);
                                Log.e("@@##", "++++++height" + height[1]);
                                if (!"null".equals(width[0]) && Integer.parseInt(width[0]) > 720) {
                                    int num = Integer.parseInt(width[0]) / 720;
                                    int widthNew = 720;
                                    int heightNew = Integer.parseInt(height[0]) * widthNew / Integer.parseInt(width[0]);
                                    Log.e("@@##", "++++++++heightNew" + heightNew);
                                    newUrl = all[0] + "&width=" + widthNew + "&height=" + heightNew + "&" + height[1];
                                    Log.e("@@##", "++++++++resourcePreviewUrl" + resourcePreviewUrl);
                                }
                            }
                        }
                    }
                    // An empty preview URL falls back to the resource URL; otherwise the rewritten
                    // URL is used when the scaling above produced one.
                    if (!TextUtils.isEmpty(resourcePreviewUrl)) {
                        if (newUrl == "") {
                            mCurEpubWebView.loadUrl(resourcePreviewUrl);
                        } else {
                            mCurEpubWebView.loadUrl(newUrl);
                        }

                    } else {
                        mCurEpubWebView.loadUrl(resourceUrl);
                    }

                } else {
                    // Other video sources go to the GSY player: setUpLazy hands it the URL with
                    // play-while-caching on, and the preview frame with its "tap to play" label is
                    // shown for the user to start it.
                    fl_preView.setVisibility(View.VISIBLE);
                    videoView.setUpLazy(obj.getResourceUrl(), true, null, null, "");
                    videoView.getTitleTextView().setVisibility(View.GONE);
                    videoView.getBackButton().setVisibility(View.GONE);

                    // The fullscreen button gets a listener that does nothing, so tapping it does
                    // not switch the player to fullscreen.
                    videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    mCurEpubWebView.setVisibility(View.GONE);
                    ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
                    tvOperateName.setText("点击播放");
                }
            } else if ("mp3".equalsIgnoreCase(type) || "wav".equalsIgnoreCase(type) || "wma".equalsIgnoreCase(type)) {
                // Audio follows the same split as video on source "3", but the preview page is
                // loaded without any size rewriting.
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
                    if (!TextUtils.isEmpty(resourcePreviewUrl)) {
                        mCurEpubWebView.loadUrl(resourcePreviewUrl);
                    } else {
                        mCurEpubWebView.loadUrl(resourceUrl);
                    }

                } else {
                    fl_preView.setVisibility(View.VISIBLE);
                    videoView.setUpLazy(videoUrl, true, null, null, "");
                    videoView.getTitleTextView().setVisibility(View.GONE);
                    videoView.getBackButton().setVisibility(View.GONE);

                    videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    mCurEpubWebView.setVisibility(View.GONE);
                    ivOperate.setBackgroundResource(R.mipmap.ic_video_type);
                    tvOperateName.setText("点击播放");
                }
            } else if ("doc".equalsIgnoreCase(type) || "docx".equalsIgnoreCase(type) || "txt".equalsIgnoreCase(type)
                    || "ppt".equalsIgnoreCase(type) || "pptx".equalsIgnoreCase(type) || "xls".equalsIgnoreCase(type)
                    || "xlsx".equalsIgnoreCase(type) || "pdf".equalsIgnoreCase(type)) {
                // Documents are fetched to local storage and shown in a local viewer; this online
                // viewer prefix is used only on x86 devices for files that are neither txt nor
                // pdf.
                String url = "http://view.officeapps.live.com/op/view.aspx?src=";
                fl_preView.setVisibility(View.GONE);
                mCurEpubWebView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                rootViewParent.setVisibility(View.VISIBLE);
                // Reading the downloaded file needs storage permission; it is requested each time
                // this branch runs, and the result arrives in the lambda.
                RxPermissions.getInstance(getActivity()).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .compose(SchedulersCompat.applyIoSchedulers()).subscribe(permission -> {
                    if (permission.granted) {
                        // The local file name is the resource URL with every slash replaced by an
                        // underscore, so the same URL always maps to the same file and a later
                        // visit skips the download.
                        File file = FileUtils.createDownloaderSelfLearningFile(resourceUrl.replace("/", "_"));
                        if (!file.exists()) {
                            showProgress("资源下载中，请稍后……");
                            // The callback may arrive after the fragment has left its activity, so
                            // it returns when getActivity is null, and it posts the view work
                            // through runOnUiThread so it runs on the main thread whatever thread
                            // delivers it.
                            DownloadDocService.start(getActivity(), resourceUrl, false, true, new DownloadComplateInterface() {
                                @Override
                                public void isOK(final File file) {
                                    dismissProgress();
                                    Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    if (file.exists()) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("@@##", "++++++run");
                                                // x86 设备不使用 TBS 阅读器
                                                if (DeviceUtil.getDeviceABIS()[0].indexOf("x86") != -1) {
                                                    Log.d(TAG, "run: x86666666");
                                                    if (resourceUrl != "") {
                                                        Log.d(TAG, "run: x86666666 123");
                                                        if (type.equalsIgnoreCase("txt")) {
                                                            Log.d(TAG, "run: x86666666 1111");
                                                            rootViewParent.setVisibility(View.GONE);
                                                            mCurEpubWebView.setVisibility(View.VISIBLE);
                                                            mCurEpubWebView.loadUrl(resourceUrl);
                                                        } else if (type.equalsIgnoreCase("pdf")) {
                                                            Log.d(TAG, "run: x86666666 458");
                                                            errorHandleLayout.setVisibility(View.GONE);
                                                            pdfView.setVisibility(View.VISIBLE);
                                                            pdfView.fromFile(new File(file.getAbsolutePath())).load();
                                                        } else {
                                                            rootViewParent.setVisibility(View.GONE);
                                                            mCurEpubWebView.setVisibility(View.VISIBLE);
                                                            Log.d(TAG, "run: x86666666 09999");
                                                            mCurEpubWebView.loadUrl(url + Uri.encode(resourceUrl));
                                                        }
                                                    } else {
                                                        mCurEpubWebView.loadUrl(url + resourcePreviewUrl);
                                                    }

                                                } else {
                                                    // Other devices open the downloaded copy in the TBS
                                                    // reader.
                                                    displayFile(file.getAbsolutePath());
                                                }

                                            }
                                        });

                                    } else {
                                        ToastUtils.show("文件未下载成功！");
                                    }
                                }
                            });
                        } else {
                            // A copy already on disk goes directly to the TBS reader, without the
                            // x86 check made after a fresh download.
                            displayFile(file.getAbsolutePath());
                        }
                    } else {
                        Toast.makeText(getActivity(), "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                // Any other type shows the preview frame with a download icon and a "tap to
                // preview" label; the WebView is loaded with the online viewer URL but stays
                // hidden, and the real action happens in operateClick.
                String url = "http://view.officeapps.live.com/op/view.aspx?src=";
                fl_preView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                mCurEpubWebView.setVisibility(View.GONE);
                ivOperate.setBackgroundResource(R.mipmap.ic_download_type);
                tvOperateName.setText("点击预览");
                if (!TextUtils.isEmpty(resourcePreviewUrl)) {
                    mCurEpubWebView.loadUrl(url + resourcePreviewUrl);
                } else {
                    mCurEpubWebView.loadUrl(url + resourceUrl);
                }
            }

        } else {
            showToast("接口数据出错!");
        }

    }


    //加载数据
    private void setView() {
        // Arguments are null only when the fragment was created without getInstance; the code then
        // stays null.
        if (getArguments() != null) {
            periodsCode = getArguments().getString("periodsCode");
        }
        stateView.showLoading();
        // The retry button on the state overlay repeats the same request.
        stateView.setOnRetryClickListener(() -> requestResourceDetail());
        requestResourceDetail();
    }


    //请求资源详情
    private void requestResourceDetail() {
        Log.e("@@##", "+++++++++requestResourceDetail");
        showProgress("正在加载中...");
        // The request carries only the periods code; the first argument to setupParams selects
        // which call is made.
        Map<String, Object> params = new HashMap<>();
        params.put("periodsCode", periodsCode);
        Disposable subscription = RequestCompat.getInstance().setupParams("FUNCM2019156", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##", "+++++++++response" + response);
                    // The TypeToken keeps the full generic type
                    // BaseHttpResponse<DetailResourceResponse>, which Gson needs to build the
                    // nested data object because generics are erased at run time.
                    Type type = new TypeToken<BaseHttpResponse<DetailResourceResponse>>() {
                    }.getType();
                    BaseHttpResponse<DetailResourceResponse> flippedDetailResponse = GsonUtils.jsonTobean(response, type);
                    // A missing body, a missing service container, an unsuccessful result or
                    // absent data all end in the empty state with nothing stored.
                    if (flippedDetailResponse == null || flippedDetailResponse.getSvcCont() == null || !flippedDetailResponse.getSvcCont().success() || flippedDetailResponse.getSvcCont().getData() == null) {
                        dismissProgress();
                        stateView.showEmpty();
                        return;
                    }
                    Log.e("@@##", "+++++++++111");
                    dismissProgress();
                    stateView.showContent();
                    // The stored detail is reused by operateClick and by the period-switch
                    // handler, which reruns initWebView with it.
                    resourceDetailObj = flippedDetailResponse.getSvcCont().getData();
                    initWebView(resourceDetailObj);
                    Log.e("@@##", "+++++++++222");
                }, throwable -> {
                    Log.e("@@##", "+++++++++333");
                    dismissProgress();
                    stateView.showRetry();
                });
        // The disposable is handed to the base class through addSubscription instead of being kept
        // here.
        addSubscription(subscription);
    }

    /**
     * Container that holds the TBS reader view and is shown or hidden as the document area.
     */
    private FrameLayout rootViewParent;

    /**
     * Current reader instance; replaced in the period-switch handler and stopped in onDestroyView
     * and onDestroy.
     */
    private TbsReaderView mTbsReaderView;

    /**
     * Layout shown in place of the reader when preOpen refuses a file; its buttons are wired in
     * initErrorHandleLayout.
     */
    private ViewGroup errorHandleLayout;

    /**
     * Tears down what this fragment started: destroys the WebView, stops the reader, releases the
     * players, unregisters the download receiver and clears the bound fields. Unbinding comes last
     * because the steps before it read those fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCurEpubWebView != null) {
            mCurEpubWebView.destroy();
        }
        if (mTbsReaderView != null) {
            Log.e("onDestroyView", "!!!!!!!");
            mTbsReaderView.onStop();
        }
        // releaseAllVideos is a static call on the player manager, so it acts on every GSY player,
        // not only this fragment's.
        GSYVideoManager.releaseAllVideos();

        if (receiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        ButterKnife.unbind(this);
    }

    /**
     * Pauses the WebView and the GSY player whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause", "onPause===");

        if (mCurEpubWebView != null) {
            mCurEpubWebView.onPause();  //执行mCurEpubWebView.onPause()
        }

        GSYVideoManager.onPause();
    }


    /**
     * Pauses the WebView again on stop, without touching the player.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.e("onStop", "onStop===");
        if (mCurEpubWebView != null) {
            mCurEpubWebView.onPause();  //执行mCurEpubWebView.onPause()
        }
    }


    /**
     * Resumes the WebView only when the last reported tab is 0, so returning to the screen on
     * another tab leaves it paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tabIndex == 0) {
            Log.e("onResume", "onResume===");
            if (mCurEpubWebView != null) {
                mCurEpubWebView.onResume();  //执行mCurEpubWebView.onResume()
            }

        }
    }

    /**
     * Receiver for download-finished broadcasts, registered in setUpView and unregistered in
     * onDestroyView.
     */
    private DownLoadBroadCast receiver;
    @Bind(R.id.fl_preView)
    FrameLayout fl_preView;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;

    /**
     * Registers the receiver with the local broadcast manager for the download service's action,
     * so only broadcasts sent inside this app reach it.
     */
    private void setUpView() {
        IntentFilter filter = new IntentFilter("com.jalrolix.timeepstudent.service.DownLoadService");
        receiver = new DownLoadBroadCast();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {

    }

    /**
     * Opens the resource when the operate row is tapped. Extensions here come from getFileType and
     * include the dot, e.g. ".pdf". Images open in PadBigPictureActivity; video and audio are set
     * up in the player; doc, docx, ppt, pptx, pdf and txt are downloaded and shown in the TBS
     * reader; zip, rar and apk are downloaded to keep; any other extension, including .xls and
     * .xlsx, only shows an unknown-format toast.
     */
    @OnClick(R.id.rl_operate)
    public void operateClick(View view) {
        //打开文件
        Log.e("@@##", "+++++++++operateClick");
        if (resourceDetailObj != null && resourceDetailObj.getResourceUrl() != null && !"".equals(resourceDetailObj.getResourceUrl())) {
            if (resourceDetailObj != null && !TextUtils.isEmpty(resourceDetailObj.getResourceUrl()) && resourceDetailObj.getResourceUrl().length() > 0) {
                String resourceUrl = resourceDetailObj.getResourceUrl();
                String type = this.getFileType(resourceUrl);
                if (!type.equalsIgnoreCase(".jpg") && !type.equalsIgnoreCase(".png") && !type.equalsIgnoreCase(".jpeg") && !type.equalsIgnoreCase(".bmp")) {
                    if (!type.equalsIgnoreCase(".mp4") && !type.equalsIgnoreCase(".flv") && !type.equalsIgnoreCase(".mpeg") && !type.equalsIgnoreCase(".wmv") && !type.equalsIgnoreCase(".mpg") && !type.equalsIgnoreCase(".avi") && !type.equalsIgnoreCase(".mp3") && !type.equalsIgnoreCase(".wav") && !type.equalsIgnoreCase(".wma")) {
                        if (!type.equalsIgnoreCase(".doc") && !type.equalsIgnoreCase(".docx") && !type.equalsIgnoreCase(".ppt") && !type.equalsIgnoreCase(".pptx") && !type.equalsIgnoreCase(".pdf") && !type.equalsIgnoreCase(".txt")) {
                            if (!type.equalsIgnoreCase(".zip") && !type.equalsIgnoreCase(".rar") && !type.equalsIgnoreCase(".apk")) {
                                this.showToast("未知格式，无法打开");
                            } else {
                                RxPermissions.getInstance(this.getActivity()).requestEach(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}).compose(SchedulersCompat.applyIoSchedulers()).subscribe((permission) -> {
                                    if (permission.granted) {
                                        // Archives and packages are saved under the same
                                        // URL-derived name; an existing copy only reports its
                                        // path, otherwise the download starts and its completion
                                        // callback dismisses the progress dialog.
                                        File file = FileUtils.createDownloaderSelfLearningFile(resourceUrl.replace("/", "_"));
                                        if (!file.exists()) {
                                            // The progress dialog is shown after start returns;
                                            // the download-finished broadcast handled by
                                            // DownLoadBroadCast also dismisses it.
                                            DownloadDocService.start(this.getActivity(), resourceUrl, false, downloaded -> dismissProgress(), true);
                                            this.showProgress("资源下载中，请稍后……");
                                        } else {
                                            Toast.makeText(this.getActivity(), "已保存到终端:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(this.getActivity(), "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                    }

                                });
                            }
                        } else {
                            // Documents swap the WebView for the reader area before storage
                            // permission is asked for.
                            mCurEpubWebView.setVisibility(View.GONE);
                            rootViewParent.setVisibility(View.VISIBLE);
                            RxPermissions.getInstance(getActivity()).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .compose(SchedulersCompat.applyIoSchedulers()).subscribe(permission -> {
                                if (permission.granted) {
                                    this.resourceUrl = resourceUrl;
                                    File file = FileUtils.createDownloaderSelfLearningFile(resourceUrl.replace("/", "_"));
                                    if (!file.exists()) {
                                        // Same download-then-open flow as in initWebView, but it
                                        // always ends in the TBS reader, with no x86 branch.
                                        DownloadDocService.start(getActivity(), resourceUrl, false, true, new DownloadComplateInterface() {
                                            @Override
                                            public void isOK(final File file) {
                                                dismissProgress();
                                                Activity activity = getActivity();
                                                if (activity == null) {
                                                    return;
                                                }
                                                if (file.exists()) {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            displayFile(file.getAbsolutePath());
                                                        }
                                                    });
                                                } else {
                                                    ToastUtils.show("文件未下载成功！");
                                                }
                                            }
                                        });

                                        showProgress("资源下载中，请稍后……");
                                    } else {
                                        displayFile(file.getAbsolutePath());
                                    }

                                } else {
                                    Toast.makeText(getActivity(), "请打开应用存储权限！", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        // Video and audio hide the operate row and the image and hand the URL to
                        // the player inside the preview frame, again with fullscreen taps ignored.
                        rlOperate.setVisibility(View.GONE);
                        img.setVisibility(View.GONE);
                        fl_preView.setVisibility(View.VISIBLE);
                        videoView.setUpLazy(resourceUrl, true, null, null, "");
                        videoView.getTitleTextView().setVisibility(View.GONE);
                        videoView.getBackButton().setVisibility(View.GONE);
                        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                    }
                } else {
                    // A one-element list holding the same URL is passed as the set of pictures to
                    // show.
                    ArrayList<String> img = new ArrayList<>();
                    img.add(resourceUrl);
                    PadBigPictureActivity.start(getActivity(), resourceUrl, img);
                }
            }
        }
    }

    /**
     * Routes a downloaded file to the matching view intent by its dotted extension; a null file
     * shows a toast, and an extension outside the eight listed does nothing.
     */
    private void openFile(File file) {
        if (file == null) {
            Toast.makeText(getActivity(), "无法下载此文件！", Toast.LENGTH_SHORT).show();
        } else {
            String type = this.getFileType(file.getAbsolutePath());
            if (type.equalsIgnoreCase(".doc")) {
                this.getWordFileIntent(file);
            } else if (type.equalsIgnoreCase(".docx")) {
                this.getDocxFileIntent(file);
            } else if (type.equalsIgnoreCase(".pdf")) {
                this.getPdfFileIntent(file);
            } else if (type.equalsIgnoreCase(".ppt")) {
                this.getPptFileIntent(file);
            } else if (type.equalsIgnoreCase(".pptx")) {
                this.getPptxFileIntent(file);
            } else if (type.equalsIgnoreCase(".xls")) {
                this.getExcelFileIntent(file);
            } else if (type.equalsIgnoreCase(".xlsx")) {
                this.getXlsxFileIntent(file);
            } else if (type.equalsIgnoreCase(".txt")) {
                this.getTextFileIntent(file);
            }

        }
    }

    /**
     * Builds an ACTION_VIEW intent for a local text file and starts it if some app can handle it.
     * From Android N on, a file URI passed to another app throws, so the URI comes from a
     * FileProvider whose authority is the package name plus ".provider"; the read grant lets the
     * receiving app open that content URI.
     */
    public void getTextFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), this.getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");
        this.isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the Word 2007+ MIME type.
     */
    public void getDocxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), this.getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        this.isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the legacy Word MIME type.
     */
    public void getWordFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), this.getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        this.isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the legacy Excel MIME type.
     */
    public void getExcelFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), this.getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        this.isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the Excel 2007+ MIME type.
     */
    public void getXlsxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), this.getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        this.isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the legacy PowerPoint MIME type.
     */
    public void getPptFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), this.getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        this.isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the PowerPoint 2007+ MIME type.
     */
    public void getPptxFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), this.getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        this.isIntentAvailable(intent);
    }

    /**
     * Same steps as getTextFileIntent, with the PDF MIME type.
     */
    private void getPdfFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), this.getActivity().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        this.isIntentAvailable(intent);
    }

    /**
     * Starts the intent only when the package manager lists at least one activity for it;
     * otherwise it asks the user to install an office app. The outcome is acted on here, not
     * returned.
     */
    private void isIntentAvailable(Intent intent) {
        List<ResolveInfo> list = this.getActivity().getPackageManager().queryIntentActivities(intent, 1);
        if (list.size() > 0) {
            this.startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "请安装office应用", Toast.LENGTH_SHORT).show();
        }

    }

    private String getFileType(String url) {
        String type = "";
        if (!TextUtils.isEmpty(url)) {
            int index = url.lastIndexOf('.');
            if (index > -1) {
                type = url.substring(index);
            }
        }

        return type;
    }

    /**
     * Stops the reader once more when the fragment itself is destroyed, after onDestroyView has
     * already stopped it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTbsReaderView != null) {
            Log.e("onDestroy", "!!!!!!!");
            mTbsReaderView.onStop();
        }
    }


    /**
     * Handles the download service's finish broadcast: it dismisses the progress dialog for any
     * broadcast, ignores one without a "file" extra, reports the saved path for zip, rar and apk,
     * and passes any other file to openFile.
     */
    class DownLoadBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                dismissProgress();
                Log.e("@@##", "+++++++++444");
                File file = (File) intent.getSerializableExtra("file");
                if (file == null) {
                    return;
                }
                String type = CurriculumResourceFragment.this.getFileType(file.getAbsolutePath());
                if (!type.equalsIgnoreCase(".zip") && !type.equalsIgnoreCase(".rar") && !type.equalsIgnoreCase(".apk")) {
                    CurriculumResourceFragment.this.openFile(file);
                } else {
                    Toast.makeText(CurriculumResourceFragment.this.getActivity(), "已保存到终端:" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                }

            }
        }
    }

}
