/*
 * Loads one student's answers to a class test from service FUNCM2019088 and shows them as pages,
 * one fragment per question, with an "index / sum" counter that follows the pager. start puts the
 * test object, jobCode, id, paper title and isOpenAnswer into extras, and onCreate reads them back
 * into fields before requestData runs. requestData uses id and jobCode as query parameters and
 * then hands them, together with isOpenAnswer and the job type, to each page. The second start
 * overload and the protected page method let a subclass reuse this loading and paging with its own
 * screen class and its own per-question fragment.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.jalrolix.timeep.api.model.entity.WithCorrectBean;
import com.jalrolix.timeep.api.model.entity.WithCorrectObj;
import com.jalrolix.timeep.api.model.response.WithCorrectResponse;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A submitted test that the teacher has not corrected yet: the student's answers one question a
 * page (NoCorrectFragment), with the answer when the test opens it, and adding a question to the
 * wrong-answer book.
 */
public class NoCorrectActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvTestDes;
    private LinearLayout llCount;
    private TextView tvIndex;
    private TextView tvSum;
    private ViewPager viewPager;

    private StateView stateView;
    private OnlineTestObj obj;
    /**
     * id is sent to the server as classJobId. isOpenAnswer is never read here; it is only passed
     * through to each page.
     */
    private String jobCode, id, isOpenAnswer;

    public static void start(Activity activity, OnlineTestObj obj, String jobCode, String id, String paperName, String isOpenAnswer) {
        start(activity, NoCorrectActivity.class, obj, jobCode, id, paperName, isOpenAnswer);
    }

    /**
     * screen must be this class or a subclass, and it receives exactly the same extras, so a
     * subclass can rely on onCreate reading them.
     */
    public static void start(Activity activity, Class<? extends NoCorrectActivity> screen, OnlineTestObj obj, String jobCode, String id,
                      String paperName, String isOpenAnswer) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("obj", obj);
        intent.putExtra("jobCode", jobCode);
        intent.putExtra("id", id);
        intent.putExtra("title", paperName);
        intent.putExtra("isOpenAnswer", isOpenAnswer);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_correct);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTestDes = findViewById(R.id.tv_testDes);
        llCount = findViewById(R.id.ll_count);
        tvIndex = findViewById(R.id.tv_index);
        tvSum = findViewById(R.id.tv_sum);
        viewPager = findViewById(R.id.viewPager);
        setupToolbar(toolbar);
        // The test object travels as a Serializable extra. It may be null, and jobType() allows
        // for that.
        obj = (OnlineTestObj) getIntent().getSerializableExtra("obj");
        jobCode = getIntent().getStringExtra("jobCode");
        id = getIntent().getStringExtra("id");
        isOpenAnswer = getIntent().getStringExtra("isOpenAnswer");
        tvTitle.setText(getIntent().getStringExtra("title"));
        // The StateView switches the screen between loading, empty, retry and content, driven only
        // from requestData's callbacks.
        stateView = StateView.inject(this, true);
        requestData();
    }

    private void requestData() {
        stateView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("classJobId", id);
        params.put("jobCode", jobCode);
        // remark is always sent as "0", and userId comes from the signed-in user in FastData.
        params.put("remark", "0");
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019088", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    ApiResponse<WithCorrectResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<WithCorrectResponse>>() {
                    }.getType());
                    WithCorrectResponse svcCont = response.getSvcCont();
                    // Any missing level, a failed result or an empty test list shows the empty
                    // state instead. This way the pager is never given an adapter with zero pages.
                    if (svcCont == null || !svcCont.success() || svcCont.getData() == null
                            || svcCont.getData().getTestList() == null || svcCont.getData().getTestList().isEmpty()) {
                        stateView.showEmpty();
                        return;
                    }
                    stateView.showContent();
                    WithCorrectBean bean = svcCont.getData();
                    tvTestDes.setText(bean.getTestDes());
                    List<WithCorrectObj> list = bean.getTestList();
                    llCount.setVisibility(View.VISIBLE);
                    // The pager opens on page 0, so the counter starts at "1". onPageSelected
                    // turns the zero-based position into a one-based one, so position 2 shows "3".
                    tvIndex.setText("1");
                    tvSum.setText(String.valueOf(list.size()));
                    // getItem reads from the list captured when the reply arrived. The adapter's
                    // size therefore stays fixed to that reply.
                    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return page(position, list.get(position), jobType(), isOpenAnswer, id, jobCode);
                        }

                        @Override
                        public int getCount() {
                            return list.size();
                        }
                    });
                    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            tvIndex.setText(String.valueOf(position + 1));
                        }
                    });
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }

    /** One question's page. */
    protected Fragment page(int position, WithCorrectObj data, int jobType, String isOpenAnswer, String classJobId, String jobCode) {
        // Overriding page in a subclass swaps the per-question fragment while keeping the loading,
        // the counter and the paging.
        return NoCorrectFragment.getInstance(position, data, jobType, 1, isOpenAnswer, classJobId, classJobId, jobCode);
    }

    private int jobType() {
        // paperType is parsed only when it is all digits. "2" gives 2, while null, an empty string
        // or "A" falls back to 1, as does a null test object.
        return obj != null && obj.getPaperType() != null && obj.getPaperType().matches("\\d+") ? Integer.parseInt(obj.getPaperType()) : 1;
    }
}
