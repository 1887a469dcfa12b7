/*
 * Fetches one student's answers to a test from FUNCM0121 and shows them as pages, with a
 * horizontal strip of question indicators above the pager. start passes the student list, the
 * chosen student and the job id. onCreate reads the student and the job id, and requestData sends
 * them as jobId and studentId. The parsed examList feeds both the indicator adapter and the pager,
 * and a page change moves the indicator selection. onDestroy posts a CorrectEvent on the default
 * EventBus every time the screen is destroyed, whatever happened while it was open.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.onlinetest.adapters.TestIndicatorAdapter;
import com.jalrolix.timeep.ui.onlinetest.teach.event.CorrectEvent;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.entity.OnlineJobBean;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The teacher marks one student's answers of a test, a question a page (TopicFragment), with the
 * question numbers on top. Leaving tells the test lists to reload (CorrectEvent).
 */
public class CorrectDetailActivity extends BaseActivity {
    private CorrectStudentBean student;
    private String jobId;
    private StateView stateView;

    public static void start(Activity activity, ArrayList<CorrectStudentBean> students, CorrectStudentBean student, String jobId) {
        Intent intent = new Intent(activity, CorrectDetailActivity.class);
        intent.putParcelableArrayListExtra("students", students);
        intent.putExtra("student", student);
        intent.putExtra("jobId", jobId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_detail);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        student = getIntent().getParcelableExtra("student");
        jobId = getIntent().getStringExtra("jobId");
        ((TextView) findViewById(R.id.title)).setText(student == null ? "" : student.getTruename());
        stateView = StateView.inject(this, true);
        requestData();
    }

    private void requestData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("jobId", jobId);
        params.put("studentId", student == null ? "" : student.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0121", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The reply is read as a raw JsonObject rather than a typed response. A
                    // resultCode of "0" means success, and a missing or JSON-null data member is
                    // treated as empty.
                    JsonObject svcCont = new Gson().fromJson(s, JsonObject.class).getAsJsonObject("svcCont");
                    if (!"0".equals(svcCont.get("resultCode").getAsString()) || !svcCont.has("data") || svcCont.get("data").isJsonNull()) {
                        stateView.showEmpty();
                        return;
                    }
                    // If data has no examList, Gson returns null for the absent element, and the
                    // check below shows the empty state.
                    List<OnlineJobBean> jobs = new Gson().fromJson(svcCont.getAsJsonObject("data").get("examList"),
                            new TypeToken<List<OnlineJobBean>>() {
                            }.getType());
                    if (jobs == null || jobs.isEmpty()) {
                        stateView.showEmpty();
                        return;
                    }
                    stateView.showContent();
                    setupView(jobs);
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }

    private void setupView(List<OnlineJobBean> jobs) {
        ViewPager viewPager = findViewById(R.id.viewPager);
        RecyclerView indicators = findViewById(R.id.recyclerView);
        // The same jobs list backs both the indicator strip and the pager, so indicator i always
        // matches page i.
        TestIndicatorAdapter indicatorAdapter = new TestIndicatorAdapter(jobs);
        indicators.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        indicators.setAdapter(indicatorAdapter);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page receives its question, its position, the job id and the student being
                // marked.
                return TopicFragment.newInstance(jobs.get(position), position, jobId, student);
            }

            @Override
            public int getCount() {
                return jobs.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only one direction is wired here: turning the page moves the indicator.
                indicatorAdapter.setSelectPosition(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This fires on every destruction, including one caused by a configuration change, so
        // listeners may reload more than once.
        EventBus.getDefault().post(new CorrectEvent());
    }
}
