/*
 * Connects the answer-card screen's eight layout views to the matching fields of a
 * SwitchAnswerCardActivity, and later lets go of them. bind runs one find-then-cast step per field
 * against the given source. unbind sets the same eight fields back to null, so any code that reads
 * those fields after unbind sees null.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SwitchAnswerCardActivity$$ViewBinder<T extends SwitchAnswerCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted text names
        // the field in that error. castView then converts the found view to the field's declared
        // type.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
        target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
        view = finder.findRequiredView(source, R.id.tv_re_capture, "field 'tvReCapture'");
        target.tvReCapture = finder.castView(view, R.id.tv_re_capture, "field 'tvReCapture'");
        view = finder.findRequiredView(source, R.id.tv_answer_card, "field 'tvAnswerCard'");
        target.tvAnswerCard = finder.castView(view, R.id.tv_answer_card, "field 'tvAnswerCard'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
        target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
        view = finder.findRequiredView(source, R.id.ll_count_down_timer, "field 'llCountDownTimer'");
        target.llCountDownTimer = finder.castView(view, R.id.ll_count_down_timer, "field 'llCountDownTimer'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    @Override
    public void unbind(T target) {
        // Callbacks that can outlive the screen, such as the countdown tick, must null-check
        // fields like tvTime once these are cleared.
        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.tvReCapture = null;
        target.tvAnswerCard = null;
        target.tvNum = null;
        target.llContainer = null;
        target.llCountDownTimer = null;
        target.tvTime = null;
    }
}
