/*
 * Fills each view field of PadOnlineStatusActivity from the layout and clears them again. bind
 * looks up every view by its resource id in source through the Finder, casts it to the field's
 * declared type and stores it on target. unbind sets the same twelve fields back to null. bind
 * therefore has to run before the activity reads any of these fields, and after unbind every one
 * of them reads as null.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class PadOnlineStatusActivity$$ViewBinder<T extends PadOnlineStatusActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required: the Finder fails instead of returning null when the id is absent
     * from source, and the quoted field name goes into that failure's message so the missing view
     * can be traced.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_percent_correct, "field 'tvPercentCorrect'");
        target.tvPercentCorrect = finder.castView(view, R.id.tv_percent_correct, "field 'tvPercentCorrect'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.tv_testDes, "field 'tvTestDes'");
        target.tvTestDes = finder.castView(view, R.id.tv_testDes, "field 'tvTestDes'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // The field and id names differ here: tvTitle is filled from tv_toolbar_title, so a change
        // to the toolbar title id in the layout must be made on this line.
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount'");
        target.llCount = finder.castView(view, R.id.ll_count, "field 'llCount'");
        view = finder.findRequiredView(source, R.id.ll_num, "field 'llNum'");
        target.llNum = finder.castView(view, R.id.ll_num, "field 'llNum'");
        view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
        target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
        view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
        target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
        view = finder.findRequiredView(source, R.id.tv_checkout_wrong_note, "field 'tvCheckWrongNote'");
        target.tvCheckWrongNote = finder.castView(view, R.id.tv_checkout_wrong_note, "field 'tvCheckWrongNote'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'");
        target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
    }

    /**
     * Clears exactly the fields bind set, in the same order; a field added to bind needs a
     * matching line here.
     */
    @Override
    public void unbind(T target) {
        target.tvPercentCorrect = null;
        target.tvState = null;
        target.tvTestDes = null;
        target.toolbar = null;
        target.tvTitle = null;
        target.llCount = null;
        target.llNum = null;
        target.tvIndex = null;
        target.tvSum = null;
        target.tvCheckWrongNote = null;
        target.viewPager = null;
        target.tvNext = null;
    }
}
