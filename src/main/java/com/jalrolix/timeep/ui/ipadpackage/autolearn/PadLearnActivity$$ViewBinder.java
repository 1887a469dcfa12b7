/*
 * Binds the two tab rows of the self-learning screen, each with its layout, icon and label, into
 * the activity's fields, and nulls all six on unbind so the activity no longer holds the views.
 */
package com.jalrolix.timeep.ui.ipadpackage.autolearn;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadLearnActivity$$ViewBinder<T extends PadLearnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the layout, so each of these ids must exist in the inflated content.
    view = finder.findRequiredView(source, R.id.layout_jxsck, "field 'layoutJxsck'");
    target.layoutJxsck = finder.castView(view, R.id.layout_jxsck, "field 'layoutJxsck'");
    view = finder.findRequiredView(source, R.id.img_jxsck, "field 'imgJxsck'");
    target.imgJxsck = finder.castView(view, R.id.img_jxsck, "field 'imgJxsck'");
    view = finder.findRequiredView(source, R.id.txt_jxsck, "field 'txtJxsck'");
    target.txtJxsck = finder.castView(view, R.id.txt_jxsck, "field 'txtJxsck'");
    view = finder.findRequiredView(source, R.id.layout_sjjfk, "field 'layoutSjjfk'");
    target.layoutSjjfk = finder.castView(view, R.id.layout_sjjfk, "field 'layoutSjjfk'");
    view = finder.findRequiredView(source, R.id.img_sjjfk, "field 'imgSjjfk'");
    target.imgSjjfk = finder.castView(view, R.id.img_sjjfk, "field 'imgSjjfk'");
    view = finder.findRequiredView(source, R.id.txt_sjjfk, "field 'txtSjjfk'");
    target.txtSjjfk = finder.castView(view, R.id.txt_sjjfk, "field 'txtSjjfk'");
  }

  @Override
  public void unbind(T target) {
    // Only references are dropped; bind attached no listeners, so there is nothing else to undo.
    target.layoutJxsck = null;
    target.imgJxsck = null;
    target.txtJxsck = null;
    target.layoutSjjfk = null;
    target.imgSjjfk = null;
    target.txtSjjfk = null;
  }
}
