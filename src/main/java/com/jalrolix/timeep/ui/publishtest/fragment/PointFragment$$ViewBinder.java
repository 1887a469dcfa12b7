/*
 * Connects PointFragment to its inflated layout. bind looks up three required views and stores
 * them in the fragment's fields, then attaches click listeners to the chapter layout, the topic
 * layout and the preview button that forward to clickChapter, clickTopic and clickPreview. unbind
 * clears the three view fields afterwards.
 */
package com.jalrolix.timeep.ui.publishtest.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.timeep.R;

public class PointFragment$$ViewBinder<T extends PointFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and the quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.tv_point_content, "field 'tvPointContent'");
        target.tvPointContent = finder.castView(view, R.id.tv_point_content, "field 'tvPointContent'");
        view = finder.findRequiredView(source, R.id.layout_per_view, "field 'previewLayout'");
        target.previewLayout = finder.castView(view, R.id.layout_per_view, "field 'previewLayout'");
        view = finder.findRequiredView(source, R.id.tv_select_count, "field 'tvSelectCount'");
        target.tvSelectCount = finder.castView(view, R.id.tv_select_count, "field 'tvSelectCount'");
        view = finder.findRequiredView(source, R.id.layout_chapter, "method 'clickChapter'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the next
        // screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChapter(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_topic, "method 'clickTopic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTopic(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_preview, "method 'clickPreview'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPreview(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared here; the click listeners set in bind stay on the
        // views.
        target.tvPointContent = null;
        target.previewLayout = null;
        target.tvSelectCount = null;
    }
}
