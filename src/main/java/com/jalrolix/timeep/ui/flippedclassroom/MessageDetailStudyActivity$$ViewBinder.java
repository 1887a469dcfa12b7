/*
 * Connects MessageDetailStudyActivity's four layout views to its fields and releases them again.
 * bind looks up each id in the given source, casts the view to the field's type and assigns it.
 * unbind clears the same four fields, so it pairs with an earlier bind on the same target.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/*
* 自动生成的类
* */
public class MessageDetailStudyActivity$$ViewBinder<T extends MessageDetailStudyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.jalrolix.timeep.R.id.tv_action_title, "field 'tvActionTitle'");
        target.tvActionTitle = finder.castView(view, com.jalrolix.timeep.R.id.tv_action_title, "field 'tvActionTitle'");
        view = finder.findRequiredView(source, com.jalrolix.timeep.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, com.jalrolix.timeep.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, com.jalrolix.timeep.R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
        target.rvAcWrtings = finder.castView(view, com.jalrolix.timeep.R.id.rv_ac_wrtings, "field 'rvAcWrtings'");
        view = finder.findRequiredView(source, com.jalrolix.timeep.R.id.fl_root, "field 'flRoot'");
        target.flRoot = finder.castView(view, com.jalrolix.timeep.R.id.fl_root, "field 'flRoot'");
    }

    @Override
    public void unbind(T target) {
        target.tvActionTitle = null;
        target.swipeRefreshLayout = null;
        target.rvAcWrtings = null;
        target.flRoot = null;
    }
}
