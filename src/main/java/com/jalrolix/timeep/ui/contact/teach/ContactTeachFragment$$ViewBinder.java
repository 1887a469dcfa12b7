/*
 * Connects the fragment's two bound fields to their views: bind finds each required view in the
 * source and casts it into the target field, and unbind sets both fields back to null.
 */
package com.jalrolix.timeep.ui.contact.teach;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class ContactTeachFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.contact.teach.ContactTeachFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing either id fails here, with the quoted
   * field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swl_teach_contact, "field 'swlTeachContact'");
    target.swlTeachContact = finder.castView(view, R.id.swl_teach_contact, "field 'swlTeachContact'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swlTeachContact = null;
  }
}
