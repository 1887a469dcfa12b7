/*
 * Connects the fourteen @Bind fields of TopicFragment to their views. bind looks up each id in the
 * source, casts the view to the field's declared type (TextView, RadioGroup, RadioButton or
 * ImageView) and assigns it. unbind sets the same fourteen fields back to null.
 */
package com.jalrolix.timeep.ui.curriculumlearn;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

/**
 * The type bound accepts TopicFragment or any subclass, so subclasses have the inherited fields
 * filled by the same binder.
 */
public class TopicFragment$$ViewBinder<T extends TopicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local View is reused for every lookup and holds the untyped result between
        // findRequiredView and castView.
        View view;
        // The quoted field text is what findRequiredView and castView put in their error message
        // when a view is missing or has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.tv_topic_type, "field 'tv_topic_type'");
        target.tv_topic_type = (TextView) finder.castView(view, R.id.tv_topic_type, "field 'tv_topic_type'");
        view = (View) finder.findRequiredView(source, R.id.tv_topic_index, "field 'tv_topic_index'");
        target.tv_topic_index = (TextView) finder.castView(view, R.id.tv_topic_index, "field 'tv_topic_index'");
        view = (View) finder.findRequiredView(source, R.id.tv_topic_dec, "field 'tv_topic_dec'");
        target.tv_topic_dec = (TextView) finder.castView(view, R.id.tv_topic_dec, "field 'tv_topic_dec'");
        view = (View) finder.findRequiredView(source, R.id.tv_option_a, "field 'tv_option_a'");
        target.tv_option_a = (TextView) finder.castView(view, R.id.tv_option_a, "field 'tv_option_a'");
        view = (View) finder.findRequiredView(source, R.id.tv_option_b, "field 'tv_option_b'");
        target.tv_option_b = (TextView) finder.castView(view, R.id.tv_option_b, "field 'tv_option_b'");
        view = (View) finder.findRequiredView(source, R.id.tv_option_c, "field 'tv_option_c'");
        target.tv_option_c = (TextView) finder.castView(view, R.id.tv_option_c, "field 'tv_option_c'");
        view = (View) finder.findRequiredView(source, R.id.tv_option_d, "field 'tv_option_d'");
        target.tv_option_d = (TextView) finder.castView(view, R.id.tv_option_d, "field 'tv_option_d'");
        // The group is bound apart from its four buttons, because TopicFragment listens on the
        // group and maps its checked id back to btn_a through btn_d.
        view = (View) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
        target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
        view = (View) finder.findRequiredView(source, R.id.btn_a, "field 'btn_a'");
        target.btn_a = (RadioButton) finder.castView(view, R.id.btn_a, "field 'btn_a'");
        view = (View) finder.findRequiredView(source, R.id.btn_b, "field 'btn_b'");
        target.btn_b = (RadioButton) finder.castView(view, R.id.btn_b, "field 'btn_b'");
        view = (View) finder.findRequiredView(source, R.id.btn_c, "field 'btn_c'");
        target.btn_c = (RadioButton) finder.castView(view, R.id.btn_c, "field 'btn_c'");
        view = (View) finder.findRequiredView(source, R.id.btn_d, "field 'btn_d'");
        target.btn_d = (RadioButton) finder.castView(view, R.id.btn_d, "field 'btn_d'");
        // Both arrows are ImageViews, and TopicFragment registers itself as their click listener.
        view = (View) finder.findRequiredView(source, R.id.nextTopic, "field 'nextTopic'");
        target.nextTopic = (ImageView) finder.castView(view, R.id.nextTopic, "field 'nextTopic'");
        view = (View) finder.findRequiredView(source, R.id.backTopic, "field 'backTopic'");
        target.backTopic = (ImageView) finder.castView(view, R.id.backTopic, "field 'backTopic'");
    }

    @Override
    public void unbind(T target) {
        // ButterKnife.unbind in TopicFragment.onDestroyView leads here, which clears the fields in
        // the same order bind fills them.
        target.tv_topic_type = null;
        target.tv_topic_index = null;
        target.tv_topic_dec = null;
        target.tv_option_a = null;
        target.tv_option_b = null;
        target.tv_option_c = null;
        target.tv_option_d = null;
        target.radioGroup = null;
        target.btn_a = null;
        target.btn_b = null;
        target.btn_c = null;
        target.btn_d = null;
        target.nextTopic = null;
        target.backTopic = null;
    }
}
