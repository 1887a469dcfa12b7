/*
 * Builds its whole view in code as one TextView with the tab's fixed title, using no layout file
 * and no arguments; getInstance just creates a new fragment.
 */
package com.jalrolix.timeep.ui.library.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.base.BaseFragment;

/**
 * The 图书详情 tab of the pad library's book screen.
 */
public class PadLibraryCloudBookDetailFragment extends BaseFragment {

    public static PadLibraryCloudBookDetailFragment getInstance() {
        return new PadLibraryCloudBookDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The TextView is built on the host activity's context and is returned as the fragment's
        // entire view.
        TextView textView = new TextView(getActivity());
        textView.setText("图书详情");
        return textView;
    }
}
