/*
 * Shows the explanation material for one test paper. onCreate reads the paper and job ids from the
 * launching intent and prepares the list, status view and player, and then reqData fetches the
 * material from the server. The response is flattened from several video, voice and
 * paper-explanation lists into one list of AnalysisObj, each tagged with a type code, which the
 * RecyclerView adapter displays. Tapping an item uses that code to play its URL in the embedded
 * player or to render it as HTML in the MathView. Played items also send a tracking request built
 * from the same ids.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.AppContants;
import com.jalrolix.timeep.ui.onlinetest.adapters.AnalysisVideoAdapter;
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
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.github.kexanie.library.MathView;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysisActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.videoRecyclerView)
    RecyclerView videoRecyclerView;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.iv_play_audio)
    ImageView ivPlayAudio;
    @Bind(R.id.video_view)
    StandardGSYVideoPlayer videoView;
    @Bind(R.id.web_view_jiexi)
    MathView webWiewJiexi;
    @Bind(R.id.ll_jiexi)
    LinearLayout llJiexi;
    private AnalysisVideoAdapter mAnalysisVideoAdapter;
    private StateView stateView;
    /**
     * These are read once in onCreate. paperId and paperLibId always go into the request. Empty
     * userJobId and classJobId change which service code reqData uses, and jobCode is sent as
     * offerId in tracking requests.
     */
    private String paperId,paperLibId,userJobId,classJobId,jobCode;

    /**
     * Holds the item most recently tapped in the list; the click handler sets it and then reads
     * its type, URL and remark.
     */
    AnalysisObj selectAnalysisObj;

    /**
     * onCreate reads all five values back through getExtras(), so it relies on the bundle these
     * putExtra calls create.
     */
    public static void start(Context context,String paperId,String  paperLibId,String userJobId,String classJobId,String jobCode) {
        Intent intent = new Intent(context, AnalysisActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("paperLibId", paperLibId);
        intent.putExtra("userJobId", userJobId);
        intent.putExtra("classJobId", classJobId);
        intent.putExtra("jobCode", jobCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);
        // Binding must come before setupToolbar, setupView and the player setup, because all of
        // them use the annotated view fields, which stay null until bound.
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        paperId = getIntent().getExtras().getString("paperId");
        paperLibId = getIntent().getExtras().getString("paperLibId");
        userJobId = getIntent().getExtras().getString("userJobId");
        classJobId = getIntent().getExtras().getString("classJobId");
        jobCode = getIntent().getExtras().getString("jobCode");

        // stateView is created before reqData first runs, because reqData begins with showLoading.
        // Retry repeats the whole request with the same ids.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });

        // setupView creates mAnalysisVideoAdapter, which must exist before reqData's success
        // callback calls setNewData on it.
        setupView();

        //播放器设置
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

        // Runs last, so the list, status view and player are ready. The player was configured
        // above with an empty URL and only gets a real one from setUpLazy when an item is tapped.
        reqData();
    }

    /**
     * Fetches the explanation material and moves stateView from loading to content, empty or
     * retry, depending on the outcome.
     */
    private void reqData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("paperId", paperId);
        params.put("paperLibId", paperLibId);
        // The job ids are added only when non-empty, so blank values are never sent for them.
        if (!TextUtils.isEmpty(classJobId))
            params.put("classJobId", classJobId);
        if (!TextUtils.isEmpty(userJobId))
            params.put("userJobId", userJobId);

        // If both classJobId and userJobId are empty, FUNCM2019124 is used; if either has text,
        // FUNCM2019125 is kept. For example, an empty classJobId with userJobId "u1" keeps
        // FUNCM2019125 and sends only userJobId.
        String serviceCode = "FUNCM2019125";
        if (TextUtils.isEmpty(classJobId)&&TextUtils.isEmpty(userJobId))
            serviceCode = "FUNCM2019124";

        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams(serviceCode, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                    // the nested data as AnalysisResponse rather than a plain map.
                    Type type = new TypeToken<ApiResponse<AnalysisResponse>>() {}.getType();
                    ApiResponse<AnalysisResponse> response = GsonUtils.jsonTobean(
                            s ,type);
                    // A missing svcCont or an unsuccessful result is shown as retryable, the same
                    // as an error in the second callback.
                    if (response.getSvcCont()!=null&&response.getSvcCont().success()) {
                        AnalysisBean analysisBean = response.getSvcCont().getData();
                        List<AnalysisObj> list = new ArrayList<>();
                        // Each source list is copied into new AnalysisObj items carrying title,
                        // URL, date, a type code and a remark label. The order is fixed: user,
                        // class and own videos with type "0", then user, class and own voice items
                        // with type "1", then paper explanations with type "2" and an empty
                        // remark. A null or empty source list adds nothing. For example, two user
                        // videos and one class voice give three items: positions 0 and 1 have type
                        // "0" and position 2 has type "1".
                        if (analysisBean!=null) {
                            if (analysisBean.getUserVideoList()!=null&&analysisBean.getUserVideoList().size()>0){
                                for (AnalysisObj obj:analysisBean.getUserVideoList()){
                                    // The remark label set here is what adddDataBuriedPoint later
                                    // sends as remark when this item is tapped.
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(),obj.getUrl(),obj.getDate(),"0",
                                            "个人解析");
                                    list.add(analysisObj);
                                }
                            }
                            if (analysisBean.getClassVideoList()!=null&&analysisBean.getClassVideoList().size()>0){
                                for (AnalysisObj obj:analysisBean.getClassVideoList()){
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(),obj.getUrl(),obj.getDate(),"0",
                                            "班级解析");
                                    list.add(analysisObj);
                                }
                            }
                            if (analysisBean.getMyselfVideo()!=null&&analysisBean.getMyselfVideo().size()>0){
                                for (AnalysisObj obj:analysisBean.getMyselfVideo()){
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(),obj.getUrl(),obj.getDate(),"0",
                                            "自带解析");
                                    list.add(analysisObj);
                                }
                            }
                            // Voice items get type "1", yet the click handler plays them through
                            // the same video player as type "0" items.
                            if (analysisBean.getUserVoiceList()!=null&&analysisBean.getUserVoiceList().size()>0){
                                for (AnalysisObj obj:analysisBean.getUserVoiceList()){
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(),obj.getUrl(),obj.getDate(),"1",
                                            "个人解析");
                                    list.add(analysisObj);
                                }
                            }
                            if (analysisBean.getClassVoiceList()!=null&&analysisBean.getClassVoiceList().size()>0){
                                for (AnalysisObj obj:analysisBean.getClassVoiceList()){
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(),obj.getUrl(),obj.getDate(),"1",
                                            "班级解析");
                                    list.add(analysisObj);
                                }
                            }
                            if (analysisBean.getMyselfVoice()!=null&&analysisBean.getMyselfVoice().size()>0){
                                for (AnalysisObj obj:analysisBean.getMyselfVoice()){
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(),obj.getUrl(),obj.getDate(),"1",
                                            "自带解析");
                                    list.add(analysisObj);
                                }
                            }
                            // Type "2" items are never played; on tap their URL value is passed
                            // through AppContants.getHtml and loaded into the MathView.
                            if (analysisBean.getFzPaperJiexi()!=null&&analysisBean.getFzPaperJiexi().size()>0){
                                for (AnalysisObj obj:analysisBean.getFzPaperJiexi()){
                                    AnalysisObj analysisObj = new AnalysisObj(obj.getTitle(),obj.getUrl(),obj.getDate(),"2",
                                            "");
                                    list.add(analysisObj);
                                }
                            }
                        }
                        // A null data object or all-empty lists give an empty list, which shows
                        // the empty state rather than the retry state.
                        if (list.size()>0){
                            stateView.showContent();
                            mAnalysisVideoAdapter.setNewData(list);
                        } else {
                            stateView.showEmpty();
                        }
                    } else {
                        stateView.showRetry();
                    }
                }, throwable -> {
                    // Errors from the request arrive here, as do exceptions thrown inside the
                    // success lambda, such as a parse failure, and both offer retry.
                    stateView.showRetry();
                });

        // The disposable is handed to addSubscription along with the activity's other requests.
        addSubscription(disposable);
    }

    /**
     * Sets up the explanation list and the tap handler that switches the screen between the player
     * and the HTML panel.
     */
    private void setupView() {
        videoRecyclerView.setNestedScrollingEnabled(false);
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; reqData later replaces its data with setNewData.
        mAnalysisVideoAdapter = new AnalysisVideoAdapter(new ArrayList<>());
        videoRecyclerView.setAdapter(mAnalysisVideoAdapter);

        videoRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selected position is stored on the adapter and every row is rebound so each
                // one reflects the new selection.
                mAnalysisVideoAdapter.setSelectPosition(position);
                mAnalysisVideoAdapter.notifyDataSetChanged();
                // The image view is hidden on every tap, whatever the item type.
                ivImg.setVisibility(View.GONE);
                selectAnalysisObj = (AnalysisObj) adapter.getItem(position);

                // Types "0" and "1" take the same steps. Each hides the HTML panel, shows the
                // player, loads the URL lazily with cache-while-playing and no title, hides the
                // title and back button, routes fullscreen to startWindowFullscreen and starts
                // playback. They differ only in offerType: "3" for type "0" and "2" for type "1".
                if ("0".equals(selectAnalysisObj.getType())) {
                    llJiexi.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setUpLazy(selectAnalysisObj.getUrl(), true, null, null, "");
                    videoView.getTitleTextView().setVisibility(View.GONE);
                    videoView.getBackButton().setVisibility(View.GONE);
                    // A new listener is set on every tap, replacing the previous one, so only one
                    // fullscreen handler is active.
                    videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            videoView.startWindowFullscreen(AnalysisActivity.this, false, true);
                        }
                    });
                    videoView.getCurrentPlayer().startPlayLogic();
                    adddDataBuriedPoint("3",selectAnalysisObj.getRemark());
                } else if ("1".equals(selectAnalysisObj.getType())) {
                    llJiexi.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setUpLazy(selectAnalysisObj.getUrl(), true, null, null, "");
                    videoView.getTitleTextView().setVisibility(View.GONE);
                    videoView.getBackButton().setVisibility(View.GONE);
                    videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            videoView.startWindowFullscreen(AnalysisActivity.this, false, true);
                        }
                    });
                    videoView.getCurrentPlayer().startPlayLogic();
                    adddDataBuriedPoint("2",selectAnalysisObj.getRemark());
                } else if ("2".equals(selectAnalysisObj.getType())) {
                    // Playback is stopped only when a player exists and is playing, so switching
                    // to an HTML explanation silences any running video or audio.
                    if (videoView.getCurrentPlayer() != null && videoView.isInPlayingState()) {
                        videoView.getGSYVideoManager().stop();
                    }
                    llJiexi.setVisibility(View.VISIBLE);
                    // Unlike the two media types, this branch sends no tracking request. The page
                    // is loaded from the HTML string with a null base URL and UTF-8 encoding.
                    webWiewJiexi.loadDataWithBaseURL(null, AppContants.getHtml(selectAnalysisObj.getUrl()), "text/html", "UTF-8", null);
                }
            }
        });
    }

    /**
     * Records that an item was played. offerType is chosen by the caller, offerId is jobCode and
     * remark is the item's source label. Both callbacks are empty, so the result and any error are
     * ignored and nothing on screen changes.
     */
    private void adddDataBuriedPoint(String offerType,String remark) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        // classId is always sent as an empty string.
        params.put("classId", "");
        params.put("offerType",offerType);
        params.put("offerId", jobCode);
        params.put("remark", remark);
        params.put("terminalType", "android");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019095", params).compose(SchedulersCompat.applyIoSchedulers()).subscribe(s -> {

        }, (Throwable throwable) -> {
        });
        addSubscription(disposable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MathView is a WebView. It is resumed after the activity here and paused before it in
        // onPause, keeping its page activity in step with the screen.
        webWiewJiexi.onResume();
    }

    @Override
    public void onPause() {
        webWiewJiexi.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Player release and WebView teardown use the bound fields, so they must happen before
        // ButterKnife.unbind nulls those fields.
        super.onDestroy();
        if (videoView != null) {
            videoView.getCurrentPlayer().release();
        }
        // The WebView is detached from its parent and its child views are removed before destroy
        // is called.
        if(webWiewJiexi != null && webWiewJiexi.getParent() instanceof ViewGroup){
            ((ViewGroup)webWiewJiexi.getParent()).removeView(webWiewJiexi);
            webWiewJiexi.removeAllViews();
            webWiewJiexi.destroy();
        }
        // Unbinding comes last, clearing every bound view field.
        ButterKnife.unbind(this);
    }
}
