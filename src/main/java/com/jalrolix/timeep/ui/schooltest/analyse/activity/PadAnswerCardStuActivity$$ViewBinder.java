/*
 * Connects the three view fields of the answer-card activity to their views when bound and sets
 * them back to null when unbound, so the activity binds after setting its content view and unbinds
 * when it is destroyed.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadAnswerCardStuActivity$$ViewBinder<T extends PadAnswerCardStuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses the quoted field name when the id is absent from the layout, and castView
    // converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_testDes, "field 'tvTestDes'");
    target.tvTestDes = finder.castView(view, R.id.tv_testDes, "field 'tvTestDes'");
    view = finder.findRequiredView(source, R.id.tv_test_analyze, "field 'tvTestAnalyze'");
    target.tvTestAnalyze = finder.castView(view, R.id.tv_test_analyze, "field 'tvTestAnalyze'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the destroyed view tree.
    target.recyclerView = null;
    target.tvTestDes = null;
    target.tvTestAnalyze = null;
  }
}
