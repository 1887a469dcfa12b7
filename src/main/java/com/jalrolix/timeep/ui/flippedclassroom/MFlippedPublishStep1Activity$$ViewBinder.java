/*
 * Binds and releases the five view fields of MFlippedPublishStep1Activity. bind looks up
 * tv_action_title, edit_name, edit_classtime, rl_pre and rl_next by resource id in source through
 * the Finder, casts each one and stores it on the target. unbind sets the same fields back to
 * null. findRequiredView fails binding when an id is absent from the layout, so a bound field is
 * not left null.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class MFlippedPublishStep1Activity$$ViewBinder<T extends com.jalrolix.timeep.ui.flippedclassroom.MFlippedPublishStep1Activity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
        target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
        view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
        target.edit_name = finder.castView(view, R.id.edit_name, "field 'edit_name'");
        view = finder.findRequiredView(source, R.id.edit_classtime, "field 'edit_classtime'");
        target.edit_classtime = finder.castView(view, R.id.edit_classtime, "field 'edit_classtime'");
        view = finder.findRequiredView(source, R.id.rl_pre, "field 'rl_pre'");
        target.rl_pre = finder.castView(view, R.id.rl_pre, "field 'rl_pre'");
        view = finder.findRequiredView(source, R.id.rl_next, "field 'rl_next'");
        target.rl_next = finder.castView(view, R.id.rl_next, "field 'rl_next'");
    }

    /**
     * Clears exactly the fields that bind assigned, so the target no longer holds the views.
     */
    @Override
    public void unbind(T target) {
        target.tv_action_title = null;
        target.edit_name = null;
        target.edit_classtime = null;
        target.rl_pre = null;
        target.rl_next = null;
    }
}
