/*
 * Runs a study session over the periods of one FlippedDetailObj: start() fills static state,
 * onCreate builds the screen, and a popup menu switches between periods, each shown in its own
 * fragment that is kept and reused by tag. Study time per period is tracked in the static timeObjs
 * list, where each switch closes the old period's open interval into its studyTime and opens one
 * for the new period. Fragments report progress through the static setSubmitEnable methods into
 * submitList, and studyCommit sends a period only once both of its flags are set. saveDone posts
 * the total seconds and the period's job code, then marks the period done on success.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.CurriculumLearnCoursesEvent;
import com.jalrolix.timeep.support.events.SyncTopicCompleteEvent;
import com.jalrolix.timeep.support.widget.PopupMenuItem;
import com.jalrolix.timeep.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.timeep.support.widget.arrowpopup.IActionItem;
import com.jalrolix.timeep.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.timeep.ui.flippedclassroom.fragment.CurriculumStudyFragment;
import com.jalrolix.timeep.ui.flippedclassroom.obj.SubmitObj;
import com.jalrolix.timeep.ui.flippedclassroom.obj.TimeObj;
import com.jalrolix.timeep.ui.personal.ShowMessageOneTextDialog;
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
 * 课时学习
 */
public class CurriculumLearnActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;
    private static List<TimeObj> timeObjs;// 学习课时时长的对象数组
    private static List<SubmitObj> submitList;// 课时的提交对象数组
    @Bind(R.id.study_commit)
    TextView study_commit;
    /**
     * Index of the period on screen; it is static so that the static setters called by fragments
     * address the same period that the menu and submit code use.
     */
    private static int curIndex = 0;

    /**
     * The period left at the last menu switch; -1 only before the first switch, which is harmless
     * because the menu handler sets it before reading it.
     */
    private static int oldCurIndex = -1;

    /**
     * The fragment now shown, kept so showFragment can hide it before showing another one.
     */
    private BaseFragment currentFragment;
    /**
     * One entry per period: 1 when that period is finished (status "2" from the server or a
     * successful submit), 0 otherwise; setView sizes it to the period count.
     */
    private int idDone[] = new int[0];
    private CharSequence periodName;

    /**
     * Static so that start() can hand the detail to onCreate; a null here in onCreate means it was
     * lost with the process.
     */
    private static FlippedDetailObj flippedDetailObj;


    /**
     * The detail and start position go into static fields (and the intent, for a screen restored
     * after its process was killed), and each period gets a zeroed TimeObj and an unsaved
     * SubmitObj. onCreate and setView read all of these.
     */
    public static void start(Context context, FlippedDetailObj flippedDetailObj, int position) {
        Intent intent = new Intent(context, CurriculumLearnActivity.class);
        intent.putExtra("flippedDetailObj", flippedDetailObj);
        intent.putExtra("position", position);
        CurriculumLearnActivity.flippedDetailObj = flippedDetailObj;
        CurriculumLearnActivity.curIndex = position;
        context.startActivity(intent);
        CurriculumLearnActivity.timeObjs = new ArrayList<>();
        CurriculumLearnActivity.submitList = new ArrayList<>();
        for (int i = 0; i < CurriculumLearnActivity.flippedDetailObj.getPeriodUsers().size(); i++) {
            TimeObj timeObj = new TimeObj(0, 0, 0);
            CurriculumLearnActivity.timeObjs.add(timeObj);
            SubmitObj submitObj = new SubmitObj(false, false);
            CurriculumLearnActivity.submitList.add(submitObj);
        }
        //初始化开始课时的开始时间//不会为空
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());  //获取当前时间
        String str = sdf.format(curDate);
        Date date;
        try {
            // Format-then-parse keeps only whole seconds: a clock of 12,345,678 ms becomes
            // 12,345,000, so every stored time is a multiple of 1000.
            date = sdf.parse(str);
            Log.e("@@##", "++++++start" + date);
            Log.e("@@##", "++++++start.getTime()" + date.getTime());
            // Only the opening period gets a start time; every other period keeps 0 until the menu
            // switches to it, which the switch handler relies on.
            CurriculumLearnActivity.timeObjs.get(position).setStartTime(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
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
        setContentView(R.layout.activity_curriculum_learn);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        setView();
    }


    /**
     * 设置view
     */
    private void setView() {
        // Rebuilt from the server status each time setView runs, so completion starts out as the
        // server reports it.
        idDone = new int[flippedDetailObj.getPeriodUsers().size()];
        for (int i = 0; i < flippedDetailObj.getPeriodUsers().size(); i++) {
            if ("2".equals(flippedDetailObj.getPeriodUsers().get(i).getStatus())) {
                idDone[i] = 1;
            } else {
                idDone[i] = 0;
            }
        }
        //提交按钮
        study_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studyCommit();
            }
        });

        if (flippedDetailObj != null && flippedDetailObj.getPeriodUsers() != null) {
            tvSelectMenu.setText(flippedDetailObj.getPeriodUsers().get(curIndex).getPeriodName());
            tvSelectMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ArrayList<IActionItem> menuList = new ArrayList<IActionItem>();
                    if (flippedDetailObj.getPeriodUsers().size() == 0) {
                        CurriculumLearnActivity.this.showToast("当前没有课时");
                    } else {
                        int menuPopuH;
                        // Popup height: fewer than 4 periods get a fixed 120, otherwise 40 per
                        // period, e.g. 6 periods give 240.
                        if (flippedDetailObj.getPeriodUsers().size() < 4) {
                            menuPopuH = 120;
                        } else {
                            menuPopuH = flippedDetailObj.getPeriodUsers().size() * 40;
                        }
                        final ArrowPopup menuPopu = new ArrowPopup(activity, true, menuPopuH);
                        for (int i = 0; i < flippedDetailObj.getPeriodUsers().size(); i++) {
                            menuList.add(new PopupMenuItem(i, flippedDetailObj.getPeriodUsers().get(i).getPeriodName()));
                        }
                        menuPopu.showPopupWindow(v, menuList);
                        menuPopu.showAsDropDown(v);
                        menuPopu.setClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                // position indexes menuList, which was built in period order, so
                                // it is also the period index used for curIndex, idDone and
                                // timeObjs.
                                PopupMenuItem tag = (PopupMenuItem) menuList.get(position);
                                periodName = tag.getItemTitle();
                                // The old index must be saved before curIndex changes, because the
                                // time bookkeeping below charges the elapsed time to oldCurIndex.
                                oldCurIndex = curIndex;
                                curIndex = position;

                                tvSelectMenu.setText(tag.getItemTitle());
                                menuPopu.dismiss();

                                //是否完成学习
                                if (1 == idDone[curIndex]) {
                                    study_commit.setVisibility(View.GONE);
                                } else {
                                    study_commit.setVisibility(View.VISIBLE);
                                }
                                showFragment(position);
                                // The period being viewed is the only one with a nonzero start
                                // time, so picking it again skips the block below and moves no
                                // time; showFragment also returns early for it.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date curDate = new Date(System.currentTimeMillis());  //获取当前时间
                                String str = sdf.format(curDate);

                                //如果timeObjs 中，存在的 startTime为0.则可以赋值这个数据.  为0使不把 编辑的一瞬间的时间算入
                                if (timeObjs.get(curIndex).getStartTime() == 0) {
                                    Log.e("@@##", "++++++curIndex" + curIndex);
                                    Date date;
                                    try {
                                        date = sdf.parse(str);
                                        Log.e("@@##", "++++++start" + date);
                                        Log.e("@@##", "++++++start.getTime()" + date.getTime());
                                        timeObjs.get(curIndex).setStartTime(date.getTime());
                                        // Worked example: period 0 opened at 1,000,000 ms;
                                        // switching to period 1 at 1,060,000 sets period 1's start
                                        // to 1,060,000, adds 60,000 to period 0's studyTime and
                                        // zeroes period 0's start. Switching back at 1,090,000
                                        // restarts period 0 at 1,090,000 and adds 30,000 to period
                                        // 1.
                                        long sdutyTime = date.getTime() - timeObjs.get(oldCurIndex).getStartTime();    //当前时间减去上次点击时间
                                        Log.e("@@##", "+++++切换课时后，上一个课时的学习时间++++++" + sdutyTime);
                                        //判断未进入进行的学习的课时的总时间是否为0.  如果是0，则赋值本课时的时间. 如果不是，则相加时间后，在赋值给这节课前
                                        if (timeObjs.get(oldCurIndex).getStudyTime() == 0) {
                                            //可以直接赋值给上一个课时的总时间
                                            timeObjs.get(oldCurIndex).setStudyTime(sdutyTime);
                                        } else {
                                            //如果 之前学习时间不为0,则累加之前学习时间后，再赋值到之前的课时的总时间
                                            sdutyTime = sdutyTime + timeObjs.get(oldCurIndex).getStudyTime();
                                            timeObjs.get(oldCurIndex).setStudyTime(sdutyTime);
                                        }
                                        Log.e("@@##", "+++++切换课时后，总学习时间++++++" + sdutyTime);
                                        //使开始时间 恢复成0,使再次进来的时候，开始时间为当前点击的时间，不会多加
                                        timeObjs.get(oldCurIndex).setStartTime(0);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Broadcasts the newly selected period's code on the default
                                // EventBus once the switch and time bookkeeping are done.
                                EventBus.getDefault().post(new CurriculumLearnCoursesEvent(flippedDetailObj.getPeriodUsers().get(position).getPeriodCode()));

                            }
                        });


                    }

                }
            });
            // Shows the period passed to start(); the menu handler calls showFragment again on
            // each switch.
            showFragment(curIndex);
        }
    }

    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // 查找已添加的fragment，没有则新建
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(position + "");
        if (fragment == null) {
            fragment = getFragment(position);
        }

        // 隐藏前一个fragment
        if (currentFragment != null) {
            // Asking for the fragment already shown returns before any hide, add or commit, so
            // nothing changes.
            if (currentFragment.equals(fragment)) return;
            ft.hide(currentFragment);
        }
        // 如果改fragment是第一次使用则使用add否则show
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, position + "");
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, at the cost that this change may not survive a state restore.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    private BaseFragment getFragment(int position) {
        // Each fragment gets the period's code, job code, status and paper status plus the subject
        // name, all read from the period at position.
        return CurriculumStudyFragment.getInstance(flippedDetailObj.getPeriodUsers().get(position).getPeriodCode(), flippedDetailObj.getPeriodUsers().get(position).getUserPeriodJobCode(), flippedDetailObj.getSubjectName(), flippedDetailObj.getPeriodUsers().get(position).getStatus(), flippedDetailObj.getPeriodUsers().get(position).getPaperStatus());

    }

    /**
     * 学习提交
     */
    private void studyCommit() {

        // The checks run in order, so a period missing both steps reports only the study step; the
        // flags come from fragments through setSubmitEnableTest and setSubmitEnable.
        if (!submitList.get(curIndex).isSaveTest()) {//是否已学习
            Toast.makeText(this, "还未学习，不可提交！", Toast.LENGTH_LONG).show();
        } else if (!submitList.get(curIndex).isSaveWrite()) {//是否填写了笔记
            Toast.makeText(this, "还未填写笔记，不可提交！", Toast.LENGTH_LONG).show();
        } else {
            // The end time is stamped only when the user confirms; the left button just closes the
            // dialog and leaves timeObjs unchanged.
            final ShowMessageOneTextDialog dialog = ShowMessageOneTextDialog.newInstance(mContext, "提交", "确定提交此课时信息吗？", "确定", true);
            dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    Log.e("@@##", "++++++onRightClick");
                    dialog.dismiss();
                    //处理 完成提交事件
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());  //获取当前时间
                    String str = sdf.format(curDate);

                    //点击提交 设置当前课时的 结束时间。
                    Log.e("@@##", "++++++curIndex" + curIndex);
                    Date date1;
                    try {
                        date1 = sdf.parse(str);
                        Log.e("@@##", "++++++end" + date1);
                        Log.e("@@##", "++++++end.getTime()" + date1.getTime());
                        // Stamped in whole seconds like the start times; saveDone reads it right
                        // after this.
                        timeObjs.get(curIndex).setEndTime(date1.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    saveDone();
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }

    }

    /**
     * 完成章节课程提交
     */
    private void saveDone() {
        // timelength  整节课学习的时间长度（秒）
        // *****结束时间-开始时间+总学习时间=总和，除以1000，转秒＝学习时间。
        Map<String, String> params = new HashMap<>();
        // Open interval plus earlier intervals: with start 1,090,000, end 1,120,000 and studyTime
        // 60,000 ms this gives 90,000 ms, sent as "90".
        long timelength = (timeObjs.get(curIndex).getEndTime() - timeObjs.get(curIndex).getStartTime()) + timeObjs.get(curIndex).getStudyTime();
        params.put("timelength", timelength / 1000 + "");//加这个，作为时间，返回给后台
        Log.e("@@##", "++++++++++timelength" + timelength / 1000);
        // 60*60*24*30 = 2,592,000 seconds; above that, the value put just before is overwritten
        // with an empty string.
        if (timelength / 1000 > (60 * 60 * 24 * 30)) {
            params.put("timelength", "");//超过30天的时长不上报
        }
        // Read at the same curIndex as the end time, so the job code and the time belong to the
        // same period.
        params.put("userPeriodJobCode", flippedDetailObj.getPeriodUsers().get(curIndex).getUserPeriodJobCode());

        Disposable rxSubscription = RequestCompat.getInstance()
                .setupParams("FUNCM2019168", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissProgress();
                        Type baseType = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> baseHttpResponse = GsonUtils.jsonTobean(response, baseType);
                        // Only a success reply hides the button and sets idDone, so switching away
                        // and back keeps the button hidden; a reply without success changes
                        // nothing and shows no message.
                        if (baseHttpResponse.getSvcCont().success()) {
                            Log.e("done", "完成");

                            CurriculumLearnActivity.this.showToast("课时信息已成功提交！");
                            study_commit.setVisibility(View.GONE);
                            idDone[curIndex] = 1;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //网络请求错误
                        dismissProgress();
                        CurriculumLearnActivity.this.showToast("课时信息提交失败！");
                    }
                });
        addSubscription(rxSubscription);
    }

    @Subscribe
    public void onEvent(SyncTopicCompleteEvent event) {
        if (event != null && flippedDetailObj.getPeriodUsers().get(curIndex).getPeriodCode().equals(event.getPeriodsCode())) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen stops all GSY video players before the activity is removed from the
        // default EventBus.
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // While a player is full-screen, back first leaves full-screen and keeps the activity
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

    /**
     * Fragments call this to mark the note step of the current period as saved or not, as flag
     * says.
     */
    public static void setSubmitEnable(boolean flag) {
        // Writes to curIndex's entry, so the flag lands on whichever period is on screen when the
        // fragment calls; submitList must already have been built by start().
        submitList.get(curIndex).setSaveWrite(flag);
    }

    /**
     * Marks the study step of the current period as saved or not, as flag says.
     */
    public static void setSubmitEnableTest(boolean flag) {
        submitList.get(curIndex).setSaveTest(flag);
    }
}
