package com.jalrolix.timeep.ui.onlinetest.student;

import android.os.Bundle;

import com.library.base.BaseFragment;

/**
 * A fragment that keeps a little state of its own across recreation: subclasses write it in
 * onSaveState and read it back in onRestoreState.
 */
public class StatedFragment extends BaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }

    protected void onSaveState(Bundle outState) {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }
}
