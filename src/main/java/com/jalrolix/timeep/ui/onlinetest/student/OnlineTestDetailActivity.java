/*
 * Shows a test's questions one per page, lets the user move between them and an answer-sheet grid,
 * and submits the answers or, in correction mode, the corrected answers. The questions come either
 * from the launching intent, when the screen reopens from the answer card, or from a load request.
 * In both cases setupView builds the ViewPager pages and the grid from the shared data list. The
 * fragments list mirrors those pages, and saving, counting and submitting read each answer from
 * the fragment at the same index as its question. Job type "2" runs a countdown that submits
 * automatically when it ends and skips temporary saving. Leaving the screen goes through a confirm
 * dialog, and setupView may run only after data is set.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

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
import android.view.ViewGroup;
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
import com.jalrolix.timeep.support.widget.dialogs.SubmitDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.entity.BaseData;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.library.widget.TFDialog;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OnlineTestDetailActivity extends BaseActivity implements IEventBus {
    /**
     * ButterKnife.bind in onCreate fills these view fields, and ButterKnife.unbind in onDestroy
     * sets them back to null.
     */
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tv_answer_sheet)
    TextView tvAnswerSheet;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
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
    @Bind(R.id.img_left)
    ImageView img_left;
    @Bind(R.id.img_right)
    ImageView img_right;
    /**
     * Filled by TopicPageAdapter.getItem in creation order, or by instantiateItem at the page
     * position when the fragment manager reuses a page. Submission, saving and restoring index
     * it as if it matched data, which holds because every page is created up front (see
     * setOffscreenPageLimit).
     */
    private List<OnlineTestDetailFragment> fragments;
    /**
     * The job code is sent with every request and handed to each page fragment.
     */
    private String jobCode;
    private String jobName;
    /**
     * Only the plain start methods set this. On the answer-card path it stays null, yet reqIsRead
     * still sends it as classId.
     */
    private String realClassId;
    private String userJobId;
    private String startTime;
    private StateView stateView;
    /**
     * Correction mode loads with a different service code and submits through submitCorrections.
     * It also hides the countdown and the answer card button, and skips saving and restoring
     * answers.
     */
    private boolean correctActivity;
    /**
     * This is the page whose answer is saved when a different page is selected. It starts at 0
     * because the pager opens on the first page.
     */
    private int lastPosition = 0;
    /**
     * Counts onPageScrolled callbacks made while the last page is the current position. A value
     * above 3 opens the answer sheet.
     */
    private int scroll = 0;
    /**
     * True while the answer-sheet panel is showing. Back and home close the panel first, before
     * any exit dialog.
     */
    boolean isAnswerSheet;
    /**
     * Kept as a field so the countdown's onFinish can dismiss an open confirmation before it
     * submits on its own.
     */
    private SubmitDialog submitDialog;
    private OnlineTestNoteAdapter adapter;
    /**
     * When this is 0, onCreate sends reqIsRead. The answer-card start method always passes 1.
     */
    private int isRead = 0;
    /**
     * Values 0, 1 and 2 map to the answerWay labels in submitAnswers; any other value sends an
     * empty string.
     */
    private int answerWayType = 0;


    /**
     * The question list shared by the page adapter, the grid adapter and the question count.
     * getSaveAnswer writes restored answers into its items.
     */
    private List<TestDetailObj> data;

    /**
     * Starts the normal answering flow, with correctActivity false.
     */
    public static void start(Context context, String jobCode, String realClassId, String jobName, String userJobId, int isRead, int answerWayType) {
        start(context, jobCode, realClassId, jobName, userJobId, false, isRead, answerWayType);
    }

    /**
     * The extra keys must match the ones getExtras reads back.
     */
    public static void start(Context context, String jobCode, String realClassId, String jobName, String userJobId, boolean correctActivity, int isRead, int answerWayType) {
        Intent intent = new Intent(context, OnlineTestDetailActivity.class);
        intent.putExtra("jobCode", jobCode);
        intent.putExtra("realClassId", realClassId);
        intent.putExtra("jobName", jobName);
        intent.putExtra("userJobId", userJobId);
        intent.putExtra("correctActivity", correctActivity);
        intent.putExtra("isRead", isRead);
        intent.putExtra("answerWayType",answerWayType);
        context.startActivity(intent);
    }
    /**
     * The fromAnswerCard argument is ignored and the extra is always 1. isRead is fixed at 1, so
     * reqIsRead is not sent, and countDownTime carries the remaining milliseconds into the new
     * screen.
     */
    public static void start(Context context, int fromAnswerCard, OnlineTestListObj onlineTestListObj, long countDownTime, int answerWayType) {
        Intent intent = new Intent(context, OnlineTestDetailActivity.class);
        intent.putExtra("fromAnswerCard", 1);
        intent.putExtra("onlineTestListObj", onlineTestListObj);
        intent.putExtra("countDownTime", countDownTime);
        intent.putExtra("correctActivity", false);
        intent.putExtra("isRead", 1);
        intent.putExtra("answerWayType",answerWayType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_test_detail);
        // Binding has to come before setupToolbar because the toolbar field is filled by it.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Extras are read before the title is set because jobName comes from them.
        getExtras();
        tvToolbarTitle.setText(jobName);

        // The state view placed in layoutState shows the loading, content, empty and retry states
        // while requestData runs.
        stateView = StateView.inject(layoutState);
        // Sent as startTime with the load and submit requests. A value getExtras restored is
        // kept.
        if (TextUtils.isEmpty(startTime)) {
            startTime = DateUtil.formatDate(System.currentTimeMillis());
        }

        // The read request runs on its own and does not wait for the questions to load.
        if (isRead == 0) {
            reqIsRead();
        }

        // The answer-card path already holds the questions from the intent. The view is built at
        // once, with no load request and no restore of saved answers.
        if (fromAnswerCard == 1) {
            stateView.showContent();
            setupView();
        } else {
            requestData();
        }
    }

    /**
     * Remaining time in milliseconds. Each tick updates it so switchAnswerCard can pass the time
     * on, and 0 means no time is left.
     */
    private long countDownTime = 0;

    /**
     * An extras key named fromAnswerCard marks the answer-card path. There every field comes from
     * the serialized list object and realClassId stays null. Otherwise the fields come from
     * separate string extras, and onlineTestListObj stays null until requestData fills it.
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
            // These three extras are read on both paths.
            correctActivity = intent.getBooleanExtra("correctActivity", false);
            isRead = intent.getIntExtra("isRead", 0);
            answerWayType = intent.getIntExtra("answerWayType",0);
        }

    }

    /**
     * The timer is cancelled in onDestroy and before switching to the answer card. Without that,
     * onFinish could still submit.
     */
    private CountDownTimer countDownTimer;

    /**
     * Requires data to be non-null. The page count, the total shown and the offscreen limit are
     * all taken from its size.
     */
    private void setupView() {
        // The countdown runs only outside correction mode, for job type "2", and only when an
        // answer time is present.
        if (!correctActivity && onlineTestListObj != null && onlineTestListObj.getJobType() != null && "2".equals(onlineTestListObj.getJobType()) && onlineTestListObj.getAnswerTime() != null && onlineTestListObj.getAnswerTime().length() > 0) {
            llCountDownTimer.setVisibility(View.VISIBLE);
            if (fromAnswerCard != 1) { //处理从答题卡返回情况
                //作业倒计时，模拟测试时间
                countDownTime = Long.parseLong(onlineTestListObj.getAnswerTime()) * 60 * 1000;
            }
            // The timer ticks every 1000 ms, starting from the remaining time.
            countDownTimer = new CountDownTimer(countDownTime, 1000) {
                public void onTick(long millisUntilFinished) {
                    countDownTime = millisUntilFinished;
                    // Example: 3,725,000 ms gives 3725 s, which splits into 1 hour, 2 minutes and
                    // 5 seconds and displays as 01:02:05.
                    int seconds = (int) (millisUntilFinished / 1000);
                    int second = seconds % 60;
                    int minutes = seconds / 60 % 60;
                    int hours = seconds / 3600;
                    String time = String.format("%02d:%02d:%02d", hours, minutes, second);
                    // tvTime is null once ButterKnife.unbind has run.
                    if (tvTime != null) {
                        tvTime.setText(time);
                    }
                }

                // When time runs out, any open confirm dialog is closed and the answers are
                // submitted without asking the user.
                public void onFinish() {
                    if (submitDialog != null && submitDialog.isVisible()) {
                        submitDialog.dismiss();
                        submitDialog = null;
                    }
                    submitAnswers();
                }
            }.start();
        } else {
            llCountDownTimer.setVisibility(View.GONE);
        }

        // The answer card button needs onlineTestListObj. Correction mode never sets it, so the
        // button stays hidden there.
        if (correctActivity || onlineTestListObj == null || onlineTestListObj.getTotalList() == null || onlineTestListObj.getTotalList().size() <= 0) {
            tvAnswerCard.setVisibility(View.GONE);
        } else {
            tvAnswerCard.setVisibility(View.VISIBLE);
        }


        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new OnlineTestNoteAdapter();
        adapter.setNewData(data);
        llCount.setVisibility(View.VISIBLE);
        tvSum.setText(String.valueOf("" + data.size()));

        // Tapping a grid cell jumps the pager to that question and closes the answer sheet.
        // onPageSelected then sets itemPosition again.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(position);
                itemPosition = position;
                isAnswerSheet = false;
                tvToolbarTitle.setText(jobName);
                llCount.setVisibility(View.VISIBLE);
                tvSubmit.setVisibility(View.GONE);
                llAnswersheet.setVisibility(View.GONE);
            }
        });
        recyclerView.setAdapter(adapter);
        // viewPager
        mViewPager.setAdapter(new TopicPageAdapter(getSupportFragmentManager()));
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上一题
                if (itemPosition != 0) {
                    mViewPager.setCurrentItem(itemPosition - 1);
                }
            }
        });
        Log.e("@@##","++++++fragments.size()"+fragments.size());
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下一题
                if (itemPosition != fragments.size() - 1) {
                    mViewPager.setCurrentItem(itemPosition + 1);
                }
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Going idle resets the counter, so only callbacks from a single drag add up.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scroll = 0;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("@@##","++++++onPageScrolled"+position);
                // Repeated scrolling on the last page, within one drag, opens the answer sheet
                if (position == fragments.size() - 1) {
                    scroll++;
                } else {
                    scroll = 0;
                }
                // For example, four scroll callbacks at the last index during one drag push scroll
                // to 4 and open the answer sheet.
                if (scroll > 3) {
                    clickTvAnswerSheet();
                    scroll = 0;
                }
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("@@##","++++++onPageSelected"+position);
                // The answer is saved before lastPosition changes, so it is the page being left
                // that is saved, not the new one.
                if (!correctActivity) {
                    saveAnswer(lastPosition);
                }
                tvIndex.setText(String.valueOf(position + 1));
                // The grid is refreshed so its cells show the current answer states.
                adapter.notifyDataSetChanged();
                lastPosition = position;
                itemPosition = position;
            }
        });
        // An offscreen limit equal to the question count keeps every page alive. That is what
        // keeps fragments at one entry per question, in order.
        mViewPager.setOffscreenPageLimit(data.size());
        llCount.setOnClickListener(v -> clickTvAnswerSheet());
        tvSubmit.setOnClickListener(v -> confirmSubmit());
        icClose.setOnClickListener(v -> rlUnanser.setVisibility(View.GONE));
    }

    /**
     * The event is posted on EventBus and opens the same confirmation as the submit button.
     */
    @Subscribe
    public void onSubmitOnlineTestEvent(SubmitOnlineTestEvent event) {
        if (event != null)
            confirmSubmit();
    }

    /**
     * Index of the current page, used by the arrow buttons and updated on selection and on grid
     * taps.
     */
    private int itemPosition = 0;

    /**
     * Counts unanswered questions. Work type "0" needs a text answer; any other type counts as
     * answered if it has either a text or an image answer. For example, 10 questions with 2 empty
     * ones changes the dialog message to report 2.
     */
    private void confirmSubmit() {
        String msg = "提交后不可修改";
        int unanswer = 0;
        for (OnlineTestDetailFragment fragment : fragments) {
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
        // Any confirm dialog that is already showing is closed first, so only one is open at a
        // time.
        if (submitDialog != null && submitDialog.isVisible()) {
            submitDialog.dismiss();
            submitDialog = null;
        }
        submitDialog = SubmitDialog.getInstance(true, msg, "提交");
        submitDialog.setOnClickListener(new SubmitDialog.OnClickListener() {
            @Override
            public void onClickSubmit() {
                // The mode chosen at launch decides which request the confirm button sends.
                if (!correctActivity) {
                    submitAnswers();
                } else {
                    submitCorrections();
                }

            }
        });
        submitDialog.setCancelListener(new SubmitDialog.OnCancelClickListener() {
            @Override
            public void onClickCancel() {

            }
        });
        submitDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Creates one page per entry in data and records each page fragment in the activity's
     * fragments list.
     */
    public class TopicPageAdapter extends FragmentPagerAdapter {

        public TopicPageAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            // The contains check keeps a fragment from being added twice if getItem returns one
            // already in the list.
            OnlineTestDetailFragment fragment = OnlineTestDetailFragment.getInstance(data.get(position), position, jobCode, userJobId, data.size(), onlineTestListObj != null ? onlineTestListObj.getJobType() : null);
            if (!fragments.contains(fragment)) {
                fragments.add(fragment);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager can hand back an existing fragment without calling getItem.
            // That fragment is stored at its page position, padding with nulls as needed: position
            // 3 with one entry adds nulls at 1, 2 and 3, then sets 3.
            Object item = super.instantiateItem(container, position);
            if (item instanceof OnlineTestDetailFragment && !fragments.contains(item)) {
                while (fragments.size() <= position) {
                    fragments.add(null);
                }
                fragments.set(position, (OnlineTestDetailFragment) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            // The page count always follows the current data list.
            return data.size();
        }
    }

    private void submitAnswers() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("jobCode", jobCode);
        params.put("startTime", startTime);
        params.put("userJobId", userJobId);
        List<OnlineSubmitObj> list = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            Log.e("@@##","++++++iii"+i);
            TestDetailObj obj = fragments.get(i).getData();
            String answer;
            Log.e("@@##","+++111");
            if (!TextUtils.isEmpty(obj.getImgAnswer()) && (obj.getImgAnswer().startsWith("http://") || obj.getImgAnswer().startsWith("https://"))) {
                answer = obj.getImgAnswer().substring(obj.getImgAnswer().lastIndexOf("/") + 1);
                Log.e("@@##","+++imgAnswer111"+answer);
            } else {
                answer = obj.getImgAnswer();
                Log.e("@@##","+++imgAnswer222"+answer);
            }
            Log.e("@@##","+++222");
            OnlineSubmitObj onlineSubmitObj = new OnlineSubmitObj(jobCode, obj.getQuestionId(), obj.getQuestionLibId(), obj.getQuestionType(), obj.getTextAnswer(), answer, obj.getFzPaperAnswer(), String.valueOf((i)));
            Log.e("@@##","+++333");
            list.add(onlineSubmitObj);
            Log.e("@@##","+++444");
        }
        // The whole list goes into a single JSON parameter named content.
        params.put("content", GsonUtils.beanToJson(list));
        // With no pages the list is empty, so a toast is shown and no request is sent.
        if (list == null || list.size() == 0 || GsonUtils.beanToJson(list) == null) {
            showToast("还未做题或数据出错，不可提交！");
        } else {
            showProgress("正在提交中...");
            String answerWay = "";
            // The launch-time answer way code is mapped to the label the request carries.
            if (answerWayType == 0) {
                answerWay = "直接答题";
            } else if (answerWayType == 1) {
                answerWay = "扫码答题";
            } else if (answerWayType == 2) {
                answerWay = "扫卡答题";
            }
            params.put("answerWay", answerWay);
            params.put("terminalType", "android");//终端类型
            // The request runs on the IO schedulers, and its Disposable is handed to
            // addSubscription.
            Disposable d = RequestCompat.getInstance()
                    .setupParams("FUNCM2019085", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                        Log.e("@@##","+++++++sssss"+s);
                        dismissProgress();
                        // The submit button is made clickable and white again whatever the
                        // outcome.
                        tvSubmit.setClickable(true);
                        tvSubmit.setTextColor(Color.parseColor("#ffffff"));
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                        // On success a NoCorrectEvent is posted and the screen closes. Status "2"
                        // shows the server's error text, and anything else shows a generic
                        // failure.
                        if (response.getSvcCont().success()) {
                            showToast("提交成功！");
                            EventBus.getDefault().post(new NoCorrectEvent());
                            finish();
                        } else if (response.getSvcCont().status.equals("2")) {
                            showToast(response.getSvcCont().errorInfo);
                        } else {
                            showToast("提交失败！");
                        }
                    }, throwable -> {
                        tvSubmit.setClickable(true);
                        tvSubmit.setTextColor(Color.parseColor("#ffffff"));
                        showToast("提交失败！");
                        dismissProgress();
                    });
            addSubscription(d);
        }
    }

    /**
     * Sends only userJobId and the modifyAnswer JSON, one entry per fragment, with the same
     * image-name trimming as submitAnswers. On success it posts a CompleteEvent instead of a
     * NoCorrectEvent.
     */
    private void submitCorrections() {
        // Here the progress shows before the parameters are built, whereas submitAnswers shows it
        // only after the list passes its check.
        showProgress("正在提交中...");
        Map<String, String> params = new HashMap<>();
        params.put("userJobId", userJobId);
        List<OnlineCorrectSubmitObj> list = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            TestDetailObj obj = fragments.get(i).getData();
            String answer;
            if (!TextUtils.isEmpty(obj.getImgAnswer()) && (obj.getImgAnswer().startsWith("http://") || obj.getImgAnswer().startsWith("https://"))) {
                answer = obj.getImgAnswer().substring(obj.getImgAnswer().lastIndexOf("/") + 1);
            } else {
                answer = obj.getImgAnswer();
            }
            OnlineCorrectSubmitObj onlineSubmitObj = new OnlineCorrectSubmitObj(obj.getQuestionId(), obj.getQuestionLibId(), obj.getTextAnswer(), answer);
            list.add(onlineSubmitObj);
        }
        params.put("modifyAnswer", GsonUtils.beanToJson(list));
        Disposable d = RequestCompat.getInstance()
                .setupParams("FUNCM2019087", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    tvSubmit.setClickable(true);
                    tvSubmit.setTextColor(Color.parseColor("#ffffff"));
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                    if (response.getSvcCont().success()) {
                        showToast("提交成功！");
                        EventBus.getDefault().post(new CompleteEvent());
                        finish();
                    } else if (response.getSvcCont().status.equals("2")) {
                        showToast(response.getSvcCont().errorInfo);
                    } else {
                        showToast("提交失败！");
                    }
                }, throwable -> {
                    tvSubmit.setClickable(true);
                    tvSubmit.setTextColor(Color.parseColor("#ffffff"));
                    showToast("提交失败！");
                    dismissProgress();
                });
        addSubscription(d);
    }

    /**
     * Loads with one of two service codes depending on the mode. A successful reply with a
     * non-empty list sets data and builds the view. Otherwise the reply's error text is shown if
     * present, an empty state if not, and a failed request shows the retry state.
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
            Disposable d = RequestCompat.getInstance()

                    .setupParams("FUNCM2019082", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                        Type type = new TypeToken<BaseHttpResponse<TestDetailResponse>>() {
                        }.getType();
                        BaseHttpResponse<TestDetailResponse> response = GsonUtils.jsonTobean(s, type);
                        TestDetailResponse obj = response.getSvcCont();
                        if (obj != null && obj.success() && obj.getData() != null && obj.getData().getTotalList().size() != 0) {
                            stateView.showContent();
                            // Only the normal path stores onlineTestListObj, which the countdown,
                            // the answer card and the exit dialogs depend on.
                            onlineTestListObj = obj.getData();
                            data = obj.getData().getTotalList();
                            setupView();
                            // getSaveAnswer runs after setupView because it writes restored
                            // answers into fragments by index.
                            getSaveAnswer();
                        } else if (obj != null && !TextUtils.isEmpty(obj.getErrorInfo())) {
                            stateView.showEmpty(obj.getErrorInfo());
                        } else {
                            stateView.showEmpty();
                        }
                    }, throwable -> stateView.showRetry());
            addSubscription(d);
        } else {
            params.put("userJobId", userJobId);
            params.put("jobCode", jobCode);
            Disposable d = RequestCompat.getInstance()

                    .setupParams("FUNCM2019086", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                        Type type = new TypeToken<BaseHttpResponse<TestCorrectResponse>>() {
                        }.getType();
                        BaseHttpResponse<TestCorrectResponse> response = GsonUtils.jsonTobean(s, type);
                        TestCorrectResponse obj = response.getSvcCont();
                        if (obj != null && obj.success() && obj.getData() != null && obj.getData().getList() != null && obj.getData().getList().size() != 0) {
                            stateView.showContent();
                            data = obj.getData().getList();
                            setupView();
                        } else if (obj != null && !TextUtils.isEmpty(obj.getErrorInfo())) {
                            stateView.showEmpty(obj.getErrorInfo());
                        } else {
                            stateView.showEmpty();
                        }
                    }, throwable -> stateView.showRetry());
            addSubscription(d);
        }
    }

    /**
     * Restores answers held on the server, but not in correction mode or for job type "2". Each
     * saved entry is matched to the first question with the same questionId and questionLibId. The
     * answers are written into that data item, and the item is then passed to the fragment at the
     * same index. A failed request is ignored.
     */
    public void getSaveAnswer() {
        if (correctActivity || (onlineTestListObj != null && onlineTestListObj.getJobType() != null && "2".equals(onlineTestListObj.getJobType()))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("jobCode", jobCode);
        params.put("userJobId", userJobId);

        Disposable d = RequestCompat.getInstance()

                .setupParams("FUNCM2019084", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {

                    BaseHttpResponse<OnlineSaveResponse> response = GsonUtils.jsonTobean(s, new TypeToken<BaseHttpResponse<OnlineSaveResponse>>() {
                    }.getType());
                    OnlineSaveResponse obj = response.getSvcCont();
                    if (obj.success()) {
                        List<OnlineSaveObj> list = obj.getData().getOnlinejobTempAnswerList();
                        for (OnlineSaveObj o : list) {
                            for (int i = 0; i < data.size(); i++) {
                                TestDetailObj onlineSubmitObj = data.get(i);
                                if (TextUtils.equals(o.getQuestionId(), onlineSubmitObj.getQuestionId()) && TextUtils.equals(o.getQuestionLibId(), onlineSubmitObj.getQuestionLibId())) {
                                    onlineSubmitObj.setTextAnswer(o.getTextAnswer());

                                    onlineSubmitObj.setImgAnswer(o.getImgAnswer());
                                    // The question index i is used directly as a fragments index,
                                    // which relies on the two lists lining up.
                                    fragments.get(i).setData(onlineSubmitObj);
                                    break;
                                }
                            }
                        }

                    }
                }, throwable -> {
                });
        addSubscription(d);
    }

    /**
     * Switches to the answer sheet. It counts unanswered questions by the same rules as confirmSubmit
     * and hides the hint when none are left.
     */
    private void clickTvAnswerSheet() {
        isAnswerSheet = true;
        tvToolbarTitle.setText("答题卡");
        llCount.setVisibility(View.GONE);
        tvAnswerSheet.setVisibility(View.GONE);
        llAnswersheet.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // The unanswered hint is shown first, then hidden below if nothing is left unanswered.
        rlUnanser.setVisibility(View.VISIBLE);

        int unanswer = 0;
        for (OnlineTestDetailFragment fragment : fragments) {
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
        if (unanswer == 0) rlUnanser.setVisibility(View.GONE);
    }

    /**
     * With the answer sheet open, home only closes the sheet. Otherwise the screen closes at once
     * if there are no pages, timed job type "2" gets a plain exit confirm, and everything else
     * gets the save dialog. The method returns true for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isAnswerSheet) {
            isAnswerSheet = false;
            tvToolbarTitle.setText(jobName);
            llCount.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            llAnswersheet.setVisibility(View.GONE);
        } else if (fragments == null || fragments.size() == 0) {
            finish();
        } else if (!correctActivity && onlineTestListObj != null && onlineTestListObj.getJobType() != null && "2".equals(onlineTestListObj.getJobType())) {
            showBackDialog();
        } else {
            showSaveDialog();
        }
        return true;
    }

    /**
     * Follows the same order as onOptionsItemSelected, so back and home behave alike.
     */
    @Override
    public void onBackPressed() {
        if (isAnswerSheet) {
            isAnswerSheet = false;
            tvToolbarTitle.setText(jobName);
            llCount.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            llAnswersheet.setVisibility(View.GONE);
        } else if (fragments == null || fragments.size() == 0) {
            finish();
        } else if (!correctActivity && onlineTestListObj != null && onlineTestListObj.getJobType() != null && "2".equals(onlineTestListObj.getJobType())) {
            showBackDialog();
        } else {
            showSaveDialog();
        }
    }

    /**
     * Asks only for confirmation before closing and saves nothing. It is used for timed job type
     * "2".
     */
    private void showBackDialog() {
        final TFDialog dialog = TFDialog.getInstance();
        dialog.setTitle("确定退出？");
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
     * In normal mode, confirming saves the current page before finishing. In correction mode it
     * only finishes and the note about uploading is not shown.
     */
    private void showSaveDialog() {
        final TFDialog dialog = TFDialog.getInstance();
        dialog.setTitle("作业未完成，确定退出作业？");
        if (!correctActivity) {
            dialog.setMessage("已做题目将自动上传保存");
        }
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!correctActivity) {
                    saveAnswer(mViewPager.getCurrentItem());
                }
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
     * Delegates to the page fragment's own saveAnswer. It returns early under the same conditions
     * as getSaveAnswer. The position has to be a valid index in fragments.
     */
    private void saveAnswer(int position) {
        if (correctActivity || (onlineTestListObj != null && onlineTestListObj.getJobType() != null && "2".equals(onlineTestListObj.getJobType()))) {
            return;
        }
        fragments.get(position).saveAnswer();
    }

    /**
     * The timer is cancelled so its onFinish cannot submit after the screen is gone. Unbinding
     * then clears the view fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ButterKnife.unbind(this);
    }

    /**
     * Set from the intent on the answer-card path or from the load reply; it stays null in
     * correction mode.
     */
    private OnlineTestListObj onlineTestListObj;
    /**
     * 1 only when the activity was started with the answer-card start method.
     */
    private int fromAnswerCard = 0;

    /**
     * Proceeds only outside correction mode, and only for job type "1" or for job type "2" with
     * time left. It stops the timer, saves the current page, opens SwitchAnswerCardActivity with
     * the remaining time and closes this screen. The third start method is the one that takes that
     * remaining time back in.
     */
    @OnClick(R.id.tv_answer_card)
    public void switchAnswerCard(View view) {
        if (correctActivity || onlineTestListObj == null) {
            return;
        }
        if (!"1".equals(onlineTestListObj.getJobType()) && (!"2".equals(onlineTestListObj.getJobType()) || countDownTime <= 0)) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        saveAnswer(mViewPager.getCurrentItem());
        SwitchAnswerCardActivity.start(this, onlineTestListObj, answerWayType, countDownTime);
        finish();
    }

    /**
     * Sent from onCreate when isRead is 0, using the user id, the job code as taskId, realClassId
     * as classId and the user type. The reply does not change the screen, and a failed request is
     * ignored.
     */
    private void reqIsRead() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", 1);
        params.put("taskId", jobCode);
        params.put("classId", realClassId);
        params.put("userType", FastData.getUserType());
        Disposable d = RequestCompat.getInstance()
                .setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    ApiResponse<BaseData> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<BaseData>>() {
                    }.getType());
                    if (apiResponse != null && apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success()) {

                    }
                }, throwable -> {

                });
        addSubscription(d);
    }

}
