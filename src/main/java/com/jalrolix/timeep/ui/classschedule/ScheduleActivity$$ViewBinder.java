/*
 * Copies the activity's toolbar, list and switch label out of the inflated view into its
 * package-visible fields, and clears them on unbind. ButterKnife runs bind when the activity calls
 * ButterKnife.bind and runs unbind from ButterKnife.unbind.
 */
package com.jalrolix.timeep.ui.classschedule;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class ScheduleActivity$$ViewBinder<T extends ScheduleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, naming the quoted field in the message.
        // castView then casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_class_and_personal, "field 'tvClassAndPersonal'");
        target.tvClassAndPersonal = finder.castView(view, R.id.tv_class_and_personal, "field 'tvClassAndPersonal'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the activity from holding views after its layout is torn down.
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.tvClassAndPersonal = null;
    }
}
