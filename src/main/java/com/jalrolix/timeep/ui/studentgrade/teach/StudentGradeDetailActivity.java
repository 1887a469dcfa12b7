/*
 * Shows one grade record's details and a per-student ranking list for it. A caller launches the
 * activity with start, which passes a GradeDetailObj as a parcelable extra. onCreate binds the
 * views, reads that record back, fills the header from it in setUpView and then requests the
 * ranking rows in setUpDate. Family users see a rank, count and class average, while other users
 * see only the teacher-side average and count views. The rows arrive asynchronously and go into
 * the adapter that setUpView created.
 */
package com.jalrolix.timeep.ui.studentgrade.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.TypeConstants;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.GradeContentObj;
import com.library.model.entity.GradeDetailObj;
import com.library.model.response.GradeDetailResponse;
import com.library.okhttp.request.RequestCompat;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timeep.weibo.DateFormatUtil;

public class StudentGradeDetailActivity extends BaseActivity {


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.rv_student_grade_tail)
    RecyclerView recyclerView;
    @Bind(R.id.activity_student_grade_detail)
    CoordinatorLayout activityStudentGradeDetail;
    @Bind(R.id.tv_grade_title)
    TextView tvGradeTitle;
    @Bind(R.id.tv_rank)
    TextView tvRank;
    @Bind(R.id.tv_average)
    TextView tvAverage;
    @Bind(R.id.tv_grade_time)
    TextView tvGradeTime;
    @Bind(R.id.tv_rankName)
    TextView tvRankName;
    @Bind(R.id.tv_average_name)
    TextView tvAverageName;
    @Bind(R.id.tv_average_name_teacher)
    TextView tvAverageNameTeacher;
    @Bind(R.id.tv_average_teacher)
    TextView tvAverageTeacher;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_count_teacher)
    TextView tvCountTeacher;
    /**
     * Starts empty and is handed to the adapter as its initial data, so the list shows no rows
     * until the request returns.
     */
    List<GradeContentObj> gradeContentObjList;
    GradeDetailObj gradeDetailObj;
    /**
     * Created in setUpView, and the request callback in setUpDate writes rows into it, so
     * setUpView has to run first.
     */
    StudentGradeRankAdapter studentGradeRankAdapter;


    /**
     * The extra key must match the one read in onCreate. The activity cannot run without this
     * record, since both setup methods dereference it.
     */
    public static void start(Context context,GradeDetailObj gradeDetailObj) {
        Intent starter = new Intent(context, StudentGradeDetailActivity.class);
        starter.putExtra("gradeDetailObj",gradeDetailObj);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_grade_detail);
        // Binding must come before setupToolbar and setUpView, because the view fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        gradeContentObjList =new ArrayList<>();
        gradeDetailObj =getIntent().getParcelableExtra("gradeDetailObj");
        setUpView();
        setUpDate();

    }

    /**
     * Sends the service code with the record ID and the current user's ID, and shows the returned
     * ranking rows in the list.
     */
    private void setUpDate() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", gradeDetailObj.getRecordId());
        params.put("userId", FastData.getUserId());
        Disposable d = RequestCompat.getInstance().setupParams("FUNCM0089", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // can build the nested GradeDetailResponse inside BaseHttpResponse instead
                        // of a plain map.
                        Type type = new TypeToken<BaseHttpResponse<GradeDetailResponse>>() {
                        }.getType();
                        BaseHttpResponse<GradeDetailResponse> baseHttpResponse = GsonUtils.jsonTobean(s, type);

                        List<GradeContentObj> gradeRankObjList = baseHttpResponse.getSvcCont().getData();
                        // setNewData swaps the parsed list in as the adapter's data and refreshes
                        // the list.
                        studentGradeRankAdapter.setNewData(gradeRankObjList);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged, and the list keeps whatever rows it had, which
                        // is none on the first load.
                        Logger.e(throwable.getMessage());
                    }
                });
        addSubscription(d);
    }

    private void setUpView() {
        tvGradeTitle.setText(gradeDetailObj.getRecordName());
        String recordQureyTime = gradeDetailObj.getRecordQureyTime();
        // Parses the record's query-time string into a long and formats that long as the day text
        // shown under the title.
        long string2Date = DateFormatUtil.transToDate2(recordQureyTime);
        String dayTime = DateFormatUtil.timeStampToDay(string2Date);
        tvGradeTime.setText(dayTime);
        // Only family users take this branch, and every other user type falls to the teacher
        // layout. Each branch sets visibility on both groups of views, so the layout's defaults do
        // not matter.
        if (FastData.getUserType()==TypeConstants.USERTYPE_FAMILY){
            tvRankName.setText("班级排名:");
            tvRankName.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.VISIBLE);
            tvAverage.setVisibility(View.VISIBLE);
            tvAverageName.setVisibility(View.VISIBLE);
            tvAverageNameTeacher.setVisibility(View.GONE);
            tvAverageTeacher.setVisibility(View.GONE);
            tvCountTeacher.setVisibility(View.GONE);
            tvCount.setVisibility(View.VISIBLE);
            // Appending an empty string turns the rank into text. setText with a bare int would be
            // taken as a string resource ID.
            tvRank.setText(gradeDetailObj.getRank()+"");
            String classAverageScore = gradeDetailObj.getClassAverageScore();
            BigDecimal setDecimal;
            // Strings of seven or more characters are cut to their first seven before parsing, so
            // "85.666666" becomes "85.6666".
            if (classAverageScore.length()>=7){
                classAverageScore = classAverageScore.substring(0, 7);
                setDecimal = new BigDecimal(classAverageScore);
            }else {
                setDecimal =  new BigDecimal(classAverageScore);
            }
            // Rounds half up to one decimal place: 85.6666 and 85.65 both give 85.7, while 85.64
            // gives 85.6.
            double classAverage = setDecimal.setScale(1, RoundingMode.HALF_UP).doubleValue();
            tvAverage.setText(String.valueOf(classAverage));
        }else {
            // Shows the same truncated and rounded class average as the family branch, but in the
            // teacher-side view, and hides the rank, count and family average views.
            tvAverageNameTeacher.setVisibility(View.VISIBLE);
            tvAverageTeacher.setVisibility(View.VISIBLE);
            tvCountTeacher.setVisibility(View.VISIBLE);
            String classAverageScore = gradeDetailObj.getClassAverageScore();
            BigDecimal setDecimal;
            if (classAverageScore.length()>=7){
                classAverageScore = classAverageScore.substring(0, 7);
                setDecimal = new BigDecimal(classAverageScore);
            }else {
                setDecimal =  new BigDecimal(classAverageScore);
            }
            double classAverage = setDecimal.setScale(1, RoundingMode.HALF_UP).doubleValue();
            tvAverageTeacher.setText(String.valueOf(classAverage));
            tvRankName.setVisibility(View.GONE);
            tvRank.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
            tvAverage.setVisibility(View.GONE);
            tvAverageName.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        studentGradeRankAdapter = new StudentGradeRankAdapter(R.layout.item_student_grade_detai, gradeContentObjList);
        recyclerView.setAdapter(studentGradeRankAdapter);
    }
}
