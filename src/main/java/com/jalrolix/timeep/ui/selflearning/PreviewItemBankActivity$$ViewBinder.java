/*
 * Finds each required view of a PreviewItemBankActivity through the ButterKnife Finder, casts it
 * into the matching field on the target, and routes taps on the publish view to the activity's
 * onPublishClick. unbind clears the same five fields, so the activity stops holding references to
 * its views.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class PreviewItemBankActivity$$ViewBinder<T extends PreviewItemBankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_select_count, "field 'tvSelectCount'");
        target.tvSelectCount = finder.castView(view, R.id.tv_select_count, "field 'tvSelectCount'");
        // The description names both the field and the click method, so a missing tv_publish view
        // reports both in the same error.
        view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onPublishClick'");
        target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
        // DebouncingOnClickListener ignores taps that arrive while an earlier tap is still being
        // handled, so one burst of taps opens only one confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPublishClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
        target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, including tvPublish, whose click listener stays
        // on the view itself.
        target.toolbar = null;
        target.mRecyclerView = null;
        target.tvSelectCount = null;
        target.tvPublish = null;
        target.etTitle = null;
    }
}
