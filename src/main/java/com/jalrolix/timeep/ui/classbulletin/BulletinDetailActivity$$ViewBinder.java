/*
 * Attaches the detail screen's views to the activity's fields and detaches them again. bind looks
 * up each view by its id in the source, casts it to the field's type and stores it; unbind nulls
 * the same five fields, so the two methods must change together whenever a field is added or
 * removed.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class BulletinDetailActivity$$ViewBinder<T extends BulletinDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, if the layout lacks the id, so every
        // id here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the destroyed activity's views be released.
        target.mToolbar = null;
        target.tvTitle = null;
        target.tvDate = null;
        target.tvContent = null;
        target.recyclerView = null;
    }
}
