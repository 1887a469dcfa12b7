/*
 * Shows an online test as an answer card, with one cell per question holding an answer input and a
 * photo button, and sends the answers to the server. initData groups the test's questions by type
 * name into dataMap, and createAnswerCardView lays each group out as a numbered section. Edits
 * write straight into the shared TestDetailObj items, which the header count and submitAnswer
 * read. Job type "2" runs a countdown and sends answers only in one submission, while other types
 * also send each change through saveAnswer. Photos come back through onActivityResult, and a
 * re-scan event rebuilds the card.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.OnlineSubmitObj;
import com.jalrolix.timeep.api.model.entity.OnlineTestListObj;
import com.jalrolix.timeep.api.model.entity.TestDetailObj;
import com.jalrolix.timeep.support.events.NoCorrectEvent;
import com.jalrolix.timeep.support.events.OnlineTestListEvent;
import com.jalrolix.timeep.support.widget.dialogs.SubmitDialog;
import com.jalrolix.timeep.support.zxing.CaptureActivity;
import com.jalrolix.timeep.ui.selectphoto.CropPicActivity;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.StorageUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.TFDialog;
import com.wedotech.selectfile.BigPictureActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One onClick and one onItemSelected serve every cell of the card. Each cell's views carry view
 * tags that tell these shared handlers which question and which views they belong to.
 */
public class SwitchAnswerCardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, IEventBus {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;//Toolbar标题
    @Bind(R.id.tv_re_capture)
    TextView tvReCapture;
    @Bind(R.id.tv_answer_card)
    TextView tvAnswerCard;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.ll_count_down_timer)
    LinearLayout llCountDownTimer;
    @Bind(R.id.tv_time)
    TextView tvTime;

    /**
     * Ten density-independent pixels converted to screen pixels. It is set at the start of
     * createAnswerCardView, before the title, row and cell builders use it for margins and
     * padding.
     */
    private int dp10;
    private OnlineTestListObj onlineTestListObj;//答题数据
    /**
     * Keys are question type names in the order they first appear in the test list, which
     * LinkedHashMap preserves. The values hold the same TestDetailObj objects as the test list, so
     * answers set through the card are seen by submitAnswer and the counters.
     */
    private Map<String, ArrayList<TestDetailObj>> dataMap = new LinkedHashMap<>();//题目分组
    private LayoutInflater mInflater;
    /**
     * Capture type chosen when a camera icon is tapped: "3" for fill-in and multiple-choice
     * questions, "4" otherwise. It is reused when the preview asks to open the scanner again with
     * result 108.
     */
    private String m_bizType = "";
    /**
     * Only 2 shows the re-capture button. The value also picks the answerWay label sent on
     * submission, and a re-scan event forces it to 2.
     */
    private int answerWayType = 0;//答题方式 0直接答题，1扫码答题,2扫卡答题

    /**
     * countDownTime is always put as an extra here, so setUpView takes it over the job's answer
     * time, even when it is 0.
     */
    public static void start(Context context, OnlineTestListObj data, int answerWayType, long countDownTime) {
        Intent intent = new Intent(context, SwitchAnswerCardActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("answerWayType", answerWayType);
        intent.putExtra("countDownTime", countDownTime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_answer_card);
        // Views must be bound before setUpView and initData touch them. initData then fills
        // dataMap, which createAnswerCardView needs, and the header count comes last.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        onlineTestListObj = (OnlineTestListObj) getIntent().getSerializableExtra("data");
        answerWayType = getIntent().getIntExtra("answerWayType", 0);
        tvReCapture.setOnClickListener(this);
        tvAnswerCard.setOnClickListener(this);
        tvNum.setOnClickListener(this);
        mInflater = LayoutInflater.from(this);
        setUpView();
        initData();
        createAnswerCardView();
        updateHeaderView();
    }

    private void setUpView() {
        // When the screen is opened through start(), or after a re-scan, this extra is present.
        // Its value then wins over the job's answer time, and 0 disables the countdown.
        if (getIntent().getExtras().containsKey("countDownTime")) {
            countDownTime = getIntent().getLongExtra("countDownTime", 0);
        } else {
            // Without the extra, only a job of type "2" gets a limit, and its answer time in
            // minutes becomes milliseconds: "45" gives 45*60*1000 = 2,700,000. A non-numeric value
            // makes parseLong throw; otherwise countDownTime keeps its previous value.
            if (onlineTestListObj != null && onlineTestListObj.getJobType() != null) {
                if ("2".equals(onlineTestListObj.getJobType())) {//检测
                    if (onlineTestListObj.getAnswerTime() != null && onlineTestListObj.getAnswerTime().length() > 0) {
                        countDownTime = Long.parseLong(onlineTestListObj.getAnswerTime()) * 60 * 1000;//取考试时间
                    }
                }
            }
        }
        // The re-capture button is shown only for scan-card answering.
        if (answerWayType == 2) {//扫卡答题
            tvReCapture.setVisibility(View.VISIBLE);
        } else {
            tvReCapture.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title, starts the countdown when one is due, and groups the questions. It appends
     * to dataMap without clearing it, so a rebuild must clear the map first, as
     * onlineTestListEvent does.
     */
    private void initData() {
        // A rebuild after a re-scan arrives here with the old timer still running. Cancelling it
        // stops two timers from ticking and submitting twice.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        tvToolbarTitle.setText(onlineTestListObj.getJobName() == null ? "" : onlineTestListObj.getJobName());
        if (onlineTestListObj != null && onlineTestListObj.getJobType() != null
                && "2".equals(onlineTestListObj.getJobType()) && countDownTime > 0) {//检测才有倒计时
            llCountDownTimer.setVisibility(View.VISIBLE);
            // Ticks every 1000 ms, starting from countDownTime as the remaining milliseconds.
            countDownTimer = new CountDownTimer(countDownTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Storing the remaining time lets it be handed to the detail screen and
                    // carried across a rebuild.
                    countDownTime = millisUntilFinished;
                    // Example: 3,725,000 ms is 3725 s, which gives 1 hour, 2 minutes and 5
                    // seconds, shown as 01:02:05. Hours are not wrapped, so 100 hours shows as
                    // 100:00:00.
                    int seconds = (int) (millisUntilFinished / 1000) % 60;
                    int minutes = (int) ((millisUntilFinished / 1000) / 60 % 60);
                    int hours = (int) ((millisUntilFinished / 1000) / 3600);
                    String time = String.format("%02d:%02d:%02d",
                            hours, minutes, seconds);
                    // unbind in onDestroy sets tvTime to null, so a late tick must not touch it.
                    if (tvTime != null){
                        tvTime.setText(time);
                    }
                }

                @Override
                public void onFinish() {
                    // When time runs out, the answers are submitted without asking.
                    submitAnswer();
                }
            };
            countDownTimer.start();
        } else {
            llCountDownTimer.setVisibility(View.GONE);
        }
        if (onlineTestListObj != null && onlineTestListObj.getTotalList() != null) {
            for (TestDetailObj testDetailObj : onlineTestListObj.getTotalList()) {
                // Example: types single, fill-in, single, in that order, give two groups: single
                // with the first and third questions, then fill-in with the second. Card numbering
                // therefore follows group order, not test-list order.
                if (dataMap.keySet().contains(testDetailObj.getQstTypeName())) {
                    dataMap.get(testDetailObj.getQstTypeName()).add(testDetailObj);
                } else {
                    ArrayList<TestDetailObj> testDetails = new ArrayList<>();
                    testDetails.add(testDetailObj);
                    dataMap.put(testDetailObj.getQstTypeName(), testDetails);
                }
            }
        }
    }

    /**
     * Builds the card from dataMap as one vertical section per type, each with a numbered title
     * followed by rows of hSize cells. idx counts from 1 within a section, while index numbers the
     * questions across all sections. A row is added when it fills (idx % hSize == 0) or at the
     * section's last question. An odd last question in a two-column row gets hSize - md invisible
     * filler cells, so it keeps half the width.
     */
    private void createAnswerCardView() {
        dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        // Clearing first lets the method run again on a rebuild without duplicating sections.
        llContainer.removeAllViews();
        LinearLayout rootVBox;
        String qstTypeName;
        int idx = 0;
        int headerIndex = 0;
        int hSize = 1;
        int index = 1;
        LinearLayout hbox;
        LinearLayout rootHbox;

        for (Map.Entry<String, ArrayList<TestDetailObj>> entry : dataMap.entrySet()) {
            qstTypeName = entry.getKey();
            rootVBox = createTitleView(qstTypeName, headerIndex++);
            // Single choice, fill-in and multiple choice use two cells per row; every other type
            // uses one.
            if ("单选题".equals(qstTypeName) || "填空题".equals(qstTypeName) || "多选题".equals(qstTypeName)) {
                hSize = 2;
            } else {
                hSize = 1;
            }
            //hbox横向排列
            hbox = createHLayout();
            idx = 1;
            for (TestDetailObj testDetailObj : entry.getValue()) {
                rootHbox = createHChildLayout(qstTypeName, index, testDetailObj, false);
                hbox.addView(rootHbox);
                // Trace for three questions with hSize 2: idx 1 gives md 1, and nothing is added.
                // idx 2 gives md 0, so the full row is added and a new one begun. idx 3 is the
                // last with md 1, so that row is added and one filler cell takes its second slot.
                int md = idx % hSize;
                if (md == 0 || idx == entry.getValue().size()) {
                    rootVBox.addView(hbox);
                    // No fresh row is started after the last question, so the filler loop below
                    // adds to the row just attached.
                    if (idx < entry.getValue().size())
                        hbox = createHLayout();
                    if (idx == entry.getValue().size() && md > 0)//最后剩余的块
                    {
                        for (int i = 0; i < hSize - md; i++) {
                            // Filler cells carry no question, so they get no listeners or tags and
                            // are hidden in createHChildLayout.
                            rootHbox = createHChildLayout(qstTypeName, index, null, true);
                            hbox.addView(rootHbox);
                        }
                    }
                }
                index++;
                idx++;
            }
            llContainer.addView(rootVBox);
        }
    }

    /**
     * Returns a vertical box holding only the section title, made of the numeral prefix for
     * headerIndex plus the type name. The caller then appends the question rows to it.
     */
    private LinearLayout createTitleView(String qstTypeName, int headerIndex) {
        LinearLayout.LayoutParams tparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tparams.topMargin = dp10;
        tparams.leftMargin = dp10;

        LinearLayout rootVBox = new LinearLayout(this);
        rootVBox.setLayoutParams(tparams);
        rootVBox.setOrientation(LinearLayout.VERTICAL);
        TextView tv_ChioseTitle = new TextView(this);
        tv_ChioseTitle.setText(getHeaderIndex(headerIndex) + qstTypeName);
        tv_ChioseTitle.setTextSize(16);
        rootVBox.addView(tv_ChioseTitle);
        return rootVBox;
    }

    /**
     * Cells added to this row carry weight 1, so each one takes an equal share of its width.
     */
    private LinearLayout createHLayout() {
        LinearLayout hbox = new LinearLayout(this);
        LinearLayout.LayoutParams hhparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        hhparams.topMargin = dp10;
        hbox.setOrientation(LinearLayout.HORIZONTAL);
        hbox.setLayoutParams(hhparams);
        return hbox;
    }

    /**
     * Makes one cell with a number label, an answer input, a photo icon and an answer thumbnail.
     * Single choice uses a spinner, and every other type uses a text field. Tags on the spinner,
     * camera icon and thumbnail carry the question and related views, so the shared handlers can
     * find them. With isEmpty, the cell is built with no question and hidden.
     */
    private LinearLayout createHChildLayout(String qstTypeName, int index, TestDetailObj testDetailObj, boolean isEmpty) {
        LinearLayout rootHbox = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        rootHbox.setLayoutParams(params);
        rootHbox.setOrientation(LinearLayout.HORIZONTAL);
        rootHbox.setPadding(dp10, 0, dp10, 0);
        View childView;
        TextView tv_index;
        ImageView iv_camera;
        ImageView iv_answer;
        if ("单选题".equals(qstTypeName)) {
            childView = this.getLayoutInflater().inflate(R.layout.layout_spinner, null);
            tv_index = (TextView) childView.findViewById(R.id.tv_index);
            iv_camera = (ImageView) childView.findViewById(R.id.iv_camera);
            iv_answer = (ImageView) childView.findViewById(R.id.iv_answer);
            Spinner spinner = (Spinner)childView.findViewById(R.id.spinner1);
            spinner.setGravity(Gravity.CENTER);

            if (testDetailObj != null) {
                String answer = testDetailObj.getTextAnswer();
                // Answers A to D select spinner positions 1 to 4. Any other non-empty answer
                // leaves the spinner at its default.
                if (!TextUtils.isEmpty(answer)) {
                    if (answer.equals("A")) {
                        spinner.setSelection(1);
                    } else if (answer.equals("B")) {
                        spinner.setSelection(2);
                    } else if (answer.equals("C")) {
                        spinner.setSelection(3);
                    } else if (answer.equals("D")) {
                        spinner.setSelection(4);
                    }
                } else {
                    spinner.setSelection(-1);
                }

                if (!TextUtils.isEmpty(testDetailObj.getImgAnswer())){
                    Glide.with(this).load(testDetailObj.getImgAnswer());
                }

                // onItemSelected reads the question and the number label back from these tags, to
                // record the choice and recolour the label.
                spinner.setTag(R.id.select_tag, testDetailObj);
                spinner.setTag(R.id.camera_index, tv_index);
                spinner.setOnItemSelectedListener(this);

                // The plain tag holds the question for onClick and singleCapture. camera_view
                // holds the thumbnail that the photo result is drawn into, and the thumbnail's own
                // tag lets it open the full picture.
                iv_answer.setTag(R.id.iv_answer, testDetailObj);
                iv_camera.setTag(testDetailObj);
                iv_camera.setTag(R.id.camera_view, iv_answer);
                iv_camera.setTag(R.id.camera_index, tv_index);
                iv_camera.setOnClickListener(this);
            }
        } else {
            childView = mInflater.inflate(R.layout.answer_card_more, null);
            tv_index = (TextView) childView.findViewById(R.id.tv_index);
            EditText et_answer = (EditText) childView.findViewById(R.id.et_answer);
            iv_camera = (ImageView) childView.findViewById(R.id.iv_camera);
            iv_answer = (ImageView) childView.findViewById(R.id.iv_answer);

            if (testDetailObj != null) {
                iv_answer.setTag(R.id.iv_answer, testDetailObj);
                iv_camera.setTag(testDetailObj);
                iv_camera.setTag(R.id.camera_view, iv_answer);
                iv_camera.setTag(R.id.camera_index, tv_index);
                iv_camera.setOnClickListener(this);
                if (!TextUtils.isEmpty(testDetailObj.getTextAnswer())) {
                    et_answer.setText(testDetailObj.getTextAnswer());
                }
                et_answer.setTag(testDetailObj);
                // Losing focus sends the typed answer to the server. Text still being typed when
                // the screen closes is sent from onDestroy instead.
                et_answer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            EditText editText = (EditText) v;
                            TestDetailObj testDetailObj = (TestDetailObj) editText.getTag();
                            if (testDetailObj != null) {
                                testDetailObj.setTextAnswer(editText.getText().toString());
                                saveAnswer(testDetailObj);
                            }
                        }
                    }
                });
                // The number label is held in this local for the watcher below to recolour.
                TextView view = tv_index;
                et_answer.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    // Each keystroke only updates the answer in memory, the label colour and the
                    // header count; nothing is sent to the server from here.
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (testDetailObj != null) {
                            testDetailObj.setTextAnswer(s.toString());
                        }
                        if (s.length() > 0) {
                            view.setTextColor(Color.parseColor("#000000"));
                        } else {
                            view.setTextColor(getResources().getColor(R.color.red));
                        }
                        updateHeaderView();
                    }
                });
            }
        }

        // Shows an existing photo answer as a thumbnail, for either kind of cell.
        if (testDetailObj != null && !TextUtils.isEmpty((testDetailObj.getImgAnswer()))) {
            Glide.with(this).load(testDetailObj.getImgAnswer()).into(iv_answer);
        }
        iv_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filler cells and cells without a photo have nothing to show, so a click on them
                // does nothing.
                TestDetailObj testDetailObj = (TestDetailObj) v.getTag(R.id.iv_answer);
                if (testDetailObj != null && !TextUtils.isEmpty((testDetailObj.getImgAnswer()))) {
                    BigPictureActivity.start(SwitchAnswerCardActivity.this, testDetailObj.getImgAnswer());
                }
            }
        });

        // INVISIBLE rather than GONE, so a filler cell still takes its share of the row.
        if (isEmpty) {
            childView.setVisibility(View.INVISIBLE);
        }
        tv_index.setText(index + ".");
        // The label turns black only for a text answer. A photo alone leaves it red, although the
        // header count counts either.
        if (testDetailObj != null && !TextUtils.isEmpty((testDetailObj.getTextAnswer()))) {
            tv_index.setTextColor(Color.parseColor("#000000"));
        } else {
            tv_index.setTextColor(getResources().getColor(R.color.red));
        }
        // A black camera icon marks a question that already has a photo answer; red means none.
        if (testDetailObj != null && !TextUtils.isEmpty((testDetailObj.getImgAnswer()))) {
            iv_camera.setImageResource(R.mipmap.camera_black);
        } else {
            iv_camera.setImageResource(R.mipmap.camera_red);
        }
        rootHbox.addView(childView);
        return rootHbox;
    }

    /**
     * Handles selections for every single-choice spinner. The question and number label come from
     * the spinner's tags, and a spinner without a question tag is ignored.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TestDetailObj bean = (TestDetailObj) parent.getTag(R.id.select_tag);
        if (bean != null) {
            // position indexes AppConst.ArraySelection to get the answer text.
            String text = AppConst.ArraySelection[position];
            // Saving only on a change skips selections that merely repeat the stored answer, such
            // as the one restored in createHChildLayout. A null stored answer compares as empty.
            if (!TextUtils.equals(text, bean.getTextAnswer() == null ? "" : bean.getTextAnswer())) {
                bean.setTextAnswer(text);
                saveAnswer(bean);//保存答案
            }
            TextView tv_Index = (TextView) parent.getTag(R.id.camera_index);
            if (tv_Index != null) {
                if (TextUtils.isEmpty(text))
                    tv_Index.setTextColor(getResources().getColor(R.color.red));
                else
                    tv_Index.setTextColor(getResources().getColor(R.color.black));
            }
            updateHeaderView();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Routes the toolbar buttons by id. Any other clicked view is a cell's camera icon, identified
     * by the question in its plain tag.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_re_capture) {
            reCapture();
        } else if (i == R.id.tv_answer_card) {
            // Switching to the detail screen is allowed for job type "1", or for type "2" while
            // time remains. Anything else, including missing test data, stays on this screen.
            if (onlineTestListObj != null) {
                if ("1".equals(onlineTestListObj.getJobType())){
                    //练习
                }else if ("2".equals(onlineTestListObj.getJobType())){
                    //检测
                    if (countDownTime > 0){
                        //有效时间
                    }else {
                        return;
                    }
                }else {
                    return;
                }
            }else {
                return;
            }
            // The timer stops here, and the remaining time is passed along with the test data and
            // the answering mode.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            //不论从哪里进入，skipType都是1
            OnlineTestDetailActivity.start(this, 1, onlineTestListObj, countDownTime, answerWayType);
            finish();
        } else if (i == R.id.tv_num) {
            showSubmitDialog();
        } else {
            TestDetailObj testDetailObj = (TestDetailObj) v.getTag();
            if (testDetailObj != null) {
                // Fill-in and multiple-choice photos use capture type "3", and all other types use
                // "4". The value is kept in m_bizType for a later scanner request.
                if ("填空题".equals(testDetailObj.getQstTypeName()) || "多选题".equals(testDetailObj.getQstTypeName())) {
                    m_bizType = "3";
                    singleCapture(v, "3");
                } else {
                    m_bizType = "4";
                    singleCapture(v, "4");
                }
            }
        }
    }

    /**
     * Asks for confirmation before submitting; cancelling leaves the card as it is.
     */
    private void showSubmitDialog(){
        String msg = "提交后不可修改";
        SubmitDialog submitDialog = SubmitDialog.getInstance(true, msg, "提交");
        submitDialog.setOnClickListener(new SubmitDialog.OnClickListener() {
            @Override
            public void onClickSubmit() {
                submitAnswer();
            }
        });
        submitDialog.setCancelListener(new SubmitDialog.OnCancelClickListener() {
            @Override
            public void onClickCancel() {

            }
        });
        submitDialog.show(getSupportFragmentManager(),"");
    }

    /**
     * Set when a submission starts and cleared on any failure, so repeated taps or a timer finish
     * during a pending request send nothing. After a success the screen finishes with the flag
     * still set.
     */
    private boolean repeatFlag = false;//是否重复提交
    //提交答案
    private void submitAnswer(){
        showProgress("正在提交中...");
        if (!repeatFlag) {
            repeatFlag = true;

            Map<String, String> params = new HashMap<>();
            params.put("userId", FastData.getUserId());
            params.put("jobCode", onlineTestListObj.getJobCode());
            params.put("startTime", onlineTestListObj.getStartTime());
            params.put("userJobId", onlineTestListObj.getUserJobId());
            String imgAnswer;
            List<OnlineSubmitObj> list = new ArrayList<>();
            // Builds one entry per question in test-list order, with the position i sent as the
            // last field.
            for (int i = 0; i < onlineTestListObj.getTotalList().size(); i++) {
                TestDetailObj totalListBean = onlineTestListObj.getTotalList().get(i);
                // Full http or https URLs are cut to their last path segment, so a URL ending in
                // /x.jpg sends x.jpg. Other values are sent as they are.
                if (!TextUtils.isEmpty(totalListBean.getImgAnswer()) && (totalListBean.getImgAnswer().startsWith("http://") || totalListBean.getImgAnswer().startsWith("https://"))) {
                    imgAnswer = totalListBean.getImgAnswer().substring(totalListBean.getImgAnswer().lastIndexOf("/") + 1);
                } else {
                    imgAnswer = totalListBean.getImgAnswer();
                }
                OnlineSubmitObj onlineSubmitObj = new OnlineSubmitObj(onlineTestListObj.getJobCode(), totalListBean.getQuestionId(), totalListBean.getQuestionLibId(), totalListBean.getQuestionType(), totalListBean.getTextAnswer(), imgAnswer, totalListBean.getFzPaperAnswer(), String.valueOf(i));
                list.add(onlineSubmitObj);
            }
            String content = GsonUtils.beanToJson(list);
            params.put("content", content);
            String answerWay = "";
            // Labels for direct, scan-code and scan-card answering; any other type sends an empty
            // label.
            if (answerWayType == 0) {
                answerWay = "直接答题";
            } else if (answerWayType == 1) {
                answerWay = "扫码答题";
            } else if (answerWayType == 2) {
                answerWay = "扫卡答题";
            }
            params.put("answerWay", answerWay);
            params.put("terminalType", "android");

            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019085", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgress();
                            Type typeOfT = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                            }.getType();
                            BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                            // On success, posts NoCorrectEvent and closes the card. A status of
                            // "2" shows the server's own error text, and any other failure shows a
                            // generic one; both allow another try.
                            if (httpResponse.getSvcCont().success()) {
                                showToast("提交成功！");
                                EventBus.getDefault().post(new NoCorrectEvent());
                                finish();
                            } else {
                                if (httpResponse.getSvcCont().status.equals("2")) {
                                    repeatFlag = false;
                                    showToast(httpResponse.getSvcCont().errorInfo);
                                } else {
                                    repeatFlag = false;
                                    showToast("提交失败！");
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A network or parsing error also re-enables submission.
                            repeatFlag = false;
                            showToast("提交失败！");
                            dismissProgress();
                        }
                    });
            addSubscription(disposable);
        }
    }

    /**
     * Remembers the tapped camera icon, so the result handlers know which question and thumbnail
     * to update. An icon without a question only shows a toast.
     */
    private void singleCapture(View view, String type) {
        TestDetailObj bean = (TestDetailObj) view.getTag();
        if (bean == null) {
            AppUtil.showToast(this, "获取作业信息失败");
        } else {
            openCamera();
            v_sigleCaputure = view;
        }
    }

    /**
     * The camera icon of the cell waiting for a photo. Its tags give the question and the
     * thumbnail when the photo comes back.
     */
    private View v_sigleCaputure;
    File selImageFile;
    File outFile;
    /**
     * Request codes: the camera capture returns with 1006 and goes on to cropping, whose result
     * comes back with 1002.
     */
    private static final int CROP_IMG_REQUEST_CODE_2 = 1002;// 裁剪请求码
    private static final int CROP_IMG_AVATAR_CODE_6 = 1006;
    /**
     * Path of the file the camera writes to. It is read when the capture result arrives, to start
     * cropping.
     */
    private String photoPath;

    private void openCamera() {
        String filePath = StorageUtil.genSystemPhotoFile().getAbsolutePath();
        photoPath = filePath;
        Uri imageUri;
        // From Android 7 on, file URIs cannot be handed to other apps, so a content URI from
        // FileProvider is used. getUriForFile needs a provider declared with this authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(filePath));
        } else {
            imageUri = Uri.fromFile(new File(filePath));
        }
        Intent imageCaptureIntent = new Intent();
        imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        imageCaptureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(imageCaptureIntent, CROP_IMG_AVATAR_CODE_6);
    }

    /**
     * Opens the scanner for one question's photo. Its result returns with request 104 and goes on
     * to the preview screen with type "3".
     */
    private void showCamera(String type) {
        Intent intent = new Intent(this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", type);
        bundle.putInt("UP", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, 104);
    }

    //重新扫卡
    private void reCapture() {
        // Opens the scanner in card mode with request 200. The scanned image then goes to the
        // preview with request 201, whose reply is handled only through result codes 106 and 108.
        Intent intent = new Intent(this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", "2");
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
    }

    private CountDownTimer countDownTimer;
    /**
     * Remaining exam time in milliseconds, updated on every tick; 0 means no countdown.
     */
    private long countDownTime = 0;

    /**
     * Receives a new test after a card is re-scanned and rebuilds the whole card in the same order
     * as onCreate. The card is now treated as scan-card answering, with the re-capture button
     * shown.
     */
    @Subscribe
    public void onlineTestListEvent(OnlineTestListEvent event) {
        if (event != null) {
            onlineTestListObj = event.getData();
            answerWayType = 2;
            // initData only appends to the map, so the old groups must be removed first.
            dataMap.clear();
            // The exam clock runs on: setUpView takes the remaining time, not the launch value.
            getIntent().putExtra("countDownTime", countDownTime);
            setUpView();
            initData();
            createAnswerCardView();
            updateHeaderView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The re-scan and camera codes from the preview screen are handled first; every other
        // branch below needs RESULT_OK, or 105, the preview's upload result.
        if (resultCode == 106) {//重新扫卡
            reCapture();
        } else if (resultCode == 108) {
            showCamera(m_bizType);
        } else if (resultCode == RESULT_OK || resultCode == 105) {
            // A scanned answer card goes to the preview screen with its path and type, as request
            // 201 with from set to 2.
            if (requestCode == 200 && data != null) {
                String fpath = data.getStringExtra("PATH");
                String type = data.getStringExtra("type");
                Intent intent = new Intent(this, CameraPreviewTestActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("path", fpath);
                bundle.putString("type", type);
                bundle.putInt("UP", 1);
                bundle.putInt("from", 2);
                intent.putExtras(bundle);
                startActivityForResult(intent, 201);
            } else if (requestCode == 104 && data != null) {
                String fpath = data.getStringExtra("PATH");
                Intent intent = new Intent(this, CameraPreviewTestActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("path", fpath);
                bundle.putString("type", "3");
                bundle.putInt("UP", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 105);
            } else if (requestCode == 105 && data != null) {
                // The preview returns the local file in PATH and the uploaded address in URL. The
                // URL is stored on the question and saved, while the thumbnail loads the local
                // file and the icon turns black. Without a remembered icon, the result is ignored.
                if (v_sigleCaputure != null) {
                    String fpath = data.getStringExtra("PATH");
                    String imageUrl = data.getStringExtra("URL");
                    data.getStringExtra("fileName");
                    if (fpath != null && imageUrl != null) {
                        ImageView iv = (ImageView) v_sigleCaputure.getTag(R.id.camera_view);
                        TestDetailObj bean = (TestDetailObj) v_sigleCaputure.getTag();
                        if (bean != null) {
                            bean.setImgAnswer(imageUrl);
                            saveAnswer(bean);//保存答案
                        }
                        if (iv != null) {
                            Glide.with(this).load(fpath).into(iv);
                            ((ImageView) v_sigleCaputure).setImageResource(R.mipmap.camera_black);
                            updateHeaderView();
                        }
                    }
                }
            } else if (resultCode == 106) {//重新扫卡
                Intent intent = new Intent(this, CaptureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "2");
                intent.putExtras(bundle);
                startActivityForResult(intent, 200);

            } else if (resultCode == 108) {
                showCamera(m_bizType);

            } else if (requestCode == CROP_IMG_AVATAR_CODE_6) {//开启相机回调
                selImageFile = new File(photoPath);
                Intent intent = new Intent(this, CropPicActivity.class);
                intent.putExtra("imagePath", photoPath);
                intent.putExtra("ratio_w", 1);
                intent.putExtra("ratio_h", 1);
                intent.putExtra("out_w", 200);
                intent.putExtra("out_h", 200);
                intent.putExtra("from", 1);
                startActivityForResult(intent, CROP_IMG_REQUEST_CODE_2);
            } else if (requestCode == CROP_IMG_REQUEST_CODE_2) {//裁剪回调
                if (v_sigleCaputure != null) {
                    String fpath = data.getStringExtra("PATH");
                    String imageUrl = data.getStringExtra("URL");
                    data.getStringExtra("fileName");
                    if (fpath != null && imageUrl != null) {
                        ImageView iv = (ImageView) v_sigleCaputure.getTag(R.id.camera_view);
                        TestDetailObj bean = (TestDetailObj) v_sigleCaputure.getTag();
                        if (bean != null) {
                            bean.setImgAnswer(imageUrl);
                            saveAnswer(bean);//保存答案
                        }
                        if (iv != null) {
                            Glide.with(this).load(fpath).into(iv);
                            ((ImageView) v_sigleCaputure).setImageResource(R.mipmap.camera_black);
                            updateHeaderView();
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: 7 of 10 questions answered shows 提交(7/10).
     */
    private void updateHeaderView() {
        String sbTitle = String.format("提交(%d/%d)", getResAnswerCount(), getTotalCount());
        tvNum.setText(sbTitle);
    }

    private int getTotalCount() {
        int count = 0;
        if (onlineTestListObj != null && onlineTestListObj.getTotalList() != null) {
            count = onlineTestListObj.getTotalList().size();
        }
        return count;
    }

    /**
     * A question counts as answered if it has a text answer or a photo answer.
     */
    private int getResAnswerCount() {
        int count = 0;
        if (onlineTestListObj != null && onlineTestListObj.getTotalList() != null) {
            for (TestDetailObj testDetailObj : onlineTestListObj.getTotalList()) {
                if (testDetailObj != null) {
                    if (!TextUtils.isEmpty(testDetailObj.getTextAnswer()) || !TextUtils.isEmpty(testDetailObj.getImgAnswer())) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Maps a 0-based section number to its numeral prefix for sections 0 to 19. Any other index
     * gets an empty prefix, so the title shows only the type name.
     */
    private String getHeaderIndex(int index) {
        String headerIndex = "";
        if (index == 0)
            headerIndex = "一、";
        else if (index == 1)
            headerIndex = "二、";
        else if (index == 2)
            headerIndex = "三、";
        else if (index == 3)
            headerIndex = "四、";
        else if (index == 4)
            headerIndex = "五、";
        else if (index == 5)
            headerIndex = "六、";
        else if (index == 6)
            headerIndex = "七、";
        else if (index == 7)
            headerIndex = "八、";
        else if (index == 8)
            headerIndex = "九、";
        else if (index == 9)
            headerIndex = "十、";
        else if (index == 10)
            headerIndex = "十一、";
        else if (index == 11)
            headerIndex = "十二、";
        else if (index == 12)
            headerIndex = "十三、";
        else if (index == 13)
            headerIndex = "十四、";
        else if (index == 14)
            headerIndex = "十五、";
        else if (index == 15)
            headerIndex = "十六、";
        else if (index == 16)
            headerIndex = "十七、";
        else if (index == 17)
            headerIndex = "十八、";
        else if (index == 18)
            headerIndex = "十九、";
        else if (index == 19)
            headerIndex = "二十、";
        return headerIndex;
    }

    //保存答案
    protected void saveAnswer(TestDetailObj obj) {
        // Sends one question's answer at once for jobs other than type "2".
        if (!"2".equals(onlineTestListObj.getJobType())) {//考试不保存,提交统一提交
            Map<String, String> params = new HashMap<>();
            params.put("userId", FastData.getUserId());
            params.put("jobCode", onlineTestListObj.getJobCode());
            params.put("userJobId", onlineTestListObj.getUserJobId());
            params.put("questionId", obj.getQuestionId());
            params.put("questionLibId", obj.getQuestionLibId());
            params.put("answerContent", obj.getTextAnswer());
            // The photo path is cut to the part after the last "/", so a/b/x.jpg sends x.jpg.
            if (!TextUtils.isEmpty(obj.getImgAnswer()) && obj.getImgAnswer().contains("/")) {
                String[] imgs = obj.getImgAnswer().split("/");
                params.put("answerPicPath", imgs[imgs.length - 1]);
            } else {
                params.put("answerPicPath", obj.getImgAnswer());
            }
            // The response and any error are both ignored, so a failed save gives no sign on
            // screen.
            RequestCompat.getInstance().setupParams("FUNCM2019083", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Type "2" asks only to confirm leaving, while other jobs warn that the work is
        // unfinished. In both cases confirming just finishes the screen. For other jobs, answers
        // went out through saveAnswer as they changed, and onDestroy sends the field still in
        // focus.
        if (onlineTestListObj != null && onlineTestListObj.getJobType() != null) {
            if ("2".equals(onlineTestListObj.getJobType())) {//检测
                showBackDialog();
            }else {
                //还是需要保存
                showSaveDialog();
            }
        } else {
            //还是需要保存
            showSaveDialog();
        }

    }

    private void showBackDialog(){
        final TFDialog dialog = TFDialog.getInstance();
        dialog.setTitle("确定退出？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SwitchAnswerCardActivity.this.finish();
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

    private void showSaveDialog(){
        final TFDialog dialog = TFDialog.getInstance();
        dialog.setTitle("作业未完成，确定退出作业？");
        dialog.setMessage("已做题目将自动上传保存");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SwitchAnswerCardActivity.this.finish();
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

    @Override
    protected void onDestroy() {
        // Cancelled first, so onFinish cannot submit after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // A text field still in focus never got its focus-loss save, so its text is recorded and
        // sent here, before unbind.
        View view = this.getWindow().getDecorView().findFocus();
        if (view instanceof EditText) {
            EditText focusedView = (EditText) view;
            TestDetailObj focusedDetail = (TestDetailObj) focusedView.getTag();
            focusedDetail.setTextAnswer(focusedView.getText().toString());
            saveAnswer(focusedDetail);//保存答案
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
