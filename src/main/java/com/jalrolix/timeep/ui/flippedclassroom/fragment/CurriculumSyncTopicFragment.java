/*
 * Shows a lesson's sync-topic questions one per page and submits all answers together. On view
 * creation it requests the question list by userPeriodJobCode and shows loading, empty or content
 * through a StateView. setView is only reached once a non-empty list arrives, and it builds the
 * pager, the arrow buttons and the save button. Saving starts from the save button or from a
 * StudySaveNoteEvent for this lesson and tab. It checks every created detail page for an answer,
 * confirms in a dialog, then posts the collected answers. On success it enables submitting in
 * CurriculumLearnActivity and posts a SyncTopicCompleteEvent.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.StudySaveNoteEvent;
import com.jalrolix.timeep.support.events.SyncTopicCompleteEvent;
import com.jalrolix.timeep.ui.flippedclassroom.CurriculumLearnActivity;
import com.jalrolix.timeep.ui.flippedclassroom.obj.FlippedDataResponse;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PadSyncTopicBean;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PadSyncTopicResponse;
import com.jalrolix.timeep.ui.flippedclassroom.obj.StudyTopicAnswerBean;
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
import com.library.widget.TFDialog;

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

public class CurriculumSyncTopicFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.img_pre)
    ImageView img_pre;
    @Bind(R.id.img_next)
    ImageView img_next;

    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.rl_save)
    TextView rl_save;
    @Bind(R.id.img_right)
    TextView img_right;

    /**
     * Question list from the last successful response; getCount, getItem and the unanswered count
     * all read it.
     */
    private ArrayList<PadSyncTopicBean> data;
    private int curTopicIndex = 0;
    private String periodsCode;
    private String userPeriodJobCode;//对应提交作业的code
    private String unitName;//对应提交作业的unitName
    private BaseFragment currentFragment;
    private StateView stateView;
    /**
     * Fixed at 1, matching the sync topic tab's index in CurriculumStudyFragment, so save requests
     * aimed at other tabs are ignored.
     */
    private int tabIndex = 1;

    /**
     * The value passed as status is the parent's paperStatus.
     */
    public static CurriculumSyncTopicFragment getInstance(String periodsCode, String userPeriodJobCode,String unitName,String status) {
        CurriculumSyncTopicFragment fragment = new CurriculumSyncTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("periodsCode", periodsCode);
        bundle.putString("userPeriodJobCode", userPeriodJobCode);
        bundle.putString("unitName", unitName);
        bundle.putString("status", status );
        fragment.setArguments(bundle);
        return fragment;
    }
    private String status;//为2时隐藏保存按钮

    @Nullable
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
        img_right.setVisibility(View.GONE);
        // The StateView is attached to the content area and covers it with loading, empty or retry
        // states.
        stateView = StateView.inject(rlContent);
        stateView.showLoading();
        // Retry reruns the same request, which shows the loading state again first.
        stateView.setOnRetryClickListener(() -> requestContentData());
        requestContentData();
        return view;
    }

    private List<PadSyncTopicDetailFragment> fragments;//每道题对应的详情页
    /**
     * Runs only once data holds at least one question. The fragments list is reset before the
     * adapter is set, because the adapter fills it as pages are created.
     */
    private void setView() {
        fragments = new ArrayList<>();
        SyncTopicPageAdapter pagerAdapter = new SyncTopicPageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the selected page for the arrow buttons; it is never reset when data
                // reloads.
                itemPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        img_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemPosition != 0) {//未选中第一页，前一页才有响应。
                    mViewPager.setCurrentItem(itemPosition - 1);
                }
            }
        });
        Log.e("@@##", "++++++fragments.size()" + fragments.size());
        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemPosition != fragments.size() - 1) {//未选中最后一页，后一页才有响应
                    mViewPager.setCurrentItem(itemPosition + 1);
                }
            }
        });

        // A limit equal to the question count keeps every page created and retained. Answers then
        // survive paging, and fragments grows to cover every question, which saveTopic and the
        // next arrow both rely on.
        mViewPager.setOffscreenPageLimit(data.size());
        if ("2".equals(status)) {
            rl_save.setVisibility(View.GONE);
        }
        rl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTopic();//保存答题
            }
        });
    }

    private int itemPosition = 0;//当前页
    /**
     * The success consumer unwraps svcCont and then data. An empty or failed result leaves no
     * pages, and the activity's submit is enabled either way.
     */
    private void requestContentData() {
        stateView.showLoading();
        Map<String, Object> phoneMap = new HashMap<>();
        phoneMap.put("userPeriodJobCode", userPeriodJobCode);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019173", phoneMap)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("@@##", "requestContentData111+++++++sssss" + s);
                        // Content is shown before parsing. With RxJava's lambda subscriber, an
                        // exception thrown here is routed to the error consumer below, which shows
                        // the empty state.
                        stateView.showContent();
                        JSONObject jsonObj = new JSONObject(s);
                        JSONObject jsonSvcCont = jsonObj.getJSONObject("svcCont");
                        Type type = new TypeToken<FlippedDataResponse<PadSyncTopicResponse>>() {
                        }.getType();
                        FlippedDataResponse<PadSyncTopicResponse> httpResponse = GsonUtils.jsonTobean(jsonSvcCont.toString(), type);
                        PadSyncTopicResponse response = httpResponse.getData();
                        // On a non-success response the view stays on the content state with no
                        // pager set up, and fragments stays null, so saveTopic does nothing.
                        if(response.success()){
                            data = response.getPaperDetails();
                            if(data==null || "".equals(data) || data.size()==0){
                                stateView.showEmpty();
                                // With no questions there is nothing to answer, so submit in the
                                // activity is enabled at once.
                                CurriculumLearnActivity.setSubmitEnableTest(true);
                            }else{
                                setView();
                            }
                        }else{
                            CurriculumLearnActivity.setSubmitEnableTest(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request also enables the activity's submit, so a network error
                        // cannot leave it disabled.
                        CurriculumLearnActivity.setSubmitEnableTest(true);
                        stateView.showEmpty();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Builds one detail page per question and records each page in fragments.
     */
    public class SyncTopicPageAdapter extends FragmentPagerAdapter {

        public SyncTopicPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its question, its index and the total count, plus the lesson
            // codes and status. status decides whether the page is read-only.
            PadSyncTopicDetailFragment fragment = PadSyncTopicDetailFragment.getInstance(data.get(position), position, userPeriodJobCode, data.size(), periodsCode, unitName, false, status);
            if(!fragments.contains(fragment)){
                fragments.add(fragment);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages kept by the child manager are returned without getItem, so record them here too.
            Object item = super.instantiateItem(container, position);
            if (item instanceof PadSyncTopicDetailFragment && !fragments.contains(item)) {
                fragments.add((PadSyncTopicDetailFragment) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            // Reads data directly, so it must only be used after data is non-empty, which setView
            // guarantees.
            return data.size();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * CurriculumStudyFragment re-posts a StudySaveEvent with its current tab, so saving here
     * happens only when the sync topic tab is open for the same lesson.
     */
    @Subscribe
    public void onEvent(StudySaveNoteEvent event) {
        if (event != null && periodsCode.equals(event.getPeriodsCode())) {
            if (tabIndex == event.getType()) {
                saveTopic();//保存答题
                Log.e("提交答题", periodsCode);
            }
        }
    }

    private void saveTopic() {
        // fragments stays null until setView runs, so a save before questions load does nothing.
        if (fragments == null) {
            return;
        }
        String msg = "同步试题已学习完，确定保存信息吗？";
        int unanswer = 0;
        // A page counts as unanswered when its text answer is null or empty.
        for (PadSyncTopicDetailFragment fragment : fragments) {
            if (TextUtils.isEmpty(fragment.getData().getTextAnswer())) {
                unanswer++;
            }
        }
        if (unanswer > 0) {
            // Pages that were never created also count as unanswered. With 5 questions, 3 created
            // pages and 1 of them empty, 5 + 1 - 3 = 3 questions are reported.
            msg = "还有" + (data.size() + unanswer - fragments.size()) + "题未完成";
            showToast(msg);
        } else {
            // Only a fully answered set reaches the confirmation, and submitOne runs only on the
            // positive button.
            final TFDialog dialog = TFDialog.getInstance();
            dialog.setTitle(msg);
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // 一次性提交全部
                    submitOne();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * Sends the answers of all created pages in one request, encoded as a single JSON list under
     * answerInfo, with the user id from FastData.
     */
    private void submitOne() {
        showProgress("正在提交中...");
        List<StudyTopicAnswerBean> answerInfo = new ArrayList<>();
        for (PadSyncTopicDetailFragment fragment : fragments) {
            // Pages with no answer bean are left out of the list rather than sent as null.
            if (fragment.getStudyTopicAnswerBean() != null) {
                answerInfo.add(fragment.getStudyTopicAnswerBean());
            }
        }
        Map<String, String> phoneMap = new HashMap<>();
        phoneMap.put("userId", FastData.getUserId());
        phoneMap.put("userPeriodJobCode", userPeriodJobCode);
        phoneMap.put("answerInfo", GsonUtils.beanToJson(answerInfo));
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019165", phoneMap)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The progress dialog is closed before parsing, so it closes whatever the
                        // response says.
                        dismissProgress();
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                        if (response.getSvcCont().success()) {
                            showToast("提交成功！");
                            // INVISIBLE hides the save button but keeps its layout space. The
                            // completion event carries tabIndex so listeners can tell which tab
                            // finished.
                            rl_save.setVisibility(View.INVISIBLE);
                            CurriculumLearnActivity.setSubmitEnableTest(true);
                            //通知同步试题已完成
                            EventBus.getDefault().post(new SyncTopicCompleteEvent(true, periodsCode, tabIndex));
                        } else {
                            // A status of "2" shows the server's own errorInfo text; any other
                            // failure shows a generic message.
                            if(response.getSvcCont().status.equals("2")){
                               showToast(response.getSvcCont().errorInfo);
                            }else{
                               showToast("提交失败！");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport or parsing failure shows the generic failure message and
                        // closes the progress dialog, and the save button stays visible for
                        // another try.
                        showToast("提交失败！");
                        dismissProgress();
                    }
                });
        addSubscription(disposable);
    }
}
