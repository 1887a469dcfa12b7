/*
 * Attaches the chapter fragment's root frame, recycler view and confirm button from its layout.
 * Debounced taps on the button go to myClick along with the clicked view. unbind clears those
 * three fields again.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class ItemBankChapterFragment$$ViewBinder<T extends ItemBankChapterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
    target.flRoot = finder.castView(view, R.id.fl_root, "field 'flRoot'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    // The confirm button gets both its field and its click handler from this single lookup.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'myClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Cleared so the fragment drops its view references once its view is gone.
    target.flRoot = null;
    target.mRecyclerView = null;
    target.btnSure = null;
  }
}
