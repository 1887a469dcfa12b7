/*
 * Shows a paged list of test topics for one book chapter, loaded from a server request.
 * Pull-to-refresh, load-more and filter changes all go through requestData. A refresh asks for
 * page 0, and load-more asks for currentPage. The difficulty dialog sends a PickTypeEvent whose
 * catId and qualityId become request filters and restart the list. Selection changes in the
 * adapter call dataChangeListener, which reads the shared list from PublishTestActivity and shows
 * the selected count and average difficulty. A ClearEvent closes the screen.
 */
package com.jalrolix.timeep.ui.publishtest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.api.model.response.TestTopicResponse;
import com.jalrolix.timeep.ui.publishtest.adapter.TopicAdapter;
import com.jalrolix.timeep.ui.publishtest.dialog.PickDifficultyDialog;
import com.jalrolix.timeep.ui.publishtest.event.ClearEvent;
import com.jalrolix.timeep.ui.publishtest.event.PickTypeEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.SubjectObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class TopicDetailActivity extends BaseActivity implements TopicAdapter.ChooseTopicListener,IEventBus {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.layout_per_view)
    RelativeLayout layoutPreview;
    @Bind(R.id.tv_select_count)
    TextView tvSelectCount;


    private StateView stateView;

    /**
     * Page that the next load-more asks for. A successful request sets it to the fetched page plus
     * one, so after a refresh it is 1.
     */
    private int currentPage = 0;

    private TopicAdapter mAdapter;

    /**
     * Sent as attributeId. A null or empty value is sent as "".
     */
    private String bookId = "";

    /**
     * Sent as eduCode in every request.
     */
    private String chapterId = "";

    private String type = "";

    /**
     * Passed unchanged to PreviewActivity. It is 0 when the intent lacks the extra.
     */
    private int leafId;

    /**
     * Stays "" unless a stored teacher subject supplies a non-empty id.
     */
    String subjectId = "";

    private String title;

    /**
     * Filter ids set only by pickTypeEvent. While empty, the request sends them as "".
     */
    private String catId = "";

    private String qualityId = "";

    private PickDifficultyDialog difficultyDialog;


    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static void start(Context context, String bookId, String chapter, int leafId, String type, String title) {

        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("chapterId", chapter);
        intent.putExtra("leafId", leafId);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        stateView = StateView.inject(this, true);
        // getStringExtra may yield null. Each request maps null or empty values through
        // TextUtils.isEmpty, and title is only applied when non-empty.
        bookId = getIntent().getStringExtra("bookId");
        chapterId = getIntent().getStringExtra("chapterId");
        leafId = getIntent().getIntExtra("leafId", 0);
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }

        SubjectObj subjectObj = FastData.getTeacherSubjectObj();
        if (subjectObj != null) {
            subjectId = TextUtils.isEmpty(subjectObj.getSubjectId()) ? "" : subjectObj.getSubjectId();
        }


        // A pull gesture reloads from page 0 and replaces the list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }
        });
        setupView();
        // Runs after the extras and subjectId are read, because requestData builds its parameters
        // from them.
        requestData(true);


    }

    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.parseColor("#e1e1e1")).sizeResId(R.dimen.dp_10).build());
        // Starts with two empty lists, and results arrive later through setNewData or addData.
        mAdapter = new TopicAdapter(new ArrayList(), new ArrayList());
        mAdapter.setListener(this);
        mAdapter.openLoadAnimation();
        mAdapter.setHasStableIds(true);
        // Load-more passes false, so the page comes from currentPage.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData(false);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Shows the spinner for the first load; the refresh's result turns it off.
        swipeRefreshLayout.setRefreshing(true);

    }

    /**
     * The "no more" footer is inflated once and reused. A refresh removes all footers before
     * setting new data.
     */
    private View notLoadingView;

    private void requestData(final boolean isRefresh) {

        // For example, a refresh always asks for page 0, while load-more after one successful
        // refresh asks for page 1.
        final int page = isRefresh ? 0 : currentPage;
        Map<String, Object> params = new HashMap<>();
        params.put("attributeId", TextUtils.isEmpty(bookId) ? "" : bookId);
        params.put("eduCode", TextUtils.isEmpty(chapterId) ? "" : chapterId);
        params.put("pageNumber", String.valueOf(page));
        // queryType falls back to "1" when no type was passed. pageSize is fixed at 5, and that
        // figure is also the short-page test below.
        params.put("queryType", TextUtils.isEmpty(type) ? "1" : type);
        params.put("pageSize", String.valueOf(5));
        params.put("subjectId", subjectId);
        params.put("catId", TextUtils.isEmpty(catId) ? "" : catId);
        params.put("qualityId", TextUtils.isEmpty(qualityId) ? "" : qualityId);
        // Sends the parameters under the service code and parses the JSON reply into
        // BaseHttpResponse. When the reply or its svcCont is missing, a TestTopicResponse with
        // status "0" is returned instead, so the subscriber always gets an object.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0114", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(response -> {
                            Type type = new TypeToken<BaseHttpResponse<TestTopicResponse>>() {
                            }.getType();
                            BaseHttpResponse<TestTopicResponse> resultResponse = GsonUtils.jsonTobean(response, type);
                            TestTopicResponse t;
                            if (resultResponse != null && resultResponse.getSvcCont() != null) {
                                t = resultResponse.getSvcCont();
                            } else {
                                t = new TestTopicResponse();
                                t.status = "0";
                            }
                            return t;
                        }
                )
                .subscribe(response -> {
                            if (response.success()) {
                                // Changes only on success, so a failed page or refresh leaves the
                                // next load-more's page as it was.
                                currentPage = page + 1;
                                stateView.showContent();
                                List<TopicObj> objs = response.getData();
                                // A refresh stops the spinner, drops the footers and replaces the
                                // list. Load-more appends to it.
                                if (isRefresh) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    mAdapter.removeAllFooterView();
                                    mAdapter.setNewData(objs);
                                } else {
                                    mAdapter.addData(objs);
                                }
                                // Runs after the merge, so the empty state shows only when the
                                // whole list is empty. A page with fewer than 5 items, say 3, adds
                                // the "no more" footer.
                                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                                    stateView.showEmpty();
                                } else if (objs.size() < 5) {
                                    if (notLoadingView == null) {
                                        notLoadingView = LayoutInflater.from(this).inflate(R.layout.layout_no_more, null, false);
                                    }
                                    mAdapter.addFooterView(notLoadingView);
                                }
                            } else {
                                // On an unsuccessful reply the list stays as it is. The spinner
                                // stops only for a refresh, and the empty state shows only if
                                // nothing is loaded.
                                if (isRefresh) swipeRefreshLayout.setRefreshing(false);
                                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                                    stateView.showEmpty();
                                }
                            }
                        }, throwable -> {
                            // A thrown error gets the same handling as an unsuccessful reply, and
                            // currentPage is kept.
                            if (isRefresh) swipeRefreshLayout.setRefreshing(false);
                            if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                                stateView.showEmpty();
                            }

                        }
                );

        // Hands the disposable to the base activity's subscription list.
        addSubscription(disposable);

    }

    @OnClick(R.id.btn_preview)
    public void clickPreView(View view) {
        // Opens the preview with this screen's leafId and type.
        PreviewActivity.start(this, leafId, type);

    }


    @Override
    public void dataChangeListener() {
        // Average difficulty is the mean of each topic's range midpoint. For example, "（2~4）"
        // gives 3 and "（5）" gives 5, so the average is 4.00. A topic with an empty or unparsable
        // value adds 0 but still counts in the divisor.
        ArrayList<TopicObj> list = PublishTestActivity.getSelectList();
        if (list != null) {
            float avgDifficulty = 0;
            for (TopicObj b : list
                    ) {
                String dificulty = b.getQstDificulty();
                if (!TextUtils.isEmpty(dificulty)) {
                    try {
                        // Difficulty range is given between full-width parentheses, e.g. "（low~high）"
                        dificulty = dificulty.substring(dificulty.indexOf("（") + 1, dificulty.indexOf("）"));
                        if (!TextUtils.isEmpty(dificulty)) {
                            String[] array = dificulty.split("~");
                            // Without "~" the single value serves as both ends, so its midpoint is
                            // itself.
                            avgDifficulty += (Float.valueOf(array[0]) + Float.valueOf(array.length > 1 ? array[1] : array[0])) / 2;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // An empty list keeps 0, which avoids dividing by zero and displays as "0.00".
            if (list.size()>0) avgDifficulty = avgDifficulty / list.size();
            // Rounds half up to two places, so 3.456 becomes "3.46".
            String difficulty = String.valueOf(BigDecimal.valueOf(avgDifficulty).setScale(2, RoundingMode.HALF_UP));

            SpannableStringBuilder builder = new SpannableStringBuilder();
            String count = String.valueOf(list.size());
            builder.append(String.format("已选%s道题,试题难度%s", count, difficulty));
            // Each span colors the first place where that text occurs in the built string.
            int countIndex = builder.toString().indexOf(count);
            int difiiculIndex = builder.toString().indexOf(difficulty);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), countIndex, count.length() + countIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), difiiculIndex, difficulty.length() + difiiculIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSelectCount.setText(builder);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu whose ac_select item opens the difficulty dialog.
        getMenuInflater().inflate(R.menu.ac_case_select, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ac_select) {
            // The dialog is created once and reused. It is shown only when not already added,
            // visible or being removed, so repeated taps don't show it twice.
            if (difficultyDialog == null)
                difficultyDialog = PickDifficultyDialog.newInstance();
            if (difficultyDialog != null && !difficultyDialog.isAdded() && !difficultyDialog.isVisible() && !difficultyDialog.isRemoving()) {
                difficultyDialog.show(getSupportFragmentManager(), "difficultyDialog");
            }

        }
        return super.onOptionsItemSelected(item);


    }

    @Subscribe
    public void clearEvent(ClearEvent e) {
        // A ClearEvent ends this activity.
        finish();

    }


    @Subscribe
    public void pickTypeEvent(PickTypeEvent event) {
        // Saves the new filters, shows the content view and spinner, then reloads from page 0 so
        // old results are replaced.
        if (event != null) {
            this.catId = event.getCatId();
            this.qualityId = event.getQualityId();
            stateView.showContent();
            swipeRefreshLayout.setRefreshing(true);
            requestData(true);
        }

    }

}
