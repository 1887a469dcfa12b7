/*
 * Connects the material fragment's three layout views to its fields by resource id, and clears
 * those fields again. bind looks each view up in source and casts it to the field's type. unbind
 * sets the same three fields to null.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadCurriculumMaterialFragment$$ViewBinder<T extends com.jalrolix.timeep.ui.flippedclassroom.fragment.PadCurriculumMaterialFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup and cast carries the field's name in its message, so a layout without the id
        // is reported against that field.
        view = finder.findRequiredView(source, R.id.curriculum_material_root, "field 'flRoot'");
        target.flRoot = finder.castView(view, R.id.curriculum_material_root, "field 'flRoot'");
        view = finder.findRequiredView(source, R.id.swl_curriculum_material, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swl_curriculum_material, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rc_curriculum_material, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rc_curriculum_material, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.flRoot = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
