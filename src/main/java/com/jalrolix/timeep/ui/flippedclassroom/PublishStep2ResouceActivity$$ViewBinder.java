/*
 * Connects the views of the resource-publishing layout to the fields of
 * PublishStep2ResouceActivity and clears those fields again. bind looks up each id in the source
 * with findRequiredView, which fails at once if the layout lacks that id. castView then converts
 * the found view to the field's declared type, and the quoted text names the field in any error.
 * unbind sets every field bound here back to null, so the two methods must cover the same fields.
 * bind has to run after the layout is inflated, which is why the activity calls ButterKnife.bind
 * right after setContentView.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

/**
 * Generic over subclasses of the activity, so the same binder serves any T that inherits these
 * fields.
 */
public class PublishStep2ResouceActivity$$ViewBinder<T extends PublishStep2ResouceActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
        target.tv_action_title = (TextView) finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
        view = finder.findRequiredView(source, R.id.ll_1, "field 'll_1'");
        target.ll_1 = (LinearLayout) finder.castView(view, R.id.ll_1, "field 'll_1'");
        view = finder.findRequiredView(source, R.id.ll_2, "field 'll_2'");
        target.ll_2 = (LinearLayout) finder.castView(view, R.id.ll_2, "field 'll_2'");
        view = finder.findRequiredView(source, R.id.ll_3, "field 'll_3'");
        target.ll_3 = (LinearLayout) finder.castView(view, R.id.ll_3, "field 'll_3'");
        view = finder.findRequiredView(source, R.id.ll_4, "field 'll_4'");
        target.ll_4 = (LinearLayout) finder.castView(view, R.id.ll_4, "field 'll_4'");
        view = finder.findRequiredView(source, R.id.ll_5, "field 'll_5'");
        target.ll_5 = (LinearLayout) finder.castView(view, R.id.ll_5, "field 'll_5'");
        view = finder.findRequiredView(source, R.id.ll_6, "field 'll_6'");
        target.ll_6 = (LinearLayout) finder.castView(view, R.id.ll_6, "field 'll_6'");
        view = finder.findRequiredView(source, R.id.ll_7, "field 'll_7'");
        target.ll_7 = (LinearLayout) finder.castView(view, R.id.ll_7, "field 'll_7'");
        // The view_1 to view_7 fields are declared as plain View, so the found view is assigned
        // without castView.
        view = finder.findRequiredView(source, R.id.view_1, "field 'view_1'");
        target.view_1 = view;
        view = finder.findRequiredView(source, R.id.view_2, "field 'view_2'");
        target.view_2 = view;
        view = finder.findRequiredView(source, R.id.view_3, "field 'view_3'");
        target.view_3 = view;
        view = finder.findRequiredView(source, R.id.view_4, "field 'view_4'");
        target.view_4 = view;
        view = finder.findRequiredView(source, R.id.view_5, "field 'view_5'");
        target.view_5 = view;
        view = finder.findRequiredView(source, R.id.view_6, "field 'view_6'");
        target.view_6 = view;
        view = finder.findRequiredView(source, R.id.view_7, "field 'view_7'");
        target.view_7 = view;
        view = finder.findRequiredView(source, R.id.ll_no_contact, "field 'll_no_contact'");
        target.ll_no_contact = (LinearLayout) finder.castView(view, R.id.ll_no_contact, "field 'll_no_contact'");
        // The id fl_container fills the field frameLayout, and the error message uses the field
        // name rather than the id.
        view = finder.findRequiredView(source, R.id.fl_container, "field 'frameLayout'");
        target.frameLayout = (FrameLayout) finder.castView(view, R.id.fl_container, "field 'frameLayout'");
        // Despite its prefix, rl_cancel is cast to TextView, so the layout must declare that id as
        // a TextView or a subclass of it, or the cast fails.
        view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rl_cancel'");
        target.rl_cancel = (TextView) finder.castView(view, R.id.rl_cancel, "field 'rl_cancel'");
        view = finder.findRequiredView(source, R.id.rl_submit, "field 'rl_submit'");
        target.rl_submit = (TextView) finder.castView(view, R.id.rl_submit, "field 'rl_submit'");
    }

    /**
     * Drops exactly the set of references that bind assigns; after this the activity's view fields
     * are null and must not be used.
     */
    @Override public void unbind(T target) {
        target.tv_action_title = null;
        target.ll_1 = null;
        target.ll_2 = null;
        target.ll_3 = null;
        target.ll_4 = null;
        target.ll_5 = null;
        target.ll_6 = null;
        target.ll_7 = null;
        target.view_1 = null;
        target.view_2 = null;
        target.view_3 = null;
        target.view_4 = null;
        target.view_5 = null;
        target.view_6 = null;
        target.view_7 = null;
        target.ll_no_contact = null;
        target.frameLayout = null;
        target.rl_cancel = null;
        target.rl_submit = null;
    }
}
