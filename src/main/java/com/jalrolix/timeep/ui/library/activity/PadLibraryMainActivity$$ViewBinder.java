/*
 * Binds the six tab views of PadLibraryMainActivity, which are the layout, icon and label for each
 * of its two tabs. bind finds each view by id in the source, casts it to the field's type and
 * stores it on the target. unbind sets the same six fields back to null. The activity calls
 * ButterKnife.bind in onCreate, but its onDestroy here makes no unbind call.
 */
package com.jalrolix.timeep.ui.library.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadLibraryMainActivity$$ViewBinder<T extends PadLibraryMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is missing, findRequiredView fails and names the field in its message, so the
    // layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.layout_wdsc, "field 'layoutWdsc'");
    // castView converts the found View to the declared field type, here RelativeLayout.
    target.layoutWdsc = finder.castView(view, R.id.layout_wdsc, "field 'layoutWdsc'");
    view = finder.findRequiredView(source, R.id.img_wdsc, "field 'imgWdsc'");
    target.imgWdsc = finder.castView(view, R.id.img_wdsc, "field 'imgWdsc'");
    view = finder.findRequiredView(source, R.id.txt_wdsc, "field 'txtWdsc'");
    target.txtWdsc = finder.castView(view, R.id.txt_wdsc, "field 'txtWdsc'");
    view = finder.findRequiredView(source, R.id.layout_ytsg, "field 'layoutYtsg'");
    target.layoutYtsg = finder.castView(view, R.id.layout_ytsg, "field 'layoutYtsg'");
    view = finder.findRequiredView(source, R.id.img_ytsg, "field 'imgYtsg'");
    target.imgYtsg = finder.castView(view, R.id.img_ytsg, "field 'imgYtsg'");
    view = finder.findRequiredView(source, R.id.txt_ytsg, "field 'txtYtsg'");
    target.txtYtsg = finder.castView(view, R.id.txt_ytsg, "field 'txtYtsg'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field releases the views held by the target.
    target.layoutWdsc = null;
    target.imgWdsc = null;
    target.txtWdsc = null;
    target.layoutYtsg = null;
    target.imgYtsg = null;
    target.txtYtsg = null;
  }
}
