/*
 * Runs one online test, or its correction, on a tablet layout: question pages in a ViewPager, an
 * answer-sheet grid, an optional countdown and submission to a server. Questions arrive either
 * inside the launching intent (the answer-card path) or from the request in requestData, after
 * which setupView builds the pager, grid and timer. Each page's SchoolTestDetailFragment is kept
 * in fragments and read back for unanswered counts and for submission. Answers are saved per page
 * when a page is left or on exit, except in correction mode or for job type "2", which is also the
 * only type that can show a countdown. Submitting goes through confirmSubmit, then submitAnswers
 * or, in correction mode, submitCorrections.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.OnlineCorrectSubmitObj;
import com.jalrolix.timeep.api.model.entity.OnlineSaveObj;
import com.jalrolix.timeep.api.model.entity.OnlineSubmitObj;
import com.jalrolix.timeep.api.model.entity.OnlineTestListObj;
import com.jalrolix.timeep.api.model.entity.TestDetailObj;
import com.jalrolix.timeep.api.model.response.OnlineSaveResponse;
import com.jalrolix.timeep.api.model.response.TestCorrectResponse;
import com.jalrolix.timeep.api.model.response.TestDetailResponse;
import com.jalrolix.timeep.support.events.CompleteEvent;
import com.jalrolix.timeep.support.events.NoCorrectEvent;
import com.jalrolix.timeep.support.events.SubmitOnlineTestEvent;
import com.jalrolix.timeep.ui.MainActivity;
import com.jalrolix.timeep.ui.onlinetest.student.OnlineTestNoteAdapter;
import com.jalrolix.timeep.ui.personal.ShowMessageOneTextDialog;
import com.jalrolix.timeep.ui.schooltest.fragment.SchoolTestDetailFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.entity.BaseData;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 考试详情
 */
public class PadOnlineTestDetailActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_submit2)
    TextView tvSubmit2;
    @Bind(R.id.layout_state)
    RelativeLayout layoutState;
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
    @Bind(R.id.ll_count_down_timer)
    LinearLayout llCountDownTimer;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_answer_card)
    TextView tvAnswerCard;
    @Bind(R.id.ll_count_down_timer2)
    LinearLayout llCountDownTimer2;
    @Bind(R.id.tv_time2)
    TextView tvTime2;
    /**
     * Questions in page order, with one pager page and one grid cell per entry. It is set in
     * getExtras or by requestData before setupView runs.
     */
    private List<TestDetailObj> data;
    /**
     * Fragments created by the pager, appended in the order getItem builds them. It stays null
     * until setupView creates TopicPageAdapter, which is why the exit paths test it for null.
     */
    private List<SchoolTestDetailFragment> fragments;
    @Bind(R.id.img_right)
    TextView img_right;
    /**
     * Index of the page shown before the current selection; onPageSelected saves this page's
     * answer before overwriting the index.
     */
    private int lastPosition = 0;
    private String jobCode;
    private String realClassId;
    private String jobName;
    private String userJobId;
    private String startTime;
    private StateView stateView;
    /**
     * Counts consecutive onPageScrolled callbacks on the last page. It resets when another page is
     * reported or the pager goes idle.
     */
    private int scroll = 0;
    /**
     * True while the answer sheet is shown; back and home then close the sheet instead of leaving
     * the screen.
     */
    boolean isAnswerSheet;
    private boolean correctActivity;
    private int isRead = 0;  //是否已读
    private int answerWayType = 0; //答题类型
    private int fromAnswerCard = 0; //是否从考试卡界面跳转过来
    /**
     * Milliseconds left on the countdown, updated on each tick and checked by switchAnswerCard. On
     * the answer-card path it starts as the remaining time passed in the intent.
     */
    private long countDownTime = 0;
    // 倒计时的工具
    private CountDownTimer countDownTimer;
    private OnlineTestListObj onlineTestListObj;
    /**
     * Whether a countdown applies to this test; closeAnswerSheet and clickTvAnswerSheet use it to
     * show or hide the timer view.
     */
    private boolean showTime = false;
    private OnlineTestNoteAdapter adapter;
    /**
     * Kept in a field so that the timer's onFinish can dismiss an open confirmation before
     * submitting on its own.
     */
    private ShowMessageOneTextDialog submitDialog;

    public static void start(Context context,
                             String jobCode,
                             String realClassId,
                             String jobName,
                             String userJobId,
                             int isRead,
                             int answerWay) {
        // Same as the overload below with isCorrected false, that is, an answering session rather
        // than a correction.
        start(context, jobCode, realClassId, jobName, userJobId, false, isRead, answerWay);
    }

    public static void start(Context context,
                             String jobCode,
                             String realClassId,
                             String jobName,
                             String userJobId,
                             boolean isCorrected,
                             int isRead,
                             int answerWay) {
        // Launches with only the ids and the title. Because the fromAnswerCard extra is absent,
        // onCreate then loads the questions through requestData.
        Intent intent = new Intent(context, PadOnlineTestDetailActivity.class);
        intent.putExtra("jobCode", jobCode);
        intent.putExtra("realClassId", realClassId);
        intent.putExtra("jobName", jobName);
        intent.putExtra("userJobId", userJobId);
        intent.putExtra("correctActivity", isCorrected);
        intent.putExtra("isRead", isRead);
        intent.putExtra("answerWayType", answerWay);
        context.startActivity(intent);
    }

    public static void start(Context context,
                             int fromAnswerCard,
                             OnlineTestListObj obj,
                             long countDownTime,
                             int answerWay) {
        // Launches with the test object and the remaining time already known, so onCreate skips
        // the question request. The extra fromAnswerCard is stored as 1, which makes getExtras
        // take ids, title, start time and questions from obj. Since isRead is 0, onCreate also
        // sends reqIsRead.
        Intent intent = new Intent(context, PadOnlineTestDetailActivity.class);
        intent.putExtra("fromAnswerCard", 1);
        intent.putExtra("onlineTestListObj", obj);
        intent.putExtra("countDownTime", countDownTime);
        intent.putExtra("correctActivity", false);
        intent.putExtra("isRead", 0);
        intent.putExtra("answerWayType", answerWay);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_test_detail_pad);
        // Binding must happen before any view field is used, starting with the toolbar below.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        Utils.setBarBackground(activity);
        StatusBarUtil.setImmersiveStatusBar(activity, true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Extras must be read before the title is set and before the branch below, since both
        // depend on them.
        getExtras();
        tvToolbarTitle.setText(jobName);
        // The state view must exist before requestData runs, because requestData starts by showing
        // its loading state.
        stateView = StateView.inject(layoutState);
        // Runs after getExtras and keeps any start time read from the passed object. Both
        // submitAnswers and requestData send this value.
        if (TextUtils.isEmpty(startTime)) {
            startTime = DateUtil.formatDate(System.currentTimeMillis());
        }
        // The read report is sent only when the caller passed isRead 0, which is also the default.
        if (isRead == 0) {
            reqIsRead();
        }

        // On the answer-card path the questions are already in data, so the screen is built at
        // once with no request.
        if (fromAnswerCard == 1) {
            stateView.showContent();
            setupView();
        } else {
            requestData();
        }
    }

    /**
     * The two launch shapes are told apart only by whether the fromAnswerCard extra exists. With
     * it, everything comes from the serialized OnlineTestListObj and realClassId is not set.
     * Without it, only the string ids and title are read, and data is filled later by requestData.
     * correctActivity, isRead and answerWayType default to false, 0 and 0 when absent.
     */
    private void getExtras() {
        Intent intent = getIntent();
        if (intent != null) {

            if (intent.getExtras().containsKey("fromAnswerCard")) {
                fromAnswerCard = intent.getIntExtra("fromAnswerCard", 0);
                if (fromAnswerCard == 1) {
                    onlineTestListObj = (OnlineTestListObj) intent.getSerializableExtra("onlineTestListObj");
                    countDownTime = intent.getLongExtra("countDownTime", 0);
                    jobCode = onlineTestListObj.getJobCode();
                    jobName = onlineTestListObj.getJobName();
                    userJobId = onlineTestListObj.getUserJobId();
                    startTime = onlineTestListObj.getStartTime();
                    data = onlineTestListObj.getTotalList();
                }
            } else {
                jobCode = intent.getStringExtra("jobCode");
                realClassId = intent.getStringExtra("realClassId");
                jobName = intent.getStringExtra("jobName");
                userJobId = intent.getStringExtra("userJobId");
            }
            correctActivity = intent.getBooleanExtra("correctActivity", false);
            isRead = intent.getIntExtra("isRead", 0);
            answerWayType = intent.getIntExtra("answerWayType", 0);
        }
    }

    private void setupView() {
        // The countdown runs only when answering rather than correcting, the job type is "2" and a
        // non-empty answer time is given.
        if (!correctActivity && onlineTestListObj != null && onlineTestListObj.getJobType() != null && "2".equals(onlineTestListObj.getJobType()) && onlineTestListObj.getAnswerTime() != null && onlineTestListObj.getAnswerTime().length() > 0) {
            llCountDownTimer.setVisibility(View.VISIBLE);
            llCountDownTimer2.setVisibility(View.VISIBLE);
            showTime = true;

            // A fresh start converts the answer time from minutes to milliseconds: "30" gives 30 ×
            // 60 × 1000 = 1,800,000. On the answer-card path the remaining time passed in is
            // reused, so the clock continues where it stopped.
            if (fromAnswerCard != 1)
                countDownTime = Long.parseLong(onlineTestListObj.getAnswerTime()) * 60L * 1000L;

            countDownTimer = new CountDownTimer(countDownTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Stores the remaining time so that switchAnswerCard can check it.
                    countDownTime = millisUntilFinished;
                    // Splits the time into hours, minutes and seconds. For example, 3,725,000 ms
                    // is 3725 s, which gives hour 1, minutes 2, seconds 5 and the text "01:02:05".
                    int seconds = (int) (millisUntilFinished / 1000 % 60);
                    int minutes = (int) (millisUntilFinished / 1000 / 60 % 60);
                    int hour = (int) (millisUntilFinished / 1000 / 3600);
                    String times = String.format("%02d:%02d:%02d", hour, minutes, seconds);
                    tvTime.setText(times);
                    tvTime2.setText(times);
                }

                @Override
                public void onFinish() {
                    // When time is up, any open submit confirmation is closed first, then the
                    // answers are submitted without asking.
                    if (submitDialog != null && submitDialog.isVisible()) {
                        submitDialog.dismiss();
                        submitDialog = null;
                    }
                    submitAnswers();
                }
            };

            countDownTimer.start();
        } else {

            llCountDownTimer.setVisibility(View.GONE);
            llCountDownTimer2.setVisibility(View.GONE);
            showTime = false;
        }

        // The answer-card button is hidden in correction mode, and also when there is no test
        // object or it has no questions.
        if (correctActivity || onlineTestListObj == null || onlineTestListObj.getTotalList() == null || onlineTestListObj.getTotalList().size() <= 0) {
            tvAnswerCard.setVisibility(View.GONE);
        }

        // Eight cells per row, one cell per question, bound to the same data list as the pager.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 8));
        adapter = new OnlineTestNoteAdapter(true);
        adapter.setNewData(data);
        llCount.setVisibility(View.VISIBLE);
        tvSum.setText(String.valueOf("" + data.size()));
        // Tapping a cell jumps the pager to that question and closes the sheet; the page listener
        // below then saves the page being left.
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(position);
                closeAnswerSheet();
            }
        });
        recyclerView.setAdapter(adapter);
        // Creating the adapter resets fragments to an empty list, so this must come before any
        // code that reads fragments.
        mViewPager.setAdapter(new TopicPageAdapter(getSupportFragmentManager()));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While the user drags past the end, onPageScrolled keeps reporting the last
                // position. More than three such callbacks in a row (the fourth) open the answer
                // sheet, so an overscroll at the end acts as a swipe to the sheet.
                if (position == fragments.size() - 1) {
                    scroll++;
                } else {
                    scroll = 0;
                }
                if (scroll > 3) {
                    //切换答题卡
                    clickTvAnswerSheet();
                    scroll = 0;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Saves the page being left, held in lastPosition, before lastPosition moves to
                // the new page. Swapping these steps would save the newly selected page instead.
                if (!correctActivity) {
                    saveAnswer(lastPosition);
                }
                tvIndex.setText(String.valueOf(position + 1));
                adapter.notifyDataSetChanged();
                lastPosition = position;
                // The right arrow is hidden on the last question and shown on every other one.
                if (position == data.size() - 1) {
                    img_right.setVisibility(View.GONE);
                } else {
                    img_right.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scroll = 0;
                }
            }
        });

        // A limit equal to the question count keeps every page alive, so each fragment is created
        // and stays in fragments for counting and submission.
        mViewPager.setOffscreenPageLimit(data.size());

        // Tapping the counter opens the answer sheet; both submit views lead to the same
        // confirmation.
        llCount.setOnClickListener(v ->

                clickTvAnswerSheet());

        tvSubmit.setOnClickListener(v ->

                confirmSubmit()

        );
        tvSubmit2.setOnClickListener(v ->

                confirmSubmit()

        );
        icClose.setOnClickListener(v -> closeAnswerSheet());

    }

    /**
     * Returns from the answer sheet to the question view, showing the timer view again only when a
     * countdown applies.
     */
    private void closeAnswerSheet() {
        if (showTime) {
            llCountDownTimer.setVisibility(View.VISIBLE);
        }

        isAnswerSheet = false;
        tvToolbarTitle.setText(jobName);
        llCount.setVisibility(View.VISIBLE);

        tvSubmit.setVisibility(View.GONE);
        llAnswersheet.setVisibility(View.GONE);
        icClose.setVisibility(View.GONE);
    }

    @Subscribe
    public void onSubmitOnlineTestEvent(SubmitOnlineTestEvent announceEvent) {
        // An event posted on the bus triggers the same confirmation as the submit buttons; a null
        // event is ignored.
        if (announceEvent != null) {
            confirmSubmit();
        }
    }

    /**
     * Counts unanswered questions over every created fragment. For work type "0", a question
     * counts when its text answer is empty; for other types, only when both text and image answers
     * are empty. If any are unanswered, the message shows that count instead of the default text.
     * A visible earlier dialog is dismissed first so only one confirmation is open. Confirming
     * submits answers, or corrections in correction mode.
     */
    private void confirmSubmit() {
        String msg = "提交后不可修改";
        int unanswer = 0;
        for (SchoolTestDetailFragment fragment : fragments) {
            if (TextUtils.equals("0", fragment.getWorkType())) {
                if (TextUtils.isEmpty(fragment.getData().getTextAnswer())) {
                    unanswer++;
                }
            } else {
                if (TextUtils.isEmpty(fragment.getData().getTextAnswer()) && TextUtils.isEmpty(fragment.getData().getImgAnswer())) {
                    unanswer++;
                }
            }
        }
        if (unanswer > 0) {
            msg = "还有" + unanswer + "题未完成";
        }

        if (submitDialog != null && submitDialog.isVisible()) {
            submitDialog.dismiss();
            submitDialog = null;
        }

        submitDialog = ShowMessageOneTextDialog.newInstance(this, "提示", msg, "提交", true);
        submitDialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
            @Override
            public void onLeftClick() {
                submitDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                submitDialog.dismiss();
                if (!correctActivity) {
                    submitAnswers();
                } else {
                    submitCorrections();
                }
            }
        });
        submitDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 直接交卷
     */
    private void submitAnswers() {
        // Builds one OnlineSubmitObj per fragment in list order, passing the index as a string.
        // The list is sent as JSON under content, along with the start time fixed in onCreate.
        Map<String, String> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("jobCode", jobCode);
        params.put("startTime", startTime);
        params.put("userJobId", userJobId);
        List<OnlineSubmitObj> list = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            Log.e("@@##", "++++++iii" + i);
            TestDetailObj detailObj = fragments.get(i).getData();
            Log.e("@@##", "+++111");
            String imgAnswer;
            if (!TextUtils.isEmpty(detailObj.getImgAnswer()) && (detailObj.getImgAnswer().startsWith("http://") || detailObj.getImgAnswer().startsWith("https://"))) {
                imgAnswer = detailObj.getImgAnswer().substring(detailObj.getImgAnswer().lastIndexOf("/") + 1);
            } else {
                imgAnswer = detailObj.getImgAnswer();
            }
            Log.e("@@##", "+++222");
            OnlineSubmitObj obj = new OnlineSubmitObj(jobCode, detailObj.getQuestionId(), detailObj.getQuestionLibId(), detailObj.getQuestionType(),
                    detailObj.getTextAnswer(), imgAnswer, detailObj.getFzPaperAnswer(), String.valueOf(i));
            Log.e("@@##", "+++333");
            list.add(obj);
            Log.e("@@##", "+++444");
        }
        params.put("content", GsonUtils.beanToJson(list));
        // An empty list, which occurs only when no fragment exists, or a failed JSON conversion
        // stops the request with a toast instead.
        if (list == null || list.size() == 0 || GsonUtils.beanToJson(list) == null) {
            showToast("还未做题或数据出错，不可提交！");
        } else {

            showProgress("正在提交中...");

            // answerWayType 0, 1 and 2 map to fixed labels; any other value sends an empty string.
            String answerWay = "";
            if (answerWayType == 0) {
                answerWay = "直接答题";
            } else if (answerWayType == 1) {
                answerWay = "扫码答题";
            } else if (answerWayType == 2) {
                answerWay = "扫卡答题";
            }
            params.put("answerWay", answerWay);
            params.put("terminalType", "android");
            Disposable disposable = RequestCompat.getInstance()
                    .setupParams("FUNCM2019085", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                                Log.e("@@##", "+++++++sssss" + s);
                                dismissProgress();
                                // The submit view is made clickable again, with white text, on
                                // both success and failure replies.
                                tvSubmit.setClickable(true);
                                tvSubmit.setTextColor(Color.parseColor("#ffffff"));
                                Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                                }.getType();
                                BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                                // On success, other screens are notified with NoCorrectEvent. On a
                                // tablet, as judged by Utils.isPad2, the main activity is also
                                // finished before this one.
                                if (httpResponse.getSvcCont().success()) {
                                    showToast("提交成功！");
                                    EventBus.getDefault().post(new NoCorrectEvent());
                                    if (Utils.isPad2(PadOnlineTestDetailActivity.this)) {
                                        if (MainActivity.mainActivity != null) {
                                            MainActivity.mainActivity.finish();
                                        }
                                    }
                                    finish();
                                } else {
                                    // Status "2" shows the server's own error text; every other
                                    // failure shows a generic message.
                                    if (httpResponse.getSvcCont().status.equals("2")) {
                                        showToast(httpResponse.getSvcCont().errorInfo);
                                    } else {
                                        showToast("提交失败！");
                                    }
                                }
                            }, throwable -> {
                                // Network or parse errors re-enable the submit view and close the
                                // progress dialog.
                                tvSubmit.setClickable(true);
                                tvSubmit.setTextColor(Color.parseColor("#ffffff"));
                                showToast("提交失败！");
                                dismissProgress();
                            }
                    );
            addSubscription(disposable);
        }
    }

    /**
     * 考试批改后交卷
     */
    private void submitCorrections() {
        // Sends the corrected answers as JSON under modifyAnswer, keyed only by userJobId. Image
        // URLs are cut to their file name the same way as in submitAnswers. On success,
        // CompleteEvent is posted and the screen closes.
        showProgress("正在提交中...");
        Map<String, String> params = new HashMap<>();
        params.put("userJobId", userJobId);
        List<OnlineCorrectSubmitObj> list = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            TestDetailObj detailObj = fragments.get(i).getData();
            String imgAnswer;
            if (!TextUtils.isEmpty(detailObj.getImgAnswer()) && (detailObj.getImgAnswer().startsWith("http://") || detailObj.getImgAnswer().startsWith("https://"))) {
                imgAnswer = detailObj.getImgAnswer().substring(detailObj.getImgAnswer().lastIndexOf("/") + 1);
            } else {
                imgAnswer = detailObj.getImgAnswer();
            }
            OnlineCorrectSubmitObj obj = new OnlineCorrectSubmitObj(detailObj.getQuestionId(),
                    detailObj.getQuestionLibId(),
                    detailObj.getTextAnswer(),
                    imgAnswer);
            list.add(obj);
        }
        params.put("modifyAnswer", GsonUtils.beanToJson(list));
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019087", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {

                            dismissProgress();
                            tvSubmit.setClickable(true);
                            tvSubmit.setTextColor(Color.parseColor("#ffffff"));
                            Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                            }.getType();
                            BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                            if(httpResponse.getSvcCont().success()) {
                                showToast("提交成功！");
                                // This path posts CompleteEvent, not the NoCorrectEvent used by
                                // submitAnswers.
                                EventBus.getDefault().post(new CompleteEvent());
                                finish();
                            }else{
                                if (httpResponse.getSvcCont().status.equals("2")) {
                                    showToast(httpResponse.getSvcCont().errorInfo);
                                } else {
                                    showToast("提交失败！");
                                }
                            }
                        }, throwable -> {
                            tvSubmit.setClickable(true);
                            tvSubmit.setTextColor(Color.parseColor("#ffffff"));
                            showToast("提交失败！");
                            dismissProgress();
                        }
                );
        addSubscription(disposable);
    }

    /**
     * Loads the question list. Answering uses one request with user, class, title and start time;
     * correction mode uses another with only userJobId and jobCode. A non-empty list leads to
     * setupView. An empty list or a failed reply shows the server's error text when there is one,
     * and a request error shows the retry state.
     */
    private void requestData() {
        stateView.showLoading();
        Map<String, String> params = new HashMap<>();
        if (!correctActivity) {
            params.put("userId", FastData.getUserId());
            params.put("jobCode", jobCode);
            params.put("realClassId", realClassId);
            params.put("jobName", jobName);
            params.put("startTime", startTime);
            params.put("userJobId", userJobId);
            Disposable disposable = RequestCompat.getInstance()
                    .setupParams("FUNCM2019082", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                                Type type = new TypeToken<BaseHttpResponse<TestDetailResponse>>() {
                                }.getType();
                                BaseHttpResponse<TestDetailResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                                TestDetailResponse response = httpResponse.getSvcCont();
                                if (response != null && response.success() && response.getData() != null && response.getData().getTotalList().size() != 0) {
                                    stateView.showContent();
                                    // Keeps the whole test object, since setupView reads its job
                                    // type and answer time for the countdown.
                                    onlineTestListObj = response.getData();
                                    data = response.getData().getTotalList();
                                    setupView();
                                    // Saved answers are fetched only after setupView, because
                                    // getSaveAnswer writes into fragments, which setupView
                                    // creates.
                                    getSaveAnswer();
                                } else {
                                    if (response != null && !TextUtils.isEmpty(response.getErrorInfo())) {
                                        stateView.showEmpty(response.getErrorInfo());
                                    } else {
                                        stateView.showEmpty();
                                    }
                                }
                            }, throwable -> stateView.showRetry()
                    );
            addSubscription(disposable);
        } else {
            params.put("userJobId", userJobId);
            params.put("jobCode", jobCode);
            Disposable disposable = RequestCompat.getInstance()
                    .setupParams("FUNCM2019086", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                                Type type = new TypeToken<BaseHttpResponse<TestCorrectResponse>>() {
                                }.getType();
                                BaseHttpResponse<TestCorrectResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                                TestCorrectResponse response = httpResponse.getSvcCont();
                                if (response.success() && response.getData().getList().size() != 0) {
                                    stateView.showContent();
                                    // Only the list is kept here, so onlineTestListObj stays null
                                    // and setupView shows neither a countdown nor the answer card.
                                    data = response.getData().getList();
                                    setupView();
                                } else {
                                    if (response != null && !TextUtils.isEmpty(response.getErrorInfo())) {
                                        stateView.showEmpty(response.getErrorInfo());
                                    } else {
                                        stateView.showEmpty();
                                    }
                                }
                            }, throwable -> stateView.showRetry()
                    );
            addSubscription(disposable);
        }
    }

    /**
     * 获取保存的答案
     */
    public void getSaveAnswer() {
        // Restores earlier saved answers, only when answering a job whose type is not "2". Each
        // saved entry is matched to the first question with the same questionId and questionLibId.
        // Its text and image answers are written into data and into the fragment at the same
        // index, so fragments must be in page order. Errors are ignored and leave the pages as
        // they are.
        if (!correctActivity && (onlineTestListObj == null || onlineTestListObj.getJobType() == null || !"2".equals(onlineTestListObj.getJobType()))) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", FastData.getUserId());
            params.put("jobCode", jobCode);
            params.put("userJobId", userJobId);
            Disposable disposable = RequestCompat.getInstance()
                    .setupParams("FUNCM2019084", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                        BaseHttpResponse<OnlineSaveResponse> httpResponse = GsonUtils.jsonTobean(s, new TypeToken<BaseHttpResponse<OnlineSaveResponse>>() {
                        }.getType());
                        OnlineSaveResponse response = httpResponse.getSvcCont();
                        if (response.success()) {
                            List<OnlineSaveObj> saveObjs = response.getData().getOnlinejobTempAnswerList();
                            for (OnlineSaveObj obj : saveObjs) {
                                for (int i = 0; i < data.size(); i++) {
                                    TestDetailObj detailObj = data.get(i);
                                    if (TextUtils.equals(obj.getQuestionId(), detailObj.getQuestionId()) && TextUtils.equals(obj.getQuestionLibId(), detailObj.getQuestionLibId())) {
                                        detailObj.setTextAnswer(obj.getTextAnswer());
                                        detailObj.setImgAnswer(obj.getImgAnswer());
                                        fragments.get(i).setData(detailObj);
                                        break;
                                    }
                                }
                            }
                        }
                    }, throwable -> {
                    });
            addSubscription(disposable);
        }
    }

    /**
     * Builds one SchoolTestDetailFragment per question and records it in fragments; the contains
     * check stops the same fragment from being added twice.
     */
    public class TopicPageAdapter extends FragmentPagerAdapter {

        public TopicPageAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            SchoolTestDetailFragment fragment = SchoolTestDetailFragment.getInstance(data.get(position), position, jobCode, userJobId, data.size(), onlineTestListObj != null ? onlineTestListObj.getJobType() : null);
            if (!fragments.contains(fragment)) {
                fragments.add(fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows data, so data must be set before the adapter is attached.
            return data.size();
        }
    }

    /**
     * Shows the answer sheet with an unanswered count, using the same rule as confirmSubmit. The count
     * is hidden when every question is answered.
     */
    private void clickTvAnswerSheet() {
        isAnswerSheet = true;
        tvToolbarTitle.setText("答题卡");
        llCount.setVisibility(View.GONE);
        llAnswersheet.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.VISIBLE);
        icClose.setVisibility(View.VISIBLE);
        if (showTime) {
            llCountDownTimer.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
        rlUnanser.setVisibility(View.VISIBLE);
        int unanswer = 0;
        for (SchoolTestDetailFragment fragment : fragments) {
            if (TextUtils.equals("0", fragment.getWorkType())) {
                if (TextUtils.isEmpty(fragment.getData().getTextAnswer())) {
                    unanswer++;
                }
            } else {
                if (TextUtils.isEmpty(fragment.getData().getTextAnswer()) && TextUtils.isEmpty(fragment.getData().getImgAnswer())) {
                    unanswer++;
                }
            }
        }
        tvUnanswer.setText("" + unanswer);

        if (unanswer == 0) {
            rlUnanser.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home while the sheet is open only closes the sheet. Otherwise exit follows the same
        // rules as onBackPressed: with no pages it finishes at once, a timed type "2" answering
        // session asks to confirm without saving, and any other case asks first and then saves.
        if (item.getItemId() == android.R.id.home && isAnswerSheet) {
            isAnswerSheet = false;
            tvToolbarTitle.setText(jobName);
            llCount.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            llAnswersheet.setVisibility(View.GONE);
        } else {
            if (fragments == null || fragments.size() == 0)
                finish();
            else {
                if (!correctActivity && onlineTestListObj != null && onlineTestListObj.getJobType() != null && "2".equals(onlineTestListObj.getJobType())) {
                    showBackDialog();
                } else {
                    showSaveDialog();
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes the answer sheet; only a second back leads to the exit dialogs.
        if (isAnswerSheet) {
            closeAnswerSheet();
        } else {
            if (fragments == null || fragments.size() == 0)
                finish();
            else {
                if (!correctActivity && onlineTestListObj != null && onlineTestListObj.getJobType() != null && "2".equals(onlineTestListObj.getJobType())) {
                    showBackDialog();
                } else {
                    showSaveDialog();
                }
            }
        }
    }

    private void showBackDialog() {
        // Confirms leaving a timed test; nothing is saved before finishing.
        ShowMessageOneTextDialog dialog = ShowMessageOneTextDialog.newInstance(this, "提示", "确定退出？", "确定", true);
        dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    private void showSaveDialog() {
        String msg;
        // In answering mode, confirming saves the current page before finishing; in correction
        // mode it only finishes.
        if (correctActivity) {
            msg = "作业未完成，确定退出作业？";
        } else {
            msg = "已做题目将自动上传保存";
        }
        ShowMessageOneTextDialog dialog = ShowMessageOneTextDialog.newInstance(this, "提示", msg, "确定", true);
        dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                if (!correctActivity) {
                    saveAnswer(mViewPager.getCurrentItem());
                }
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 当前不是批阅之后做保存答案
     */
    private void saveAnswer(int position) {
        // Delegates to the page's fragment. It is skipped in correction mode and for job type "2",
        // the same rule getSaveAnswer uses. position must index an existing entry of fragments.
        if (!correctActivity && (onlineTestListObj == null || onlineTestListObj.getJobType() == null || !"2".equals(onlineTestListObj.getJobType()))) {
            fragments.get(position).saveAnswer();
        }
    }

    @OnClick(R.id.tv_answer_card)
    public void switchAnswerCard(View view) {
        // For job type "1", or type "2" with time left, the current page is saved and the answer
        // sheet is shown; the countdown keeps running.
        if (!correctActivity && onlineTestListObj != null && ("1".equals(onlineTestListObj.getJobType()) || ("2".equals(onlineTestListObj.getJobType()) && countDownTime > 0))) {

            // The current page is saved before the sheet counts unanswered questions from the
            // fragments.
            saveAnswer(mViewPager.getCurrentItem());
            clickTvAnswerSheet();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onFinish from submitting after the screen is gone; the views
        // are unbound afterwards.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ButterKnife.unbind(this);
    }

    /**
     * 已读未读
     */
    private void reqIsRead() {
        // Reports the test as read, with jobCode as the task id and realClassId as the class. The
        // reply does not change the screen, and errors are ignored.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", 1);
        params.put("taskId", jobCode);
        params.put("classId", realClassId);
        params.put("userType", FastData.getUserType());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    ApiResponse<BaseData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<BaseData>>() {
                    }.getType());
                    if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                    }
                }, throwable -> {
                });
        addSubscription(disposable);
    }

}
