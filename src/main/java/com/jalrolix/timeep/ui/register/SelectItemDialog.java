package com.jalrolix.timeep.ui.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * A grid of choices (phases, grades or classes) for the register form: tapping one posts the
 * event that carries it and closes the dialog.
 */
public abstract class SelectItemDialog extends DialogFragment {

    /** The adapter over the choices, with the current one marked. */
    protected abstract BaseQuickAdapter createAdapter();

    /** The event that tells the register form about the chosen item. */
    protected abstract Object eventFor(Object item);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        BaseQuickAdapter adapter = createAdapter();
        adapter.setOnItemChildClickListener((a, view, position) -> {
            EventBus.getDefault().post(eventFor(a.getItem(position)));
            dismiss();
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
