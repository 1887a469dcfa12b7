/*
 * Butter Knife binder that finds the fragment's recycler view, swipe-refresh layout and content
 * frame by id, casts each to its field type and stores it in the fragment's package-visible
 * fields. unbind clears the same three fields once the fragment's view is gone.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class OnlineTestNoCorrectFragment$$ViewBinder<T extends OnlineTestNoCorrectFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description in its message when the id is
        // missing from the inflated layout, so every id here must exist in the fragment's layout.
        view = finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
        target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");
        view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
        target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    }

    @Override
    public void unbind(T target) {
        target.rvView = null;
        target.srlRefreshLayout = null;
        target.rlContent = null;
    }
}
