/*
 * Connects the eight IpadSchoolNewsActivity view fields to their layout ids and releases them
 * again. bind looks up each id with findRequiredView, which fails when the view is absent, then
 * casts it to the field's type. unbind nulls the same eight fields, so the activity keeps no view
 * references afterwards.
 */
package com.jalrolix.timeep.ui.schoolnews;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class IpadSchoolNewsActivity$$ViewBinder<T extends IpadSchoolNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    // castView's generic return type is inferred from the field being assigned, so a mismatched
    // view type fails here.
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.iv_shaixuan, "field 'iv_shaixuan'");
    target.iv_shaixuan = finder.castView(view, R.id.iv_shaixuan, "field 'iv_shaixuan'");
    view = finder.findRequiredView(source, R.id.rv_schoolNews, "field 'rvSchoolNews'");
    target.rvSchoolNews = finder.castView(view, R.id.rv_schoolNews, "field 'rvSchoolNews'");
    view = finder.findRequiredView(source, R.id.activity_school_news, "field 'activitySchoolNews'");
    target.activitySchoolNews = finder.castView(view, R.id.activity_school_news, "field 'activitySchoolNews'");
    view = finder.findRequiredView(source, R.id.ll_no_contact, "field 'll_no_contact'");
    target.ll_no_contact = finder.castView(view, R.id.ll_no_contact, "field 'll_no_contact'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'search_layout'");
    target.search_layout = finder.castView(view, R.id.search_layout, "field 'search_layout'");
    view = finder.findRequiredView(source, R.id.swl_schoolNews, "field 'swlSchoolNews'");
    target.swlSchoolNews = finder.castView(view, R.id.swl_schoolNews, "field 'swlSchoolNews'");
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
  }

  @Override
  public void unbind(T target) {
    // This must null every field assigned in bind; a field added there needs a matching line here.
    target.tv_action_title = null;
    target.iv_shaixuan = null;
    target.rvSchoolNews = null;
    target.activitySchoolNews = null;
    target.ll_no_contact = null;
    target.search_layout = null;
    target.swlSchoolNews = null;
    target.flRootView = null;
  }
}
