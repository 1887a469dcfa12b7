/*
 * Shows a top-anchored dialog where the user picks one class or subject from a grid, and reports
 * the pick through EventBus. onCreateView flattens the cached class list into header and subject
 * rows and binds them to a six-column grid. It tracks a single selected position, and tapping that
 * row again clears it. The selection can be preset with setSelectPosition, and setClick copies it
 * into the adapter once the adapter exists. The finish button posts a FilterSectionEvent, tagged
 * with the tab position if one was set, and then dismisses the dialog.
 */
package com.jalrolix.timeep.ui.ipadpackage.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.FilterSectionEvent;
import com.jalrolix.timeep.ui.filter.FilterSection;
import com.jalrolix.timeep.ui.ipadpackage.adapter.PadFilterSectionAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SubjectObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PadFilterDialog extends DialogFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.shaixuanClose)
    ImageView shaixuanClose;

    private PadFilterSectionAdapter adapter;
    private List<FilterSection> mData;
    /**
     * -1 means nothing is selected; otherwise it holds an adapter row index. It is kept here so it
     * can be set before the adapter exists.
     */
    private int selectPosition = -1;
    /**
     * -1 means no tab was given; any other value is copied onto the posted event.
     */
    private int tabPosition = -1;

    public static PadFilterDialog newInstance() {
        return new PadFilterDialog();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Before onCreateView the adapter is still null, so only the field is stored and setClick
     * applies it later; once the adapter exists the list is redrawn.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before the dialog is built, so the dialog has no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.filter_dialog_pad, container, false);
        ButterKnife.bind(this, rootView);

        // Rows are flattened in order, each class becoming a header followed by one row per
        // subject. For example, class A with subjects x, y and class B with none gives [A, x, y,
        // B]. A null or empty class list leaves the grid empty.
        mData = new ArrayList<>();
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null && classObjList.size() > 0) {
            for (int i = 0; i < classObjList.size(); i++) {
                ClassObj classObj = classObjList.get(i);
                FilterSection s = new FilterSection(true, classObj);
                mData.add(s);
                if (classObj.getSubjects() != null && classObj.getSubjects().size() > 0) {
                    for (int j = 0; j < classObj.getSubjects().size(); j++) {
                        SubjectObj subjectObj = classObj.getSubjects().get(j);
                        FilterSection ss = new FilterSection(classObj, subjectObj);
                        mData.add(ss);
                    }
                }
            }
        }
        // Six columns: each subject row fills one cell, so up to six subjects share a row under
        // their class header.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 6);
        recyclerView.setLayoutManager(manager);

        adapter = new PadFilterSectionAdapter(mData);
        // Class headers span the whole row, subjects take one cell
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                FilterSection filterSection = mData.get(position);
                return filterSection.isHeader ? manager.getSpanCount() : 1;
            }
        });
        recyclerView.setAdapter(adapter);
        // Tapping the row that is already selected resets the selection to -1. Tapping any other
        // row moves the selection there, and both the adapter and this dialog's field keep the
        // same index.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (adapter.getSelectPosition() != -1 && adapter.getSelectPosition() == position) {
                    selectPosition = -1;
                    adapter.setSelectPosition(selectPosition);
                } else {
                    adapter.setSelectPosition(position);
                    adapter.notifyItemChanged(position);
                    selectPosition = position;
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Must run after the adapter is created, because it pushes the stored selection into the
        // adapter and attaches listeners to bound views.
        setClick();
        return rootView;
    }

    private void setClick() {
        adapter.setSelectPosition(selectPosition);
        adapter.notifyDataSetChanged();
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no adapter or a negative selection, the event carries an empty class id and
                // the subject id "-1".
                FilterSection filterSection = null;
                if (adapter != null && adapter.getSelectPosition() >= 0) {
                    filterSection = adapter.getData().get(adapter.getSelectPosition());
                }
                FilterSectionEvent filterSectionEvent = null;
                if (filterSection != null) {
                    // The class id is turned into text; the subject id comes from the section's t
                    // item.
                    filterSectionEvent = new FilterSectionEvent(String.valueOf(filterSection.getClassObj().getClassId()), filterSection.t.getSubjectId());
                } else {
                    filterSectionEvent = new FilterSectionEvent("", "-1");
                }

                if (tabPosition != -1) {
                    filterSectionEvent.setPosition(tabPosition);
                }

                // The event goes to the default EventBus instance, and the dialog then dismisses
                // itself whatever was selected.
                EventBus.getDefault().post(filterSectionEvent);
                dismiss();
            }
        });

        // The close icon dismisses without posting, so subscribers receive nothing.
        shaixuanClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then. The window is set to full
        // width, content height and a white background, pinned to the top with a custom animation
        // style.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
            window.setGravity(Gravity.TOP);
            window.setWindowAnimations(R.style.top_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }
}
