/*
 * Shows a paper's analysis items in a two-column grid and plays or renders whichever one is
 * selected. onCreate reads the ids that start put in the intent, and reqData fetches the items
 * with them. reqData merges seven returned lists into one list of AnalysisObj, each tagged with a
 * type and a source label, and auto-selects the first entry. Types "0" and "1" are played in the
 * single StandardGSYVideoPlayer, while type "2" hides the player and loads HTML into the MathView.
 * Each play of type "0" or "1" also sends a tracking request, and the lifecycle methods pause,
 * resume and release the player and web view with the activity.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.AppContants;
import com.jalrolix.timeep.ui.schooltest.analyse.adapter.PadAnalysisVideoAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.AnalysisObj;
import com.library.model.response.AnalysisBean;
import com.library.model.response.AnalysisResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.github.kexanie.library.MathView;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析播放
 *
 */
public class PadAnalysisActivity extends BaseActivity {

    /**
     * Filled by reqData through mAnalysisVideoAdapter; tapping a cell changes which item is shown.
     */
    @Bind(R.id.videoRecyclerView)
    RecyclerView videoRecyclerView;

    /**
     * Hidden whenever an item is selected, both on load and on tap.
     */
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.iv_play_audio)
    ImageView ivPlayAudio;


    /**
     * A single player shared by type "0" and "1" items; setUpLazy replaces its URL on each
     * selection.
     */
    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;

    /**
     * Renders type "2" items as HTML; onDestroy removes it from its parent and destroys it.
     */
    @Bind(R.id.web_view_jiexi)
    MathView webWiewJiexi;

    /**
     * Container of the MathView, shown only while a type "2" item is selected.
     */
    @Bind(R.id.ll_jiexi)
    LinearLayout llJiexi;

    /**
     * Shows the loaded item count in parentheses, for example "(3)" when three items load.
     */
    @Bind(R.id.txt_size)
    TextView txtSize;

    /**
     * These launch ids are read in onCreate under the same keys that start writes. reqData sends
     * them, and jobCode is sent as offerId in tracking.
     */
    private String paperId;
    private String paperLibId;
    private String userJobId;
    private String classJobId;
    private String jobCode;


    private PadAnalysisVideoAdapter mAnalysisVideoAdapter; // 解析视频适配器

    private StateView stateView;
    /**
     * Replaced on every load and tap; its getType decides between the player and HTML, and its
     * getRemark is sent in tracking.
     */
    AnalysisObj selectAnalysisObj; //当前选中的解析

    /**
     * The only launcher shown for these five ids. onCreate reads them back through getExtras, so
     * callers must use this method or supply the same keys.
     */
    public static void start(Context context, String paperId, String paperLibId, String userJobId, String classJobId, String jobCode) {
        Intent intent = new Intent(context, PadAnalysisActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("paperLibId", paperLibId);
        intent.putExtra("userJobId", userJobId);
        intent.putExtra("classJobId", classJobId);
        intent.putExtra("jobCode", jobCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pad_activity_analysis);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout. It must also come before the builder, which uses videoView. The builder
        // sets the player options once, and setUpLazy later replaces its URL for each item.
        ButterKnife.bind(this);

        //配置播放器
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
                .setSeekRatio(1f)
                .build(videoView);

        paperId = getIntent().getExtras().getString("paperId");
        paperLibId = getIntent().getExtras().getString("paperLibId");
        userJobId = getIntent().getExtras().getString("userJobId");
        classJobId = getIntent().getExtras().getString("classJobId");
        jobCode = getIntent().getExtras().getString("jobCode");

        // The retry button reruns reqData, which shows loading again and repeats the whole
        // request.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        // setupView must run before reqData, because the response handler writes into the
        // mAnalysisVideoAdapter that setupView creates.
        initHead();
        setupView();
        reqData();

    }


    /**
     * Fetches the analysis items and fills the grid. For example, with an empty classJobId and a
     * userJobId of "u1", only userJobId is added and the first service code is kept. With both ids
     * empty, neither is added and the second code is used.
     */
    private void reqData() {
        stateView.showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("paperId", paperId);
        params.put("paperLibId", paperLibId);
        if (!TextUtils.isEmpty(classJobId)) {
            params.put("classJobId", classJobId); //FUNCM2019125
        }
        if (!TextUtils.isEmpty(userJobId)) {
            params.put("userJobId", userJobId);
        }
        String serviceCode = "FUNCM2019125";
        // The service code changes only when both job ids are empty.
        if (TextUtils.isEmpty(classJobId) && TextUtils.isEmpty(userJobId)) {
            serviceCode = "FUNCM2019124";
        }
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams(serviceCode, params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    // The TypeToken keeps the full generic type ApiResponse<AnalysisResponse>, so
                    // Gson can build the nested response object.
                    Type type = new TypeToken<ApiResponse<AnalysisResponse>>() {
                    }.getType();
                    ApiResponse<AnalysisResponse> response = GsonUtils.jsonTobean(s, type);
                    // A missing svcCont or an unsuccessful result shows retry; the error handler
                    // at the end does the same for a failed request.
                    if (response.getSvcCont() != null && response.getSvcCont().success()) {
                        AnalysisBean analysisBean = response.getSvcCont().getData();
                        // Items are merged in a fixed order: the user, class and own video lists,
                        // then the same three voice lists, then FzPaperJiexi. Item 0 below is
                        // therefore the first entry of the first non-empty group.
                        ArrayList<AnalysisObj> list = new ArrayList<>();
                        if (analysisBean != null) {
                            if (analysisBean.getUserVideoList() != null && analysisBean.getUserVideoList().size() > 0) {
                               for (AnalysisObj b: analysisBean.getUserVideoList()){
                                   // A new AnalysisObj is built for each entry so it carries a
                                   // type ("0" here) and a source label as remark, which tracking
                                   // later sends. The title, url and date are copied over.
                                   AnalysisObj analysisObj = new AnalysisObj(b.getTitle(), b.getUrl(), b.getDate(), "0", "个人解析");
                                   list.add(analysisObj);
                               }
                            }
                            if (analysisBean.getClassVideoList() != null && analysisBean.getClassVideoList().size() > 0) {
                                for (AnalysisObj b: analysisBean.getClassVideoList()){
                                    AnalysisObj analysisObj = new AnalysisObj(b.getTitle(), b.getUrl(), b.getDate(), "0", "班级解析");
                                    list.add(analysisObj);
                                }
                            }
                            if (analysisBean.getMyselfVideo() != null && analysisBean.getMyselfVideo().size() > 0) {
                                for (AnalysisObj b: analysisBean.getMyselfVideo()){
                                    AnalysisObj analysisObj = new AnalysisObj(b.getTitle(), b.getUrl(), b.getDate(), "0", "自带解析");
                                    list.add(analysisObj);
                                }
                            }
                            if (analysisBean.getUserVoiceList() != null && analysisBean.getUserVoiceList().size() > 0) {
                                for (AnalysisObj b: analysisBean.getUserVoiceList()){
                                    // Voice entries get type "1"; they use the same player as type
                                    // "0" but are tracked with offerType "2".
                                    AnalysisObj analysisObj = new AnalysisObj(b.getTitle(), b.getUrl(), b.getDate(), "1", "个人解析");
                                    list.add(analysisObj);
                                }
                            }
                            if (analysisBean.getClassVoiceList() != null && analysisBean.getClassVoiceList().size() > 0) {
                                for (AnalysisObj b: analysisBean.getClassVoiceList()){
                                    AnalysisObj analysisObj = new AnalysisObj(b.getTitle(), b.getUrl(), b.getDate(), "1", "班级解析");
                                    list.add(analysisObj);
                                }
                            }
                            if (analysisBean.getMyselfVoice() != null && analysisBean.getMyselfVoice().size() > 0) {
                                for (AnalysisObj b: analysisBean.getMyselfVoice()){
                                    AnalysisObj analysisObj = new AnalysisObj(b.getTitle(), b.getUrl(), b.getDate(), "1", "自带解析");
                                    list.add(analysisObj);
                                }
                            }
                            if (analysisBean.getFzPaperJiexi() != null && analysisBean.getFzPaperJiexi().size() > 0) {
                                for (AnalysisObj b: analysisBean.getFzPaperJiexi()){
                                    // Type "2" entries get an empty remark, and selecting them
                                    // sends no tracking request.
                                    AnalysisObj analysisObj = new AnalysisObj(b.getTitle(), b.getUrl(), b.getDate(), "2", "");
                                    list.add(analysisObj);
                                }
                            }
                        }

                        // An empty merged list, including the case where the data object is null,
                        // shows the empty state instead of content.
                        if (list.size() > 0){
                            txtSize.setText("("+ list.size() + ")");
                            stateView.showContent();
                            mAnalysisVideoAdapter.setNewData(list);
                            // Position 0 is selected and started at once, so the first item plays
                            // without a tap.
                            mAnalysisVideoAdapter.setSelectPosition(0);
                            mAnalysisVideoAdapter.notifyDataSetChanged();
                            ivImg.setVisibility(View.GONE);
                            selectAnalysisObj = mAnalysisVideoAdapter.getItem(0);

                            if ("0".equals(selectAnalysisObj.getType())) {
                                llJiexi.setVisibility(View.GONE);
                                videoView.setVisibility(View.VISIBLE);
                                videoView.setVisibility(View.VISIBLE);
                                // Loads the item's URL with caching on. The title and back button
                                // are then hidden, because the player sits inside this screen.
                                videoView.setUpLazy(selectAnalysisObj.getUrl(), true, null, null, "");
                                videoView.getTitleTextView().setVisibility(View.GONE);
                                videoView.getBackButton().setVisibility(View.GONE);
                                // The fullscreen button's listener is set again on each selection,
                                // so it opens this activity's window fullscreen.
                                videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        videoView.startWindowFullscreen(PadAnalysisActivity.this, false, true);
                                    }
                                });
                                videoView.getCurrentPlayer().startPlayLogic();
                                // A tracking request follows each play start; type "0" reports
                                // offerType "3" and type "1" reports "2".
                                adddDataBuriedPoint("3", selectAnalysisObj.getRemark());
                            } else if ("1".equals(selectAnalysisObj.getType())) {
                                llJiexi.setVisibility(View.GONE);
                                videoView.setVisibility(View.VISIBLE);
                                videoView.setUpLazy(selectAnalysisObj.getUrl(), true, null, null, "");
                                videoView.getTitleTextView().setVisibility(View.GONE);
                                videoView.getBackButton().setVisibility(View.GONE);
                                videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        videoView.startWindowFullscreen(PadAnalysisActivity.this, false, true);
                                    }
                                });
                                videoView.getCurrentPlayer().startPlayLogic();
                                adddDataBuriedPoint("2", selectAnalysisObj.getRemark());
                            } else if ("2".equals(selectAnalysisObj.getType())) {
                                // Playback is stopped only if the player is in a playing state, so
                                // switching to HTML does not leave media running behind the hidden
                                // player.
                                if (videoView.getCurrentPlayer() != null && videoView.isInPlayingState()) {
                                    videoView.getGSYVideoManager().stop();
                                }
                                videoView.setVisibility(View.GONE);
                                llJiexi.setVisibility(View.VISIBLE);
                                // The item's url value is passed through AppContants.getHtml and
                                // loaded as UTF-8 HTML with no base URL.
                                webWiewJiexi.loadDataWithBaseURL(null,
                                        AppContants.getHtml(selectAnalysisObj.getUrl()), "text/html", "UTF-8",
                                        null);
                            }


                        } else {
                            stateView.showEmpty();
                        }

                    } else {
                        stateView.showRetry();
                    }

                }, throwable -> stateView.showRetry());
        // addSubscription hands the request to the base activity, the same way the tracking
        // requests are handled.
        addSubscription(disposable);
    }

    /**
     * Sets up the two-column vertical grid and its tap handling, and creates the adapter that
     * reqData later fills.
     */
    private void setupView() {
        titletext.setText("查看解析");

        videoRecyclerView.setNestedScrollingEnabled(false);
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mAnalysisVideoAdapter = new PadAnalysisVideoAdapter(new ArrayList<>());
        videoRecyclerView.setAdapter(mAnalysisVideoAdapter);
        videoRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap repeats the per-type steps of the first load for the tapped position.
                // notifyDataSetChanged redraws every cell after the selection moves.
                mAnalysisVideoAdapter.setSelectPosition(position);
                mAnalysisVideoAdapter.notifyDataSetChanged();
                ivImg.setVisibility(View.GONE);
                // The adapter only holds the AnalysisObj items built in reqData, so this cast
                // matches what was stored.
                selectAnalysisObj = (AnalysisObj) adapter.getItem(position);
                if ("0".equals(selectAnalysisObj.getType())) {
                    llJiexi.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setUpLazy(selectAnalysisObj.getUrl(), true, null, null, "");
                    videoView.getTitleTextView().setVisibility(View.GONE);
                    videoView.getBackButton().setVisibility(View.GONE);
                    videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videoView.startWindowFullscreen(PadAnalysisActivity.this, false, true);
                        }
                    });
                    videoView.getCurrentPlayer().startPlayLogic();
                    adddDataBuriedPoint("3", selectAnalysisObj.getRemark());
                } else if ("1".equals(selectAnalysisObj.getType())) {
                    llJiexi.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setUpLazy(selectAnalysisObj.getUrl(), true, null, null, "");
                    videoView.getTitleTextView().setVisibility(View.GONE);
                    videoView.getBackButton().setVisibility(View.GONE);
                    videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videoView.startWindowFullscreen(PadAnalysisActivity.this, false, true);
                        }
                    });
                    videoView.getCurrentPlayer().startPlayLogic();
                    adddDataBuriedPoint("2", selectAnalysisObj.getRemark());
                } else if ("2".equals(selectAnalysisObj.getType())) {
                    // As on load, only a playing player is stopped before the HTML view replaces
                    // it.
                    if (videoView.getCurrentPlayer() != null && videoView.isInPlayingState()) {
                        videoView.getGSYVideoManager().stop();
                    }
                    videoView.setVisibility(View.GONE);
                    llJiexi.setVisibility(View.VISIBLE);
                    webWiewJiexi.loadDataWithBaseURL(null,
                            AppContants.getHtml(selectAnalysisObj.getUrl()), "text/html", "UTF-8",
                            null);
                }
            }
        });
    }

    //添加数据埋点 offerType类型 3视频解析2听音解析

    private void adddDataBuriedPoint(String offerType, String remark) {
        // Sends one tracking record for each play start and ignores both the result and any error,
        // so a failed request changes nothing on screen.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("classId", "");
        params.put("offerType", offerType);
        // offerId is the jobCode launch extra, and classId is always sent empty.
        params.put("offerId", jobCode);
        params.put("remark", remark);
        params.put("terminalType", "android");
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019095", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {

                }, throwable -> {

                });
        addSubscription(disposable);
    }


    @Override
    public void onBackPressed() {
        // If the player is fullscreen, back leaves fullscreen and the press is consumed; otherwise
        // the activity handles back as usual.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view and player resume with the activity and are paused again in onPause, so
        // playback does not continue while the screen is in the background.
        webWiewJiexi.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        // The web view is paused before super.onPause and the player after it.
        webWiewJiexi.onPause();
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All players are released before the web view is torn down.
        GSYVideoManager.releaseAllVideos();
        // The web view is detached from its parent before destroy is called. The null check skips
        // the teardown if the field is already null.
        if (webWiewJiexi != null && webWiewJiexi.getParent() instanceof ViewGroup) {
            ((ViewGroup) webWiewJiexi.getParent()).removeView(webWiewJiexi);
            webWiewJiexi.removeAllViews();
            webWiewJiexi.destroy();
        }
        // Unbinding nulls every bound field, so it must come last, after the web view cleanup
        // above has finished using webWiewJiexi.
        ButterKnife.unbind(this);
    }

}
