/*
 * Loads the sync practice questions for one user period job code, shows each as a
 * PadSyncTopicDetailFragment page in a ViewPager, and submits all answers in one request.
 * onCreateView reads the arguments, shows loading over rlContent and calls requestContentData. A
 * successful reply with a non-empty paper list runs setView, while an empty list or an error shows
 * the empty state and calls PadCurriculumLearnActivity.setSubmitEnableTest(true). The adapter
 * records each page fragment in fragments. saveTopic counts pages with no text answer and, if
 * there are none, asks for confirmation before submitOne sends the answer beans gathered from
 * those pages.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.StudySaveNoteEvent;
import com.jalrolix.timeep.support.events.SyncTopicCompleteEvent;
import com.jalrolix.timeep.ui.flippedclassroom.PadCurriculumLearnActivity;
import com.jalrolix.timeep.ui.flippedclassroom.obj.FlippedDataResponse;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PadSyncTopicBean;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PadSyncTopicResponse;
import com.jalrolix.timeep.ui.flippedclassroom.obj.StudyTopicAnswerBean;
import com.jalrolix.timeep.ui.personal.ShowMessageOneTextDialog;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 同步练习
 */

public class PadCurriculumSyncTopicFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    private String periodsCode;
    private String userPeriodJobCode;
    private String unitName;
    private BaseFragment currentFragment;
    private String status;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    private StateView stateView;
    @Bind(R.id.rl_save)
    TextView rl_save;

    /**
     * Paper details from the last successful reply. The adapter takes its page count and page data
     * from this list, so it must be set before setView runs.
     */
    private ArrayList<PadSyncTopicBean> data;

    /**
     * Page fragments the adapter has created or re-attached. saveTopic and submitOne only see
     * these pages.
     */
    private List<PadSyncTopicDetailFragment> fragments;

    /**
     * A status of "2" hides the save control once the pages are built.
     */
    public static PadCurriculumSyncTopicFragment getInstance(String periodsCode, String userPeriodJobCode, String unitName, String status) {
        PadCurriculumSyncTopicFragment fragment = new PadCurriculumSyncTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("periodsCode", periodsCode);
        bundle.putString("userPeriodJobCode", userPeriodJobCode);
        bundle.putString("unitName", unitName);
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_curriculum_sync_pad, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            periodsCode = getArguments().getString("periodsCode");
            userPeriodJobCode = getArguments().getString("userPeriodJobCode");
            unitName = getArguments().getString("unitName");
            status = getArguments().getString("status");
        }
        // StateView draws loading, empty and content states over rlContent. Its retry button sends
        // the request again.
        stateView = StateView.inject(rlContent);
        stateView.showLoading();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                requestContentData();
            }
        });
        requestContentData();
        return view;
    }

    private void setView() {
        // The list is recreated before the adapter exists, so it only holds pages from the current
        // adapter.
        fragments = new ArrayList<>();
        SyncTopicPageAdapter syncUnitPageAdapter = new SyncTopicPageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(syncUnitPageAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Setting the offscreen limit to the page count keeps every page alive. For example, with
        // 5 questions and page 0 current, pages 0 to 4 are all created, so every page gets into
        // fragments through instantiateItem.
        mViewPager.setOffscreenPageLimit(data.size());

        // Any other status, including null, keeps the save control visible.
        if ("2".equals(status)) {
            rl_save.setVisibility(View.GONE);
        }

        rl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTopic();
            }
        });
    }

    private void requestContentData() {
        // Loading is shown again so a retry also shows progress.
        stateView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("userPeriodJobCode", userPeriodJobCode);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019173", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Log.e("@@##", "+++++++sssss" + s);
                    // Content is shown before parsing. An empty list or an error then switches to
                    // the empty state.
                    stateView.showContent();
                    // The payload sits under "svcCont"; RxJava hands any parse failure in this
                    // consumer to the error consumer, which shows the empty state.
                    JSONObject jsonSvcCont = new JSONObject(s).getJSONObject("svcCont");
                    Type type = new TypeToken<FlippedDataResponse<PadSyncTopicResponse>>() {
                    }.getType();
                    FlippedDataResponse<PadSyncTopicResponse> httpResponse = GsonUtils.jsonTobean(jsonSvcCont.toString(), type);
                    PadSyncTopicResponse response = httpResponse.getData();
                    // Only a non-empty paper list builds pages; a null or empty list shows the
                    // empty state.
                    if (response.success()) {
                        data = response.getPaperDetails();
                        if (data != null && !"".equals(data) && data.size() != 0)
                            setView();
                        else {
                            stateView.showEmpty();
                            PadCurriculumLearnActivity.setSubmitEnableTest(true);
                        }

                    } else {
                        // An unsuccessful reply leaves the content state showing with no pages and
                        // only enables submission in the activity.
                        PadCurriculumLearnActivity.setSubmitEnableTest(true);
                    }
                }, throwable -> {
                    // Errors from the request or from the success consumer end here: submission is
                    // enabled and the empty state is shown.
                    PadCurriculumLearnActivity.setSubmitEnableTest(true);
                    stateView.showEmpty();
                });

        // Hands the request to the base fragment's subscription handling.
        addSubscription(disposable);
    }

    /**
     * Maps page positions one to one onto data, with one detail fragment per question.
     */
    public class SyncTopicPageAdapter extends FragmentPagerAdapter {

        public SyncTopicPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the manager has no fragment for this
            // position; pages the manager already holds are recorded in instantiateItem.
            PadSyncTopicDetailFragment syncTopicFragment = PadSyncTopicDetailFragment.getInstance(data.get(position),
                    position, userPeriodJobCode, data.size(), periodsCode, unitName, true, status);

            // Support-library fragments compare by identity, so this check only skips adding the
            // same instance twice.
            if (!fragments.contains(syncTopicFragment)) {
                fragments.add(syncTopicFragment);
            }

            return syncTopicFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages kept by the child manager are returned without getItem, so record them here too.
            Object item = super.instantiateItem(container, position);
            // The type check keeps anything but detail pages out of fragments.
            if (item instanceof PadSyncTopicDetailFragment && !fragments.contains(item)) {
                fragments.add((PadSyncTopicDetailFragment) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            // data is non-empty whenever this adapter exists, because setView runs only for a
            // non-empty list.
            return data.size();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /*************EventBus********************/
    @Subscribe
    public void onEvent(StudySaveNoteEvent event) {
        // Matches only save events for this period whose type equals this tab's index, and then
        // only logs.
        if (event != null && periodsCode.equals(event.getPeriodsCode()) && tabIndex == event.getType()) {
            Log.e("提交答题", periodsCode);
        }
    }

    private int curTopicIndex = 0;
    /**
     * Index 1, the position at which the parent study fragment builds this tab. It is sent in
     * SyncTopicCompleteEvent and compared in onEvent.
     */
    private int tabIndex = 1;

    private void saveTopic() {
        String msg = "同步试题已学习完，确定保存信息吗？";
        int unanswer = 0;
        // TextUtils.isEmpty counts a null or empty text answer as unanswered.
        for (PadSyncTopicDetailFragment fragment : fragments) {
            if (TextUtils.isEmpty(fragment.getData().getTextAnswer())){
                unanswer++;
            }
        }
        if (unanswer>0){
            // The count adds the pages not yet in fragments. For example, with 6 questions, 4
            // recorded pages and 1 of them unanswered, the message reports 6 + 1 - 4 = 3
            // unfinished questions.
            msg = "还有" + (data.size()+unanswer-fragments.size()) + "题未完成";
            showToast(msg);
            return;
        }
        // The left button only closes the dialog; the right one closes it and then submits.
        ShowMessageOneTextDialog dialog = ShowMessageOneTextDialog.newInstance(getContext(), "保存",
                msg, "确定", true);
        dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                submitOne();
            }
        });
        dialog.show(getChildFragmentManager(), "");
    }

    private void submitOne() {
        // Progress is dismissed in both the success and the error consumer.
        showProgress("正在提交中...");
        List<StudyTopicAnswerBean> answerInfo = new ArrayList<>();
        // Pages whose answer bean is null are left out. The rest are sent as one JSON string under
        // "answerInfo", together with userId and userPeriodJobCode.
        for (PadSyncTopicDetailFragment fragment : fragments) {
            if (fragment.getStudyTopicAnswerBean()!=null){
                answerInfo.add(fragment.getStudyTopicAnswerBean());
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("userPeriodJobCode", userPeriodJobCode);
        params.put("answerInfo", GsonUtils.beanToJson(answerInfo));
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019165", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        // Unlike requestContentData, this parses the whole reply, not its
                        // "svcCont" object.
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        // On success the parent is told this tab is done, the save control is
                        // hidden but keeps its space, and submission is enabled. A failure with
                        // status "2" shows the server's errorInfo; any other failure shows a
                        // generic message.
                        if (httpResponse.getSvcCont().success()) {
                            showToast("提交成功！");
                            EventBus.getDefault().post(new SyncTopicCompleteEvent(true, periodsCode, tabIndex));
                            rl_save.setVisibility(View.INVISIBLE);
                            PadCurriculumLearnActivity.setSubmitEnableTest(true);
                        } else {
                            if (httpResponse.getSvcCont().status.equals("2")){
                                showToast(httpResponse.getSvcCont().errorInfo);
                            }else {
                                showToast("提交失败！");
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport or parse error only shows the failure message; the save
                        // control stays visible so the user can submit again.
                        showToast("提交失败！");
                        dismissProgress();
                    }
                });

        addSubscription(disposable);
    }
}
