/*
 * Connects SchoolTestChildActivity's fields to views in its layout. bind looks up each id in
 * source and stores the view on target, and unbind nulls the same nine fields. flContainer, the
 * three ll_ rows, ll_no_contact and tv_action_title are cast to their declared types. view_1 to
 * view_3 are stored as they are found, without a cast.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class SchoolTestChildActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.schooltest.SchoolTestChildActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw with the quoted field name, so every listed id
        // must exist in the layout.
        view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
        target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
        view = finder.findRequiredView(source, R.id.ll_1, "field 'll_1'");
        target.ll_1 = finder.castView(view, R.id.ll_1, "field 'll_1'");
        view = finder.findRequiredView(source, R.id.ll_2, "field 'll_2'");
        target.ll_2 = finder.castView(view, R.id.ll_2, "field 'll_2'");
        view = finder.findRequiredView(source, R.id.ll_3, "field 'll_3'");
        target.ll_3 = finder.castView(view, R.id.ll_3, "field 'll_3'");
        view = finder.findRequiredView(source, R.id.view_1, "field 'view_1'");
        // No cast is needed because the field's type is View itself.
        target.view_1 = view;
        view = finder.findRequiredView(source, R.id.view_2, "field 'view_2'");
        target.view_2 = view;
        view = finder.findRequiredView(source, R.id.view_3, "field 'view_3'");
        target.view_3 = view;
        view = finder.findRequiredView(source, R.id.ll_no_contact, "field 'll_no_contact'");
        target.ll_no_contact = finder.castView(view, R.id.ll_no_contact, "field 'll_no_contact'");
        view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
        target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    }

    /**
     * Releases all bound references; the views themselves are untouched.
     */
    @Override public void unbind(T target) {
        target.flContainer = null;
        target.ll_1 = null;
        target.ll_2 = null;
        target.ll_3 = null;
        target.view_1 = null;
        target.view_2 = null;
        target.view_3 = null;
        target.ll_no_contact = null;
        target.tv_action_title = null;
    }
}
