/*
 * Connects OnlineTestActivity's eight view fields to its content view and sends taps on the title
 * view to myClick. bind looks each id up with findRequiredView and casts it to the field type, so
 * a missing or mismatched view raises an error that names the field. The title view is not stored.
 * It only gets a DebouncingOnClickListener, which drops rapid repeat clicks so a double tap does
 * not launch two scans. unbind nulls the eight fields.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class OnlineTestActivity$$ViewBinder<T extends com.jalrolix.timeep.ui.onlinetest.student.OnlineTestActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_select_menu, "field 'tvSelectMenu'");
        target.tvSelectMenu = finder.castView(view, R.id.tv_select_menu, "field 'tvSelectMenu'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_unfinished, "field 'tvUnfinished'");
        target.tvUnfinished = finder.castView(view, R.id.tv_unfinished, "field 'tvUnfinished'");
        view = finder.findRequiredView(source, R.id.ll_unfinished, "field 'llUnfinished'");
        target.llUnfinished = finder.castView(view, R.id.ll_unfinished, "field 'llUnfinished'");
        view = finder.findRequiredView(source, R.id.tv_finished, "field 'tvFinished'");
        target.tvFinished = finder.castView(view, R.id.tv_finished, "field 'tvFinished'");
        view = finder.findRequiredView(source, R.id.ll_no_correct, "field 'llNoCorrect'");
        target.llNoCorrect = finder.castView(view, R.id.ll_no_correct, "field 'llNoCorrect'");
        view = finder.findRequiredView(source, R.id.ll_finished, "field 'llFinished'");
        target.llFinished = finder.castView(view, R.id.ll_finished, "field 'llFinished'");
        view = finder.findRequiredView(source, R.id.tv_no_correct, "field 'tvNoCorrect'");
        target.tvNoCorrect = finder.castView(view, R.id.tv_no_correct, "field 'tvNoCorrect'");
        // The description reads "method" because this view is looked up only to attach the click
        // handler that forwards to myClick.
        view = finder.findRequiredView(source, R.id.title, "method 'myClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.myClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvSelectMenu = null;
        target.toolbar = null;
        target.tvUnfinished = null;
        target.llUnfinished = null;
        target.tvFinished = null;
        target.llNoCorrect = null;
        target.llFinished = null;
        target.tvNoCorrect = null;
    }
}
