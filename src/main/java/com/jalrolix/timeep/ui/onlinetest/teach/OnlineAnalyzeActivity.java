/*
 * Shows a teacher-side analysis of one online test for one class. The test and class id come from
 * the launching intent. A single request fetches per-question results and a student ranking. Each
 * question's correct rate is plotted on a line chart, with the data listed below it. Two tabs
 * share one RecyclerView, and clicking a tab swaps in either the question adapter or the ranking
 * adapter. Both adapters start empty in setupView and are refilled only on a successful response.
 * The chart is styled by setupChart and then filled by setupChartData, in that order, from the
 * same question list.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.onlinetest.adapters.OnlineAnalyzeAdapter;
import com.jalrolix.timeep.ui.onlinetest.adapters.RankStudentAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.OnlineAnalyzeBean;
import com.library.model.entity.OnlineTestBean;
import com.library.model.entity.RankStudentBean;
import com.library.model.response.OnlineAnalyzeResponse;
import com.library.okhttp.request.RequestCompat;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click listener for the two tab layouts; the annotated views are bound in
 * onCreate.
 */
public class OnlineAnalyzeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.chart)
    LineChart chart;
    @Bind(R.id.ll_question)
    LinearLayout llQuestion;
    @Bind(R.id.ll_student)
    LinearLayout llStudent;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * This is the test passed in the intent; its id is sent as examId and also handed to the
     * question adapter.
     */
    private OnlineTestBean dataObj;
    private String classId;
    /**
     * These lists start empty and are replaced by the server's lists on success, so they hold
     * whatever the last successful response returned.
     */
    private List<OnlineAnalyzeBean> analyzeBeans;
    private OnlineAnalyzeAdapter onlineAnalyzeAdapter;
    private List<RankStudentBean> rankStudentList;
    private RankStudentAdapter rankStudentAdapter;

    /**
     * Both values travel as intent extras under the keys "dataObj" and "classId", and onCreate
     * reads them back with the same keys, so renaming one side breaks the other.
     */
    public static void start(Context context, OnlineTestBean dataObj, String classId) {
        Intent intent = new Intent(context, OnlineAnalyzeActivity.class);
        intent.putExtra("dataObj", dataObj);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_analyze);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        dataObj = getIntent().getParcelableExtra("dataObj");
        classId = getIntent().getStringExtra("classId");
        // When the test or its name is missing, the title stays as setupToolbar left it.
        if (dataObj != null && !TextUtils.isEmpty(dataObj.getJobName())) {
            getSupportActionBar().setTitle(dataObj.getJobName());
        }
        // The request starts before the adapters exist, and its success handler uses them, so it
        // relies on the response arriving after setupView has run.
        requestContent();
        setupView();
    }

    private void setupView() {
        llQuestion.setOnClickListener(this);
        llStudent.setOnClickListener(this);
        // This marks the question tab selected through onClick; onlineAnalyzeAdapter is still null
        // at this moment, so the adapter actually shown is the one set a few lines below.
        llQuestion.performClick();
        analyzeBeans = new ArrayList<>();
        onlineAnalyzeAdapter = new OnlineAnalyzeAdapter(analyzeBeans, this,dataObj.getId(),classId);
        onlineAnalyzeAdapter.setHasStableIds(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(onlineAnalyzeAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .marginResId(R.dimen.view_space_small)
                .build());
        rankStudentList = new ArrayList<>();
        rankStudentAdapter = new RankStudentAdapter(rankStudentList,this);
        // The header is inflated with no parent and attached once to the ranking adapter, which is
        // only shown after the student tab is clicked.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_rank_student_header,null);
        rankStudentAdapter.addHeaderView(headerView);
    }


    /**
     * Sends request code "FUNCM0116" with classId, examId and userId. A missing value is sent as
     * an empty string rather than left out, so the map always carries all three keys.
     */
    private void requestContent() {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", TextUtils.isEmpty(classId) ? "" : classId);
        params.put("examId", dataObj != null && !TextUtils.isEmpty(dataObj.getId()) ? dataObj.getId() : "");
        params.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0116", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(json -> {
                    // The TypeToken keeps the generic type, so Gson can build
                    // BaseHttpResponse<OnlineAnalyzeResponse> rather than a raw structure.
                    Type type = new TypeToken<BaseHttpResponse<OnlineAnalyzeResponse>>() {
                    }.getType();
                    BaseHttpResponse<OnlineAnalyzeResponse> httpResponse = GsonUtils.jsonTobean(json, type);
                    OnlineAnalyzeResponse contResponse = httpResponse.getSvcCont();
                    // Only a successful body updates the screen; an unsuccessful one changes
                    // nothing and shows no message, while a request error shows the load-failed
                    // toast.
                    if (contResponse.success()) {
                        analyzeBeans = contResponse.getData().getOnlinejobpaperlist();
                        onlineAnalyzeAdapter.setNewData(analyzeBeans);
                        // The same question list feeds the adapter, the chart axes and the chart
                        // points, so its order fixes both the row order and the x positions.
                        setupChart(contResponse.getData().getOnlinejobpaperlist());
                        setupChartData(contResponse.getData().getOnlinejobpaperlist());
                        rankStudentList = contResponse.getData().getRankingList();
                        rankStudentAdapter.setNewData(rankStudentList);
                    }
                }, throwable -> {
                    showToast("加载失败");
                });
        addSubscription(disposable);
    }

    /**
     * Both tabs are cleared before the clicked one is selected, so only one of the two layouts
     * appears selected at a time.
     */
    @Override
    public void onClick(View v) {
        llQuestion.setSelected(false);
        llStudent.setSelected(false);
        v.setSelected(true);
        switch (v.getId()) {
            case R.id.ll_question:
                recyclerView.setAdapter(onlineAnalyzeAdapter);
                break;
            case R.id.ll_student:
                recyclerView.setAdapter(rankStudentAdapter);
                break;
        }
    }

    /**
     * Turns each question's correct rate, a percentage, into a 0..1 fraction rounded half-up to
     * two places, and plots it at x equal to its index. For example, 66.7 becomes 0.667 and then
     * 0.67.
     */
    private void setupChartData(List<OnlineAnalyzeBean> workTestObjs) {
        List<Entry> values = new ArrayList<>();
        if (workTestObjs != null && workTestObjs.size() != 0) {
            // With fewer than five items the loop runs to index 4, but the guard adds points only
            // for existing indices. Both branches therefore add one point per item, so three items
            // give points at x 0, 1 and 2.
            if (workTestObjs.size() < 5) {
                for (int i = 0; i < 5; i++) {
                    if (i + 1 <= workTestObjs.size()) {
                        float y = new BigDecimal(workTestObjs.get(i).getRightRate() / 100f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        Entry entry = new Entry(i, y);
                        values.add(entry);
                    }
                }
            } else {
                for (int i = 0; i < workTestObjs.size(); i++) {
                    if (i + 1 <= workTestObjs.size()) {
                        float y = new BigDecimal(workTestObjs.get(i).getRightRate() / 100f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        Entry entry = new Entry(i, y);
                        values.add(entry);
                    }
                }
            }
        }
        // If the chart already holds a data set, its points are swapped and both the data and the
        // chart are told to recompute. Otherwise a new styled set is built, so the styling below
        // is applied only the first time.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(values, null);
            set1.setColor(Color.WHITE);
            set1.setCircleColor(Color.WHITE);
            set1.setValueTextSize(10f);
            set1.setLineWidth(1.6f);
            set1.setStarMarker(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star));
            set1.setCircleRadius(3f);
            set1.setCircleHoleRadius(1.5f);
            set1.setValueTextColor(Color.WHITE);
            set1.setDrawCircleHole(true);
            set1.setDrawCircles(true);
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                    // Point labels show the rounded fraction as is, e.g. 0.67, not as a
                    // percentage.
                    return value + "";

                }
            });
            set1.setCircleColorHole(getResources().getColor(R.color.colorPrimary));
            set1.setValueTextSize(10f);
            set1.setDrawFilled(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            chart.setData(data);
        }
    }


    /**
     * Styles the chart for the primary-colour background: a fixed 0..1 y axis matching the
     * fractions from setupChartData, no right axis or legend, and an x axis of question slots.
     */
    private void setupChart(List<OnlineAnalyzeBean> workTestObjs) {
        chart.setDrawGridBackground(false);

        chart.setTouchEnabled(true);
        // Zoom is off, but dragging stays on so that more than five questions can be scrolled
        // within the five-unit visible window set at the end.
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        chart.setScaleXEnabled(false);
        chart.setDrawBorders(true);
        chart.setBorderWidth(0.1f);
        chart.setBorderColor(Color.argb(80, 255, 255, 255));
        chart.setGridBackgroundColor(getResources().getColor(R.color.colorPrimary));
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        description.setTextColor(Color.argb(80, 255, 255, 255));

        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        chart.setNoDataText("当前没有成绩");
        chart.setPinchZoom(true);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setAxisMaximum(1f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(true);
        // Six labels over 0..1 aim for roughly one label every 0.2.
        leftAxis.setLabelCount(6);
        leftAxis.setInverted(false);
        leftAxis.setEnabled(true);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawLabels(true);
        leftAxis.setTextColor(Color.argb(80, 255, 255, 255));
        leftAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));
        leftAxis.setDrawZeroLine(false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value + "";
            }
        });
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);
        chart.getAxisRight().setEnabled(false);


        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(0f);
        // With more than five items the axis ends at the last index, so 10 items give 0..9.
        // Otherwise it spans the five slots 0..4.
        if (workTestObjs.size() > 5) {
            xAxis.setAxisMaximum(workTestObjs.size() - 1);
        } else {
            xAxis.setAxisMaximum(4f);
        }
        xAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));
        xAxis.setTextColor(getResources().getColor(R.color.bg_trans_50));
        xAxis.setTextSize(11f);
        // The label count follows the item count only above six items, so 10 items ask for 9
        // labels; up to six items ask for 4.
        if (workTestObjs.size() > 6) {
            xAxis.setLabelCount(workTestObjs.size() - 1);
        } else {
            xAxis.setLabelCount(4);
        }
        // Granularity 1 keeps labels on whole indices, so the formatter below gets whole question
        // slots.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The index is zero-based, so x = 0 is labelled 题目1.
                int i = (int) value;
                return "题目" + (i + 1);
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        chart.setVisibleXRangeMaximum(5f);//设置x轴最大的显示区间
    }


}
