/*
 * Binds the search screen's views to the activity's fields and releases them again. bind looks up
 * each required view by ID in the given source, casts it to its field's type and stores it on the
 * target. unbind sets the same seven fields back to null.
 */
package com.jalrolix.timeep.ui.library.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadLibrarySearchActivity$$ViewBinder<T extends PadLibrarySearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.delete_txt, "field 'deleteTxt'");
    target.deleteTxt = (TextView) finder.castView(view, R.id.delete_txt, "field 'deleteTxt'");
    view = finder.findRequiredView(source, R.id.delete_img, "field 'deleteImg'");
    target.deleteImg = (ImageView) finder.castView(view, R.id.delete_img, "field 'deleteImg'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mRecyclerView_search, "field 'mRecyclerViewSearch'");
    target.mRecyclerViewSearch = (RecyclerView) finder.castView(view, R.id.mRecyclerView_search, "field 'mRecyclerViewSearch'");
    view = finder.findRequiredView(source, R.id.search_input, "field 'searchInput'");
    target.searchInput = (EditText) finder.castView(view, R.id.search_input, "field 'searchInput'");
    view = finder.findRequiredView(source, R.id.history_layout, "field 'historyLayout'");
    target.historyLayout = (RelativeLayout) finder.castView(view, R.id.history_layout, "field 'historyLayout'");
    view = finder.findRequiredView(source, R.id.txt_search, "field 'txtSearch'");
    target.txtSearch = (TextView) finder.castView(view, R.id.txt_search, "field 'txtSearch'");
  }

  @Override
  public void unbind(T target) {
    target.deleteTxt = null;
    target.deleteImg = null;
    target.mRecyclerView = null;
    target.mRecyclerViewSearch = null;
    target.searchInput = null;
    target.historyLayout = null;
    target.txtSearch = null;
  }
}
