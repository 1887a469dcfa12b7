/*
 * Shows a student's per-question results for an online test as a line chart and a swipeable pager
 * of question pages. onCreate reads the test, job name, job type and grade from the intent, then
 * requestData fetches the results. On success it fills the chart, the two description texts and
 * the pager, and on failure the state view offers a retry. The bean from the response is shared by
 * the pager adapter, the answer-card button, the filter toggle and the comment link. The stored
 * position is kept in step with the pager through page listeners and page-change events.
 */
package com.jalrolix.timeep.ui.onlinetest.student.correct;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.jalrolix.timeep.api.model.entity.WithCorrectBean;
import com.jalrolix.timeep.api.model.entity.WithCorrectObj;
import com.jalrolix.timeep.api.model.response.WithCorrectResponse;
import com.jalrolix.timeep.support.events.PageChangeEvent;
import com.jalrolix.timeep.ui.onlinetest.student.AnalysisCommentActivity;
import com.jalrolix.timeep.ui.onlinetest.student.AnswerCardStuActivity;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Subscribes to PageChangeEvent through onEvent, so pages chosen elsewhere move this pager.
 */
public class StudentAnalyzeHorizontalActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.chart)
    LineChart chart;
    @Bind(R.id.img_header)
    ImageView imgHeader;
    @Bind(R.id.tv_student_name)
    TextView tvStudentName;
    @Bind(R.id.tv_right_ratio)
    TextView tvRightRatio;
    @Bind(R.id.tv_des_title)
    TextView tvDesTitle;
    @Bind(R.id.tv_testDes)
    TextView tvTestDes;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView tvTitle;
    @Bind(R.id.ll_count)
    LinearLayout llCount;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tv_chart_label1)
    TextView tvChartLabel1;
    @Bind(R.id.tv_chart_label2)
    TextView tvChartLabel2;
    @Bind(R.id.tv_test_analyze)
    TextView tvTestAnalyze;
    @Bind(R.id.mTvSwitchTest)
    TextView mTvSwitchTest;
    @Bind(R.id.tv_gradle)
    TextView tvGradle;
    @Bind(R.id.tv_correctComment)
    TextView tvCorrectComment;

    /**
     * Wraps the content with loading, content and retry states; requestData drives it and its
     * retry button calls requestData again.
     */
    StateView stateView;
    /**
     * Zero-based index of the current pager page; it is passed to the answer card and reset to 0
     * whenever a new adapter is set.
     */
    private int position;
    /**
     * Last successful response payload; it stays null until requestData succeeds, and the click
     * handlers return early while it is null.
     */
    private WithCorrectBean bean;
    /**
     * The list the pager currently shows, either the full test list or the subset chosen in
     * switchTest.
     */
    List<WithCorrectObj> withCorrectObjs = new ArrayList<>();
    PagerAdapter pagerAdapter;
    private int jobType;
    private String jobName;
    private OnlineTestObj onlineTestObj;
    private String gradleStr;

    /**
     * Packs the arguments under the same keys onCreate reads, so a key changed here must be
     * changed there too.
     */
    public static void start(Context context, OnlineTestObj onlineTestObj, String jobName, int jobType, String gradleStr) {
        Intent intent = new Intent(context, StudentAnalyzeHorizontalActivity.class);
        intent.putExtra("onlineTestObj", onlineTestObj);
        intent.putExtra("jobName", jobName);
        intent.putExtra("jobType", jobType);
        intent.putExtra("gradleStr", gradleStr);
        context.startActivity(intent);
    }

    private String jobId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_analyze_horizontal);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // A missing jobType extra defaults to 1, which selects the correctness-rate labels and the
        // right/wrong scoring in the chart.
        onlineTestObj = (OnlineTestObj) getIntent().getSerializableExtra("onlineTestObj");
        jobName = getIntent().getStringExtra("jobName");
        jobType = getIntent().getIntExtra("jobType", 1);
        gradleStr = getIntent().getStringExtra("gradleStr");
        tvTitle.setText(jobName);
        tvGradle.setText(gradleStr);

        // The state view must exist before requestData, because requestData's first step is
        // showLoading.
        stateView = StateView.inject(this, true);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                requestData();
            }
        });

        requestData();
    }


    @OnClick(R.id.ll_count)
    public void switchToAnswerCard(View view) {
        // Opens the answer card only when there are questions. The last argument is 0 while the
        // toggle reads "错题", when the pager holds the full list, and 1 otherwise.
        if (bean != null && bean.getTestList() != null && bean.getTestList().size() > 0) {
            AnswerCardStuActivity.start(this, bean, position, jobType, jobName, mTvSwitchTest.getText().toString().equals("错题") ? 0 : 1);
        }
    }

    @OnClick(R.id.mTvSwitchTest)
    public void switchTest(View view) {
        // Before data arrives there is nothing to filter, so the click is ignored.
        if (bean == null || bean.getTestList() == null) {
            return;
        }
        // A fresh list is needed because after loading withCorrectObjs is the bean's own list;
        // adding into it would grow the bean's data.
        withCorrectObjs = new ArrayList<>();
        if (mTvSwitchTest.getText().toString().equals("错题")) {
            mTvSwitchTest.setText("全部");
            for (WithCorrectObj obj : bean.getTestList()) {
                // Keeps only items whose right flag is not "0". In the chart, "0" scores 100, so
                // for flags "0","1","0" only the middle item remains.
                if (!"0".equals(obj.getRight())) {
                    withCorrectObjs.add(obj);
                }
            }
        } else {
            mTvSwitchTest.setText("错题");
            withCorrectObjs.addAll(bean.getTestList());
        }
        // A new adapter starts at page 0, so the 1-based counter and stored position are reset to match.
        tvIndex.setText("1");
        position = 0;
        tvSum.setText(String.valueOf(withCorrectObjs.size()));
        // A new adapter rebuilds the pages from the chosen list, and the pager shows its first
        // page.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), withCorrectObjs, jobType, 0);
        viewPager.setAdapter(pagerAdapter);
        // Keeps position and the one-based counter in step as the user swipes; for page index 2
        // the counter shows 3.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                StudentAnalyzeHorizontalActivity.this.position = position;
                tvIndex.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows loading, sends the request with the test's ids, the fixed remark "0" and the current
     * user's id, and handles the reply as a JSON string. The subscription is handed to
     * addSubscription.
     */
    private void requestData() {
        stateView.showLoading();
        Map<String, String> params = new HashMap<>();
        // Without a test object, both ids are sent as empty strings instead of failing here.
        params.put("classJobId", onlineTestObj == null ? "" : onlineTestObj.getId());
        params.put("jobCode", onlineTestObj == null ? "" : onlineTestObj.getJobCode());
        params.put("remark", "0");
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019088", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The anonymous TypeToken subclass keeps the nested generic type, so Gson
                        // can build ApiResponse<WithCorrectResponse> rather than raw maps.
                        Type type = new TypeToken<ApiResponse<WithCorrectResponse>>() {
                        }.getType();
                        ApiResponse<WithCorrectResponse> apiResponse = new Gson().fromJson(s, type);
                        WithCorrectResponse response = apiResponse.getSvcCont();
                        // Content is shown only for a successful response with data; any other
                        // reply falls through to the retry state.
                        if (response != null && response.success() && response.getData() != null) {
                            stateView.showContent();
                            bean = response.getData();
                            // Labels depend on jobType, and the axes are set from the list size
                            // before the data sets are added; a null list is replaced by an empty
                            // one for axis setup.
                            setChartLabel();
                            setupChart(bean.getTestList() == null ? new ArrayList<WithCorrectObj>() : bean.getTestList());
                            setupChartData(bean.getTestList());

                            // The description is split at its last full-width comma: the text
                            // before it goes to tvTestDes and the text after it goes to
                            // tvTestAnalyze.
                            String str = bean.getTestDes().substring(0, bean.getTestDes().lastIndexOf("，"));
                            SpannableStringBuilder style = new SpannableStringBuilder(str);
                            for (int i = 0; i < str.length(); i++) {
                                // Indexing the full description gives the same character as str at
                                // index i, because str is a prefix of it; each digit gets its own
                                // one-character color span.
                                if (Character.isDigit(bean.getTestDes().charAt(i))) {
                                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFBA69"));
                                    style.setSpan(span, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }

                            tvTestDes.setText(style);


                            str = bean.getTestDes().substring(bean.getTestDes().lastIndexOf("，") + 1);
                            SpannableStringBuilder style2 = new SpannableStringBuilder(str);
                            for (int i = 0; i < str.length(); i++) {
                                // The tail also colors '.' and '%', so a tail ending "85.5%" has
                                // all five of those characters highlighted.
                                if (Character.isDigit(str.charAt(i)) || String.valueOf(str.charAt(i)).equals(".") || String.valueOf(str.charAt(i)).equals("%")) {
                                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFBA69"));
                                    style2.setSpan(span, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            tvTestAnalyze.setText(style2);

                            // From here on withCorrectObjs and the bean's test list are the same
                            // list object.
                            withCorrectObjs = bean.getTestList();
                            if (bean.getTestList() != null) {
                                pagerAdapter = new PagerAdapter(getSupportFragmentManager(), withCorrectObjs, jobType, 0);
                                viewPager.setAdapter(pagerAdapter);
                                llCount.setVisibility(View.VISIBLE);
                                tvSum.setText(String.valueOf(bean.getTestList().size()));
                                // This listener does the same as the one in switchTest, keeping
                                // the counter and position in step with swipes.
                                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        StudentAnalyzeHorizontalActivity.this.position = position;
                                        tvIndex.setText(String.valueOf(position + 1));
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                                // The filter toggle is shown only when at least one item has a
                                // right flag other than "0"; otherwise filtering would leave
                                // nothing.
                                for (WithCorrectObj obj : bean.getTestList()) {
                                    if (!"0".equals(obj.getRight())) {
                                        mTvSwitchTest.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                            }
                            // The comment link appears only for a non-empty comment and opens it
                            // in its own screen.
                            if (!TextUtils.isEmpty(bean.getCorrectComment())) {
                                tvCorrectComment.setVisibility(View.VISIBLE);
                                tvCorrectComment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AnalysisCommentActivity.start(StudentAnalyzeHorizontalActivity.this, bean.getCorrectComment());
                                    }
                                });
                            }


                        } else {
                            stateView.showRetry();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors end in the same retry state as an unsuccessful
                        // response.
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Moves the pager to a page chosen elsewhere and stores it as the current position; a null
     * event is ignored.
     */
    @Subscribe
    public void onEvent(PageChangeEvent event) {
        if (event == null) {
            return;
        }
        position = event.getPosition();
        viewPager.setCurrentItem(position);
    }

    /**
     * Only job types 1 and 2 set label text; any other type keeps whatever the layout provides.
     */
    private void setChartLabel() {
        if (jobType == 1) {
            tvChartLabel1.setText("平均正确率");
            tvChartLabel2.setText("个人正确率");
        } else if (jobType == 2) {
            tvChartLabel1.setText("平均得分率");
            tvChartLabel2.setText("个人得分率");
        }
    }

    /**
     * Builds one entry per question for the class average and one for the student, with x equal to
     * the question's index. It then either updates the chart's existing two data sets or creates
     * and styles them. The update path fetches the sets by index 0 and 1, so the creation order
     * below must stay class average first, then personal.
     */
    private void setupChartData(List<WithCorrectObj> data) {
        List<Entry> classAvgEntries = new ArrayList<>();
        List<Entry> personalEntries = new ArrayList<>();
        if (data != null && data.size() != 0) {
            // With fewer than five questions, the loop runs indices 0 to 4 and skips those past
            // the end; three questions give entries at x 0, 1 and 2.
            if (data.size() < 5) {
                for (int i = 0; i < 5; i++) {
                    if ((i + 1) > data.size()) {
                        continue;
                    }
                    WithCorrectObj bean1 = data.get(i);
                    // The class average is rounded half-up to two decimals, so 66.666 becomes
                    // 66.67.
                    float classAvg = new BigDecimal(bean1.getClassAvgRight()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    Entry entry1 = new Entry(i, classAvg);
                    classAvgEntries.add(entry1);
                    float personalRight = 0;
                    // For type 1 the personal value is 100 when the right flag is "0" and 0
                    // otherwise; other types use the score rate, and an empty rate counts as 0.
                    if (jobType == 1) {
                        if ("0".equals(data.get(i).getRight())) {
                            personalRight = 100;
                        }
                    } else {
                        personalRight = TextUtils.isEmpty(data.get(i).getScoreRate()) ? 0 : Float.parseFloat(data.get(i).getScoreRate());
                    }
                    Entry entry2 = new Entry(i, personalRight);
                    personalEntries.add(entry2);
                }
            } else {
                for (int i = 0; i < data.size(); i++) {
                    if ((i + 1) > data.size()) {
                        continue;
                    }
                    WithCorrectObj bean1 = data.get(i);
                    float classAvg = new BigDecimal(bean1.getClassAvgRight()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    Entry entry1 = new Entry(i, classAvg);
                    classAvgEntries.add(entry1);
                    float personalRight = 0;
                    if (jobType == 1) {
                        if ("0".equals(data.get(i).getRight())) {
                            personalRight = 100;
                        }
                    } else {
                        personalRight = TextUtils.isEmpty(data.get(i).getScoreRate()) ? 0 : Float.parseFloat(data.get(i).getScoreRate());
                    }
                    Entry entry2 = new Entry(i, personalRight);
                    personalEntries.add(entry2);
                }
            }
        }
        // Reusing the existing data sets keeps their styling; both notify calls are needed so the
        // data and the chart recompute their bounds.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            dataSet1.setValues(classAvgEntries);
            LineDataSet dataSet2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
            dataSet2.setValues(personalEntries);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // The null label is fine because the legend is turned off in setupChart.
            LineDataSet dataSet1 = new LineDataSet(classAvgEntries, null);
            dataSet1.setColor(Color.WHITE);
            dataSet1.setCircleColor(Color.WHITE);
            dataSet1.setValueTextSize(10f);
            dataSet1.setLineWidth(1.6f);
            dataSet1.setStarMarker(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star));//设置星星形状
            dataSet1.setCircleRadius(3f);//点的大小
            dataSet1.setCircleHoleRadius(1.5f); //空心圆大小
            dataSet1.setValueTextColor(Color.WHITE);
            dataSet1.setDrawCircleHole(true);//空心
            dataSet1.setDrawCircles(true);//显示点
            dataSet1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Appends a percent sign to the raw float, so 66.67 is drawn as "66.67%".
                    return value + "%";//数据显示加%
                }
            });
            dataSet1.setCircleColorHole(getResources().getColor(R.color.colorPrimary));
            dataSet1.setValueTextSize(10f);
            dataSet1.setDrawFilled(false);

            LineDataSet dataSet2 = new LineDataSet(personalEntries, null);
            dataSet2.setColor(Color.GREEN);
            dataSet2.setCircleColor(Color.GREEN);
            dataSet2.setValueTextSize(10f);
            dataSet2.setLineWidth(1.6f);
            dataSet2.setStarMarker(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star));//设置星星形状
            dataSet2.setCircleRadius(3f);//点的大小
            dataSet2.setCircleHoleRadius(1.5f); //空心圆大小
            dataSet2.setValueTextColor(Color.GREEN);
            dataSet2.setDrawCircleHole(true);//空心
            dataSet2.setDrawCircles(true);//显示点
            dataSet2.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return value + "%";//数据显示加%
                }
            });
            dataSet2.setCircleColorHole(getResources().getColor(R.color.colorPrimary));
            dataSet2.setValueTextSize(10f);
            dataSet2.setDrawFilled(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet1); // add the data sets
            dataSets.add(dataSet2);

            LineData lineData = new LineData(dataSets);
            chart.setData(lineData);
        }

    }

    /**
     * Configures touch, borders, colors and axes from the list size. The left axis is fixed at 0
     * to 100 with percent labels, the right axis is hidden, and the x-axis spans at least five
     * question slots.
     */
    private void setupChart(List<WithCorrectObj> data) {
        //隐藏网格
        chart.setDrawGridBackground(false);
        //触摸
        chart.setTouchEnabled(true);
        //拖拽
        chart.setDragEnabled(true);
        //缩放禁用
        chart.setScaleEnabled(false);
        //背景
        chart.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        //x轴缩放禁用
        chart.setScaleXEnabled(false);
        //边框
        chart.setDrawBorders(true);
        chart.setBorderWidth(0.1f);
        chart.setBorderColor(Color.argb(80, 255, 255, 255));
        //图表背景
        chart.setGridBackgroundColor(getResources().getColor(R.color.colorPrimary));
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        description.setTextColor(Color.argb(80, 255, 255, 255));
        Legend title = chart.getLegend();
        title.setEnabled(false);
        chart.setNoDataText("当前没有成绩");
        //双指缩放
        chart.setPinchZoom(true);
        //左y轴
        YAxis yAxis = chart.getAxisLeft();
        yAxis.removeAllLimitLines();
        yAxis.setAxisMaximum(100);//设置最高值
        yAxis.setAxisMinimum(0);//设置最小值
        yAxis.setDrawAxisLine(true);//绘制左y轴
        yAxis.setLabelCount(5);//y轴坐标刻度
        yAxis.setInverted(false);//y坐标轴原点是否从顶部开始
        yAxis.setEnabled(true);//y坐标轴数字刻度线
        yAxis.setTextSize(10);////y轴坐标数字大小
        yAxis.setDrawLabels(true);//是否显示y坐标轴标签
        yAxis.setTextColor(Color.argb(80, 255, 255, 255));//y坐标轴文字颜色
        yAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));
        yAxis.setDrawZeroLine(false);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels are truncated to whole numbers, so 62.5 shows as "62%".
                return ((int) value) + "%";//左侧y轴数据后缀
            }
        });
        yAxis.setDrawLimitLinesBehindData(true);//限制线绘制在数据之后

        //右y轴
        YAxis yRAxis = chart.getAxisRight();
        yRAxis.setEnabled(false);//y轴不显示

        //x轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(0);//x轴最小值
        // More than five questions widen the axis to the last index: eight questions give a
        // maximum of 7, and five or fewer keep 0 to 4.
        if (data.size() > 5) {
            xAxis.setAxisMaximum(data.size() - 1);
        } else {
            xAxis.setAxisMaximum(4);//x轴最大值
        }

        xAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));//x轴线条颜色
        xAxis.setTextColor(getResources().getColor(R.color.bg_trans_50));//x文字颜色
        xAxis.setTextSize(11);//x轴字体大小
        // The label count follows the same rule: eight questions ask for 7 labels, and five or
        // fewer ask for 4.
        if (data.size() > 5) {
            xAxis.setLabelCount(data.size() - 1);//x轴坐标个数
        } else {
            xAxis.setLabelCount(4);//x轴坐标个数
        }

        //X轴上每个坐标之间的最小间隔,单位为x轴值单位，避免标签重复
        xAxis.setGranularity(1);

        //格式化x轴Value显示
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float axis value is cut to a zero-based index and shown one-based, so value
                // 0 reads "题目1".
                int index = (int) value;
                return "题目" + (index + 1);
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// x轴位置

        //可见x轴范围最大为5，超出部分拖动查看
        chart.setVisibleXRangeMaximum(5F);
    }

    /**
     * Supplies one analysis fragment per item of the given list. Pages use the outer activity's
     * onlineTestObj and bean, so they must be non-null before the pager asks for items; both call
     * sites set the adapter only after bean is loaded.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private List<WithCorrectObj> data;
        private int jobType;
        private int testState;

        public PagerAdapter(FragmentManager fm, List<WithCorrectObj> data) {
            super(fm);
            this.data = data;
        }

        public PagerAdapter(FragmentManager fm, List<WithCorrectObj> data, int jobType, int testState) {
            super(fm);
            this.data = data;
            this.jobType = jobType;
        }

        @Override
        public Fragment getItem(int position) {

            // Each page gets its item, its index, the job type, the test's user job id, the test
            // object and the teacher's comment.
            return StudentHorizontalAnalyzeFragment.getInstance(data.get(position), position, jobType, onlineTestObj.getUserJobId(), onlineTestObj, bean.getCorrectComment());
        }

        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * Returning POSITION_NONE tells the pager that every existing page is stale, so it
         * recreates fragments whenever the adapter reports a data change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
