/*
 * Shows one job's questions, fetched by jobCode, as ViewPager pages, with a five-column
 * answer-sheet grid and a submit flow. onCreate reads the extras, shows a loading state and calls
 * reqData. A non-empty result fills data and calls setupView, which builds the grid adapter and
 * the pager adapter. The pager adapter records each page's AnswerFragment in fragments, in page
 * order. Counting, the answer sheet, page changes and submitting all read answers back from that
 * list. isAnswerSheet tracks the grid mode: clickTvAnswerSheet sets it, and back, home or a grid
 * tap clears it. Submitting sends copies of every page's answer with the elapsed seconds, then
 * finishes and posts a TestEvent on success.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.jalrolix.timeep.support.events.TestEvent;
import com.jalrolix.timeep.support.widget.dialogs.SaveDialog;
import com.jalrolix.timeep.support.widget.dialogs.SubmitDialog;
import com.jalrolix.timeep.ui.selflearning.adapter.AnswerNoteAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.ItemBankObj;
import com.library.model.response.ItemBankData;
import com.library.model.response.ItemBankResponse;
import com.library.model.response.StringDataResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.library.widget.TFDialog;
import com.zxy.tiny.Tiny;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is itself the listener for pager callbacks, view clicks, grid taps (onClick(int))
 * and both dialogs. Each of these reads the shared fields below.
 */
public class AnswerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,AnswerNoteAdapter.TestTopicOnClick,SubmitDialog.OnClickListener, SaveDialog.OnClickListener{
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.img_left)
    ImageView imgLeft;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.img_disable)
    ImageView imgDisable;
    @Bind(R.id.layout_state)
    RelativeLayout layoutState;
    @Bind(R.id.activity_test_detail)
    LinearLayout activityTestDetail;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.ll_count)
    LinearLayout llCount;
    @Bind(R.id.ll_menu)
    LinearLayout llMenu;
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


    private int state = DISMISS_MENU;
    private static final int DISMISS_MENU = 0;
    private static final int SHOW_MENU = 1;
    private int position = 0;
    /**
     * The page whose fragment answer is copied into the grid's list on the next page change or
     * answer-sheet opening. It starts at 0, matching the first page shown.
     */
    private int lastPosition = 0;
    /**
     * Set only when the response has a non-empty paper list. The pager's getCount and getItem read
     * it, so setupView must not run before it is set.
     */
    private List<ItemBankObj> data;
    private ItemBankData itemBankData;
    private TextView tvJudgeWorkTitle;
    private AnswerNoteAdapter adapter;
    /**
     * Null until setupView creates AnswerPageAdapter, whose constructor makes it a new empty list;
     * instantiateItem then fills it. The back and home handlers check it for null, so they work
     * before loading finishes.
     */
    private List<AnswerFragment> fragments;

    private String jobCode;
    private String examName;
    /**
     * Set when the questions arrive, not in onCreate. The submitted seconds therefore exclude
     * loading time.
     */
    private long studyStartTime= 0;
    private long studyEndTime = 0;

    private int jobType;

    private int examId;// 试卷ID
    private int subjectId;// 学科ID
    private StateView stateView;
    /**
     * Stays 0 unless the caller used the three-argument start; it is sent with the question
     * request.
     */
    private int sourceFlag = 0;

    /**
     * Starts the activity without a sourceFlag extra, so getExtrasData leaves sourceFlag at 0.
     */
    public static void start(Context context, String jobCode) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra("jobCode", jobCode);
        context.startActivity(intent);
    }

    public static void start(Context context, String jobCode, int sourceFlag) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra("jobCode", jobCode);
        intent.putExtra("sourceFlag", sourceFlag);
        context.startActivity(intent);
    }

    /**
     * Binding must come before setupToolbar, which uses the bound toolbar. getExtrasData must come
     * before reqData, which sends jobCode. examName is not set yet at this point; the title gets
     * the job name once reqData succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_bank_answer);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getExtrasData();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvToolbarTitle.setText(examName);
        stateView = StateView.inject(layoutState);
        stateView.showLoading();

        reqData();
    }

    /**
     * jobCode stays null if the extra is missing. sourceFlag is read only when its extra exists,
     * otherwise keeping its default of 0.
     */
    private void getExtrasData() {
        if (getIntent() != null) {
            jobCode = getIntent().getStringExtra("jobCode");

            if (getIntent().hasExtra("sourceFlag")) {
                sourceFlag = getIntent().getExtras().getInt("sourceFlag");
            }
        }
    }

    /**
     * Posts jobCode, sourceFlag and the user id under "FUNCM2019102", with the request on the io
     * scheduler. Three cases show the empty state and hide the count bar: an unparsed response or
     * missing svcCont, a response that is not success, and a null or empty paper list. A request
     * error shows the empty state but leaves llCount's visibility unchanged.
     */
    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        params.put("jobCode", jobCode);
        params.put("sourceFlag", sourceFlag);
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019102",params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<ApiResponse<ItemBankResponse>>() {
                        }.getType();
                        ApiResponse<ItemBankResponse> response = GsonUtils.jsonTobean(s, type);
                        if (response != null && response.getSvcCont() !=null) {
                            if (response.getSvcCont().success()) {
                                if (response.getSvcCont().getData() != null && response.getSvcCont().getData().getTotalPaperList() != null
                                        &&response.getSvcCont().getData().getTotalPaperList().size() != 0){
                                    studyStartTime = System.currentTimeMillis();
                                    stateView.showContent();
                                    llCount.setVisibility(View.VISIBLE);
                                    itemBankData = response.getSvcCont().getData();
                                    data = response.getSvcCont().getData().getTotalPaperList();
                                    examName = response.getSvcCont().getData().getJobName();
                                    tvToolbarTitle.setText(examName);
                                    // Shows the total number of questions, for example "12" for
                                    // twelve papers.
                                    tvSum.setText(data.size() + "");
                                    setupView();
                                }else{
                                    stateView.showEmpty();
                                    llCount.setVisibility(View.GONE);
                                }
                            }else{
                                stateView.showEmpty();
                                llCount.setVisibility(View.GONE);
                            }

                        }else{
                            stateView.showEmpty();
                            llCount.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showEmpty();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * The grid adapter is created first because onPageSelected calls adapter.setPosition once
     * paging starts. The offscreen limit equals the question count, so every page is kept alive.
     * fragments therefore ends up holding every question, and the unanswered counts and
     * onClickSubmit cover them all.
     */
    private void setupView() {
        initRecycleView();
        mViewPager.setAdapter(new AnswerPageAdapter(getSupportFragmentManager()));
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setOffscreenPageLimit(data.size());
        llCount.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        icClose.setOnClickListener(this);
    }

    private void initRecycleView() {
        // Five question cells per row; the grid reads the same data list as the pager.
        recyclerView.setLayoutManager(new GridLayoutManager(this,5));
        adapter = new AnswerNoteAdapter(this,data);
        adapter.setTestTopicOnClick(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Click targets are wired in setupView, so none of them react before questions have loaded.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_close:
                rlUnanser.setVisibility(View.GONE);
                break;
            case R.id.ll_count:
                clickTvAnswerSheet();
                break;
            case R.id.tv_submit:
                clickTvSubmit();
                break;
            default:
                break;
        }
    }

  /**
   * Counts unanswered pages. A work type 0 page needs non-empty answer text; any other type needs
   * text or a picture path. For example, three pages with one empty type-0 page and one other page
   * holding only a picture give unFinish 1, which is shown in a toast. Only at zero does the
   * SubmitDialog open, and its submit button reaches onClickSubmit.
   */
  private void clickTvSubmit() {
        int unFinish = 0;
        String content = "提交后不可修改";
        for (AnswerFragment fragment:fragments) {
            if(fragment.getWorkType() == 0) {
                if (TextUtils.isEmpty(fragment.getData().getAnswerContent())) {
                    unFinish++;
                }
            }else{
                if (!TextUtils.isEmpty(fragment.getData().getAnswerContent()) || !TextUtils.isEmpty(fragment.getData().getAnswerPicPath())) {

                }else{
                    unFinish++;
                }
            }
        }
        if (unFinish > 0 ){
            content = "还有" + unFinish + "题未完成";
            showToast(content);
        }else {
            SubmitDialog submitDialog = SubmitDialog.getInstance(true, content, "提交");
            submitDialog.show(getSupportFragmentManager(),"");
            submitDialog.setOnClickListener(this);
        }
    }

    /**
     * Switches to the answer-sheet view. First it copies the current page's answer text into the
     * grid's list so the grid shows it. Unanswered pages are counted with the same rule as
     * clickTvSubmit. The unanswered banner is shown only when the count is above zero.
     */
    private void clickTvAnswerSheet() {
        isAnswerSheet = true;
        tvToolbarTitle.setText("答题卡");
        llCount.setVisibility(View.GONE);
        llAnswersheet.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(fragments.get(lastPosition).getData().getAnswerContent())){
            adapter.getList().get(lastPosition).setAnswerContent(fragments.get(lastPosition).getData().getAnswerContent());
        }
        adapter.notifyDataSetChanged();
        rlUnanser.setVisibility(View.VISIBLE);
        int countAnswer = 0;
        for (AnswerFragment fragment:fragments) {

            if ( fragment.getWorkType() == 0 ) {
                if (TextUtils.isEmpty(fragment.getData().getAnswerContent()))  countAnswer++;
            }else{
                if (TextUtils.isEmpty(fragment.getData().getAnswerContent()) &&
                        TextUtils.isEmpty(fragment.getData().getAnswerPicPath()))  countAnswer++;
            }
        }
        tvUnanswer.setText(countAnswer + "");
        if (countAnswer == 0){
            rlUnanser.setVisibility(View.GONE);
        }
    }

    /**
     * A grid cell tap jumps to that page and leaves answer-sheet mode. setCurrentItem triggers
     * onPageSelected when the page changes, and that updates lastPosition.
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
    /**
     * Counts onPageScrolled callbacks while the last page is shown.
     */
    int scroll = 0;
    /**
     * True while the answer sheet is shown. Back and home then return to the questions instead of
     * leaving the screen.
     */
    boolean isAnswerSheet ;
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // onPageScrolled fires many times during one drag. On the last page every callback of one
        // drag counts, so the 4th callback there opens the answer sheet. Dragging past the end opens
        // the sheet, and the counter restarts at 0.
        if ( position == fragments.size() - 1 ) scroll++;
        else scroll = 0;
        if ( scroll > 3){
            clickTvAnswerSheet();
            scroll = 0;
        }
    }

    /**
     * Shows a 1-based index, so position 2 shows "3". The previous page's answer is copied using
     * lastPosition before lastPosition is updated; reversing the order would copy the new page
     * instead.
     */
    @Override
    public void onPageSelected(int position) {
        tvIndex.setText((position + 1) + "");
        adapter.setPosition(position);
        if (!TextUtils.isEmpty(fragments.get(lastPosition).getData().getAnswerContent())){
            adapter.getList().get(lastPosition).setAnswerContent(fragments.get(lastPosition).getData().getAnswerContent());
        }
        adapter.notifyDataSetChanged();
        lastPosition = position;
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Resetting at rest means each new drag past the last page needs four fresh callbacks
        // before the sheet opens.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scroll = 0;
        }
    }

    /**
     * Home in answer-sheet mode only leaves the sheet. Otherwise, once questions are loaded it
     * asks before exiting; with none loaded (empty or failed request) it finishes straight away.
     * It returns true for every menu item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isAnswerSheet) {
            isAnswerSheet = false;
            tvToolbarTitle.setText(examName);
            llCount.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            llAnswersheet.setVisibility(View.GONE);
        }else {
            if (null != fragments && fragments.size() != 0){
                showSaveDialog();
            }else{
                finish();
            }
        }
        return true;
    }

    /**
     * Mirrors the home handling and never calls super, so the activity is closed only through
     * finish here or in the dialog.
     */
    @Override
    public void onBackPressed() {
        if (isAnswerSheet) {
            isAnswerSheet = false;
            tvToolbarTitle.setText(examName);
            llCount.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            llAnswersheet.setVisibility(View.GONE);
        }else {
            if (null != fragments && fragments.size() != 0){
                showSaveDialog();
            }else{
                finish();
            }
        }
    }


    /**
     * The positive button finishes without saving anything. The negative button only dismisses,
     * keeping the answers on screen.
     */
    private void showSaveDialog() {
        TFDialog dialog = TFDialog.getInstance();
        dialog.setTitle("提示");
        dialog.setMessage("作业未完成，确定退出？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Builds the submission from every recorded fragment in page order, then disables the submit
     * text and shows progress. Both submit callbacks re-enable it. The picture path rule below is
     * applied only to the copies.
     */
    @Override
    public void onClickSubmit() {
        List<ItemBankObj> lists = new ArrayList<>();
        for (AnswerFragment fragment:fragments) {
            ItemBankObj jobDetailObj = new Gson().fromJson(new Gson().toJson(fragment.getData()), ItemBankObj.class);
            String stuAnswerImg = jobDetailObj.getAnswerPicPath();
            // Only the last segment of an http path is sent, e.g. ".../img/b.jpg" becomes "b.jpg".
            // Any other path, including null or a local file path, is sent as "". A copy is sent,
            // so the fragment's own data object keeps its path.
            if (stuAnswerImg != null && stuAnswerImg.startsWith("http")) {
                String[] strings = stuAnswerImg.split("/");
                stuAnswerImg = strings[strings.length - 1];
                jobDetailObj.setAnswerPicPath(stuAnswerImg);
            } else {
                jobDetailObj.setAnswerPicPath("");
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
     * The elapsed time is whole seconds, truncated by integer division: 95,400 ms gives 95, which
     * is sent as the string "95". On success it posts TestEvent and finishes. A failure response
     * or a request error shows a toast and keeps the screen so the user can submit again.
     */
    private void submit(List<ItemBankObj> lists) {
        studyEndTime = System.currentTimeMillis();
        int totalTime = (int) ((studyEndTime - studyStartTime) / 1000);
        Map<String, Object> params = new HashMap<>();
        params.put("jobId",itemBankData.getJobId());
        params.put("content",lists);
        params.put("seconds",totalTime+"");
        params.put("onlineJobUserId",FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019103",params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        tvSubmit.setClickable(true);
                        tvSubmit.setTextColor(Color.parseColor("#ffffff"));
                        Gson gson = new Gson();
                        ApiResponse<StringDataResponse> response = gson.fromJson(s, new TypeToken<ApiResponse<StringDataResponse>>() {
                        }.getType());
                        if (null != response.getSvcCont() && response.getSvcCont().success()) {
                            showToast("提交成功！");
                            EventBus.getDefault().post(new TestEvent());
                            finish();
                        }else{
                            showToast("提交失败！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tvSubmit.setClickable(true);
                        tvSubmit.setTextColor(Color.parseColor("#ffffff"));
                        showToast("提交失败！");
                        dismissProgress();
                    }
                });

        addSubscription(disposable);
    }


    @Override
    public void onClickSave() {

    }

    /**
     * An inner class, so it reads the activity's data and writes the activity's fragments.
     * Creating a new adapter replaces fragments with an empty list.
     */
    public class AnswerPageAdapter extends FragmentPagerAdapter {

        public AnswerPageAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            // The page index is passed in so that instantiateItem can read it back from the
            // fragment's "position" argument.
            return AnswerFragment.getInstance(data.get(position),position,true);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AnswerFragment fragment = (AnswerFragment) super.instantiateItem(container, position);
            // Records new and restored pages alike (a restored page skips getItem). The pager
            // instantiates its current page first, so each one is put in at its page's place, as
            // fragments.get(lastPosition) assumes.
            if (!fragments.contains(fragment)) {
                int i = 0;
                while (i < fragments.size() && fragments.get(i).getArguments().getInt("position") < position) i++;
                fragments.add(i, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from data, which reqData sets before setupView creates this
            // adapter.
            return data.size();
        }
    }
}
