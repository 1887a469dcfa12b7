/*
 * Attaches CommentFragment's six view fields to views found by id in the fragment's inflated
 * layout, and clears them again. Each id is looked up with findRequiredView and cast with
 * castView, carrying the field description for the error raised when the view is absent or of
 * another type. unbind nulls all six, and CommentFragment calls it from onDestroy.
 */
package com.jalrolix.timeep.ui.studentcomment.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = (RelativeLayout) finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = (View) finder.findRequiredView(source, R.id.layout_select, "field 'layoutSelectAll'");
    target.layoutSelectAll = (LinearLayout) finder.castView(view, R.id.layout_select, "field 'layoutSelectAll'");
    view = (View) finder.findRequiredView(source, R.id.img_select, "field 'selectImg'");
    target.selectImg = (ImageView) finder.castView(view, R.id.img_select, "field 'selectImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_comments, "field 'tvAddComments'");
    target.tvAddComments = (TextView) finder.castView(view, R.id.tv_add_comments, "field 'tvAddComments'");
    // rl_root is the view CommentFragment hands to StateView.inject for its loading and empty
    // states.
    view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rlRoot'");
  }

  /**
   * Keep this list in step with bind so that no view stays referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.layoutBottom = null;
    target.layoutSelectAll = null;
    target.selectImg = null;
    target.tvAddComments = null;
    target.rlRoot = null;
  }
}
