/*
 * Attaches the class-tab screen's container, toolbar, tab strip and pager to the activity's fields
 * and clears them again. Each lookup is by id, and the quoted field description is reported if the
 * id is missing from the layout; unbind nulls exactly the four fields bind sets.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.NoScrollViewPager;

public class BulletinFamilyActivity$$ViewBinder<T extends BulletinFamilyActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is independent of the others, so the order of these steps carries no
        // meaning.
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        // ButterKnife.unbind in onDestroy lands here, after which the fields must not be used.
        target.container = null;
        target.mToolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
