/*
 * Binds the icon and name views of a menu row holder to ids in the row layout, and nulls both on
 * unbind. A missing id fails binding with the quoted field description.
 */
package com.jalrolix.timeep.support.widget.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class MenuPopu$MenuAdapter$MenuViewHolder$$ViewBinder<T extends MenuPopu.MenuAdapter.MenuViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_menu_icon, "field 'ivMenuIcon'");
    target.ivMenuIcon = finder.castView(view, R.id.iv_menu_icon, "field 'ivMenuIcon'");
    view = finder.findRequiredView(source, R.id.tv_menu_name, "field 'tvMenuName'");
    target.tvMenuName = finder.castView(view, R.id.tv_menu_name, "field 'tvMenuName'");
  }

  @Override public void unbind(T target) {
    target.ivMenuIcon = null;
    target.tvMenuName = null;
  }
}
