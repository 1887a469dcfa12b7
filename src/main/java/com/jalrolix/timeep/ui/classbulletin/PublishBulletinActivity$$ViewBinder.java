/*
 * Wires the publish-bulletin screen's views into the activity's fields and clears them again. bind
 * finds each of the five views by its layout id in the given source and casts it to the field's
 * type; findRequiredView fails when an id is absent, naming the quoted field in its message.
 * unbind sets the same five fields to null, so the activity must not touch them after it runs.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PublishBulletinActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.classbulletin.PublishBulletinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_bulletin_title, "field 'etBulletinTitle'");
    target.etBulletinTitle = finder.castView(view, R.id.et_bulletin_title, "field 'etBulletinTitle'");
    view = finder.findRequiredView(source, R.id.et_bulletin_content, "field 'etBulletinContent'");
    target.etBulletinContent = finder.castView(view, R.id.et_bulletin_content, "field 'etBulletinContent'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.etBulletinTitle = null;
    target.etBulletinContent = null;
    target.mRecyclerView = null;
    target.tvSubmit = null;
  }
}
