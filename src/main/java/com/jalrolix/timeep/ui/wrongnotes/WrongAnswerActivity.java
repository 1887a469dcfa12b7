/*
 * Runs a wrong-answer practice session: it loads a question list from the server, shows one
 * WrongAnswerFragment per question in a ViewPager, and sends the answers back. reqData fills data,
 * and only after a non-empty result does setupView create the pager adapter, which in turn creates
 * the fragments list and records each page as it is instantiated. The answer sheet is a
 * five-column grid over the same data; the isAnswerSheet flag switches between it and the pager
 * view, and back, home and grid taps all read that flag. Answers live in each fragment's
 * SpecialTrainingObj, are copied into the grid's list when pages change, and on submit are
 * collected from fragments and posted together with the ids taken from the launch Intent.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.jalrolix.timeep.support.widget.dialogs.SaveDialog;
import com.jalrolix.timeep.support.widget.dialogs.SubmitDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseResponse;
import com.library.model.entity.SpecialTrainingObj;
import com.library.model.response.SpecialTrainingResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.library.widget.TFDialog;
import com.zxy.tiny.Tiny;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for pager page changes, view clicks, grid item taps, and the submit and
 * save dialog buttons.
 */
public class WrongAnswerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,WrongAnswerNoteAdapter.TestTopicOnClick,SubmitDialog.OnClickListener, SaveDialog.OnClickListener {

    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.img_left)
    ImageView imgLeft;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.img_disable)
    ImageView imgDisable;
    @Bind(R.id.layout_state)
    RelativeLayout layoutState;
    @Bind(R.id.activity_test_detail)
    LinearLayout activityTestDetail;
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

    private TextView tvJudgeWorkTitle;

    private String leafId;//进入专项训练必要参数
    private String leafType;//进入专项训练必要参数
    private String leafName;
    /**
     * Read from FastData once at creation and sent with the load request.
     */
    private String userId;
    /**
     * Taken from the load response and sent back unchanged with the submission.
     */
    private String startTime;
    private StateView stateView;
    private WrongAnswerNoteAdapter adapter;
    /**
     * Null until the first successful load creates the pager adapter, and indexed by page
     * position. Back and home treat null or empty as "nothing to lose" and finish at once.
     */
    private List<WrongAnswerFragment> fragments;
    /**
     * The server's question list. The pager, the page count and the grid adapter all read it.
     */
    private List<SpecialTrainingObj> data;
    private int state = 0;
    private static final int DISMISS_MENU = 0;
    private static final  int SHOW_MENU = 1;
    private int position = 0;
    /**
     * The page that was selected before the current one. Its answer is copied into the grid list
     * at the next page change or when the sheet opens.
     */
    private int lastPosition = 0;
    private String examName = "专项训练";
    /**
     * Stays -1 when the Intent carries no subjectId.
     */
    private int subjectId;
    private String fzLeafId;

    /**
     * The five extra keys must match the ones getExtrasData reads back.
     */
    public static void start(Context context, int subjectId, String fzLeafId, String leafId, String leafType, String leafName) {
        Intent intent = new Intent(context, WrongAnswerActivity.class);
        intent.putExtra("subjectId",subjectId);
        intent.putExtra("fzLeafId",fzLeafId);
        intent.putExtra("leafId", leafId);
        intent.putExtra("leafType", leafType);
        intent.putExtra("leafName", leafName);
        context.startActivity(intent);
    }

    /**
     * Views must be bound before the toolbar and StateView use them, and extras must be read
     * before reqData builds its parameters from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_answer);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getExtrasData();
        // Hides the action bar's own title, so only tvToolbarTitle shows text in the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvToolbarTitle.setText(examName);
        // Loading, empty and retry states are drawn over layoutState. Tapping retry runs the same
        // request again.
        stateView = StateView.inject(layoutState);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
        stateView.showLoading();
        reqData();
    }


    /**
     * Missing string extras are left null and are sent as null request parameters.
     */
    private void getExtrasData() {
        if (getIntent() != null) {
            subjectId = getIntent().getIntExtra("subjectId",-1);
            fzLeafId = getIntent().getStringExtra("fzLeafId");
            leafId = getIntent().getStringExtra("leafId");
            leafType = getIntent().getStringExtra("leafType");
            leafName = getIntent().getStringExtra("leafName");
        }
        userId = FastData.getUserId();
    }

    /**
     * Fetches the questions under the service code with the leaf ids and user id. A non-empty list
     * shows the content, an empty or missing list shows the empty state, and a failed or
     * unparsable reply shows retry with the counter hidden.
     */
    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        params.put("leafId", leafId);
        params.put("leafType", leafType);
        params.put("fzLeafId", fzLeafId);
        params.put("userId", userId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019004", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<SpecialTrainingResponse> response = new Gson().fromJson(s
                                , new TypeToken<ApiResponse<SpecialTrainingResponse>>() {
                                }.getType());
                        if (response != null && response.getSvcCont() != null) {
                            if (response.getSvcCont().success()) {
                                // A list with zero items counts as empty, so the pager is never
                                // built with no pages.
                                if (response.getSvcCont().getData() != null && response.getSvcCont().getData().getList() != null && response.getSvcCont().getData().getList().size() != 0) {
                                    stateView.showContent();
                                    llCount.setVisibility(View.VISIBLE);
                                    startTime = response.getSvcCont().getData().getStartTime();
                                    data = response.getSvcCont().getData().getList();
                                    // Resets the counter, so for example twelve questions show "1"
                                    // of "12".
                                    tvIndex.setText("1");
                                    tvSum.setText(data.size() + "");
                                    // Must come after data is assigned, because the grid adapter
                                    // and the pager adapter both read it.
                                    setupView();
                                } else {
                                    stateView.showEmpty();
                                    llCount.setVisibility(View.GONE);
                                }
                            } else {
                                stateView.showRetry();
                                llCount.setVisibility(View.GONE);
                            }
                        } else {
                            stateView.showRetry();
                            llCount.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse failure shows retry; the visibility of the counter is
                        // not changed here.
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    private void setupView() {
        initRecycleView();
        mViewPager.setAdapter(new AnswerPageAdapter(getSupportFragmentManager()));
        mViewPager.setOnPageChangeListener(this);
        // Keeps every page within the offscreen limit, so instantiateItem runs for each position
        // and fragments holds one entry per question. The loops over fragments depend on that.
        mViewPager.setOffscreenPageLimit(data.size());
        llCount.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        icClose.setOnClickListener(this);
    }

    private void initRecycleView() {
        // Five cells per row, so twelve questions fill rows of 5, 5 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new WrongAnswerNoteAdapter(this, data);
        adapter.setTestTopicOnClick(this);
        recyclerView.setAdapter(adapter);
    }
    /**
     * True while the answer sheet is showing. Back, home and grid taps check it to decide whether
     * to close the sheet or leave the screen.
     */
    boolean isAnswerSheet;

    /**
     * Only the three views registered in setupView reach this method; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit://提交
                clickTvSubmit();
                break;
            case R.id.ll_count://答题卡
                clickTvAnswerSheet();
                break;
            case R.id.ic_close:
                rlUnanser.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A question with workType 0 counts as answered only with text, and any other type counts as
     * answered with either text or a picture. With three pages where one type-0 page has no text
     * and one type-1 page has only a picture, unanswer is 1, so a toast is shown instead of the
     * dialog.
     */
    private void clickTvSubmit() {
        String msg = "提交后不可修改";
        int unanswer = 0;
        for (WrongAnswerFragment fragment : fragments) {
            if (fragment.getWorkType() == 0) {
                if (TextUtils.isEmpty(fragment.getData().getAnswerContent())) {
                    unanswer++;
                }
            } else {
                if (TextUtils.isEmpty(fragment.getData().getAnswerContent()) &&
                        TextUtils.isEmpty(fragment.getData().getAnswerPicPath())) {
                    unanswer++;
                }
            }
        }
        if (unanswer > 0) {
            msg = "还有"+unanswer+"题未完成";
            showToast(msg);
        } else {
            // The default message becomes the dialog text. Its confirm button comes back through
            // onClickSubmit, because this activity is set as the listener.
            SubmitDialog submitDialog = SubmitDialog.getInstance(true, msg, "提交");
            submitDialog.show(getSupportFragmentManager(), "");
            submitDialog.setOnClickListener(WrongAnswerActivity.this);
        }
    }

    /**
     * Opens the sheet after refreshing the grid from the page in view, then shows the unanswered
     * count banner only when the count is above zero.
     */
    private void clickTvAnswerSheet() {
        isAnswerSheet = true;
        tvToolbarTitle.setText("答题卡");
        llCount.setVisibility(View.GONE);
        llAnswersheet.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.VISIBLE);
        // Copies only non-empty text, so a page the user left blank does not overwrite what the
        // grid's list already holds.
        if (!TextUtils.isEmpty(fragments.get(lastPosition).getData().getAnswerContent())) {
            adapter.getList().get(lastPosition).
                    setAnswerContent(fragments.get(lastPosition).getData().getAnswerContent());
        }
        adapter.notifyDataSetChanged();
        rlUnanser.setVisibility(View.VISIBLE);
        int unanswer = 0;
        for (WrongAnswerFragment fragment : fragments) {
            if (fragment.getWorkType() == 0) {
                if (TextUtils.isEmpty(fragment.getData().getAnswerContent())) {
                    unanswer++;
                }
            } else {
                if (TextUtils.isEmpty(fragment.getData().getAnswerContent()) &&
                        TextUtils.isEmpty(fragment.getData().getAnswerPicPath())) {
                    unanswer++;
                }
            }
        }
        tvUnanswer.setText(unanswer + "");
        if (unanswer == 0) {
            rlUnanser.setVisibility(View.GONE);
        }

    }

    /**
     * Handles a grid cell tap: it jumps the pager to that question and closes the sheet. If the
     * page changes, setCurrentItem also leads to onPageSelected.
     */
    @Override
    public void onClick(int position) {
        adapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(position);
        this.position = position;
        isAnswerSheet = false;
        tvToolbarTitle.setText(examName);
        llCount.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.GONE);
        llAnswersheet.setVisibility(View.GONE);
    }
    int scroll = 0;
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll callbacks keep coming while the user drags past the last page. scroll counts
        // them within one drag, and the fourth one (scroll > 3) opens the answer sheet.
        if (position == fragments.size() - 1) {
            scroll++;
        } else {
            scroll = 0;
        }
        if (scroll > 3) {
            clickTvAnswerSheet();
            // Reset so the rest of the same drag does not reopen the sheet on every later
            // callback.
            scroll = 0;
        }
    }

    /**
     * Moving from index 1 to index 2 shows "3", copies index 1's text answer into the grid list,
     * and then sets lastPosition to 2.
     */
    @Override
    public void onPageSelected(int position) {
        tvIndex.setText((position + 1) + "");
        adapter.setPosition(position);
        if (!TextUtils.isEmpty(fragments.get(lastPosition).getData().getAnswerContent())) {
            adapter.getList().get(lastPosition).
                    setAnswerContent(fragments.get(lastPosition).getData().getAnswerContent());
        }
        adapter.notifyDataSetChanged();
        lastPosition = position;
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When a drag settles, the count of last-page callbacks starts again from zero for the
        // next drag.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scroll = 0;
        }
    }

    /**
     * Home while the sheet is open only closes the sheet. Without any pages the screen finishes at
     * once, and otherwise leaving needs confirmation. Every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isAnswerSheet) {
            isAnswerSheet = false;
            tvToolbarTitle.setText(examName);
            llCount.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            llAnswersheet.setVisibility(View.GONE);
        } else if (fragments == null || fragments.size() == 0) {
            finish();
        } else {
           showSaveDialog();
        }
        return true;
    }

    /**
     * Same three cases as home. The default back behaviour never runs; leaving goes through
     * finish.
     */
    @Override
    public void onBackPressed() {
        if (isAnswerSheet) {
            isAnswerSheet = false;
            tvToolbarTitle.setText(examName);
            llCount.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            llAnswersheet.setVisibility(View.GONE);
        } else if (fragments == null || fragments.size() == 0) {
            finish();
        } else {
            showSaveDialog();
        }
    }

    /**
     * Confirm dismisses the dialog and finishes the activity, while cancel only dismisses it.
     */
    private void showSaveDialog() {
        final TFDialog dialog = TFDialog.getInstance();
        dialog.setTitle("提示");
        dialog.setMessage("答题未完成，确定退出？");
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
     * Collects every page's answer object in page order. A picture path that starts with http is
     * cut to its last path segment, so one ending in /photos/x.jpg is sent as x.jpg; the
     * fragment's own object is changed too. The submit button stays disabled and dimmed until the
     * request ends.
     */
    @Override
    public void onClickSubmit() {
        List<SpecialTrainingObj> lists = new ArrayList<>();
        for (WrongAnswerFragment fragment : fragments) {
            SpecialTrainingObj jobDetailObj = fragment.getData();
            String stuAnswerImg = jobDetailObj.getAnswerPicPath();
            if (stuAnswerImg != null && stuAnswerImg.startsWith("http")) {
                String[] split = stuAnswerImg.split("/");
                stuAnswerImg = split[split.length - 1];
                jobDetailObj.setAnswerPicPath(stuAnswerImg);
            }
            lists.add(jobDetailObj);
        }
        tvSubmit.setClickable(false);
        tvSubmit.setTextColor(Color.parseColor("#55ffffff"));
        showProgress();
        Tiny.BitmapCompressOptions compressOptions = new Tiny.BitmapCompressOptions();
        compressOptions.config = Bitmap.Config.ARGB_8888;
        submit(lists);

    }

    @Override
    public void onClickSave() {
    }

    /**
     * Posts all answers as one JSON string in paperArray, together with the ids and the startTime
     * from loading. On success the screen closes; on a failure reply or an error the button is
     * enabled again and the failure toast is shown.
     */
    private void submit(List<SpecialTrainingObj> lists) {
        Map<String, Object> params = new HashMap<>();
        params.put("paperArray", GsonUtils.beanToJson(lists));
        params.put("leafId", leafId);
        params.put("fzLeafId", fzLeafId);
        params.put("leafType", leafType);
        params.put("leafName", leafName);
        params.put("subjectId", subjectId);
        params.put("startTime", startTime);
        // The user id is read again here, not taken from the userId field.
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019005", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        tvSubmit.setClickable(true);
                        tvSubmit.setTextColor(Color.parseColor("#ffffff"));
                        ApiResponse<BaseResponse> response = new Gson().fromJson(s
                                , new TypeToken<ApiResponse<BaseResponse>>() {
                                }.getType());
                        if (response.getSvcCont().success()) {
                            showToast("提交成功！");
                            finish();
                        } else {
                            showToast("提交失败！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tvSubmit.setClickable(true);
                        tvSubmit.setTextColor(Color.parseColor("#ffffff"));
                        showToast("提交失败！");
                        dismissProgress();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Reached through the ViewBinder's debounced listener. It opens the history screen with the
     * same ids, without leafName.
     */
    @OnClick(R.id.tv_history_special_training)
    public void onClickHistorySpecialTraining(View view){
        SpecialTrainingActivity.start(this,subjectId,fzLeafId,leafId,leafType);
    }

    /**
     * Pages are built from data. Each page is recorded in the activity's fragments list, which
     * every answer count and the submission read.
     */
    public class AnswerPageAdapter extends FragmentPagerAdapter {
        public AnswerPageAdapter(FragmentManager fm) {
            super(fm);
            // Each new adapter starts a fresh list, so stale pages from an earlier adapter are
            // never counted.
            fragments = new ArrayList<WrongAnswerFragment>();
        }

        @Override
        public Fragment getItem(int position) {
            // Runs once per position that has no fragment yet; instantiateItem records the page.
            return WrongAnswerFragment.getInstance(data.get(position), position, true);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WrongAnswerFragment fragment = (WrongAnswerFragment) super.instantiateItem(container, position);
            // New and restored pages (which skip getItem) are all placed at their position here.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // One page for each question; data is non-empty whenever this adapter exists.
            return data.size();
        }
    }


}
