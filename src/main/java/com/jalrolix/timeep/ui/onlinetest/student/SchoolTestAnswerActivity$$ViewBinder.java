/*
 * Butter Knife binder for the answer-card screen that finds eight views by id and assigns them to
 * the activity's package-visible fields. bind looks up and casts each view in turn, and unbind
 * sets every one of those fields back to null.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SchoolTestAnswerActivity$$ViewBinder<T extends SchoolTestAnswerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so the activity's layout must contain every one of these ids or
        // bind fails with the quoted field description.
        view = finder.findRequiredView(source, R.id.tv_unanswer, "field 'tvUnanswer'");
        target.tvUnanswer = finder.castView(view, R.id.tv_unanswer, "field 'tvUnanswer'");
        view = finder.findRequiredView(source, R.id.rl_unanser, "field 'rlUnanser'");
        target.rlUnanser = finder.castView(view, R.id.rl_unanser, "field 'rlUnanser'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.ll_answersheet, "field 'llAnswersheet'");
        target.llAnswersheet = finder.castView(view, R.id.ll_answersheet, "field 'llAnswersheet'");
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
        target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
        target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
        // castView casts to the target field's declared type, so iv_state is bound as a TextView
        // to match the activity's field.
        view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
        target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to its views once it is unbound.
        target.tvUnanswer = null;
        target.rlUnanser = null;
        target.recyclerView = null;
        target.llAnswersheet = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.appbarLayout = null;
        target.ivState = null;
    }
}
