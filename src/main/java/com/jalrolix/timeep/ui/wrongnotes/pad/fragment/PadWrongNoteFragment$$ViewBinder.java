/*
 * Binds the fragment's pager and content container to their views by id through ButterKnife's
 * Finder, and nulls both fields in unbind so the fragment drops its view references.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.recyclerviewpager.RecyclerViewPager;

public class PadWrongNoteFragment$$ViewBinder<T extends PadWrongNoteFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView throws rather than returning null when the id is absent, and the string
        // names the field in that error.
        View view = (View) finder.findRequiredView(source, R.id.rv_view, "field 'rvView'");
        target.rvView = finder.castView(view, R.id.rv_view, "field 'rvView'");

        view = (View) finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    }

    @Override
    public void unbind(T target) {
        target.rvView = null;
        target.rlContent = null;
    }
}
