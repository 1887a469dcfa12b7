/*
 * Binds each view field of a PadBulletinFamilyDetailActivity to the view with the matching id in
 * the given source, and clears those fields again on unbind. The finder does the id lookup and the
 * type cast, so the target only receives the typed references.
 */
package com.jalrolix.timeep.ui.ipadpackage.classbulletin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadBulletinFamilyDetailActivity$$ViewBinder<T extends PadBulletinFamilyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id makes the finder throw, and the quoted field name
   * appears in its message. Each found view is then cast to the type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rc_photo, "field 'rcPhoto'");
    target.rcPhoto = finder.castView(view, R.id.rc_photo, "field 'rcPhoto'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_startTime, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_createTime, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_createTime, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_fabu, "field 'tv_fabu'");
    target.tv_fabu = finder.castView(view, R.id.tv_fabu, "field 'tv_fabu'");
    // leftView is stored as a plain View, so no cast step is needed.
    view = finder.findRequiredView(source, R.id.leftView, "field 'leftView'");
    target.leftView = view;
    view = finder.findRequiredView(source, R.id.icon_close, "field 'icon_close'");
    target.icon_close = finder.castView(view, R.id.icon_close, "field 'icon_close'");
  }

  /**
   * Nulls every field that bind set, so the target no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.rcPhoto = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvStartTime = null;
    target.tvCreateTime = null;
    target.title = null;
    target.tv_fabu = null;
    target.leftView = null;
    target.icon_close = null;
  }
}
