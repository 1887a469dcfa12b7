/*
 * Binds the portfolio screen's three tab rows and its fragment container to their fields, and sets
 * them back to null on unbind.
 */
package com.jalrolix.timeep.ui.ipadpackage.growthportfolio;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadGrowthPortfolioActivity$$ViewBinder<T extends PadGrowthPortfolioActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each id is looked up as a required view and cast to its field's type. The quoted name
    // appears only in the error thrown when a view is missing or of the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.ll_evaluation_report, "field 'llEvaluationReport'");
    target.llEvaluationReport = finder.castView(view, R.id.ll_evaluation_report, "field 'llEvaluationReport'");
    view = finder.findRequiredView(source, R.id.ll_daily_comment, "field 'llDailyComment'");
    target.llDailyComment = finder.castView(view, R.id.ll_daily_comment, "field 'llDailyComment'");
    view = finder.findRequiredView(source, R.id.ll_my_work, "field 'llMyWork'");
    target.llMyWork = finder.castView(view, R.id.ll_my_work, "field 'llMyWork'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
  }

  @Override
  public void unbind(T target) {
    target.llEvaluationReport = null;
    target.llDailyComment = null;
    target.llMyWork = null;
    target.flContainer = null;
  }
}
