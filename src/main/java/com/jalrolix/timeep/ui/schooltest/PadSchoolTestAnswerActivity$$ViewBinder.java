/*
 * Connects PadSchoolTestAnswerActivity's six view fields to the views in its inflated layout, and
 * clears them again. bind looks up each id in source through the finder and casts the view to the
 * field's declared type. unbind sets the same six fields back to null.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadSchoolTestAnswerActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.schooltest.PadSchoolTestAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_unanswer, "field 'tvUnanswer'");
    target.tvUnanswer = finder.castView(view, R.id.tv_unanswer, "field 'tvUnanswer'");
    view = finder.findRequiredView(source, R.id.rl_unanser, "field 'rlUnanser'");
    target.rlUnanser = finder.castView(view, R.id.rl_unanser, "field 'rlUnanser'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_answersheet, "field 'llAnswersheet'");
    target.llAnswersheet = finder.castView(view, R.id.ll_answersheet, "field 'llAnswersheet'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
    // leftView is declared as a plain View, so the found view is stored without a castView step.
    view = finder.findRequiredView(source, R.id.b_view, "field 'leftView'");
    target.leftView = view;
  }

  @Override public void unbind(T target) {
    target.tvUnanswer = null;
    target.rlUnanser = null;
    target.recyclerView = null;
    target.llAnswersheet = null;
    target.ivState = null;
    target.leftView = null;
  }
}
