/*
 * Connects four views of the inflated layout to the answer-detail activity's fields by resource
 * id, and clears them on unbind.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class MessageDetailAnswerActivity$$ViewBinder<T extends MessageDetailAnswerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The field names differ from the ids; for example, tv_action_title fills tvActionTitle. The
   * quoted text names the Java field, so a missing view is reported by field name. The layout must
   * contain all four ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tvActionTitle'");
    target.tvActionTitle = finder.castView(view, R.id.tv_action_title, "field 'tvActionTitle'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
    target.rvAcWrtings = finder.castView(view, R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
    view = finder.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
    target.flRoot = finder.castView(view, R.id.fl_root, "field 'flRoot'");
  }

  /**
   * Setting each field to null releases the activity's references to its views once they are
   * unbound.
   */
  @Override public void unbind(T target) {
    target.tvActionTitle = null;
    target.swipeRefreshLayout = null;
    target.rvAcWrtings = null;
    target.flRoot = null;
  }
}
