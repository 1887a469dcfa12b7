/*
 * Connects the children comment list layout's views to the fields of a ChildrenCommentActivity and
 * releases them again. bind looks up five view ids in the given source, the toolbar, container,
 * refresh layout, list and filter menu text, and casts each into its field; unbind nulls the same
 * five fields.
 */
package com.jalrolix.timeep.ui.studentcomment.family;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class ChildrenCommentActivity$$ViewBinder<T extends ChildrenCommentActivity> implements ButterKnife.ViewBinder<T> {
   /**
    * Every id must exist in the inflated layout with a compatible type, or binding fails with an
    * error naming the quoted field.
    */
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
     View view;
     view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
     target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
     view = finder.findRequiredView(source, R.id.container, "field 'container'");
     target.container = finder.castView(view, R.id.container, "field 'container'");
     view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
     target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
     view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
     target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
     view = finder.findRequiredView(source, R.id.tv_select_menu, "field 'tvSelectMenu'");
     target.tvSelectMenu = finder.castView(view, R.id.tv_select_menu, "field 'tvSelectMenu'");
   }

   /**
    * Must clear each field that bind sets.
    */
   @Override public void unbind(T target) {
     target.mToolbar = null;
     target.container = null;
     target.mSwipeRefreshLayout = null;
     target.mRecyclerView = null;
     target.tvSelectMenu = null;
   }
}
