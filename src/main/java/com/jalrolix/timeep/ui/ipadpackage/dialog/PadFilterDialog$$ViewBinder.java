/*
 * Wires the filter dialog's three view fields to views found by id in the inflated layout, and
 * clears them again on unbind. Each lookup is required, so a layout missing one of these ids fails
 * binding, and the quoted field name appears in the error.
 */
package com.jalrolix.timeep.ui.ipadpackage.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadFilterDialog$$ViewBinder<T extends PadFilterDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field \'recyclerView\'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field \'recyclerView\'");
        view = finder.findRequiredView(source, R.id.btn_finish, "field \'btnFinish\'");
        target.btnFinish = finder.castView(view, R.id.btn_finish, "field \'btnFinish\'");
        view = finder.findRequiredView(source, R.id.shaixuanClose, "field \'shaixuanClose\'");
        target.shaixuanClose = finder.castView(view, R.id.shaixuanClose, "field \'shaixuanClose\'");
    }

    /**
     * Nulls each bound field so the dialog holds no view references after its view is destroyed.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.btnFinish = null;
        target.shaixuanClose = null;
    }
}
