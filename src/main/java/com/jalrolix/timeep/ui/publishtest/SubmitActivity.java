/*
 * A screen for publishing a list of papers as homework to one or more classes. start packs the
 * paper list, leafId and type into the Intent, and onCreate reads them back. setupView then
 * prefills a title, a default window from now to 24 hours later, and a class grid whose taps
 * toggle IDs in classIds. The two time labels open pickers whose choices pass through
 * validateMeetingTime before startTime or endTime is kept. clickSubmit checks the title and the
 * class choice, sends the "FUNCM0111" request with everything encoded as parameters, and on
 * success posts ClearEvent and closes.
 */
package com.jalrolix.timeep.ui.publishtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.support.widget.pickerview.TimePickerView;
import com.jalrolix.timeep.ui.homeworknotice.teach.ClassItemAdapter;
import com.jalrolix.timeep.ui.publishtest.event.ClearEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SubjectObj;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * startTime and endTime are state shared by setupView, both picker callbacks, validateMeetingTime
 * and clickSubmit; the labels only display them.
 */
public class SubmitActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.tv_begin_time)
    TextView tvBeginTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.rc_className)
    RecyclerView recyclerView;

    /**
     * Papers taken from the Intent; clickSubmit builds one UploadObj per entry.
     */
    private ArrayList<TopicObj> data;

    ClassItemAdapter classItemAdapter;
    /**
     * Selected class IDs as strings, in tap order; a second tap removes the ID, and submit refuses
     * an empty list.
     */
    ArrayList<String> classIds = new ArrayList<>();
    /**
     * Epoch milliseconds; validateMeetingTime treats 0 on either side as unset and skips the order
     * check.
     */
    private long endTime = 0;
    /**
     * Last Date picked for each side; it is passed to the picker's show so the picker reopens
     * there, and stays null until the first pick.
     */
    private Date endTimeDate = null;
    private long startTime = 0;
    private Date startTimeDate = null;
    private TimePickerView pickerViewMeetingTime;
    private int leafId;
    private String type;

    /**
     * The extra keys written here must match the ones onCreate reads.
     */
    public static void start(Context context, ArrayList<TopicObj> data, int leafId, String type) {
        Intent intent = new Intent(context, SubmitActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("leafId", leafId);
        intent.putExtra("type", type);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit);
        ButterKnife.bind(this);
        data = getIntent().getParcelableArrayListExtra("data");
        // leafId falls back to 0 when the extra is absent, and type is then null.
        leafId = getIntent().getIntExtra("leafId", 0);
        type = getIntent().getStringExtra("type");
        setupView();
    }

    private void setupView() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                Utils.hideSoftInput(SubmitActivity.this);
            }
        });
        String subjectName = "";
        SubjectObj subjectObj = FastData.getTeacherSubjectObj();
        if (subjectObj != null) {
            subjectName = subjectObj.getSubjectName();
        }
        // The title is the week text, then the subject name, then a fixed suffix; without a
        // teacher subject only the week text and the suffix remain.
        etTitle.setText(DateUtil.getWeek() + subjectName + "作业");
        long startTimeMillis = System.currentTimeMillis();
        // 24 * 3600 * 1000 = 86,400,000 ms, one day, which still fits in int arithmetic before it
        // is widened to long.
        long startTempTime = 24 * 3600 * 1000;
        long endTimeMillis = startTimeMillis + startTempTime;
        // The labels show month, day, hour and minute only, with no year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startTimeFormat = simpleDateFormat.format(new Date(startTimeMillis));
        String endTimeFormat = simpleDateFormat.format(new Date(endTimeMillis));
        tvBeginTime.setText(startTimeFormat);
        tvEndTime.setText(endTimeFormat);
        // clickSubmit sends these millisecond values, not the label text.
        startTime = startTimeMillis;
        endTime = endTimeMillis;


        // Three class buttons per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        classItemAdapter = new ClassItemAdapter(R.layout.item_button_classname, FastData.getClassObj());
        recyclerView.setAdapter(classItemAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Button btn = (Button) view.findViewById(R.id.btn_className);
                ClassObj classObj = (ClassObj) adapter.getItem(position);
                String classId = String.valueOf(classObj.getClassId());

                // Membership in classIds decides the new state, and the button tag is set first,
                // so the Boolean read below is never null. For example, tapping class 12 adds "12"
                // and turns the button blue; tapping it again removes "12" and restores the
                // primary color.
                if (!classIds.contains(classId)) {
                    btn.setTag(true);
                    classIds.add(classId);
                } else {
                    classIds.remove(classId);
                    btn.setTag(false);
                }
                Boolean tag = (Boolean) btn.getTag();
                if (tag) {
                    btn.setTextColor(getResources().getColor(R.color.white));
                    btn.setBackgroundResource(R.drawable.selector_common_button_blue);
                } else {
                    btn.setTextColor(getResources().getColor(R.color.colorPrimary));
                    btn.setBackgroundResource(R.drawable.selector_common_button_noblue);
                }
            }
        });

        // Both labels are handled by this activity's onClick, which opens the matching picker.
        tvEndTime.setOnClickListener(this);
        tvBeginTime.setOnClickListener(this);


    }

    @OnClick(R.id.btn_save)
    public void clickSubmit(View view) {

        // The title is trimmed, so a title of only spaces counts as empty.
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("作业主题不能为空！");
            return;
        }
        if (classIds == null || classIds.size() == 0) {
            showToast("未选择班级！");
            return;
        }
        showProgress("正在提交...");
        // The button stays unclickable until either the success or the error callback makes it
        // clickable again.
        view.setClickable(false);
        List<UploadObj> list = new ArrayList<>();
        for (TopicObj obj : this.data) {
            // Every entry shares the Intent's leafId and type and adds its own paper id, library
            // id and paper type.
            UploadObj uploadObj = new UploadObj(leafId, type, obj.getPaperId(), obj.getPaperLibId(), obj.getPaperType());
            list.add(uploadObj);
        }

        String userId = FastData.getUserId();
        SubjectObj subjectObj = FastData.getTeacherSubjectObj();
        // subjectId falls back to "" when there is no teacher subject or its id is empty.
        String subjectId = null;
        if (subjectObj == null) {
            subjectId = "";
        } else {
            subjectId = TextUtils.isEmpty(subjectObj.getSubjectId()) ? "" : subjectObj.getSubjectId();
        }
        Map<String, Object> params = new HashMap<>();
        // classIds and the paper list go out as JSON strings inside the map, and both dates go out
        // in "yyyy-MM-dd HH:mm:ss" form built from startTime and endTime.
        params.put("classIds", GsonUtils.beanToJson(classIds));
        params.put("examList", GsonUtils.beanToJson(list));
        params.put("endDate", DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", endTime));
        params.put("startDate", DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", startTime));
        params.put("subjectId", subjectId);
        params.put("themname", title);
        params.put("userId", TextUtils.isEmpty(userId) ? "" : userId);


        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0111", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(result -> {
                    // Both callbacks first re-enable the button and dismiss the progress dialog,
                    // whatever the outcome.
                    view.setClickable(true);
                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    // Success is decided by the success flag of the parsed svcCont, not by the
                    // request completing.
                    BaseHttpResponse<BaseResponse> baseHttpResponse = GsonUtils.jsonTobean(result, type);
                    BaseResponse baseResponse = baseHttpResponse.getSvcCont();
                    if (baseResponse.success()) {
                        // ClearEvent goes to the default EventBus before finish, so subscribers
                        // elsewhere see it while this screen closes.
                        EventBus.getDefault().post(new ClearEvent());
                        showToast("提交成功！");
                        finish();
                    } else {
                        showToast("提交失败！");
                    }

                }, throwable -> {
                    view.setClickable(true);
                    dismissProgress();
                    showToast("提交失败！");
                });
        // The disposable is handed to the base class through addSubscription.
        addSubscription(disposable);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before a picker opens.
        Utils.hideSoftInput(this);
        switch (v.getId()) {

            case R.id.tv_begin_time:
                // A new picker is built on each tap and replaces the previous one in
                // pickerViewMeetingTime.
                pickerViewMeetingTime = new TimePickerView(this, TimePickerView.Type.ALL);
                pickerViewMeetingTime.setTitle("开始时间");
                pickerViewMeetingTime.setTime(new Date());
                pickerViewMeetingTime.setCyclic(false);
                pickerViewMeetingTime.setCancelable(true);
                pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date) {
                        startTimeDate = date;
                        // startTime is overwritten before validation. It is rolled back to the
                        // previous value on rejection, and the label changes only when the new
                        // value is accepted.
                        long previousStart = startTime;
                        startTime = date.getTime();
                        boolean validate = validateMeetingTime(true, false, false);
                        if (validate) {
                            tvBeginTime
                                    .setText(DateUtil.formatDateNotWithTimeAndYear(startTime));
                        } else {
                            startTime = previousStart;
                        }
                    }
                });
                // On the first open startTimeDate is still null.
                pickerViewMeetingTime.show(startTimeDate);// 弹出控件
                break;
            case R.id.tv_end_time:
                // Unlike the start picker, this one gets no setTime call before show.
                pickerViewMeetingTime = new TimePickerView(this, TimePickerView.Type.ALL);
                pickerViewMeetingTime.setTitle("结束时间");
                pickerViewMeetingTime.setCyclic(false);
                pickerViewMeetingTime.setCancelable(true);
                pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date) {
                        // The same rollback as the start picker: a rejected end time puts back the
                        // previous endTime and leaves the label unchanged.
                        long previousEnd = endTime;
                        endTime = date.getTime();
                        endTimeDate = date;
                        boolean validate = validateMeetingTime(false, true, false);
                        if (validate) {
                            tvEndTime
                                    .setText(DateUtil.formatDateNotWithTimeAndYear(endTime));
                        } else {
                            endTime = previousEnd;
                        }

                    }
                });
                pickerViewMeetingTime.show(endTimeDate);// 弹出控件
                break;

            default:
                break;
        }
    }

    // 验证作业开始与结束时间的选择
    private boolean validateMeetingTime(boolean isBegin, boolean isEnd,
                                        boolean isSendRecord) {
        // Example: start tomorrow 10:00 and end today 18:00 gives startTime > endTime, so a toast
        // appears and the method returns false. When neither label is empty, isBegin alone decides
        // which side is reparsed; isEnd and isSendRecord are not read.
        boolean isValidate = true;
        // Only a start later than the end is rejected, and only when both are set; equal times
        // pass. If a label is empty, that side resets to 0. Otherwise the side being edited is
        // parsed from its label, which has no year; the picker callers then put back its
        // previous value.
        if (startTime != 0 && endTime != 0 && startTime > endTime) {
            if (TextUtils.isEmpty(tvBeginTime.getText().toString())) {
                Toast.makeText(SubmitActivity.this,
                        "作业开始时间不能大于作业结束时间",
                        Toast.LENGTH_LONG).show();
                startTime = 0;
                isValidate = false;
            } else if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
                Toast.makeText(SubmitActivity.this,
                        "作业结束时间必须大于作业开始时间",
                        Toast.LENGTH_LONG).show();
                endTime = 0;
                isValidate = false;

            } else if (isBegin) {
                Toast.makeText(SubmitActivity.this,
                        "作业开始时间不能大于作业结束时间",
                        Toast.LENGTH_LONG).show();
                startTime = dateToMilliseconds(tvBeginTime.getText()
                        .toString());
                isValidate = false;
            } else {
                Toast.makeText(SubmitActivity.this,
                        "作业结束时间必须大于作业开始时间",
                        Toast.LENGTH_LONG).show();
                endTime = dateToMilliseconds(tvEndTime.getText()
                        .toString());
                isValidate = false;
            }
        }
        return isValidate;
    }

    // 毫秒值
    private long dateToMilliseconds(String data) {
        // 定义一个日期格式
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        // The text must match "yyyy-MM-dd HH:mm". Otherwise the ParseException is caught, its
        // stack trace printed, and 0 is returned.
        long time = 0;
        // 将字符串转换为Data格式
        Date date = null;
        try {
            date = dateFormat.parse(data);
            // The input is logged under the tag "main" only after a successful parse.
            Log.i("main", data.toString());
            time = date.getTime();
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return time;
    }

    /**
     * One entry of the examList JSON sent by clickSubmit, pairing the Intent's leafId and type
     * with one paper's ids and type.
     */
    class UploadObj {
        public UploadObj(int leafId, String leafType, String paperId, String paperLibId, int paperType) {
            this.leafId = leafId;
            this.leafType = leafType;
            this.paperId = paperId;
            this.paperLibId = paperLibId;
            this.paperType = paperType;
        }

        /**
         * leafType holds the type string passed to start.
         */
        private int leafId;
        private String leafType;
        private String paperId;
        private String paperLibId;
        private int paperType;


        public int getLeafId() {
            return leafId;
        }

        public void setLeafId(int leafId) {
            this.leafId = leafId;
        }

        public String getLeafType() {
            return leafType;
        }

        public void setLeafType(String leafType) {
            this.leafType = leafType;
        }

        public String getPaperId() {
            return paperId;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public String getPaperLibId() {
            return paperLibId;
        }

        public void setPaperLibId(String paperLibId) {
            this.paperLibId = paperLibId;
        }

        public int getPaperType() {
            return paperType;
        }

        public void setPaperType(int paperType) {
            this.paperType = paperType;
        }
    }

}
