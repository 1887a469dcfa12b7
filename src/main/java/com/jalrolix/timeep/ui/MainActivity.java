/*
 * Builds the phone home screen as a grid of module labels. The labels are chosen by the stored
 * user type, and each is paired with an action that opens that module. A radio tab switches
 * between the grid and a lazily added personal fragment. The instance is also published in a
 * static field while alive. Back must be pressed twice within two seconds to leave.
 */
package com.jalrolix.timeep.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.badge.AppBadgeUtil;
import com.jalrolix.timeep.ui.classbulletin.BulletinFamilyActivity;
import com.jalrolix.timeep.ui.classbulletin.BulletinTeachActivity;
import com.jalrolix.timeep.ui.classschedule.ScheduleActivity;
import com.jalrolix.timeep.ui.contact.family.ContactStudentActivity;
import com.jalrolix.timeep.ui.flippedclassroom.MFlippedClassroomActivity;
import com.jalrolix.timeep.ui.growthportfolio.GrowthPortfolioActivity;
import com.jalrolix.timeep.ui.homeworknotice.family.HomeWorkEditorFamilyActivity;
import com.jalrolix.timeep.ui.homeworknotice.teach.HomeWorkNoticeTeachActivity;
import com.jalrolix.timeep.ui.onlinetest.child.OnlineExamChildActivity;
import com.jalrolix.timeep.ui.onlinetest.student.OnlineTestActivity;
import com.jalrolix.timeep.ui.onlinetest.teach.OnlineExamTeachActivity;
import com.jalrolix.timeep.ui.personal.PersonalFragment;
import com.jalrolix.timeep.ui.previewdetails.child.PreviewDetailChildActivity;
import com.jalrolix.timeep.ui.previewdetails.teach.PreviewDetailTeachActivity;
import com.jalrolix.timeep.ui.schoolnews.SchoolNewsActivity;
import com.jalrolix.timeep.ui.selflearning.SelfLearningActivity;
import com.jalrolix.timeep.ui.selflearning.SelfTrainingActivity;
import com.jalrolix.timeep.ui.shcoolculture.SchoolCultureActivity;
import com.jalrolix.timeep.ui.smartclass.SmartTeacherActivity;
import com.jalrolix.timeep.ui.smartclass.parent.SmartParentActivity;
import com.jalrolix.timeep.ui.studentcomment.family.ChildrenCommentActivity;
import com.jalrolix.timeep.ui.studentcomment.teacher.StudentCommentActivity;
import com.jalrolix.timeep.ui.studentgrade.family.StudentGradeFamilyActivity;
import com.jalrolix.timeep.ui.wrongnotes.WrongNotesActivity;
import com.library.base.BaseActivity;
import com.library.common.FastData;

import java.util.ArrayList;
import java.util.List;

/**
 * @purpose 手机主页：按用户类型列出可进入的模块，另有“我的”页
 */
public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this instance, so
     * destroying an older instance cannot clear a newer one.
     */
    public static MainActivity mainActivity;
    /**
     * names and opens are parallel lists: grid cell i shows names.get(i) and a tap runs
     * opens.get(i). module() is their only writer, which keeps them the same length.
     */
    private final List<String> names = new ArrayList<>();
    private final List<Runnable> opens = new ArrayList<>();
    private GridView gvModules;
    private Fragment personalFragment;
    /**
     * Time of the last unconfirmed back press in milliseconds; 0 means there has been none.
     */
    private long lastPressedTime;

    public static void start(Context c) {
        start(c, false);
    }

    public static void start(Context c, boolean personal) {
        Intent intent = new Intent(c, MainActivity.class);
        intent.putExtra("personal", personal);
        // CLEAR_TASK together with NEW_TASK removes the activities already in the task, so this
        // screen starts as the only one. NEW_TASK also allows starting from a context that is not
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        setContentView(R.layout.activity_main);
        gvModules = (GridView) findViewById(R.id.gv_modules);
        // The lists are filled before the adapter wraps names. Adding to them later would not
        // refresh the grid without a notify.
        setUpModules(FastData.getUserType());
        gvModules.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        gvModules.setOnItemClickListener((parent, view, position, id) -> opens.get(position).run());
        RadioGroup rgTabs = (RadioGroup) findViewById(R.id.rg_tabs);
        rgTabs.setOnCheckedChangeListener((group, checkedId) -> showPersonal(checkedId == R.id.rb_personal));
        // The listener is set first, so a selection made here goes through showPersonal. The
        // "personal" extra decides which tab opens.
        rgTabs.check(getIntent().getBooleanExtra("personal", false) ? R.id.rb_personal : R.id.rb_home);
        AppBadgeUtil.loadUnreadCount(this);
    }

    private void setUpModules(int userType) {
        // Type 4 gets seven modules, type 5 gets seven, and any other value, including an unset
        // one, gets ten. All types then get the four shared modules below, e.g. 11 cells for type
        // 4 and 14 for the default list.
        if (userType == 4) {
            module("翻转课堂", () -> MFlippedClassroomActivity.start(this));
            module("班级公告", () -> BulletinTeachActivity.start(this));
            module("作业通知", () -> HomeWorkNoticeTeachActivity.start(this));
            module("在线测试", () -> OnlineExamTeachActivity.start(this));
            module("预习详情", () -> PreviewDetailTeachActivity.start(this));
            module("智慧课堂", () -> SmartTeacherActivity.start(this));
            module("学生评语", () -> StudentCommentActivity.start(this));
        } else if (userType == 5) {
            module("班级公告", () -> BulletinFamilyActivity.start(this));
            module("作业本", () -> HomeWorkEditorFamilyActivity.start(this));
            module("预习详情", () -> PreviewDetailChildActivity.start(this));
            module("智慧学生", () -> SmartParentActivity.start(this));
            module("孩子评语", () -> ChildrenCommentActivity.start(this));
            module("学生成绩", () -> StudentGradeFamilyActivity.start(this));
            module("班级通讯录", () -> ContactStudentActivity.start(this));
        } else {
            module("翻转课堂", () -> MFlippedClassroomActivity.start(this));
            module("自主学习", () -> SelfLearningActivity.start(this));
            module("在线测试", () -> OnlineExamChildActivity.start(this));
            module("校本考试", () -> OnlineTestActivity.start(this));
            module("错题本", () -> startActivity(new Intent(this, WrongNotesActivity.class)));
            module("自主训练", () -> SelfTrainingActivity.start(this));
            module("班级公告", () -> BulletinFamilyActivity.start(this));
            module("作业本", () -> HomeWorkEditorFamilyActivity.start(this));
            module("智慧学生", () -> SmartParentActivity.start(this));
            module("班级通讯录", () -> ContactStudentActivity.start(this));
        }
        // Added last for every user type, so these four always occupy the final cells of the grid.
        module("班级课表", () -> ScheduleActivity.start(this));
        module("成长档案袋", () -> GrowthPortfolioActivity.start(this));
        module("校园文化", () -> SchoolCultureActivity.start(this));
        module("校园新闻", () -> SchoolNewsActivity.start(this));
    }

    private void module(String name, Runnable open) {
        names.add(name);
        opens.add(open);
    }

    /**
     * Toggles between the grid and the fragment's container; the fragment stays attached once
     * added and only its container is hidden.
     */
    private void showPersonal(boolean personal) {
        gvModules.setVisibility(personal ? View.GONE : View.VISIBLE);
        // Looking up the container first reuses a fragment the FragmentManager restored after
        // recreation, rather than adding a second one.
        if (personalFragment == null) {
            personalFragment = getSupportFragmentManager().findFragmentById(R.id.fl_personal);
        }
        // The fragment is created only the first time the personal tab is shown.
        if (personal && personalFragment == null) {
            personalFragment = PersonalFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_personal, personalFragment).commit();
        }
        findViewById(R.id.fl_personal).setVisibility(personal ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Presses at 10000 ms and 11500 ms leave the screen. Presses at 10000 ms and 12500 ms show
        // the toast again and restart the window from 12500.
        if (lastPressedTime != 0 && System.currentTimeMillis() - lastPressedTime <= 2000) {
            super.onBackPressed();
        } else {
            lastPressedTime = System.currentTimeMillis();
            Toast.makeText(this, "再次点击退出应用！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the instance that is still published clears the static field.
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }
}
