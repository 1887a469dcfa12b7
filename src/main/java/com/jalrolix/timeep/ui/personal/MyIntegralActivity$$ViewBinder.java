/*
 * Connects the activity's annotated view fields to its inflated layout and later releases them.
 * bind finds each view by id through the finder and casts it into the matching field. It also
 * sends clicks on the exchange button to scoreToEcoinDialog. unbind sets the same six fields back
 * to null.
 */
package com.jalrolix.timeep.ui.personal;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class MyIntegralActivity$$ViewBinder<T extends MyIntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string when the id is missing, so every one of
    // these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_integral_number, "field 'tvIntegralNumber'");
    target.tvIntegralNumber = finder.castView(view, R.id.tv_integral_number, "field 'tvIntegralNumber'");
    // This one view fills a field and also takes the click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.btn_exchange_all, "field 'btnExchangeAll' and method 'scoreToEcoinDialog'");
    target.btnExchangeAll = finder.castView(view, R.id.btn_exchange_all, "field 'btnExchangeAll'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.scoreToEcoinDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Ecoin_number, "field 'tvEcoinNumber'");
    target.tvEcoinNumber = finder.castView(view, R.id.tv_Ecoin_number, "field 'tvEcoinNumber'");
    view = finder.findRequiredView(source, R.id.rv_integral, "field 'rvIntegral'");
    target.rvIntegral = finder.castView(view, R.id.rv_integral, "field 'rvIntegral'");
    view = finder.findRequiredView(source, R.id.swipe_my_integral, "field 'swipeMyIntegral'");
    target.swipeMyIntegral = finder.castView(view, R.id.swipe_my_integral, "field 'swipeMyIntegral'");
  }

  /**
   * Nulling the fields lets the activity stop holding references to views from the layout it no
   * longer uses.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvIntegralNumber = null;
    target.btnExchangeAll = null;
    target.tvEcoinNumber = null;
    target.rvIntegral = null;
    target.swipeMyIntegral = null;
  }
}
