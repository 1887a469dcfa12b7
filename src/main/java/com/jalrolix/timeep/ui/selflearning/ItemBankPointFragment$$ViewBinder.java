/*
 * Binds three views from ItemBankPointFragment's layout into its fields through ButterKnife and
 * sends confirm-button clicks to myClick. bind must run on the inflated layout, and unbind clears
 * the same three fields.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class ItemBankPointFragment$$ViewBinder<T extends ItemBankPointFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted field description when the id is missing
     * from the layout, so a renamed id breaks binding at runtime instead of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
        target.flRoot = finder.castView(view, R.id.fl_root, "field 'flRoot'");
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'myClick'");
        target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
        // The debouncing listener drops clicks that follow in quick succession, which keeps a
        // quick double tap from calling myClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listener set in bind stays on the button.
     */
    @Override public void unbind(T target) {
        target.flRoot = null;
        target.mRecyclerView = null;
        target.btnSure = null;
    }
}
