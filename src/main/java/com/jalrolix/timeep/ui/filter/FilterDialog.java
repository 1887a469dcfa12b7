/*
 * A right-side dialog for choosing one class subject. onCreateView flattens the classes from
 * FastData into a sectioned grid: each class gets a header row, followed by one cell per subject.
 * selectPosition lives in both the dialog and the adapter, and each change is copied to the
 * adapter and redrawn. Reset clears the choice. Finish posts a FilterSectionEvent on the default
 * EventBus with the chosen class and subject ids, or "" and "-1" when nothing is chosen, then
 * dismisses the dialog.
 */
package com.jalrolix.timeep.ui.filter;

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
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.FilterSectionEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SubjectObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilterDialog extends DialogFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;
    private List<FilterSection> mData;
    private FilterSectionAdapter adapter;
    /**
     * -1 means no selection. Otherwise it is an index into mData, which also serves as the
     * adapter's data.
     */
    private int selectPosition = -1;
    /**
     * -1 means unset; any other value is copied into the posted event.
     */
    private int tabPosition = -1;

    public static FilterDialog newInstance() {

        return new FilterDialog();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * May be called before the view exists; adapter is then null, and setClick applies the value
     * later.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        if (adapter != null) {
            adapter.setSelectPosition(selectPosition);
            adapter.notifyDataSetChanged();
        }
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.filter_dialog, container, false);
        ButterKnife.bind(this, rootView);
        // The list is rebuilt on each view creation. For example, one class with two subjects
        // gives a header at 0 and subject cells at 1 and 2.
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

        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        adapter = new FilterSectionAdapter(mData);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                FilterSection filterSection = mData.get(position);
                // Headers span all 3 columns, so each class starts a new row.
                return filterSection.isHeader ? manager.getSpanCount() : 1;
            }
        });
        recyclerView.setAdapter(adapter);
        // Only subject cells register a child click in convert, so position is always a subject
        // cell.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Clicking the already selected cell clears it; any other cell becomes the
                // selection.
                if (adapter.getSelectPosition() != -1 && adapter.getSelectPosition() == position) {
                    selectPosition = -1;
                    adapter.setSelectPosition(selectPosition);
                }else {
                    adapter.setSelectPosition(position);
                    adapter.notifyItemChanged(position);
                    selectPosition = position;
                }
                // A full refresh also redraws the previously selected cell so its highlight goes
                // away.
                adapter.notifyDataSetChanged();
            }
        });
        setClick();
        return rootView;
    }


    private void setClick() {
        // Applies any position set before the adapter existed.
        adapter.setSelectPosition(selectPosition);
        adapter.notifyDataSetChanged();
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null) {
                    selectPosition = -1;
                    adapter.setSelectPosition(selectPosition);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterSection filterSection = null;
                if (adapter != null && adapter.getSelectPosition() >= 0) {
                    // Looks up the item by adapter index, which works because the adapter was
                    // built on mData.
                    filterSection = adapter.getData().get(adapter.getSelectPosition());
                }

                FilterSectionEvent filterSectionEvent;
                if (filterSection != null) {
                    // The class id comes from the section's class and the subject id from its
                    // SubjectObj.
                    filterSectionEvent = new FilterSectionEvent(String.valueOf(filterSection.getClassObj().getClassId()), filterSection.t.getSubjectId());

                } else {
                    filterSectionEvent = new FilterSectionEvent("", "-1");
                }
                if (tabPosition != -1) {
                    filterSectionEvent.setPosition(tabPosition);
                }

                EventBus.getDefault().post(filterSectionEvent);
                FilterDialog.this.dismiss();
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
        // Done in onStart, where the dialog window exists. It sets full height and content width,
        // a white background, right alignment and a slide animation.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so a destroyed layout isn't kept alive.
        ButterKnife.unbind(this);
    }
}
