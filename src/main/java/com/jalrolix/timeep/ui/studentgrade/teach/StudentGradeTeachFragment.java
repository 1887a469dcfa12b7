/*
 * Shows a class's grade records for one subject as a line chart of class average scores above a
 * clickable list of the same records. setUpDetail requests the records for the stored classId and
 * subjectId. When the status is "1", it either shows the empty state or runs setupChart, which
 * builds the axes and the shared xAxisLabels array, and then setupChartData, which plots the
 * points. Both methods read the list from its end, so chart position n and label n describe the
 * same record. Data reloads on create, on every resume and on each MenuPopuChangeEvent, which also
 * changes the subject kept for later reloads.
 */
package com.jalrolix.timeep.ui.studentgrade.teach;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.jalrolix.timeep.support.events.MenuPopuChangeEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.GradeDetailObj;
import com.library.model.response.StudentGradeTeachResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * onEvent is the EventBus subscriber method, and onTouch implements View.OnTouchListener.
 */
public class StudentGradeTeachFragment extends BaseFragment implements IEventBus, View.OnTouchListener {


    private View rootView;

    /**
     * An empty list handed to the adapter when it is created; each load replaces the adapter's
     * data through setNewData.
     */
    List<GradeDetailObj> studentObjArrayList;
    List<GradeDetailObj> gradeDetailObjs;

    StudentGradeTeachAdapter studentGradeTeachAdapter;
    /**
     * Rebuilt by setupChart on every load and read by the axis formatter when it draws, so
     * position n shows xAxisLabels[n]; it stays null until the first non-empty response.
     */
    String[] xAxisLabels = null;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srLayout)
    RelativeLayout srLayout;
    @Bind(R.id.tv_null)
    TextView tvNull;


    /**
     * Lives in the list's header view, inflated in setUpView rather than bound by ButterKnife.
     */
    LineChart chart;//折线图
    private StateView stateView;

    /**
     * classId comes from the arguments written by newInstance.
     */
    String classId;
    /**
     * Holds the subject of the latest request, which onResume requests again.
     */
    String subjectId;

    /**
     * classId goes into the arguments bundle, which onCreateView reads back, so the value survives
     * the system recreating the fragment.
     */
    public static StudentGradeTeachFragment newInstance(String classId) {
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        StudentGradeTeachFragment fragment = new StudentGradeTeachFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_student_grade_teach, container, false);

        // Binding must come before setUpView, which uses recyclerView.
        ButterKnife.bind(this, rootView);
        stateView = StateView.inject(rootView);
        studentObjArrayList = new ArrayList<>();
        gradeDetailObjs = new ArrayList<>();
        classId = getArguments().getString("classId");
        // Starts on the subject given by FastData.getChineseSubjectId until a MenuPopuChangeEvent
        // picks another.
        subjectId = FastData.getChineseSubjectId();
        // Creates the adapter and the chart that the response handler in setUpDetail uses, so it
        // must run before the first request.
        setUpView();

        setUpDetail(subjectId);
        return rootView;
    }

    public void setUpDetail(String subjectId) {
        // Stored before the request is sent, so onResume repeats the latest choice even when this
        // request fails.
        this.subjectId = subjectId;
        // The response arrives as a JSON string and is parsed into StudentGradeTeachResponse
        // inside the success callback.
        Disposable disposable = ApiNew.findStudentClassCoreList(FastData.getUserId(), subjectId, classId, "2", null).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    StudentGradeTeachResponse studentGradeTeachResponse = GsonUtils.jsonTobean(s, StudentGradeTeachResponse.class);
                    // Any status other than "1" leaves the chart and the list as they were.
                    if (studentGradeTeachResponse.status.equals("1")) {
                        List<GradeDetailObj> data = studentGradeTeachResponse.getData();

                        if (data == null || data.size() == 0) {
                            // A late response can arrive after onDestroyView has unbound these
                            // views, so they are checked for null first.
                            if (recyclerView != null && tvNull != null) {
                                recyclerView.setVisibility(View.INVISIBLE);
                                tvNull.setVisibility(View.INVISIBLE);
                            }
                            // On empty data, the list and the text view are hidden together and
                            // the state view shows its empty state.
                            stateView.showEmpty();
                        } else {
                            if (recyclerView != null && tvNull != null) {
                                recyclerView.setVisibility(View.VISIBLE);
                                tvNull.setVisibility(View.VISIBLE);
                            }

                            stateView.showContent();
                            setupChart(data);
                            setupChartData(data);
                            // The adapter receives the list in server order, while the chart shows
                            // it reversed.
                            studentGradeTeachAdapter.setNewData(data);
                        }
                    }

                }, throwable -> {
                    // A failed request leaves the previous chart and list as they were.
                });
        addSubscription(disposable);

    }

    private void setUpView() {
        View headView = View.inflate(getActivity(), R.layout.item_header_grade, null);
        // The chart is found inside the header, so it exists before any data loads; setupChart and
        // setupChartData style it and fill it later.
        chart = (LineChart) (headView.findViewById(R.id.chart));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        studentGradeTeachAdapter = new StudentGradeTeachAdapter(R.layout.item_grade_detail, studentObjArrayList);
        // As the header, the chart is the first item, above the grade rows.
        studentGradeTeachAdapter.addHeaderView(headView);
        recyclerView.setAdapter(studentGradeTeachAdapter);
        studentGradeTeachAdapter.openLoadAnimation();
        // The library's OnItemClickListener is a touch listener that reports taps as item clicks,
        // with the adapter and the position.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked record is opened in StudentGradeDetailActivity and is also reported
                // as read.
                GradeDetailObj gradeDetailObj = (GradeDetailObj) adapter.getItem(position);
                StudentGradeDetailActivity.start(getActivity(), gradeDetailObj);
                reqIsRead(gradeDetailObj.getRecordId(), position);
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onCreateView, so the first display sends the request a second
        // time; later resumes refresh the data for the stored subjectId.
        setUpDetail(subjectId);
    }

    /**
     * Sends a read report for the clicked record; both callbacks are empty, so neither success nor
     * failure changes the screen.
     */
    private void reqIsRead(String recordId, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        map.put("moudleType", String.valueOf(13));
        // taskId carries the record id; the other values are passed as written.
        map.put("taskId", recordId);
        map.put("userType", String.valueOf(0));
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", map).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {


                }, throwable -> {

                });

        addSubscription(disposable);
    }

    /**
     * Builds one Entry per record, with x running from 0 to size-1 and records taken from the end
     * of the list. With 3 records, index 2 becomes x=0 and index 0 becomes x=2, which matches the
     * order of xAxisLabels.
     */
    private void setupChartData(List<GradeDetailObj> gradeDetailObjs) {
        List<Entry> values = new ArrayList<Entry>();
        if (gradeDetailObjs != null && gradeDetailObjs.size() != 0) {
            int gradeDetailCount = gradeDetailObjs.size();
            int p = gradeDetailCount - 1;
            for (int i = 0; i < gradeDetailCount; i++) {
                String classAverageScore = gradeDetailObjs.get(p).getClassAverageScore();
                // The average arrives as a string and is rounded to one decimal, half-up, before
                // the conversion to float, so "87.25" becomes 87.3. A string that is not a number
                // makes the BigDecimal constructor throw.
                BigDecimal bd = new BigDecimal(classAverageScore);
                double v2 = bd.setScale(1, RoundingMode.HALF_UP).doubleValue();
                Entry entry = new Entry(i, (float) v2);
                // Records whose isImportantRecord is 1 are flagged as star entries, drawn with the
                // bitmap set through setStarMarker below.
                if (gradeDetailObjs.get(p).getIsImportantRecord() == 1) {
                    entry.setStar(true);
                }
                values.add(entry);
                p--;
            }
        }
        LineDataSet set1;

        // On later loads the existing data set keeps its styling and only its values are swapped;
        // both notify calls make the chart recompute its bounds and redraw.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            // create a dataset
            set1 = new LineDataSet(values, null);

            // First load only: styles the single white line, whose label is null because
            // setupChart turns the legend off.
            set1.setColor(Color.WHITE);
            set1.setCircleColor(Color.WHITE);
            set1.setValueTextSize(16);
            set1.setLineWidth(1.6f);
            Bitmap btitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star);
            set1.setStarMarker(btitmap);
            set1.setCircleRadius(4f);
            set1.setCircleHoleRadius(2.5f);
            set1.setValueTextColor(Color.WHITE);
            set1.setDrawCircleHole(true);
            set1.setDrawCircles(true);
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Point labels show the float as Java prints it, already rounded to one
                    // decimal, for example 87.3.
                    return value + "";
                }
            });
            set1.setCircleColorHole(getResources().getColor(R.color.colorPrimary));
            set1.setValueTextSize(12f);
            set1.setDrawFilled(false);


            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            LineData data = new LineData(dataSets);
            chart.setData(data);
        }

    }

    /**
     * Applies the chart's fixed style and rebuilds the x range and the labels for this list on
     * every non-empty load.
     */
    private void setupChart(List<GradeDetailObj> gradeDetailObjs) {
        // 不显示图表网格
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);

        // 设置能否使用手势
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        // 图表的背景颜色
        chart.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        //可否缩放
        chart.setScaleXEnabled(false);//x轴不可
        chart.setDrawBorders(true);
        chart.setBorderWidth(0.1f);
        chart.setBorderColor(Color.argb(80, 255, 255, 255));//边界
        chart.setGridBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // no description text
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        chart.setNoDataText("当前没有成绩");
        // 是否可以通过双指对组件进行缩放
        chart.setPinchZoom(true);
        //范围
        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        // The y range is fixed at 0 to 150 whatever the data, and its labels are hidden, so scores
        // appear only as the values printed at each point.
        leftYAxis.setAxisMaximum(150f);
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setDrawAxisLine(true);
        leftYAxis.setLabelCount(5);//left的数量
        leftYAxis.setInverted(false);//不反向
        leftYAxis.setEnabled(true);
        leftYAxis.setDrawLabels(false);//左边不显示具体分数
        leftYAxis.setDrawZeroLine(false);
        leftYAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));
        leftYAxis.setDrawLimitLinesBehindData(true);//范围线在下层

        YAxis rightAxis = chart.getAxisRight();

        rightAxis.setEnabled(false);

        //x坐标轴
        XAxis xAxis = chart.getXAxis();

        xAxis.setAxisMinimum(0);
        // More than five records stretch the axis to the last index; otherwise it stays 0..4. With
        // 8 records the range is 0..7; with 3 it is 0..4, and the formatter gives positions 3 and
        // 4 empty labels.
        if (gradeDetailObjs.size() > 5){
            xAxis.setAxisMaximum(gradeDetailObjs.size()-1);
            xAxis.setLabelCount(gradeDetailObjs.size()-1);//x轴数量
        }else {
            xAxis.setAxisMaximum(4);
            xAxis.setLabelCount(4);//x轴数量
        }

        xAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));
        xAxis.setTextColor(getResources().getColor(R.color.bg_trans_50));
        xAxis.setTextSize(10f);
        // A granularity of 1 keeps labels on whole positions, which the formatter uses as array
        // indexes.
        xAxis.setGranularity(1f);

        if (gradeDetailObjs != null) {
            xAxisLabels = new String[gradeDetailObjs.size()];
            int detailSize = gradeDetailObjs.size() - 1;
            int q = 0;
            // Walks the list from its end, so label q belongs to the record that setupChartData
            // plots at x=q.
            for (int m = detailSize; m >= 0; m--) {
                // Keeps characters 5 through 9 of the query time; a string shorter than 10
                // characters throws here.
                xAxisLabels[q] = gradeDetailObjs.get(m).getRecordQureyTime().substring(5, 10);
                q++;

            }
        }
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The axis value is truncated to an index; positions at or beyond the label count,
                // such as the padding slots of a short series, get an empty label.
                int n = (int) value;
                if (xAxisLabels == null) {
                    return "";
                } else if (n == 0 && xAxisLabels.length == 0) {
                    return "";
                } else if (n < xAxisLabels.length) {

                    return xAxisLabels[n];
                } else {

                    return "";
                }
            }
        });

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //横坐标展示数量的设置
        chart.setVisibleXRangeMaximum(6f);
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);

    }

    @Subscribe
    public void onEvent(MenuPopuChangeEvent popupObj) {
        // Reloads the chart and the list for the chosen subject and stores it for later resumes.
        setUpDetail(popupObj.getSubjectId());
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on, the three bound fields are null until the view is created again.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks every touch as handled for any view this listener is attached to.
        return true;
    }
}
