/*
 * Binds the seven views that GrowthPortfolioActivity marks with @Bind. bind finds each id in the
 * source through the Finder, casts the view to the field's declared type and assigns it to the
 * target. unbind sets the same seven fields back to null. The activity calls bind in onCreate
 * right after setContentView, so every id must be present in the growth_portfolio layout, and it
 * calls unbind in onDestroy.
 */
package com.jalrolix.timeep.ui.growthportfolio;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class GrowthPortfolioActivity$$ViewBinder<T extends GrowthPortfolioActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the field in the error raised when the id is missing or the view has
    // an incompatible type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_evaluation_report, "field 'llEvaluationReport'");
    target.llEvaluationReport = finder.castView(view, R.id.ll_evaluation_report, "field 'llEvaluationReport'");
    view = finder.findRequiredView(source, R.id.ll_daily_comment, "field 'llDailyComment'");
    target.llDailyComment = finder.castView(view, R.id.ll_daily_comment, "field 'llDailyComment'");
    view = finder.findRequiredView(source, R.id.ll_my_work, "field 'llMyWork'");
    target.llMyWork = finder.castView(view, R.id.ll_my_work, "field 'llMyWork'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
  }

  /**
   * Clearing the fields lets the destroyed view hierarchy be released even while the activity
   * object is still referenced.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tvSelectMenu = null;
    target.toolbar = null;
    target.llEvaluationReport = null;
    target.llDailyComment = null;
    target.llMyWork = null;
    target.flContainer = null;
  }
}
