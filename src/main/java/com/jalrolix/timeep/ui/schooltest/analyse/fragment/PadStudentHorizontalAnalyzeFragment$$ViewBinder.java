/*
 * Connects PadStudentHorizontalAnalyzeFragment to its inflated layout through ButterKnife. bind
 * looks up every required view by id, casts it into the matching fragment field, and attaches
 * click listeners to the analysis and good-answer buttons. unbind clears those fields again. bind
 * must run before the fragment touches any of these fields, and unbind only after the fragment has
 * finished with them.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class PadStudentHorizontalAnalyzeFragment$$ViewBinder<T extends PadStudentHorizontalAnalyzeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from source, quoting the field text in
        // its message. A layout lacking any of these ids therefore fails at bind time instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.web_content, "field 'mathView'");
        target.mathView = finder.castView(view, R.id.web_content, "field 'mathView'");
        view = finder.findRequiredView(source, R.id.img_judge, "field 'imgJudge'");
        target.imgJudge = finder.castView(view, R.id.img_judge, "field 'imgJudge'");
        view = finder.findRequiredView(source, R.id.tv_student_answer, "field 'tvStudentAnswer'");
        target.tvStudentAnswer = finder.castView(view, R.id.tv_student_answer, "field 'tvStudentAnswer'");
        view = finder.findRequiredView(source, R.id.img_student_pic, "field 'imgStudentPic'");
        target.imgStudentPic = finder.castView(view, R.id.img_student_pic, "field 'imgStudentPic'");
        view = finder.findRequiredView(source, R.id.wb_analyze, "field 'webAnalyze'");
        target.webAnalyze = finder.castView(view, R.id.wb_analyze, "field 'webAnalyze'");
        view = finder.findRequiredView(source, R.id.tv_knowledge, "field 'tvKnowledge'");
        target.tvKnowledge = finder.castView(view, R.id.tv_knowledge, "field 'tvKnowledge'");
        view = finder.findRequiredView(source, R.id.tv_difficulty, "field 'tvDifficulty'");
        target.tvDifficulty = finder.castView(view, R.id.tv_difficulty, "field 'tvDifficulty'");
        view = finder.findRequiredView(source, R.id.tv_class_right_ratio, "field 'tvClassRightRatio'");
        target.tvClassRightRatio = finder.castView(view, R.id.tv_class_right_ratio, "field 'tvClassRightRatio'");
        view = finder.findRequiredView(source, R.id.tv_class_right_ratio_label, "field 'tvClassRightRatioLabel'");
        target.tvClassRightRatioLabel = finder.castView(view, R.id.tv_class_right_ratio_label, "field 'tvClassRightRatioLabel'");
        // The same view serves as both field and click target. Its listener calls the fragment's
        // checkAnalyze with the clicked view.
        view = finder.findRequiredView(source, R.id.check_analyze, "field 'checkAnalyze' and method 'checkAnalyze'");
        target.checkAnalyze = finder.castView(view, R.id.check_analyze, "field 'checkAnalyze'");
        // DebouncingOnClickListener lets one click through and drops further clicks until its
        // posted reset runs. A quick double tap therefore runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkAnalyze(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_class_right_ratio, "field 'llClassRightRatio'");
        target.llClassRightRatio = finder.castView(view, R.id.ll_class_right_ratio, "field 'llClassRightRatio'");
        // Wired like check_analyze, but the click goes to goodAnswer.
        view = finder.findRequiredView(source, R.id.tv_good_answer, "field 'tvGoodAnswer' and method 'goodAnswer'");
        target.tvGoodAnswer = finder.castView(view, R.id.tv_good_answer, "field 'tvGoodAnswer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goodAnswer(p0);
            }
        });
        // The last two lookups bind views with no click handling.
        view = finder.findRequiredView(source, R.id.img_next, "field 'imgNext'");
        target.imgNext = finder.castView(view, R.id.img_next, "field 'imgNext'");
        view = finder.findRequiredView(source, R.id.layout_img, "field 'layout_img'");
        target.layout_img = finder.castView(view, R.id.layout_img, "field 'layout_img'");
    }

    @Override
    public void unbind(T target) {
        target.mathView = null;
        target.imgJudge = null;
        target.tvStudentAnswer = null;
        target.imgStudentPic = null;
        target.webAnalyze = null;
        target.tvKnowledge = null;
        target.tvDifficulty = null;
        target.tvClassRightRatio = null;
        target.tvClassRightRatioLabel = null;
        target.checkAnalyze = null;
        target.llClassRightRatio = null;
        target.tvGoodAnswer = null;
        target.imgNext = null;
        target.layout_img = null;
    }
}
