/*
 * Attaches the two views of SubAnswerAdapter.ViewHolder. bind looks up tv_sub and img_sub in
 * source and casts them into the holder fields, and unbind clears both references.
 */
package com.jalrolix.timeep.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SubAnswerAdapter$ViewHolder$$ViewBinder<T extends SubAnswerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub'");
    target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
    view = finder.findRequiredView(source, R.id.img_sub, "field 'imgSub'");
    target.imgSub = finder.castView(view, R.id.img_sub, "field 'imgSub'");
  }

  @Override public void unbind(T target) {
    target.tvSub = null;
    target.imgSub = null;
  }
}
