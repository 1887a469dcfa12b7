/*
 * Shows one flipped-classroom course on a tablet: a list of its periods, a study fragment for the
 * selected period in a container, and a submit button for that period. Static fields set by
 * start() hold the course, the selected index and per-period timing and readiness records, and
 * onCreate relaunches through start() when they are empty. Selecting another period adds the time
 * spent so far to the previous period's total and swaps the fragment. Submitting checks the
 * readiness flags, asks for confirmation, then sends the total study time with the period's job
 * code.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.CurriculumLearnCoursesEvent;
import com.jalrolix.timeep.support.events.SyncTopicCompleteEvent;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.CurriculumLearnRecycleviewAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.fragment.PadCurriculumStudyFragment;
import com.jalrolix.timeep.ui.flippedclassroom.obj.SubmitObj;
import com.jalrolix.timeep.ui.flippedclassroom.obj.TimeObj;
import com.jalrolix.timeep.ui.personal.ShowMessageOneTextDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.FlippedDetailObj;
import com.library.okhttp.request.RequestCompat;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述:ipad 课程预习 Activity
 */
public class PadCurriculumLearnActivity extends BaseActivity implements IEventBus {

    /**
     * Package-private rather than private so the binder class can assign the views directly;
     * tv_learning_record serves as the submit button.
     */
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;


    @Bind(R.id.tv_learning_record)
    TextView tv_learning_record;


    /**
     * Static so they outlive this activity instance: start() writes them before the activity is
     * created, onCreate reads them, and the static setters at the end use curIndex to reach the
     * selected period's flags.
     */
    private static FlippedDetailObj flippedDetailObj;
    private static int curIndex = 0;
    /**
     * Index that was selected before the latest list click; it stays -1 until the first click sets
     * it.
     */
    private static int oldCurIndex = -1;

    /**
     * One entry per period, in the same order as getPeriodUsers(): timeObjs holds start, end and
     * banked study time in milliseconds, and submitList holds the test and note flags that
     * saveTopic requires.
     */
    private static List<TimeObj> timeObjs;
    private static List<SubmitObj> submitList;


    /**
     * Stores the course and position both statically and in the intent, starts the activity, then
     * rebuilds the per-period records with zeros and false flags, so each call drops timing from
     * an earlier launch. startActivity returns before the activity is created, so filling the
     * lists after it still happens before onCreate.
     */
    public static void start(Context context, FlippedDetailObj books, int position) {
        Intent intent = new Intent(context, PadCurriculumLearnActivity.class);
        intent.putExtra("flippedDetailObj", books);
        intent.putExtra("position", position);
        Log.e("@@##", "++++++start");
        flippedDetailObj = books;
        curIndex = position;
        context.startActivity(intent);
        timeObjs = new ArrayList<TimeObj>();
        submitList = new ArrayList<SubmitObj>();
        // Both lists get exactly one entry per period, which the lookups by curIndex and
        // oldCurIndex rely on.
        for (int i = 0; i < flippedDetailObj.getPeriodUsers().size(); i++) {
            TimeObj timeObj = new TimeObj(0, 0, 0);
            timeObjs.add(timeObj);
            SubmitObj submitObj = new SubmitObj(false, false);
            submitList.add(submitObj);

        }

        /*****************开始时更新数据开始***************************/
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 时间格式
        // Formatting to seconds and parsing back drops the milliseconds, so every stored time is a
        // whole second; a clock reading ending in 789 ms is stored ending in 000.
        Date date = new Date(System.currentTimeMillis());//当前时间
        String  time = sdf.format(date);//格式化当前时间
        Date dateStart  = null;
        try {

            dateStart = sdf.parse(time);

            Log.e("@@##","++++++start"+dateStart );
            Log.e("@@##","++++++start.getTime()"+dateStart.getTime() );
            // Only the opening period starts its clock here; every other period starts when it is
            // first selected in the list.
            timeObjs.get(curIndex).setStartTime(dateStart.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
         /***************** 开始时更新数据结束 *****************************/
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (flippedDetailObj == null) {
            // The process was killed since start(), taking the static fields with it: start() runs
            // again with what it put in the intent, and this restored screen closes.
            start(this, (FlippedDetailObj) getIntent().getSerializableExtra("flippedDetailObj"), getIntent().getIntExtra("position", 0));
            finish();
            return;
        }
        setContentView(R.layout.activity_curriculum_learn_ipad);
        ButterKnife.bind(this);

        initHead();
        tv_action_title.setText("课程内容");
        tv_learning_record.setText("提交");

        // Status "2" is handled like a completed submission: the submit button is hidden for that
        // period.
        if ("2".equals(flippedDetailObj.getPeriodUsers().get(curIndex).getStatus())) {
            tv_learning_record.setVisibility(View.GONE);
        } else {
            tv_learning_record.setVisibility(View.VISIBLE);
        }
        GSYVideoType.setRenderType(GSYVideoType.SUFRACE);

        // idDone applies the same rule to every period and is set to 1 after a successful
        // submission, so the click handler can choose the button's visibility without rereading
        // the status.
        idDone = new int[(flippedDetailObj.getPeriodUsers().size())];
        for (int i = 0; i < flippedDetailObj.getPeriodUsers().size(); i++) {

            if ("2".equals(flippedDetailObj.getPeriodUsers().get(i).getStatus())) {
                idDone[i] = 1;
            } else {
                idDone[i] = 0;
            }
        }


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lv_classtime);
        final CurriculumLearnRecycleviewAdapter mAdapter = new CurriculumLearnRecycleviewAdapter(R.layout.ipad_curriculum_study_time_item, flippedDetailObj.getPeriodUsers());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The adapter's periodsBean follows the selection, and the list is redrawn each time it
        // changes.
        mAdapter.periodsBean = flippedDetailObj.getPeriodUsers().get(curIndex);
        mAdapter.notifyDataSetChanged();
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                FlippedDetailObj.PeriodUsersBean periodsBean = (FlippedDetailObj.PeriodUsersBean) adapter.getItem(position);
                mAdapter.periodsBean = periodsBean;
                // oldCurIndex keeps the previous selection so that its running interval can be
                // closed below.
                oldCurIndex = curIndex;
                curIndex = position;
                Log.e("@@##", "addOnItemTouchListener++++++curIndex" + curIndex);
                if (1 == idDone[curIndex]) {
                    tv_learning_record.setVisibility(View.GONE);
                } else {
                    tv_learning_record.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                // Clicking the period already shown makes showFragment return early, and because
                // that period's start time is nonzero, the timing block below is skipped as well.
                showFragment(position);

                /*****************切换课时更新数据开始***************************/
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 时间格式
                Date date = new Date(System.currentTimeMillis());//当前时间
                String time = sdf.format(date);//格式化当前时间
                Date dateStart = null;
                long diff = 0;
                // A nonzero start means the clicked period is the one being timed. Only a switch
                // to another period, whose start is 0 because it was never set or was reset when
                // that period was left, moves time across.
                if (0 == timeObjs.get(curIndex).getStartTime()) { //如果当前课时的开始时间为0，则进行更新
                    Log.e("@@##", "++++++curIndex" + curIndex);
                    /*****************切换课时更新上一次听课更新时间开始***************************/
                    try {

                        dateStart = sdf.parse(time);

                        Log.e("@@##", "++++++start" + dateStart);
                        Log.e("@@##", "++++++start.getTime()" + dateStart.getTime());
                        timeObjs.get(curIndex).setStartTime(dateStart.getTime());
                        // Elapsed time on the previous period is added to its running total; both
                        // branches give total plus diff. Example: previous start 10:00:00, click
                        // at 10:05:30, earlier total 60000 ms, new total 390000 ms.
                        diff = dateStart.getTime() - timeObjs.get(oldCurIndex).getStartTime();
                        Log.e("@@##", "+++++切换课时后，上一个课时的学习时间++++++" + diff);
                        if (0 == timeObjs.get(oldCurIndex).getStudyTime()) {
                            timeObjs.get(oldCurIndex).setStudyTime(diff);
                        } else {
                            diff += timeObjs.get(oldCurIndex).getStudyTime();
                            timeObjs.get(oldCurIndex).setStudyTime(diff);
                        }
                        Log.e("@@##", "+++++切换课时后，总学习时间++++++" + diff);
                        // Resetting the start marks the previous period as not running, so
                        // returning to it later opens a fresh interval instead of counting the
                        // time spent elsewhere.
                        timeObjs.get(oldCurIndex).setStartTime(0);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    /*****************切换课时更新上一次听课时间结束***************************/
                }
                /*****************切换课时更新数据时间结束***************************/
                EventBus.getDefault().post(new CurriculumLearnCoursesEvent(flippedDetailObj.getPeriodUsers().get(position).getPeriodCode()));
            }
        });

        mAdapter.openLoadAnimation();
        // The button only validates and asks for confirmation; the request itself is sent from
        // saveDone.
        tv_learning_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTopic();

            }
        });

        // Shows the fragment for the position given to start(); currentFragment is still null, so
        // nothing is hidden.
        showFragment(curIndex);
    }


    /**
     * Fragments are tagged with their position, so each period's fragment is created once and
     * afterwards hidden or shown instead of replaced, keeping its state while other periods are
     * viewed.
     */
    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(position + "");
        if (fragment == null) {
            fragment = getFragment(position);
        }
        if (currentFragment != null) {
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);

        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, position + "");
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved; the change is then not part of that saved state.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    private BaseFragment currentFragment;

    /**
     * Builds the study fragment from the period's code, job code, status and paper status, plus
     * the course's subject name.
     */
    private BaseFragment getFragment(int position) {
        return PadCurriculumStudyFragment.getInstance(
                flippedDetailObj.getPeriodUsers().get(position).getPeriodCode(),
                flippedDetailObj.getPeriodUsers().get(position).getUserPeriodJobCode(),
                flippedDetailObj.getSubjectName(),
                flippedDetailObj.getPeriodUsers().get(position).getStatus(),
                flippedDetailObj.getPeriodUsers().get(position).getPaperStatus()
        );
    }

    /**
     * Replaced in onCreate by an array sized to the period count; 1 marks a period as done and 0
     * as open.
     */
    private int[] idDone = new int[(0)];//默认都没有完成

    @Subscribe
    public void onEvent(SyncTopicCompleteEvent event) {
        if (event != null && flippedDetailObj.getPeriodUsers().get(curIndex).getPeriodCode().equals(event.getPeriodsCode())) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by GSYVideoManager when the screen closes.
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onBackPressed() {
        // If the video manager handles back by leaving full-screen playback, the activity stays
        // open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void saveTopic() {

        Log.e("@@##","++++++curIndex"+curIndex);
        // Both flags of the selected period must be true, with the test flag checked before the
        // note flag, and each missing flag gets its own message; only then is the confirmation
        // dialog shown.
        if (submitList.get(curIndex).isSaveTest()==false) {
            Toast.makeText(this,"还未学习，不可提交！" , Toast.LENGTH_LONG).show();
        } else if (submitList.get(curIndex).isSaveWrite()==false) {
            Toast.makeText(this,"还未填写笔记，不可提交！" , Toast.LENGTH_LONG).show();
        } else {

            final ShowMessageOneTextDialog dialog = ShowMessageOneTextDialog.newInstance(
                    mContext,
                    "提交",
                    "确定提交此课时信息吗？",
                    "确定", true);
            dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }
                @Override
                public void onRightClick() {
                    // Confirming records the period's end time, rounded to a whole second as in
                    // start(), before saveDone reads it.
                    Log.e("@@##", "++++++onRightClick");
                    dialog.dismiss();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 时间格式
                    Date date = new Date(System.currentTimeMillis());//当前时间
                    String time = sdf.format(date);//格式化当前时间
                    Date dateEnd = null;

                    Log.e("@@##", "++++++curIndex" + curIndex);
                    try {

                        dateEnd = sdf.parse(time);
                        Log.e("@@##", "++++++end" + dateEnd);
                        Log.e("@@##", "++++++end.getTime()" + dateEnd.getTime());
                        timeObjs.get(curIndex).setEndTime(dateEnd.getTime());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    saveDone();

                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }




    }

    private void saveDone() {
        Map<String, String> params = new HashMap<>();

        // Total study time is the open interval on the current period plus the time banked from
        // earlier visits. Example: start 10:00:00, end 10:20:00, banked 300000 ms gives 1500000
        // ms, sent as "1500".
        long diff  = (timeObjs.get(curIndex).getEndTime() - timeObjs.get(curIndex).getStartTime())+timeObjs.get(curIndex).getStudyTime();
        params.put("timelength", (diff/1000) + ""); //学习时长 秒


        // Above 86400 seconds, one day, the length is sent as an empty string instead of a number.
        if(diff/1000>86400){ //超过一天则时长置空
            params.put("timelength",  "");
        }

        params.put("userPeriodJobCode", flippedDetailObj.getPeriodUsers().get(curIndex).getUserPeriodJobCode());


        // The request runs on the IO schedulers from SchedulersCompat, and its disposable is
        // handed to addSubscription.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019168", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   dismissProgress();
                                   Type listType = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                                   }.getType();
                                   BaseHttpResponse<BaseResponse> baseResponse = GsonUtils.jsonTobean(s, listType);


                                   // Only a success flag in the parsed response hides the button
                                   // and marks the period done; an unsuccessful response leaves
                                   // both unchanged and shows no message.
                                   if (baseResponse.getSvcCont().success()) {
                                       Log.e("done","完成");
                                       showToast("课时信息已成功提交！");
                                       tv_learning_record.setVisibility(View.GONE);
                                       idDone[curIndex] = 1;
                                   }

                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        // Errors from the request or from the success handler arrive here; the
                        // period stays open, so it can be submitted again.
                        showToast("课时信息提交失败！");
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Stores the note flag as passed for whichever period is selected at call time; saveTopic
     * requires it to be true.
     */
    public static void setSubmitEnable(boolean writeEnable) {
        Log.e("@@##", "setSubmitEnable++++++curIndex" + curIndex);
        if (writeEnable ==true) {
            submitList.get(curIndex).setSaveWrite(true);
        }else{
            submitList.get(curIndex).setSaveWrite(false);
        }

    }
    /**
     * Stores the study flag as passed for whichever period is selected at call time; saveTopic
     * checks it before the note flag.
     */
    public static void setSubmitEnableTest(boolean testEnable) {
        Log.e("@@##", "setSubmitEnableTest++++++curIndex" + curIndex);
        if (testEnable ==true) {
            submitList.get(curIndex).setSaveTest(true);
        }else{
            submitList.get(curIndex).setSaveTest(false);
        }

    }
}
