/*
 * Lists the questions already picked on the self-training screen, taken from
 * SelfTrainingActivity's static selection list, and lets the user edit a title and publish them as
 * a training job. start puts leafId, phaseId and subjectId into the Intent. onCreate binds the
 * views, reads those extras, then fills in the default title, the count label and the list.
 * Publishing goes through a confirmation dialog to submit, which encodes the questions into one
 * string and sends it in the background. On a successful reply it opens AnswerActivity with the
 * returned job code, posts a TestEvent and finishes.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.support.events.TestEvent;
import com.jalrolix.timeep.ui.selflearning.adapter.PreviewItemBankAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.response.StringDataResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.TFDialog;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PreviewItemBankActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_select_count)
    TextView tvSelectCount;
    @Bind(R.id.tv_publish)
    TextView tvPublish;
    @Bind(R.id.et_title)
    EditText etTitle;
    private PreviewItemBankAdapter mAdapter;
    /**
     * Stays 0 if the extra is missing, and is then written as 0 into every question key in submit.
     */
    private int leafId = 0;
    /**
     * These can be null when the extras are absent; submit puts them into the request map
     * unchanged.
     */
    private String phaseId, subjectId;

    public static void start(Context context, int leafId, String phaseId, String subjectId) {
        Intent starter = new Intent(context, PreviewItemBankActivity.class);
        starter.putExtra("leafId", leafId);
        starter.putExtra("phaseId", phaseId);
        starter.putExtra("subjectId", subjectId);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_item_bank);
        // Binding has to happen before setupToolbar and initView, because both read the bound
        // fields.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getExtrasData();
        initView();
    }

    private void getExtrasData() {
        if (getIntent() != null) {
            leafId = getIntent().getIntExtra("leafId", 0);
            phaseId = getIntent().getStringExtra("phaseId");
            subjectId = getIntent().getStringExtra("subjectId");
        }
    }

    private void initView() {

        // The default title is today's month and day in this pattern, for example "03月07日" on
        // March 7, followed by a fixed suffix.
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        Date date = new Date();
        String time = formatter.format(date);
        etTitle.setText(time + "自主训练");

        // The count label is built once here from the list size and is not rebuilt anywhere else
        // in this class.
        dataChangeListener();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PreviewItemBankAdapter(this, R.layout.item_preview_item_bank, SelfTrainingActivity.getSelectItemBankList());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
    }

    private void dataChangeListener() {
        SpannableStringBuilder style = new SpannableStringBuilder();
        String count = String.valueOf(SelfTrainingActivity.getSelectItemBankList().size());

        style.append(String.format("已选%s题", count));
        // Finds where the digits start so that only they are colored; with 12 questions the text
        // is "已选12题", start is 2, and the span covers indices 2 to 4.
        int start = style.toString().indexOf(count);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, count.length() + start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSelectCount.setText(style);
    }

    @OnClick({R.id.tv_publish})
    public void onPublishClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish:
                final TFDialog tfDialog = TFDialog.getInstance();
                tfDialog.setTitle("提示");
                tfDialog.setMessage("确定发布自主训练?");
                // Confirming runs submit first, so validation and the progress dialog start before
                // this dialog closes.
                tfDialog.setPositiveButton("是", v -> {
                    submit();
                    tfDialog.dismiss();
                });
                tfDialog.setNegativeButton("否", v -> {
                    tfDialog.dismiss();
                });
                tfDialog.show(getSupportFragmentManager(), "");
                break;
        }
    }

    public void submit() {
        String title = etTitle.getText().toString().trim();
        // The title is trimmed first, so an all-whitespace title also shows the toast and sends
        // nothing.
        if (TextUtils.isEmpty(title)) {
            showToast("自主训练主题不能为空！");
            return;
        }
        showProgress("正在提交...");
        // Publishing stays disabled until the success or error callback turns it back on, which
        // blocks a second request while one is in flight.
        tvPublish.setClickable(false);
        ArrayList<TopicObj> topicObjList = SelfTrainingActivity.getSelectItemBankList();
        StringBuilder paperSquestionIds = new StringBuilder();
        int i = 0;
        // Each question becomes paperId-paperLibId-leafId-paperType-2-difficulty-key, and entries
        // are joined by commas. The counter i spots the last entry so that no trailing comma is
        // added. Two questions give "x,y", and an empty list gives "".
        for (TopicObj obj : topicObjList) {
            i++;
            if (i != topicObjList.size()) {
                paperSquestionIds.append(obj.getPaperId() + "-"
                        + obj.getPaperLibId() + "-" + leafId + "-" + obj.getPaperType() + "-2-" + obj.getQstDificulty() + "-" + obj.getQstKey()).append(",");
            } else {
                paperSquestionIds.append(obj.getPaperId() + "-"
                        + obj.getPaperLibId() + "-" + leafId + "-" + obj.getPaperType() + "-2-" + obj.getQstDificulty() + "-" + obj.getQstKey());
            }
        }

        HashMap<String, Object> maps = new HashMap<>();
        maps.put("jobName", title);
        maps.put("markIndexIds", paperSquestionIds.toString());
        maps.put("sectionId", phaseId);
        maps.put("subjectId", subjectId);
        maps.put("userId", FastData.getUserId());

        // The request is built from the function code and the map and runs on IO schedulers; the
        // result arrives as a raw JSON string that is parsed below.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019101", maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(result -> {
                    tvPublish.setClickable(true);
                    dismissProgress();

                    // The anonymous TypeToken subclass keeps the full generic type, so Gson can
                    // build ApiResponse<StringDataResponse> instead of raw maps.
                    Type type = new TypeToken<ApiResponse<StringDataResponse>>() {
                    }.getType();
                    ApiResponse<StringDataResponse> response = new Gson().fromJson(result, type);

                    // A missing body, a failed status or null data all lead to the same failure
                    // toast.
                    if (response.getSvcCont() != null && response.getSvcCont().success()
                            && response.getSvcCont().getData() != null) {
                        String jobCode = response.getSvcCont().getData();
                        AnswerActivity.start(this, jobCode);
                        // The event lets other screens subscribed to TestEvent react to the newly
                        // published training.
                        EventBus.getDefault().post(new TestEvent());
                        finish();
                    } else {
                        showToast("提交失败！");
                    }
                }, throwable -> {
                    // The error path restores the button and progress state just like the success
                    // path, so the user can retry.
                    tvPublish.setClickable(true);
                    dismissProgress();
                    showToast("提交失败！");
                });
        // The disposable is passed to BaseActivity's addSubscription rather than kept in this
        // class.
        addSubscription(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the view fields that were set during bind.
        ButterKnife.unbind(this);
    }
}
