/*
 * Inflates the pad-home page layout and hands its RecyclerView to IpadMainModules.show with the
 * argument 1, which fills in the tiles; newInstance takes no arguments, so every instance builds
 * the same view.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.timeep.R;
import com.library.base.BaseFragment;

/**
 * Page 2 of the pad home: the module tiles the user may open.
 */
public class IpadMainStep2Fragment extends BaseFragment {

    public static IpadMainStep2Fragment newInstance() {
        return new IpadMainStep2Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ipad_main_step, container, false);
        // The cast expects recycler_view in this layout to be a RecyclerView; any other view type
        // there throws ClassCastException.
        IpadMainModules.show((RecyclerView) view.findViewById(R.id.recycler_view), 1);
        return view;
    }
}
