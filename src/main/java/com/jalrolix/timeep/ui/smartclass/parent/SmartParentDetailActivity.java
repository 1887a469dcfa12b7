/*
 * Shows one course to a parent with two tabs, a report and a practice fragment, hosted in the
 * container. Tab clicks go through onClick, which marks the chosen tab, stores page and calls
 * showContent to swap fragments. onCreate clicks the report tab so page 0 appears first. The
 * public show methods take the clicked view, read the model object tagged under R.string.tag_obj,
 * and open ReportImageDialog with one of its image paths.
 */
package com.jalrolix.timeep.ui.smartclass.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.smartclass.teacher.ReportImageDialog;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.model.entity.PracticeObj;
import com.library.model.entity.ReportObj;

public class SmartParentDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_class_report)
    TextView tvReport;
    @Bind(R.id.tv_class_practice)
    TextView tvPractice;

    /**
     * Without extras, courseId and courseName stay null, so the title is not changed and fragments
     * receive a null course id.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SmartParentDetailActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String courseId, String courseName) {
        Intent intent = new Intent(context, SmartParentDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        context.startActivity(intent);
    }

    private String courseId;
    private String courseName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_parent_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        // The toolbar title is replaced only when a non-empty course name was passed.
        if (!TextUtils.isEmpty(courseName)) {
            getSupportActionBar().setTitle(courseName);
        }
        tvReport.setOnClickListener(this);
        tvPractice.setOnClickListener(this);

        //默认展示批改
        tvReport.performClick();
    }


    BaseFragment currentFragment;
    @Bind(R.id.container)
    FrameLayout container;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Page 0 is the report and 1 is practice. An unknown view id leaves the previous value, so
     * showContent redisplays the last page.
     */
    private int page;

    @Override
    public void onClick(View v) {
        // Both tabs are cleared first so that, for the two known ids, only the clicked one ends up
        // selected.
        tvReport.setSelected(false);
        tvPractice.setSelected(false);
        switch (v.getId()) {
            case R.id.tv_class_report:
                tvReport.setSelected(true);
                page = 0;
                break;
            case R.id.tv_class_practice:
                tvPractice.setSelected(true);
                page = 1;
                break;
            default:
                break;
        }
        showContent(page);
    }

    private void showContent(int page) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fragments are tagged "0" or "1", so this lookup reuses one already added instead of
        // creating a second.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + page);
        if (fragment == null) {
            fragment = generatedFragment(page);
        }
        // Tapping the current tab commits no transaction. Example: with the report shown, tapping
        // practice hides the report and adds practice under tag "1"; tapping the report again
        // hides practice and shows the report.
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.container, fragment, page + "");
                }
                // commitAllowingStateLoss does not throw if the activity state is already saved,
                // though the change may then be lost on restore.
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    private BaseFragment generatedFragment(int page) {
        // Any page other than 0 yields the practice fragment; both get the course id.
        return page == 0 ? FragmentParentReport.getInstance(courseId) : FragmentParentPractice.getInstance(courseId);
    }

    public void showImgDialog(View view) {
        // ReportParentAdapter sets this tag on the student image view; the dialog shows the
        // child's answer picture.
        ReportObj obj = (ReportObj) view.getTag(R.string.tag_obj);
        showDialog(obj.getIspicPath());
    }

    public void showImgDialogCorrect(View view) {
        ReportObj obj = (ReportObj) view.getTag(R.string.tag_obj);
        showDialog(obj.getQuestionCorrectAnswer());
    }

    private void showDialog(String imgPath) {
        ReportImageDialog dialog = ReportImageDialog.getInstance(imgPath);
        // The image path doubles as the dialog's fragment tag.
        dialog.show(getSupportFragmentManager(), imgPath);
    }

    public void showParentImgDialog(View view) {
        // The view must carry a PracticeObj tag; a view tagged with a ReportObj makes this cast
        // throw ClassCastException.
        PracticeObj obj = (PracticeObj) view.getTag(R.string.tag_obj);
        showDialog(obj.getStudentAnswer());
    }

    public void showParentImgDialogCorrect(View view) {
        PracticeObj obj = (PracticeObj) view.getTag(R.string.tag_obj);
        showDialog(obj.getQuestionCorrectAnswer());
    }

    public void clickReportContent(View view) {
        // Uses the tag set on the question image view in ReportParentAdapter, and opens the
        // question content image.
        ReportObj obj = (ReportObj) view.getTag(R.string.tag_obj);
        showDialog(obj.getQuestionContentImage());
    }
}
