package com.jalrolix.timeep.ui.schoolnews;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

/**
 * Binds the activity's view fields by id and clears them again on unbind.
 */
public class SchoolNewsActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.schoolnews.SchoolNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws, naming the field in the message, if the layout lacks this id. Every field here is
    // required.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_schoolNews, "field 'rvSchoolNews'");
    target.rvSchoolNews = finder.castView(view, R.id.rv_schoolNews, "field 'rvSchoolNews'");
    view = finder.findRequiredView(source, R.id.activity_school_news, "field 'activitySchoolNews'");
    target.activitySchoolNews = finder.castView(view, R.id.activity_school_news, "field 'activitySchoolNews'");
    view = finder.findRequiredView(source, R.id.swl_schoolNews, "field 'swlSchoolNews'");
    target.swlSchoolNews = finder.castView(view, R.id.swl_schoolNews, "field 'swlSchoolNews'");
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'tvFilter'");
    target.tvFilter = finder.castView(view, R.id.tv_filter, "field 'tvFilter'");
  }

  @Override
  public void unbind(T target) {
    // Fields become null after unbind, which is why the activity checks swlSchoolNews before use.
    target.toolbar = null;
    target.rvSchoolNews = null;
    target.activitySchoolNews = null;
    target.swlSchoolNews = null;
    target.flRootView = null;
    target.tvFilter = null;
  }
}
