/*
 * Binds the six view fields of PadLibraryDetailActivity from its layout and later releases them.
 * bind looks up each required view by id in the source and stores it in the target's field, while
 * unbind sets the same six fields back to null. ButterKnife.bind reaches bind from onCreate and
 * ButterKnife.unbind reaches unbind from onDestroy, so the fields hold views only between those
 * two calls.
 */
package com.jalrolix.timeep.ui.library.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadLibraryDetailActivity$$ViewBinder<T extends PadLibraryDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // without any of these ids cannot bind at all.
    view = finder.findRequiredView(source, R.id.layout_bt, "field 'layoutBt'");
    target.layoutBt = finder.castView(view, R.id.layout_bt, "field 'layoutBt'");
    view = finder.findRequiredView(source, R.id.txt_book_detail, "field 'txtBookDetail'");
    target.txtBookDetail = finder.castView(view, R.id.txt_book_detail, "field 'txtBookDetail'");
    view = finder.findRequiredView(source, R.id.view_line_bt, "field 'viewLineBt'");
    // The two underline views are stored as the found View with no castView step, because their
    // fields are plain View.
    target.viewLineBt = view;
    view = finder.findRequiredView(source, R.id.layout_pj, "field 'layoutPj'");
    target.layoutPj = finder.castView(view, R.id.layout_pj, "field 'layoutPj'");
    view = finder.findRequiredView(source, R.id.txt_pj_detail, "field 'txtPjDetail'");
    target.txtPjDetail = finder.castView(view, R.id.txt_pj_detail, "field 'txtPjDetail'");
    view = finder.findRequiredView(source, R.id.view_line_pj, "field 'viewLinePj'");
    target.viewLinePj = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the references to the activity's views once it is destroyed.
    target.layoutBt = null;
    target.txtBookDetail = null;
    target.viewLineBt = null;
    target.layoutPj = null;
    target.txtPjDetail = null;
    target.viewLinePj = null;
  }
}
