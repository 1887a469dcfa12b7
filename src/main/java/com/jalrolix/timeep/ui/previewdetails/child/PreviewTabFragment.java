package com.jalrolix.timeep.ui.previewdetails.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.base.BaseFragment;

/**
 * One tab of a lesson preview (导学案, 微课, 学习资源, 测试题目) for the period in its arguments.
 * This build has no content service for these tabs, so each tells the student so.
 */
public class PreviewTabFragment extends BaseFragment {

    static <T extends PreviewTabFragment> T withArgs(T fragment, String title, int periodId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("periodId", periodId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        String title = getArguments() == null ? "" : getArguments().getString("title", "");
        textView.setText(title + "：暂无内容");
        return textView;
    }
}
