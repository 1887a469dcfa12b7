/*
 * Loads one job's question list from the server, shows one TopicFragment2 page per question in a
 * ViewPager, and posts the answers back. onCreateView binds the views, wraps rlContent in a
 * StateView and calls reqData. On a non-empty result, reqData stores the response and calls
 * setupView, which attaches AnswerPageAdapter; every other outcome shows the empty state, whose
 * retry calls reqData again. The adapter fills the shared fragments list as pages are created, and
 * onClickSubmit reads each page's ItemBankObj from that list before submit sends them with the
 * elapsed seconds. Page and answer-sheet callbacks keep position, lastPosition and isAnswerSheet
 * current.
 */
package com.jalrolix.timeep.ui.curriculumlearn;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.library.base.BaseFragment;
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
 * Implements the page-change, view-click, answer-sheet item and both dialog listener interfaces,
 * so this one fragment receives the callbacks from its pager and its dialogs.
 */
public class CurriculumSyncTopicFragment2 extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AnswerNoteAdapter.TestTopicOnClick, SubmitDialog.OnClickListener, SaveDialog.OnClickListener {
    @Bind(R.id.container)
    ViewPager mViewPager;
    @Bind(R.id.rl_content)
    FrameLayout rlContent;
    /**
     * Question list from the last successful load. getCount, getItem and setOffscreenPageLimit all
     * read it, and setupView runs only after it has been assigned.
     */
    private List<ItemBankObj> data;
    private StateView stateView;
    private AnswerNoteAdapter adapter;
    private static final int DISMISS_MENU = 0;
    private static final int SHOW_MENU = 1;
    /**
     * Pages created by the current adapter; it stays null until setupView builds
     * AnswerPageAdapter. onOptionsItemSelected checks it for null because a menu item can be
     * chosen before the load finishes.
     */
    private List<TopicFragment2> fragments;
    private int state = DISMISS_MENU;
    //页码
    private int position = 0;
    //上个页码
    private int lastPosition = 0;
    /**
     * Set when the question list arrives, not when the fragment opens, so the seconds sent by
     * submit leave out loading time.
     */
    private long studyStartTime = 0;
    private long studyEndTime = 0;
    private String jobCode;
    /**
     * Sent with every load request; nothing in this class changes it from 0.
     */
    private int sourceFlag = 0;
    private int jobType;
    /**
     * Whole data object from the load; submit reads its job id from here, so submitting depends on
     * a load that has succeeded.
     */
    private ItemBankData itemBankData;
    private String examName;
    private int examId;
    private TextView tvJudgeWorkTitle;
    private int subjectId;

    /**
     * Puts jobCode into the argument bundle, which onCreate reads back; arguments are kept when
     * the system recreates the fragment.
     */
    public static CurriculumSyncTopicFragment2 getInstance(Context context, String jobCode) {
        CurriculumSyncTopicFragment2 testNoteFragment = new CurriculumSyncTopicFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("jobCode", jobCode);
        testNoteFragment.setArguments(bundle);
        return testNoteFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, jobCode stays null and reqData sends a null jobCode.
        if (getArguments() != null) {
            jobCode = bundle.getString("jobCode");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_curriculum_sync, container, false);
        ButterKnife.bind(this, view);
        // StateView.inject needs rlContent, which is null until ButterKnife.bind has run on the
        // line above.
        stateView = StateView.inject(rlContent);
        setView();
        return view;
    }

    private void setView() {
        stateView.showLoading();
        // Retry repeats the same request with the same params, and each attempt registers another
        // disposable through addSubscription.
        stateView.setOnRetryClickListener(() -> reqData());
        reqData();
    }

    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        params.put("jobCode", jobCode);
        params.put("sourceFlag", sourceFlag);
        params.put("userId", FastData.getUserId());
        // The response arrives as a raw string and is parsed inside the success consumer into
        // ApiResponse<ItemBankResponse>.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019102", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type apiResponseType = new TypeToken<ApiResponse<ItemBankResponse>>() {
                        }.getType();
                        ApiResponse<ItemBankResponse> response = GsonUtils.jsonTobean(s, apiResponseType);
                        if (response != null && response.getSvcCont() != null) {
                            if (response.getSvcCont().success()) {
                                // Content is shown only when data is present and totalPaperList
                                // has at least one item; a null or empty list shows the empty
                                // state, so the pager never gets an adapter with zero pages.
                                if (response.getSvcCont().getData() != null&&response.getSvcCont().getData().getTotalPaperList() != null && response.getSvcCont().getData().getTotalPaperList().size() != 0) {
                                    studyStartTime = System.currentTimeMillis();
                                    stateView.showContent();
                                    itemBankData=response.getSvcCont().getData();
                                    data = response.getSvcCont().getData().getTotalPaperList();
                                    examName = response.getSvcCont().getData().getJobName();
                                    // Called only after data and itemBankData are assigned,
                                    // because the adapter and submit read them.
                                    setupView();
                                } else {
                                    stateView.showEmpty();
                                }
                            } else {
                                stateView.showEmpty();
                            }
                        } else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves the empty state with its retry listener as the
                        // only way to load again.
                        stateView.showEmpty();
                    }
                });
        // Hands the subscription to BaseFragment through addSubscription.
        addSubscription(disposable);

    }

    private void setupView() {
        // Uses the activity's fragment manager, not getChildFragmentManager(), so the page
        // fragments are attached at activity level.
        mViewPager.setAdapter(new AnswerPageAdapter(getActivity().getSupportFragmentManager()));
        mViewPager.setOnPageChangeListener(this);
        // The limit equals the question count, so every page is created and kept; with 12
        // questions, a limit of 12 reaches all pages from any position. This is why fragments ends
        // up with an entry for every question before submit reads it.
        mViewPager.setOffscreenPageLimit(data.size());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    private void clickTvSubmit() {
        int unanswer = 0;
        String msg = "提交后不可修改";
        for (TopicFragment2 fragment : fragments) {
            if (fragment.getWorkType() == 0) {
                if (TextUtils.isEmpty(fragment.getData().getAnswerContent())) {
                    unanswer++;
                }
            } else {
                if (TextUtils.isEmpty(fragment.getData().getAnswerContent()) && TextUtils.isEmpty(fragment.getData().getAnswerPicPath())) {
                    unanswer++;
                }
            }
        }
        if (unanswer > 0) {
            msg = "还有" + unanswer + "题未完成";
            showToast(msg);

        } else {
            SubmitDialog submitDialog = SubmitDialog.getInstance(true, msg, "提交");
            submitDialog.show(getActivity().getSupportFragmentManager(), "");
            submitDialog.setOnClickListener(this);

        }
    }

    /**
     * Answer-sheet item tap: it moves the pager to that question and leaves answer-sheet mode, so
     * the next home press goes to the save dialog.
     */
    @Override
    public void onClick(int position) {
        mViewPager.setCurrentItem(position);
        this.position = position;
        isAnswerSheet = false;
    }

    int scroll = 0;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == fragments.size() - 1) {
            scroll++;
        }
        if (scroll > 3) {
            scroll = 0;
        }
    }

    /**
     * Both lastPosition and position get the new index, so after this call they are equal.
     */
    @Override
    public void onPageSelected(int position) {
        lastPosition = position;
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    boolean isAnswerSheet;

    /**
     * Returning true consumes every item. Home in answer-sheet mode only clears the flag. Any
     * other case, for any item, opens the confirm dialog once at least one page exists.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isAnswerSheet) {
            isAnswerSheet = false;
        } else if (fragments != null && fragments.size() != 0) {
            showSaveDialog();
        }
        return true;
    }


    private void showSaveDialog() {
        TFDialog dialog = TFDialog.getInstance();
        dialog.setTitle("提示");
        dialog.setMessage("作业未完成，确定退出？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * SubmitDialog calls this method. It builds the payload from each page's ItemBankObj in the
     * order the pages were added to fragments.
     */
    @Override
    public void onClickSubmit() {

        List<ItemBankObj> lists = new ArrayList();
        for (TopicFragment2 fragment : fragments) {
            ItemBankObj jobDetailObj = fragment.getData();
            String stuAnswerImg = jobDetailObj.getAnswerPicPath();
            // A value starting with http is cut to its last path segment; for one ending in
            // /answers/q1.png, splitting on / leaves q1.png as the last element. Any other value,
            // including null or a local path, is replaced with an empty string.
            if (stuAnswerImg != null && stuAnswerImg.startsWith("http")) {
                String[] split = stuAnswerImg.split("/");
                stuAnswerImg = split[split.length - 1];
                jobDetailObj.setAnswerPicPath(stuAnswerImg);
            } else {
                jobDetailObj.setAnswerPicPath("");
            }
            lists.add(jobDetailObj);
        }
        // The progress indicator shown here is dismissed in both callbacks of submit.
        showProgress();
        final Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
        options.config = Bitmap.Config.ARGB_8888;
        submit(lists);
    }

    @Override
    public void onClickSave() {
    }

    /**
     * Supplies one TopicFragment2 per question; getCount reads data.size() on each call, so the
     * page count follows data.
     */
    public class AnswerPageAdapter extends FragmentPagerAdapter {

        /**
         * Each new adapter replaces the list, so fragments tracks only pages instantiated by the
         * current adapter.
         */
        public AnswerPageAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment tagged for this page is
            // already in the manager. Each call builds a new page from the question, its index,
            // the total count and true.
            TopicFragment2 fragment = TopicFragment2.getInstance(data.get(position), position, data.size(), true);
            // instantiateItem adds the same object again after getItem returns it, and this
            // contains check stops it from being listed twice.
            if (!fragments.contains(fragment)) {
                fragments.add(fragment);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a fragment found again in the manager by tag or a new one from
            // getItem. A fragment found again enters fragments only through this check, for
            // example after a new adapter has replaced the list.
            Object item = super.instantiateItem(container, position);
            if (item instanceof TopicFragment2 && !fragments.contains(item)) {
                fragments.add((TopicFragment2) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            return data.size();
        }

    }

    private void submit(List<ItemBankObj> listItemBank) {
        studyEndTime = System.currentTimeMillis();
        // Counts whole seconds since the list loaded, because integer division drops the
        // remainder: 125400 ms gives 125, which is then sent as a string.
        int studyDuration = (int) ((studyEndTime - studyStartTime) / 1000);
        Map<String, Object> params = new HashMap<>();
        params.put("jobId", itemBankData.getJobId());
        params.put("content", listItemBank);
        params.put("seconds", studyDuration + "");
        params.put("onlineJobUserId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019103", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        ApiResponse<StringDataResponse> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<StringDataResponse>>() {
                        }.getType());
                        // Success needs svcCont to be present and success() to return true;
                        // anything else shows the failure toast.
                        if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success()) {
                            showToast("提交成功！");
                            // TestEvent goes to the default EventBus only after a successful
                            // submit, for any subscribers elsewhere in the app.
                            EventBus.getDefault().post(new TestEvent());
                        } else {
                            showToast("提交失败！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("提交失败！");
                        // dismissProgress runs on both paths, so the progress shown in
                        // onClickSubmit always closes.
                        dismissProgress();
                    }
                });
        addSubscription(disposable);
    }
}
