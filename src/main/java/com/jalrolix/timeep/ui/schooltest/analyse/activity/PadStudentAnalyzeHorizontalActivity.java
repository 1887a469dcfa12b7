/*
 * Shows one student's results for a test in landscape: a line chart of class average against the
 * student's own value per question, a summary line, and a pager with one analysis fragment per
 * question. onCreate reads the launch extras, binds the views and calls requestData, which fetches
 * the results and, on success, fills the labels, chart, summary and pager from one shared bean.
 * The click handlers work from that bean, the current page in position and the list behind the
 * pager. switchTest swaps the pager between all questions and those whose getRight isn't "0", and
 * switchToAnswerCard opens the answer card at position. Pages picked on the answer card come back
 * through onEvent.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.jalrolix.timeep.ui.schooltest.analyse.fragment.PadStudentHorizontalAnalyzeFragment;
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
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PadStudentAnalyzeHorizontalActivity extends BaseActivity implements IEventBus{

    /**
     * The loading, content and retry overlay; it is created once in onCreate and reused by every
     * call to requestData.
     */
    StateView stateView;
    @Bind(R.id.chart)
    LineChart chart;
    @Bind(R.id.tv_testDes)
    TextView tvTestDes;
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
    @Bind(R.id.img_wrong)
    ImageView imgWrong;
    @Bind(R.id.tv_test_analyze)
    TextView tvTestAnalyze;
    @Bind(R.id.mTvSwitchTest)
    TextView mTvSwitchTest;
    @Bind(R.id.tv_gradle)
    TextView tvGradle;
    @Bind(R.id.iv_left_return)
    ImageView ivLeftReturn;
    @Bind(R.id.tv_correctComment)
    TextView tvCorrectComment;


    /**
     * Launch extra; its ids go into the request, and its user job id goes to each page fragment.
     */
    private OnlineTestObj onlineTestObj;
    private String jobName,jobId;
    /**
     * 1 and 2 choose the chart labels; 1 also makes the personal line plot each answer as 100 or 0
     * instead of a score rate.
     */
    private int jobType;
    private String gradleStr;
    /**
     * Result of the last successful request; it is null until then, and both click handlers check
     * it before acting.
     */
    private WithCorrectBean bean;


    /**
     * The list the pager currently shows: the full test list, or the filtered copy made by
     * switchTest.
     */
    List<WithCorrectObj> withCorrectObjs=new ArrayList<>();
    /**
     * Packs the four values as extras under the keys onCreate reads back; onlineTestObj travels as
     * a Serializable.
     */
    public static void start(Context mContext, OnlineTestObj onlineTestObj, String jobName, int jobType, String gradleStr) {
        Intent intent = new Intent(mContext, PadStudentAnalyzeHorizontalActivity.class);
        intent.putExtra("onlineTestObj", onlineTestObj);
        intent.putExtra("jobName", jobName);
        intent.putExtra("jobType", jobType);
        intent.putExtra("gradleStr", gradleStr);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_activity_student_analyze_horizontal);
        Utils.setBarBackground(activity, Color.parseColor("#cdcdcd"));
        StatusBarUtil.setImmersiveStatusBar(activity, true);
        // Must follow setContentView, because the binder looks up every view as required.
        ButterKnife.bind(this);
        onlineTestObj = (OnlineTestObj) getIntent().getSerializableExtra("onlineTestObj");
        jobName = getIntent().getStringExtra("jobName");
        // jobType falls back to 1 when the extra is absent.
        jobType=getIntent().getIntExtra("jobType",1);
        gradleStr = getIntent().getStringExtra("gradleStr");
        tvTitle.setText(jobName);
        // Only the text after the last colon is shown, e.g. "Grade:A" shows "A"; with no colon,
        // lastIndexOf gives -1, so the whole string shows.
        tvGradle.setText(gradleStr.substring(gradleStr.lastIndexOf(":") + 1, gradleStr.length()));
        imgWrong.setVisibility(View.VISIBLE);
        stateView=StateView.inject(this,true);
        // Retry on the overlay repeats the whole request.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                requestData();
            }
        });
        requestData();
    }
    @OnClick(R.id.ll_count)
    public void switchToAnswerCard(View view){
        // There is nothing to open before data arrives or when the test list is empty.
        if (bean==null||bean.getTestList()==null||bean.getTestList().size()<=0){
            return;
        }else {
            // isWrong becomes 1 once the label no longer reads "错题", which is the state switchTest
            // leaves after filtering, so the card learns that the pager holds the filtered list.
            int isWrong=0;
            if (!mTvSwitchTest.getText().toString().equals("错题")){
                isWrong=1;
            }
            PadAnswerCardStuActivity.start(this,bean,position,jobType,jobName,isWrong);
        }
    }
    @OnClick(R.id.iv_left_return)
    public void getBack(View view){
        finish();
    }
    @OnClick(R.id.mTvSwitchTest)
    public void switchTest(View view){
        if (bean==null||bean.getTestList()==null){
            return;
        }
            // A fresh list every time, so filtering never changes bean's own list.
            withCorrectObjs=new ArrayList<>();
            // When the label reads "错题", only items whose getRight isn't "0" are kept and the
            // label becomes "全部"; otherwise the full list comes back. The label therefore records
            // which list is showing.
            if (mTvSwitchTest.getText().toString().equals("错题")) {
                mTvSwitchTest.setText("全部");
                for (WithCorrectObj obj : bean.getTestList()) {
                    if ("0".equals(obj.getRight())) {
                    } else {
                        withCorrectObjs.add(obj);
                    }
                }
            } else {
                mTvSwitchTest.setText("错题");
                withCorrectObjs.addAll(bean.getTestList());
            }
            // The new adapter starts at page 0, so the counter and position restart and the total
            // follows the new list.
            tvIndex.setText("1");
            position = 0;
            tvSum.setText(String.valueOf(withCorrectObjs.size()));
            // A new adapter replaces the old one so the pager rebuilds its pages from the new
            // list, and jobType goes with it to each fragment.
            pagerAdapter = new PadStudentAnalyzeHorizontalActivity.PagerAdapter(getSupportFragmentManager(), withCorrectObjs,jobType,0);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    PadStudentAnalyzeHorizontalActivity.this.position = position;
                    // Pages count from zero and the counter from one, so page 0 shows 1.
                    tvIndex.setText(String.valueOf(position + 1));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
    }

    /**
     * Fetches this test's analysis for the current user and fills the screen. The loading state
     * shows while the request runs. A reply without success or data, or an error on the stream,
     * shows retry, and retry calls this method again.
     */
    private void requestData() {
        stateView.showLoading();
        Map<String, String> params = new HashMap<>();
        // Without onlineTestObj both ids are sent as empty strings instead of failing here.
        params.put("classJobId", onlineTestObj == null ? "" : onlineTestObj.getId());
        params.put("jobCode", onlineTestObj == null ? "" : onlineTestObj.getJobCode());
        params.put("remark","0");
        params.put("userId",FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019088", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The body arrives as a JSON string; the TypeToken keeps the generic type,
                        // so svcCont parses as a WithCorrectResponse.
                        ApiResponse<WithCorrectResponse> apiResponse = new Gson().fromJson(s, new TypeToken<com.library.okhttp.response.ApiResponse<WithCorrectResponse>>() {
                        }.getType());
                        WithCorrectResponse response = apiResponse.getSvcCont();
                        if (response != null && response.success() && response.getData() != null) {
                            stateView.showContent();
                            bean = response.getData();
                            // Labels, axes, then data. setupChart calls list.size(), so a missing
                            // test list is passed to it as an empty one.
                            setChartLabel();
                            setupChart(bean.getTestList() == null ? new ArrayList<WithCorrectObj>() : bean.getTestList());
                            setupChartData(bean.getTestList());
//                          设置tvTestDes：为回答问题部分
                            String stringDes = bean.getTestDes().substring(0, bean.getTestDes().lastIndexOf("，"));
                            SpannableStringBuilder builder = new SpannableStringBuilder(stringDes.replace("，", "  "));
                            tvTestDes.setText(builder);
//                          设置tvTestAnalyze：为确定分数、正确率
                            String stringAnalyze = bean.getTestDes().substring(bean.getTestDes().lastIndexOf("，") + 1);
                            SpannableStringBuilder builder1= new SpannableStringBuilder("");
                            for (int i = 0; i < stringAnalyze.length(); i++) {
//                                截取该字符串中的数字（获取真正的分数和正确率），并赋值给SpannableStringBuilder
                                if(Character.isDigit(stringAnalyze.charAt(i))||
                                        String.valueOf(stringAnalyze.charAt(i)).equals(".")||
                                        String.valueOf(stringAnalyze.charAt(i)).equals("%")){
                                    builder1.append(stringAnalyze.charAt(i));
                                }
                            }
                            tvTestAnalyze.setText(builder1);
                            // From here the pager list is bean's list itself; switchTest later
                            // replaces it with a copy.
                            withCorrectObjs = bean.getTestList();

//                            viewPager设置PagerAdapter
                            if (bean.getTestList()!=null){
                                pagerAdapter = new PadStudentAnalyzeHorizontalActivity.PagerAdapter(getSupportFragmentManager(), withCorrectObjs,jobType,0);
                                viewPager.setAdapter(pagerAdapter);
                                // The page counter shows only when a test list exists.
                                llCount.setVisibility(View.VISIBLE);
                                tvSum.setText(String.valueOf(bean.getTestList().size()));
                                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        PadStudentAnalyzeHorizontalActivity.this.position = position;
                                        tvIndex.setText(String.valueOf(position + 1));
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                                // The wrong-only switch shows only if at least one item's getRight
                                // isn't "0", since filtering would otherwise leave an empty pager.
                                for (WithCorrectObj withCorrectObj:bean.getTestList()) {
                                    if (!"0".equals(withCorrectObj.getRight())){
                                        mTvSwitchTest.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }

                            }
                            // The comment link shows only for non-empty comment text, and a tap
                            // passes that text to AnalysisCommentActivity.
                            if (!TextUtils.isEmpty(bean.getCorrectComment())){
                                tvCorrectComment.setVisibility(View.VISIBLE);
                                tvCorrectComment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AnalysisCommentActivity.start(PadStudentAnalyzeHorizontalActivity.this,bean.getCorrectComment());
                                    }
                                });
                            }


                        }else{
                            stateView.showRetry();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });
        // The subscription is handed to BaseActivity's addSubscription rather than kept in a field
        // here.
        addSubscription(disposable);
    }

    /**
     * 设置chart图例说明
     */
    private void setChartLabel(){
        // Any jobType other than 1 or 2 leaves both labels as the layout set them.
        if (jobType==1){
            tvChartLabel1.setText("平均正确率");
            tvChartLabel2.setText("个人正确率");
        }else if(jobType==2){
            tvChartLabel1.setText("平均得分率");
            tvChartLabel2.setText("个人得分率");
        }
    }
    /**
     * Page selections from the answer card come in here. position follows this event and each
     * swipe, and is what switchToAnswerCard passes on.
     */
    @Subscribe
    public void onEvent(PageChangeEvent event) {
        // Moving the pager also fires onPageSelected, once requestData has added its listener, and
        // that updates the counter.
        if(event!=null){
            position = event.getPosition();
            viewPager.setCurrentItem(position);
        }

    }

    /**
     * Builds two series over the question index, the class average as set 0 and the student's own
     * value as set 1. It then either refreshes the chart's existing sets or creates and styles
     * them. A null or empty list gives two empty series.
     */
    private void setupChartData(List<WithCorrectObj> list) {
        List<Entry> values1 = new ArrayList<>();
        List<Entry> values2 = new ArrayList<>();

//        这里分2种数据情况：1.数据<5条；2.数据>=5条
        if (list != null&&list.size()!=0){
            // Both branches add one entry per question; the short branch loops to 5 but skips
            // indexes past the list, e.g. 3 questions give x = 0, 1 and 2.
            if (list.size()<5){
                for (int i = 0; i < 5; i++) {
                    if (i+1<=list.size()){
                        // classAvgRight is read as a decimal string and rounded half-up to two
                        // places, e.g. "66.666" plots as 66.67.
                        float valueY1 = new BigDecimal(list.get(i).getClassAvgRight()).setScale(2,
                                BigDecimal.ROUND_HALF_UP).floatValue();
                        Entry entry1 = new Entry(i, valueY1);
                        values1.add(entry1);

                        float valueY2 = 0;
                        // For jobType 1 the student's point is 100 when getRight is "0" and 0
                        // otherwise; other types plot the score rate, or 0 when it is empty.
                        if (jobType == 1) {
                            if ("0".equals(list.get(i).getRight())) {
                                valueY2 = 100;
                            }
                        } else {
                            if (!TextUtils.isEmpty(list.get(i).getScoreRate()))
                                valueY2 = Float.parseFloat(list.get(i).getScoreRate());
                        }
                        Entry entry2 = new Entry(i, valueY2);
                        values2.add(entry2);
                    }
                }

            }else {
                for (int i = 0; i <list.size(); i++) {
                    if (i+1<=list.size()){
                        float valueY1 = new BigDecimal(list.get(i).getClassAvgRight()).setScale(2,
                                BigDecimal.ROUND_HALF_UP).floatValue();
                        Entry entry1 = new Entry(i, valueY1);
                        values1.add(entry1);

                        float valueY2 = 0;
                        if (jobType == 1) {
                            if ("0".equals(list.get(i).getRight())) {
                                valueY2 = 100;
                            }
                        } else {
                            if (!TextUtils.isEmpty(list.get(i).getScoreRate()))
                                valueY2 = Float.parseFloat(list.get(i).getScoreRate());
                        }
                        Entry entry2 = new Entry(i, valueY2);
                        values2.add(entry2);
                    }

                }
            }
        }

        // Indexes 0 and 1 match the order in which the sets are added below, so each series keeps
        // the styling it got on the first call.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {

//        如果chart里数据已经加载，那么就更新数据，而不是重新绘制折线图
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values1);
            LineDataSet set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
            set2.setValues(values2);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
//        绘制第一条折线
            LineDataSet set1;
            // A null label is acceptable because setupChart turns the legend off.
            set1 = new LineDataSet(values1, null);
            set1.setColor(Color.parseColor("#1C89FE"));
            set1.setCircleColor(Color.parseColor("#1C89FE"));
            set1.setValueTextSize(10);
            set1.setLineWidth(1.6f);
//          设置折点图片
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star);
            set1.setStarMarker(bitmap);
//       设置点点大小
            set1.setCircleRadius(5f);
//         设置点点中心空白圆半径
            set1.setCircleHoleRadius(1.5f);
            set1.setValueTextColor(Color.parseColor("#1C89FE"));
//        是否绘制中间空心
            set1.setDrawCircleHole(true);
//        是否绘制转折点
            set1.setDrawCircles(true);
            // Shared by both sets: each point label is the float's text plus "%", e.g. 100 shows
            // "100.0%".
            IValueFormatter valueFormatter = new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return value + "%";
                }
            };
            //          数值以百分比显示在图表上
            set1.setValueFormatter(valueFormatter);
            //          设置补充圆圈颜色
            set1.setCircleColorHole(Color.parseColor("#1C89FE"));
//          设置值的字体大小
            set1.setValueTextSize(10);
//         不填充颜色
            set1.setDrawFilled(false);

//        绘制第二条折线
            LineDataSet set2;
            set2 = new LineDataSet(values2, null);
            set2.setColor(Color.parseColor("#FEA820"));
            set2.setCircleColor(Color.parseColor("#FEA820"));
            set2.setValueTextSize(10);
            set2.setLineWidth(1.6f);
//          设置折点图片
            Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star);
            set2.setStarMarker(bitmap1);
//       设置点点大小
            set2.setCircleRadius(2f);
//         设置点点中心空白圆半径
            set2.setCircleHoleRadius(1.5f);
            set2.setValueTextColor(Color.parseColor("#FEA820"));
//        是否绘制中间空心
            set2.setDrawCircleHole(true);
//        是否绘制转折点
            set2.setDrawCircles(true);
            //          数值以百分比显示在图表上
            set2.setValueFormatter(valueFormatter);
//          设置补充圆圈颜色
            set2.setCircleColorHole(Color.parseColor("#FEA820"));
//          设置值的字体大小
            set2.setValueTextSize(10);
            set2.setDrawFilled(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            // The order of the sets here fixes the indexes that the update branch reads.
            LineData data = new LineData(dataSets);
            chart.setData(data);


        }
    }

    /**
     * 初始化chart，并绘制图表
     */
    private void setupChart(List<WithCorrectObj> list) {

        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setBackgroundColor(getResources().getColor(R.color.white));
        chart.setScaleXEnabled(false);
        chart.setDrawBorders(false);
        chart.setGridBackgroundColor(getResources().getColor(R.color.white));
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        description.setTextColor(Color.argb(80, 255, 255, 255));

//        不显示图例
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        chart.setNoDataText("当前没有成绩");
//        允许双指缩放
        chart.setPinchZoom(true);

//        纵坐标
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setAxisMaximum(100); // 设置Y轴max
        leftAxis.setAxisMinimum(0f); // 设置Y轴最小值
        leftAxis.setDrawAxisLine(true);
        leftAxis.setLabelCount(5);
        leftAxis.setInverted(false);
        leftAxis.setEnabled(true);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawLabels(true);
        leftAxis.setGridColor(Color.parseColor("#E1E1E1"));
        leftAxis.setTextColor(Color.parseColor("#BABABA"));
        leftAxis.setAxisLineColor(Color.parseColor("#BABABA"));
        leftAxis.setDrawZeroLine(false); //不绘制零线
        IAxisValueFormatter yAxisVaule = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The value is truncated, e.g. 62.5 shows "62%".
                int n = (int) value;
                return n+"%";
            }
        };
        leftAxis.setValueFormatter(yAxisVaule);
//         (限制线绘制在折线图的后面)
        leftAxis.setDrawLimitLinesBehindData(true);

//        右侧设置隐藏
        chart.getAxisRight().setEnabled(false);

//        横坐标
        XAxis xAxis = chart.getXAxis();

        xAxis.setAxisMinimum(0f);  //设置X轴最小值
        // With more than five questions the axis spans them all, e.g. 8 questions give 0 to 7;
        // with five or fewer it stays 0 to 4, so the points keep the same spacing.
        if (list.size() > 5) {
            xAxis.setAxisMaximum((float) (list.size() - 1)); //设置X轴最大值
        } else {
            xAxis.setAxisMaximum(4f); //数据不足五条时X轴仍按五条显示
        }
//        线颜色
        xAxis.setAxisLineColor(Color.parseColor("#E1E1E1"));
        xAxis.setTextColor(Color.parseColor("#BABABA"));
        xAxis.setTextSize(11f);
        // The label count follows the axis span, e.g. 8 questions ask for 7 labels.
        if (list.size() > 5) {
            xAxis.setLabelCount(list.size() - 1);
        } else {
            xAxis.setLabelCount(4);
        }
//        设置X轴间隔为1
        xAxis.setGranularity(1f);
        IAxisValueFormatter xAxisVaule = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Zero-based x becomes a one-based question label, so x = 0 shows question 1.
                int n = (int) value;
                return "题目" + (n + 1);
            }
        };
        xAxis.setValueFormatter(xAxisVaule);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

//        一屏最多显示的X轴范围为5
        chart.setVisibleXRangeMaximum(5f);


    }

    /**
     * The current adapter, replaced whenever the pager's list changes.
     */
    PadStudentAnalyzeHorizontalActivity.PagerAdapter pagerAdapter;
    /**
     * Zero-based index of the page shown; swipes, onEvent and switchTest set it, and
     * switchToAnswerCard reads it.
     */
    int position;

    /**
     * Serves one PadStudentHorizontalAnalyzeFragment per item of data, built from the outer
     * activity's onlineTestObj.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        private List<WithCorrectObj> data;
        private int jobType;
        private int testState;

        /**
         * With this constructor jobType stays 0.
         */
        public PagerAdapter(FragmentManager fm, List<WithCorrectObj> data) {
            super(fm);
            this.data = data;
        }


        public PagerAdapter(FragmentManager fm, List<WithCorrectObj> data,int jobType,int testState) {
            super(fm);
            this.data = data;
            this.jobType=jobType;
        }

        @Override
        public Fragment getItem(int position) {
            // The last page gets false as the final getInstance argument and every other page gets
            // true, e.g. with 4 items only page 3 gets false.
            if (data.size()-1==position){
                return PadStudentHorizontalAnalyzeFragment.getInstance(data.get(position), position,jobType,onlineTestObj.getUserJobId(),onlineTestObj,false);
            }else {
                return PadStudentHorizontalAnalyzeFragment.getInstance(data.get(position), position,jobType,onlineTestObj.getUserJobId(),onlineTestObj,true);
            }
        }
        @Override
        public int getCount() {
            return data.size();
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing fragment as gone on a data change
            // and ask getItem again.
            return POSITION_NONE;
        }
    }

}
