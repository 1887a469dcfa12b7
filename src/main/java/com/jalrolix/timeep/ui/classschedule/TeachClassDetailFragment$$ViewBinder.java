/*
 * Binds the fragment's outer container and its list from the inflated layout; the container later
 * hosts the state view. Both fields are cleared on unbind.
 */
package com.jalrolix.timeep.ui.classschedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class TeachClassDetailFragment$$ViewBinder<T extends TeachClassDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing, naming the field in its message.
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops references to the destroyed view tree.
        target.container = null;
        target.recyclerView = null;
    }
}
