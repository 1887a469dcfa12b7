/*
 * Assigns the fragment's root layout, tab strip and pager from the inflated view, and nulls them
 * on unbind. findRequiredView throws if any of the three ids is missing.
 */
package com.jalrolix.timeep.ui.classschedule;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;

public class TeachClassFragment$$ViewBinder<T extends TeachClassFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
        // The tabLayout field is bound to the tabs id, so the field name and the id differ here.
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the view references once the fragment's view is gone.
        target.rlContent = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
