/*
 * Binds a PadSchoolTestAnswerActivity's count label, grid and state label by resource id, stopping
 * with an error at the first id missing from the source; unbind sets the same three fields back to
 * null.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadSchoolTestAnswerActivity$$ViewBinder<T extends PadSchoolTestAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_unanswer, "field 'tvUnanswer'");
    target.tvUnanswer = finder.castView(view, R.id.tv_unanswer, "field 'tvUnanswer'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // castView casts to the field's type, so the view under iv_state must be a TextView.
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
  }

  @Override
  public void unbind(T target) {
    target.tvUnanswer = null;
    target.recyclerView = null;
    target.ivState = null;
  }
}
