/*
 * Loads practice questions for one leaf from a remote service, shows one question per page in a
 * ViewPager, and offers an answer-sheet grid from which all answers are submitted. onCreate reads
 * the intent extras and calls reqData; only a successful, non-empty load calls setupView, which
 * builds the 8-column grid adapter and the pager adapter. The pager adapter records each page's
 * fragment in the shared fragments list, which the answer sheet, the unanswered count and
 * submission all read. isAnswerSheet and lastPosition hold the switch between question view and
 * answer sheet and the page whose answer is copied into the grid next.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.dialogs.SaveDialog;
import com.jalrolix.timeep.support.widget.dialogs.SubmitDialog;
import com.jalrolix.timeep.ui.personal.ShowMessageOneTextDialog;
import com.jalrolix.timeep.ui.wrongnotes.pad.adapter.PadWrongAnswerNoteAdapter;
import com.jalrolix.timeep.ui.wrongnotes.pad.fragment.PadWrongAnswerFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.model.base.BaseResponse;
import com.library.model.entity.SpecialTrainingObj;
import com.library.model.response.SpecialTrainingResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.zxy.tiny.Tiny;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PadWrongAnswerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener ,PadWrongAnswerNoteAdapter.TestTopicOnClick,SubmitDialog.OnClickListener
,SaveDialog.OnClickListener {


    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    @Bind(R.id.layout_state)
    RelativeLayout layoutState;
    //主页面
    @Bind(R.id.activity_test_detail)
    LinearLayout activityTestDetail;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_unanswer)
    TextView tvUnanswer;
    @Bind(R.id.ic_close)
    ImageView icClose;
    @Bind(R.id.rl_unanser)
    RelativeLayout rlUnanser;
    @Bind(R.id.ll_answersheet)
    LinearLayout llAnswersheet;

    /**
     * These views are looked up with findViewById in onCreate rather than bound, so they are only
     * usable after onCreate has run.
     */
    LinearLayout llCount;
    TextView tvIndex;
    TextView tvSum;
    TextView tvToolbarTitle;
    private ImageView iv_left_return;
    TextView tvSubmit;
    private StateView stateView;

    private TextView tvHistorySpecialTraining;

    private String userId;
    private List<SpecialTrainingObj> data;
    private List<PadWrongAnswerFragment> fragments;
    /**
     * True while the answer sheet is open; the return button, the home item and back all check it
     * to close the sheet instead of leaving the screen.
     */
    boolean isAnswerSheet;
    private int subjectId;
    private String fzLeafId;
    private String leafId;
    private String leafType;
    private String leafName;
    /**
     * Taken from the load response and sent back unchanged as a submission parameter.
     */
    private String startTime;

    private static final int SHOW_MENU = 0x001;
    private static final int DISMISS_MENU = 0x000;
    private int state = DISMISS_MENU;
    private  int position = 0;
    /**
     * Index of the page shown before the current one; its fragment's answer is copied into the
     * grid list when the page changes or the answer sheet opens.
     */
    private int lastPosition = 0 ;
    private PadWrongAnswerNoteAdapter adapter;
    /**
     * Toolbar title while questions are shown; restored whenever the answer sheet closes.
     */
    private String examName = "专项训练";

    /**
     * The extra keys written here must match the ones getExtrasData reads, or those fields stay at
     * their defaults.
     */
    public static void start(Context context , int subjectId,String fzLeafId,String leafId,String leafType,String leafName){
        Intent intent = new Intent(context, PadWrongAnswerActivity.class);
        intent.putExtra("subjectId",subjectId);
        intent.putExtra("fzLeafId",fzLeafId);
        intent.putExtra("leafId",leafId);
        intent.putExtra("leafType",leafType);
        intent.putExtra("leafName",leafName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_answer_wrongnot_pad);
        // Binding must run before StateView.inject below, because layoutState is one of the bound
        // fields.
        ButterKnife.bind(this);
        // 设置沉浸式状态栏
        Utils.setBarBackground(activity, Color.parseColor("#cdcdcd"));
        StatusBarUtil.setImmersiveStatusBar(activity, true);


        tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvHistorySpecialTraining = (TextView) findViewById(R.id.tv_history_special_training);

        tvHistorySpecialTraining.setOnClickListener(this);

        iv_left_return = (ImageView) findViewById(R.id.iv_left_return);
        iv_left_return.setOnClickListener(this);

        llCount = (LinearLayout) findViewById(R.id.ll_count);
        llCount.setOnClickListener(this);


        tvIndex = (TextView) findViewById(R.id.tv_index);
        tvSum = (TextView) findViewById(R.id.tv_sum);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);

        // Extras are read before the first request, since reqData sends leafId, leafType, fzLeafId
        // and userId.
        getExtrasData();
        tvToolbarTitle .setText(examName);

        stateView = StateView.inject(layoutState);
        // A retry repeats the whole load; on success setupView runs again and builds new adapters.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        stateView.showLoading();


        reqData();



    }



    private void getExtrasData() {
        if (getIntent() != null) {
            // Without the extra, subjectId is -1, and that value is still sent on submission.
            subjectId = getIntent().getIntExtra("subjectId", -1);
            fzLeafId = getIntent().getStringExtra("fzLeafId");
            leafId = getIntent().getStringExtra("leafId");
            leafType = getIntent().getStringExtra("leafType");
            leafName = getIntent().getStringExtra("leafName");

        }
        // The user id comes from FastData whether or not an intent is present.
        userId = FastData.getUserId();

    }


    /**
     * The body of a successful response is parsed into ApiResponse of SpecialTrainingResponse, and
     * the result picks one of three states. A non-empty list shows content, stores startTime and
     * data, and builds the pages. A null or empty list shows the empty state. A missing response
     * or body, or one whose success() is false, shows retry. In the empty and retry cases the
     * counter bar is hidden.
     */
    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        params.put("leafId", leafId);
        params.put("leafType", leafType);
        params.put("fzLeafId", fzLeafId);
        params.put("userId", userId);


        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019004", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   ApiResponse<SpecialTrainingResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SpecialTrainingResponse>>() {
                                   }.getType());

                                   if (response != null && response.getSvcCont() != null) {
                                       if (response.getSvcCont().success()) {
                                           if (response.getSvcCont().getData() != null && response.getSvcCont().getData().getList() != null && response.getSvcCont().getData().getList().size() != 0) {
                                               stateView.showContent();
                                               llCount.setVisibility(View.VISIBLE);
                                               startTime = response.getSvcCont().getData().getStartTime();
                                               data = response.getSvcCont().getData().getList();
                                               // tvSum shows the total question count; for five
                                               // questions it reads 5.
                                               tvSum.setText(data.size() + "");
                                               setupView();
                                           } else {
                                               stateView.showEmpty();
                                               llCount.setVisibility(View.GONE);
                                           }
                                       } else {
                                           stateView.showRetry();
                                           llCount.setVisibility(View.GONE);
                                       }
                                   } else {
                                       stateView.showRetry();
                                       llCount.setVisibility(View.GONE);
                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Only the retry state is set here; the counter bar keeps
                                   // whatever visibility it had.
                                   PadWrongAnswerActivity.this.stateView.showRetry();

                               }
                           }
                );

        addSubscription(disposable);
    }

    /**
     * Called only after data holds at least one question. The grid adapter is built first, because
     * onPageSelected calls adapter.setPosition once paging begins.
     */
    private void setupView() {

        initRecycleView();
        mViewPager.setAdapter(new AnswerPageAdapter(getSupportFragmentManager()));

        mViewPager.setOnPageChangeListener(this);
        // A limit equal to the question count makes the pager create every page at once.
        // instantiateItem then runs for each question, so fragments covers all questions before
        // anything counts or submits them.
        mViewPager.setOffscreenPageLimit(data.size());

        llCount.setOnClickListener(this);
        // Submit and close are wired only here, so submitting can only happen after a successful
        // load has filled fragments.
        tvSubmit.setOnClickListener(this);
        icClose.setOnClickListener(this);
    }

    private void initRecycleView() {
        // The answer sheet lays out eight question cells per row; for 20 questions that is three
        // rows, the last one holding four.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 8));


        // The grid adapter is given the same data list the pager pages are built from.
        adapter = new PadWrongAnswerNoteAdapter(this, data);
        adapter.setTestTopicOnClick(this);
        recyclerView.setAdapter(adapter);
    }





    /**
     * 交卷
     */
    private void clickTvSubmit(){
        // Questions with workType 0 count as unanswered when their text answer is empty. Other
        // types count only when both the text and the picture path are empty. For example, with
        // one type-0 question left blank and one type-1 question answered only by a picture,
        // unanswer is 1 and the toast reads 还有1题未完成. The confirm dialog appears only when the
        // count is 0.
        String msg = "提交后不可修改";
        int unanswer = 0;
        for(PadWrongAnswerFragment fragment : fragments){
            if(fragment.getWorkType() == 0){
                if(TextUtils.isEmpty(fragment.getData().getAnswerContent())){
                    unanswer ++ ;
                }
            }else{
                if(TextUtils.isEmpty(fragment.getData().getAnswerContent()) && TextUtils.isEmpty(fragment.getData().getAnswerPicPath())){
                    unanswer ++ ;
                }
            }
        }
        if(unanswer > 0){
            msg = "还有"+unanswer+"题未完成";
            showToast(msg);
        }else{
            ShowMessageOneTextDialog dialog = ShowMessageOneTextDialog.newInstance(this, "提示", msg, "提交",true);
            final ShowMessageOneTextDialog finalDialog = dialog;

            dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                @Override
                public void onLeftClick() {
                    finalDialog.dismiss();

                }

                @Override
                public void onRightClick() {
                    finalDialog.dismiss();

                    List<SpecialTrainingObj> lists = new ArrayList<>();
                    for(PadWrongAnswerFragment f : fragments){
                        SpecialTrainingObj jobDetailObj = f.getData();
                        // A picture path that starts with http is cut down to the part after its
                        // last slash; one ending in /a/b.jpg becomes b.jpg. The new value is set
                        // on the object getData returned, and that same object goes into the list.
                        String stuAnswerImg = jobDetailObj.getAnswerPicPath();
                        if (stuAnswerImg != null && stuAnswerImg.startsWith("http")) {
                            String[] split = stuAnswerImg.split("/");
                            stuAnswerImg = split[split.length - 1];
                            jobDetailObj.setAnswerPicPath(stuAnswerImg);
                        }
                        lists.add(jobDetailObj);
                    }
                    // Submit is disabled and dimmed while the request runs; both response
                    // callbacks in submit turn it back on.
                    tvSubmit.setClickable(false);
                    tvSubmit.setTextColor(Color.parseColor("#55ffffff"));
                    showProgress();
                    Tiny.BitmapCompressOptions compressOptions = new Tiny.BitmapCompressOptions();
                    compressOptions.config = Bitmap.Config.ARGB_8888;

                    submit(lists);

                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * 答题卡
     */
    private void clickTvAnswerSheet(){
        // Switches to answer-sheet mode: the title changes, the counter bar hides, and the grid
        // and submit button appear.
        isAnswerSheet = true;
        tvToolbarTitle.setText("答题卡");
        llCount.setVisibility(View.GONE);
        llAnswersheet.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.VISIBLE);
        // Before the grid refreshes, the answer on the page last left is copied into the grid's
        // list. An empty answer is never copied, so it cannot clear a value the grid already
        // holds.
        if(!TextUtils.isEmpty(fragments.get(lastPosition).getData().getAnswerContent())){
            adapter.getList().get(lastPosition).setAnswerContent(fragments.get(lastPosition).getData().getAnswerContent());
        }

        adapter.notifyDataSetChanged();
        rlUnanser.setVisibility(View.VISIBLE);
        // Uses the same unanswered rule as clickTvSubmit. The banner shows the count and is hidden
        // again when it is 0.
        int unanswer = 0;
        for(PadWrongAnswerFragment fragment : fragments){
            if(fragment.getWorkType() == 0){
                if(TextUtils.isEmpty(fragment.getData().getAnswerContent())){
                    unanswer ++ ;
                }
            }else{
                if(TextUtils.isEmpty(fragment.getData().getAnswerContent()) && TextUtils.isEmpty(fragment.getData().getAnswerPicPath())){
                    unanswer ++ ;
                }
            }
        }
        tvUnanswer .setText(unanswer+"");

        if(unanswer == 0){
            rlUnanser.setVisibility(View.GONE);
        }
    }

    /***
     * 答题卡点击item
     * @param position
     */
    @Override
    public void onClick(int position) {
        adapter.notifyDataSetChanged();

        mViewPager.setCurrentItem(position);
        this.position = position;
        isAnswerSheet = false;
        tvToolbarTitle.setText(examName);
        llCount.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.GONE);
        llAnswersheet.setVisibility(View.GONE);

    }

    @Override
    public void onClickSave() {

    }


    public class AnswerPageAdapter extends FragmentPagerAdapter {

        /**
         * Each new adapter replaces fragments with an empty list, so pages recorded by an earlier
         * adapter are dropped.
         */
        public AnswerPageAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are built from data by position; instantiateItem records them.
            return PadWrongAnswerFragment.getInstance(data.get(position), position,true);
        }

        /**
         * Records every page at its position, including pages restored by the fragment manager
         * after recreation, for which getItem is not called.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PadWrongAnswerFragment fragment = (PadWrongAnswerFragment) super.instantiateItem(container, position);
            // The list is padded with nulls up to the index, so pages can be recorded out of
            // order. If page 3 comes first into an empty list, four nulls are added and index 3 is
            // then set.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows data, so data must be set before this adapter is attached.
            return data.size();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Counts callbacks reported while the pager is at the last page, including over-scroll
        // past it, within one drag. The fourth one opens the answer sheet.
        if(position == fragments.size()-1){
            scroll ++ ;
        } else {
            scroll = 0;
        }
        if(scroll > 3){
            clickTvAnswerSheet();
            // Resetting means another four callbacks at the last page are needed before the sheet
            // opens again.
            scroll = 0;
        }

    }
    @Override
    public void onPageSelected(int position) {
        // The index shown is 1-based; page 0 shows 1.
        tvIndex.setText((position + 1) + "");
        adapter.setPosition(position);

        // The answer on the page being left is copied into the grid list before lastPosition
        // moves. Going from page 2 to page 3 copies page 2's answer, then lastPosition becomes 3.
        if(!TextUtils.isEmpty(fragments.get(lastPosition).getData().getAnswerContent())){
            adapter.getList().get(lastPosition).setAnswerContent(fragments.get(lastPosition).getData().getAnswerContent());
        }

        adapter.notifyDataSetChanged();
        lastPosition = position ;

        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once the pager is idle the counter restarts, so callbacks from separate drags are not
        // added together.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scroll = 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_history_special_training:
                PadSpecialTrainingActivity.start(PadWrongAnswerActivity.this,subjectId,fzLeafId,leafId,leafType);
                break;
            case R.id.tv_submit:
                clickTvSubmit();
                break;
            case R.id.ll_count:
                clickTvAnswerSheet();
                break;
            case R.id.ic_close:
                rlUnanser.setVisibility(View.GONE);
                break;
            case R.id.iv_left_return:
                // In answer-sheet mode the return button only closes the sheet; otherwise the
                // screen closes at once if no pages exist, and asks first if they do.
                if(isAnswerSheet){
                    isAnswerSheet = false;
                    tvToolbarTitle.setText(examName);
                    llCount.setVisibility(View.VISIBLE);
                    tvSubmit.setVisibility(View.GONE);
                    llAnswersheet.setVisibility(View.GONE);
                }else{
                    if(fragments == null || fragments.size() == 0){
                        finish();
                    }else{
                        showSaveDialog();
                    }

                }

                break;
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item only closes the answer sheet; outside that mode it does nothing. Every
        // item is reported as handled because true is always returned.
        if (item.getItemId() == android.R.id.home) {
            if(isAnswerSheet){
                isAnswerSheet = false;
                tvToolbarTitle.setText(examName);
                llCount.setVisibility(View.VISIBLE);
                tvSubmit.setVisibility(View.GONE);
                llAnswersheet.setVisibility(View.GONE);
            }
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Mirrors the return button. super.onBackPressed is never called, so the screen closes
        // only through finish, here or in the exit dialog.
        if(isAnswerSheet){
            isAnswerSheet = false;
            tvToolbarTitle.setText(examName);
            llCount.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            llAnswersheet.setVisibility(View.GONE);
        }else{
            if(fragments == null || fragments.size() == 0){
                finish();
            }else{
                showSaveDialog();
            }



        }


    }


    /**
     * The right button confirms and closes the screen; the left button only closes the dialog.
     */
    private void showSaveDialog(){
        ShowMessageOneTextDialog dialog = ShowMessageOneTextDialog.newInstance(this, "提示", "答题未完成，确定退出？",true);
        final ShowMessageOneTextDialog finalDialog = dialog;
        dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
            @Override
            public void onLeftClick() {
                finalDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                finalDialog.dismiss();
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Counts onPageScrolled callbacks while the pager sits at the last page;
     * onPageScrollStateChanged clears it when the pager goes idle.
     */
    int scroll = 0;

    @Override
    public void onClickSubmit() {
        List<SpecialTrainingObj> lists = new ArrayList<>();
        for(PadWrongAnswerFragment f : fragments){
            SpecialTrainingObj jobDetailObj = f.getData();
            String stuAnswerImg = jobDetailObj.getAnswerPicPath();
            if (stuAnswerImg != null && stuAnswerImg.startsWith("http")) {
                String[] split = stuAnswerImg.split("/");
                stuAnswerImg = split[split.length - 1];
                jobDetailObj.setAnswerPicPath(stuAnswerImg);
            }
            lists.add(jobDetailObj);
        }
        tvSubmit.setClickable(false);
        tvSubmit.setTextColor(Color.parseColor("#55ffffff"));
        showProgress();
        Tiny.BitmapCompressOptions compressOptions = new Tiny.BitmapCompressOptions();
        compressOptions.config = Bitmap.Config.ARGB_8888;
        submit(lists);
    }

    /**
     * Sends every answer, with the leaf and subject identifiers and the startTime from the load,
     * as request FUNCM2019005. paperArray carries the list as JSON. userId is read from FastData
     * again here, not taken from the field.
     */
    private void submit(List<SpecialTrainingObj> lists) {

        Map<String, Object> params = new HashMap<>();
        params.put("paperArray", GsonUtils.beanToJson(lists));
        params.put("leafId", leafId);
        params.put("fzLeafId", fzLeafId);
        params.put("leafType", leafType);
        params.put("leafName", leafName);
        params.put("subjectId", subjectId);
        params.put("startTime", startTime);
        params.put("userId", FastData.getUserId());


        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019005", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   // Progress is dismissed and the button re-enabled before the
                                   // body is read, so they recover whether or not the submission
                                   // succeeded.
                                   PadWrongAnswerActivity.this.dismissProgress();
                                   PadWrongAnswerActivity.this.tvSubmit.setClickable(true);
                                   PadWrongAnswerActivity.this.tvSubmit.setTextColor(Color.parseColor("#ffffff"));
                                   ApiResponse<BaseResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<BaseResponse>>() {
                                   }.getType());
                                   // On success the screen closes after the toast. On failure it
                                   // stays open, so the user can submit again.
                                   if (response.getSvcCont().success()) {
                                       PadWrongAnswerActivity.this.showToast("提交成功！");
                                       finish();
                                   } else {
                                       PadWrongAnswerActivity.this.showToast("提交失败！");
                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // On a request error the button is re-enabled and the screen
                                   // stays open, so the same answers can be submitted again.
                                   PadWrongAnswerActivity.this.tvSubmit.setClickable(true);
                                   PadWrongAnswerActivity.this.tvSubmit.setTextColor(Color.parseColor("#ffffff"));
                                   PadWrongAnswerActivity.this.showToast("提交失败！");
                                   PadWrongAnswerActivity.this.dismissProgress();
                               }
                           }
                );

        addSubscription(disposable);
    }
}
