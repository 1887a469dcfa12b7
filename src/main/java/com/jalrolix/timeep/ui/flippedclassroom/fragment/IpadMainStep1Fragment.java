/*
 * Builds the first page of the pad home by filling its grid with page 0 of the module tiles the
 * current user may open, then asks AppBadgeUtil to load the unread count. The count is loaded each
 * time the view is created.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.badge.AppBadgeUtil;
import com.library.base.BaseFragment;

/**
 * Page 1 of the pad home: the module tiles the user may open; it loads the unread count.
 */
public class IpadMainStep1Fragment extends BaseFragment {

    public static IpadMainStep1Fragment newInstance() {
        return new IpadMainStep1Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ipad_main_step, container, false);
        IpadMainModules.show((RecyclerView) view.findViewById(R.id.recycler_view), 0);
        AppBadgeUtil.loadUnreadCount(getContext());
        return view;
    }
}
