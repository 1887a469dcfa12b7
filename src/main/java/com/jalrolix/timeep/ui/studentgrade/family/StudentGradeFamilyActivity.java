/*
 * Shows a family user's grade records for a child in a list and refreshes them from the server.
 * onCreate binds the views, reads the optional record id and subject id from the intent, and wires
 * the filter dialog and adapter. onResume, the retry button and filter events all call
 * setUpDetail. That method posts the current classId and subjectId, moves the intent's record to
 * the front, and hands the list to the adapter. Tapping an item sends a read request that flags
 * that item once it succeeds. The chart helpers fill a line chart from a list of records, with one
 * point per record and date labels on the x axis.
 */
package com.jalrolix.timeep.ui.studentgrade.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.FilterSectionEvent;
import com.jalrolix.timeep.ui.filter.FilterDialog;
import com.jalrolix.timeep.ui.studentgrade.teach.StudentGradeTeachAdapter;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.GradeDetailObj;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.StudentGradeData;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class StudentGradeFamilyActivity extends BaseActivity implements IEventBus {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_null)
    TextView tvNull;
    /**
     * Created once in setUpFilterMenu and reused on every tap.
     */
    private DialogFragment filterDialog;
    /**
     * Record id from the intent, used to move the matching record to the top of the list; it may
     * be null.
     */
    String id;
    /**
     * Starts as the intent value and is replaced whenever a filter event arrives.
     */
    String subjectId;

    public static void start(Context context) {
        Intent starter = new Intent(context, StudentGradeFamilyActivity.class);
        context.startActivity(starter);
    }

    /**
     * Both extras are read back in onCreate under the same keys, "id" and "subjectId".
     */
    public static void start(Context context, String id, String subjectId) {
        Intent starter = new Intent(context, StudentGradeFamilyActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("subjectId", subjectId);
        context.startActivity(starter);
    }

    private StateView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_grade_family);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // Shows loading at the end of onCreate; the first real request only starts in onResume.
        stateView = StateView.inject(this, true);
        studentObjArrayList = new ArrayList<>();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                setUpDetail();
            }
        });
        // With the no-argument start both values are null, so no record is moved and a null
        // subjectId is sent.
        id = getIntent().getStringExtra("id");
        subjectId = getIntent().getStringExtra("subjectId");
        setUpFilterMenu();
        setUpView();
        stateView.showLoading();
    }

    /**
     * Empty until the filter dialog picks a class, so the first request goes out with an empty
     * classId.
     */
    String classId = "";

    private void setUpFilterMenu() {
        if (filterDialog == null) {
            filterDialog = FilterDialog.newInstance();
        }
        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示筛选框
                if (filterDialog != null && !filterDialog.isAdded()
                        && !filterDialog.isVisible() && !filterDialog.isRemoving()) {
                    // The guard stops a second show of the same fragment while it is still added
                    // or being removed, which the fragment manager would otherwise reject.
                    filterDialog.show(getSupportFragmentManager(), "filterDialog");
                }
            }
        });
    }


    /**
     * Builds the request from the user id, the child id and the current classId and subjectId,
     * with flag "1" and an empty search key. It parses the JSON reply and then sets the state view
     * and the adapter. Every call replaces the adapter's data as a whole, so results are never
     * merged.
     */
    private void setUpDetail() {
        Map<String, Object> param = new HashMap<>(5);
        param.put("userId", FastData.getUserId());
        param.put("classId", classId);
        param.put("subjectId", subjectId);
        param.put("paramId", FastData.getChildId());
        param.put("flag", "1");
        param.put("searchkey", "");

        AppRequest request = new AppRequest(param, "FUNCM0060");
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.beanToJson(request));
        Disposable disposable = ApiRequest.getInstance().getApiService()
                .httpRequest(body)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // A reply with no svcCont is shown as the empty state.
                        ApiResponse<StudentGradeData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<StudentGradeData>>() {
                        }.getType());
                        if (response.getSvcCont() == null) {
                            stateView.showEmpty();
                            return;
                        }
                        // Success with a non-empty list shows content; success with a null or
                        // empty list shows the empty state and stops there.
                        if (response.getSvcCont().success()) {
                            List<GradeDetailObj> data = response.getSvcCont().getData();
                            if (data != null && data.size() > 0) {
                                stateView.showContent();
                            } else {
                                stateView.showEmpty();
                                return;
                            }

                            // Reorders the list without dropping records. For example, with data
                            // [A, B, C] and id matching C, temp becomes [C, A, B]. If several
                            // records match, the last match ends up first.
                            List<GradeDetailObj> temp = new ArrayList<>();
                            for (GradeDetailObj obj : data) {
                                // the record passed in by id is shown first
                                if (!TextUtils.isEmpty(id) && obj.getRecordId().equals(id)) {
                                    temp.add(0, obj);
                                } else {
                                    temp.add(obj);
                                }
                            }
                            // temp has as many records as data, which is already known to be
                            // non-empty.
                            if (temp == null || temp.size() == 0) {
                                if (recyclerView != null && tvNull != null) {
                                    recyclerView.setVisibility(View.INVISIBLE);
                                    tvNull.setVisibility(View.INVISIBLE);
                                }
                                stateView.showEmpty();
                                return;
                            }
                            // Both the list and tvNull are made visible before the new data is
                            // set.
                            if (recyclerView != null && tvNull != null) {
                                recyclerView.setVisibility(View.VISIBLE);
                                tvNull.setVisibility(View.VISIBLE);
                            }
                            stateView.showContent();
                            // The list arrives from a background thread but is handled on the
                            // thread chosen by applyIoSchedulers, so the adapter is touched only
                            // there.
                            studentGradeTeachAdapter.setNewData(temp);
                        } else {
                            // On a failed call only a non-empty error message is shown, as a
                            // toast, and the current list and state are kept.
                            if (response.getSvcCont().getErrorInfo().length() > 0)
                                showToast(response.getSvcCont().getErrorInfo());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any network or parsing error turns on the retry view, whose button calls
                        // setUpDetail again.
                        stateView.showRetry();
                    }
                });
        // Passed to addSubscription along with the activity's other requests.
        addSubscription(disposable);
    }

    /**
     * Taken from a header layout inflated in setUpView and used only by the chart helpers.
     */
    LineChart chart;
    StudentGradeTeachAdapter studentGradeTeachAdapter;
    /**
     * Backs the adapter at first; later loads replace it through setNewData.
     */
    ArrayList<GradeDetailObj> studentObjArrayList;

    private void setUpView() {
        // The header is inflated only to reach its chart; it is not attached to the list here.
        View header = View.inflate(this, R.layout.item_header_grade, null);
        chart = (LineChart) header.findViewById(R.id.chart);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        studentGradeTeachAdapter = new StudentGradeTeachAdapter(R.layout.item_grade_detail, studentObjArrayList);
        recyclerView.setAdapter(studentGradeTeachAdapter);
        studentGradeTeachAdapter.openLoadAnimation();
        // The clicked position is passed on so reqIsRead can update the same adapter item after
        // the server replies.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GradeDetailObj gradeDetailObj = (GradeDetailObj) adapter.getItem(position);
                reqIsRead(gradeDetailObj.getRecordId(), position);
            }
        });
    }

     /* onResume() ：在启动后与onStart之后面执行  并且它执行在onPause之前，在这个时期，Activity总是处于运行状态的（用户正在交互，以后执行onpause）*/

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first start and on every return to this screen, so the list is reloaded each
        // time.
        setUpDetail();
    }


    /**
     * Reports a record as read using module type 15 and user type 1. On success it sets isNew to 1
     * on the item at position and redraws the list. If the data is replaced before the reply
     * arrives, position may point at a different record. A failed request leaves the item as it
     * was.
     */
    private void reqIsRead(String recordId, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", String.valueOf(15));
        params.put("taskId", String.valueOf(recordId));
        params.put("userType", String.valueOf(1));

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    BaseResponse baseResponse = httpResponse.getSvcCont();
                    // If svcCont is missing, this call throws inside the success consumer.
                    if (baseResponse.success()) {
                        studentGradeTeachAdapter.getItem(position).setIsNew(1);
                        studentGradeTeachAdapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                });
        addSubscription(disposable);
    }

    /**
     * Turns each record into a point at x = index, y = its child score, starred if it is an
     * important record. With 3 records the first loop yields x = 0, 1, 2. With 7 records the
     * second loop yields x = 0 to 6, so both branches give one point per record. A null or empty
     * list leaves values empty.
     */
    private void setupChartData(List<GradeDetailObj> gradeDetailObjs) {
        List<Entry> values = new ArrayList<>();
        if (gradeDetailObjs == null || gradeDetailObjs.size() == 0) {

        } else if (gradeDetailObjs.size() < 5) {
            for (int i = 0; i < 5; i++) {
                if (i + 1 <= gradeDetailObjs.size()) {
                    Entry entry = new Entry(i, gradeDetailObjs.get(i).getChildRecord());
                    if (gradeDetailObjs.get(i).getIsImportantRecord() == 1) {
                        entry.setStar(true);
                    }
                    values.add(entry);
                }
            }
        } else {
            for (int i = 0; i < gradeDetailObjs.size(); i++) {

                if (i + 1 <= gradeDetailObjs.size()) {
                    Entry entry = new Entry(i, gradeDetailObjs.get(i).getChildRecord());
                    if (gradeDetailObjs.get(i).getIsImportantRecord() == 1) {
                        entry.setStar(true);
                    }
                    values.add(entry);
                }
            }
        }
        // Reuses the first data set when one exists, swapping its points and colour and telling
        // both the data and the chart to recompute. Otherwise it builds the styled set once.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setColors(new int[]{getResources().getColor(R.color.white)});
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(values, null);
            set1.setColor(Color.WHITE);
            set1.setCircleColor(Color.WHITE);
            set1.setLineWidth(1.6f);
            set1.setValueTextSize(10f);
            set1.setStarMarker(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_star));
            set1.setCircleRadius(4f);
            set1.setCircleHoleRadius(2.5f);
            set1.setValueTextColor(Color.WHITE);
            set1.setDrawCircleHole(true);
            set1.setDrawCircles(true);
            // Point labels are truncated to whole numbers, so 87.5 is drawn as "87".
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return "" + (int) value;
                }
            });
            set1.setCircleColorHole(getResources().getColor(R.color.colorPrimary));
            set1.setValueTextSize(12f);
            set1.setDrawFilled(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            // add the datasets
            dataSets.add(set1);
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            chart.setData(data);
        }
    }

    /**
     * Styles the chart with a fixed y range of 0 to 150, no left labels and no right axis. It sets
     * the x range and one date label per record. The list must be non-null, because its size is
     * read before the null check at the label loop.
     */
    private void setupChart(List<GradeDetailObj> gradeDetailObjs) {
        // 后台绘制
        chart.setDrawGridBackground(true);
        //设置是否可以触摸
        chart.setTouchEnabled(true);
        // 是否可以拖拽
        chart.setDragEnabled(true);
        // 是否可以缩放
        chart.setScaleEnabled(false);
        // 背景颜色
        chart.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        chart.setScaleXEnabled(false);
        // 设置边框是否可见
        chart.setDrawBorders(true);
        chart.setBorderWidth(0.1f);
        chart.setBorderColor(Color.argb(80, 255, 255, 255));
        // 表格背景颜色
        chart.setGridBackgroundColor(getResources().getColor(R.color.colorPrimary));
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        // 数据为null的时候
        chart.setNoDataText("当前没有成绩");
        //设置双指缩放
        chart.setPinchZoom(true);

        //y轴设置
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setAxisMaximum(150f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setLabelCount(5);
        //是否反向显示
        leftAxis.setInverted(false);
        //是否有效
        leftAxis.setEnabled(true);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));
        leftAxis.setDrawLimitLinesBehindData(true);
        //右侧坐标轴设置
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        //x轴设置
        XAxis xAxis = chart.getXAxis();
        // With more than 5 records the axis runs to size - 1: 8 records give a maximum of 7 and 7
        // labels. With 5 or fewer it stays at 0 to 4, so 3 records still show five slots.
        if (gradeDetailObjs.size() > 5) {
            xAxis.setAxisMaximum(gradeDetailObjs.size() - 1);
        } else {
            xAxis.setAxisMaximum(4f);
        }
        xAxis.setAxisMinimum(0f);
        xAxis.setTextSize(10f);
        if (gradeDetailObjs.size() > 5) {
            xAxis.setLabelCount(gradeDetailObjs.size() - 1);
        } else {
            xAxis.setLabelCount(4);
        }
        xAxis.setAxisLineColor(Color.argb(80, 255, 255, 255));
        xAxis.setTextColor(getResources().getColor(R.color.bg_trans_50));
        xAxis.setGranularity(1f);
        if (gradeDetailObjs != null) {
            dateLabels = new String[gradeDetailObjs.size()];
            for (int i = 0; i < gradeDetailObjs.size(); i++) {
                // Keeps characters 5 to 9 of each record's query time, so every time string must
                // have at least 10 characters.
                dateLabels[i] = gradeDetailObjs.get(i).getRecordQureyTime().substring(5, 10);
            }
        }
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The value is truncated to an index; indexes past the end of dateLabels, such as
                // the empty slots 3 and 4 when there are only 3 records, get an empty label.
                int index = (int) value;
                return dateLabels == null ? "" : index == 0 && dateLabels.length == 0 ? "" :
                        index < dateLabels.length ? dateLabels[index] : "";
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // At most 5 x units are visible at once; longer histories are reached by dragging, since
        // scaling is off.
        chart.setVisibleXRangeMaximum(5);
        // 标识
        Legend l = chart.getLegend();
        //设置显示类型
        l.setForm(Legend.LegendForm.LINE);

    }

    /**
     * Filled by setupChart and read by the axis formatter whenever labels are drawn.
     */
    String[] dateLabels = null;


    /**
     * 选择班级和科目
     */
    @Subscribe
    public void onEventFilterSection(FilterSectionEvent event) {
        // A new class or subject replaces the current filter, and the list is reloaded with it
        // right away.
        classId = event.getClassId();
        subjectId = event.getSubjectId();
        setUpDetail();
    }
}
