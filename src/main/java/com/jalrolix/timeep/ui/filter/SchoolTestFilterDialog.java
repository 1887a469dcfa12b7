/*
 * Shows a full-height filter dialog on the right whose top grid lists each class as a full-width
 * header followed by its subjects; in exam mode a second grid of two fixed test types also
 * appears. onCreateView builds the lists from FastData.getClassObj() and wires the adapters with
 * single-selection toggles. setClick then restores saved selections and hooks up the reset and
 * finish buttons. The chosen positions live in selectPosition and selectPosition2 and are mirrored
 * into each adapter. Finish turns the selections into an event posted on the default EventBus and
 * dismisses the dialog.
 */
package com.jalrolix.timeep.ui.filter;

import android.graphics.Color;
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
import com.jalrolix.timeep.support.events.SchoolTestFilterEvent;
import com.jalrolix.timeep.support.events.SchoolTestFilterSectionEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SubjectObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SchoolTestFilterDialog extends DialogFragment {

    /**
     * Static, so every instance shares it: the factory called last decides the mode that the next
     * onCreateView reads.
     */
    public static int fromInto;  // 0 普通筛选 ;  1 考试

    public static SchoolTestFilterDialog newInstance() {
        fromInto = 0;
        return new SchoolTestFilterDialog();
    }

    public static SchoolTestFilterDialog newInstanceSchoolTest() {
        fromInto = 1;
        return new SchoolTestFilterDialog();
    }

    private List<FilterSection> mData;
    private List<FilterSection> mData2;
    private FilterSectionAdapter adapter;
    private FilterSectionAdapter adapter2;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;

    /**
     * Index into mData of the chosen cell, or -1 for none; held on the fragment so setClick can
     * hand it to a freshly built adapter.
     */
    private int selectPosition = -1;
    /**
     * Tab index copied into the section event on finish; -1 leaves the event's position untouched.
     */
    private int tabPosition = -1;

    public int getSelectPosition() {
        return selectPosition;
    }


    /**
     * May be called before the view exists, when adapter is still null; the stored value is then
     * applied by setClick during onCreateView.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        if (adapter != null) {
            adapter.setSelectPosition(selectPosition);
            adapter.notifyDataSetChanged();
        }
    }

    public void setTabPosition(int tabPosition) {  // 筛选框应用到当前Tab
        this.tabPosition = tabPosition;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle only takes effect before the dialog is built, which happens after onCreate, so
        // it is called here.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_dialog, container, false);
        ButterKnife.bind(this, view);

        // Flattened list: each class becomes a header entry followed directly by one entry per
        // subject, so two classes with 2 and 3 subjects give 7 entries with headers at positions 0
        // and 3.
        mData = new ArrayList<>();
        List<ClassObj> classObjList = FastData.getClassObj();

        // A null or empty class list leaves mData empty and the grid blank.
        if (classObjList != null && classObjList.size() > 0) {
            for (int i = 0; i < classObjList.size(); i++) {
                ClassObj classObj = classObjList.get(i);
                FilterSection s = new FilterSection(true, classObj);
                mData.add(s);

                if (classObj.getSubjects() != null && classObj.getSubjects().size() > 0) {
                    for (int j = 0; j < classObj.getSubjects().size(); j++) {
                        SubjectObj subjectObj = (SubjectObj) classObj.getSubjects().get(j);
                        FilterSection ss = new FilterSection(classObj, subjectObj);
                        mData.add(ss);
                    }
                }
            }
        }

        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);

        adapter = new FilterSectionAdapter(mData);
        // Headers span all three columns so each class starts a new row, and subjects take one
        // column each, so 4 subjects lay out as rows of 3 and 1.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                FilterSection filterSection = mData.get(position);
                return filterSection.isHeader ? manager.getSpanCount() : 1;
            }
        });

        recyclerView.setAdapter(adapter);
        // Reacts to clicks on a cell's child views and receives that cell's adapter position.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Tapping the selected cell again clears the choice, and any other tap moves it,
                // so at most one cell is selected.
                if( adapter.getSelectPosition() != -1 &&  adapter.getSelectPosition() == position){  // 如果连续点击两次相同位置
                    selectPosition = -1;
                    adapter.setSelectPosition(selectPosition);
                }else {
                    adapter.setSelectPosition(position);
                    adapter.notifyItemChanged(position);
                    selectPosition = position;
                }
                // A full refresh so the previously selected cell is also redrawn as unselected.
                adapter.notifyDataSetChanged();
            }
        });

        // Must run before setClick, which only restores selectPosition2 once adapter2 exists.
        setTestType(); //设置考试类型

        setClick();

        return view;
    }

    private void setTestType() {   // 设置考试类型
        // Only exam mode shows the second grid; otherwise adapter2 stays null and finish posts the
        // plain section event.
        if (fromInto == 1) {   // 如果是考试
            recyclerView2.setVisibility(View.VISIBLE);
            mData2 = new ArrayList<>();
            new ArrayList<>();
            // A synthetic header with class id 1 groups two test types, whose subject ids "1" and
            // "2" later become event.jobType.
            ClassObj classObj = new ClassObj();
            classObj.setClassId(1L);
            classObj.setClassName("测评类型");  // classNme 换成 模块名称

            // 考试类型 的 最上面父亲
            FilterSection s = new FilterSection(true, classObj);

            SubjectObj subjectObj1 = new SubjectObj();
            subjectObj1.setSubjectId("1");
            subjectObj1.setSubjectName("作业");

            FilterSection ss1 = new FilterSection(classObj, subjectObj1);

            SubjectObj subjectObj2 = new SubjectObj();
            subjectObj2.setSubjectId("2");
            FilterSection ss2 = new FilterSection(classObj, subjectObj2);
            subjectObj2.setSubjectName("试卷");

            mData2.add(s);
            mData2.add(ss1);
            mData2.add(ss2);

            final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
            recyclerView2.setLayoutManager(manager);

            adapter2 = new FilterSectionAdapter(mData2);
            // Same span rule as the top grid: the header fills the row and both types share the
            // next one.
            adapter2.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    FilterSection filterSection = mData2.get(position);
                    return filterSection.isHeader ? manager.getSpanCount() : 1;
                }
            });

            recyclerView2.setAdapter(adapter2);
            recyclerView2.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // Same toggle as the top grid, tracked in selectPosition2.
                    if( adapter2.getSelectPosition() != -1 &&  adapter2.getSelectPosition() == position){  // 如果连续点击两次相同位置
                        selectPosition2 = -1;
                        adapter2.setSelectPosition(selectPosition2);
                    }else {
                        adapter2.setSelectPosition(position);
                        adapter2.notifyItemChanged(position);
                        selectPosition2 = position;
                    }
                    adapter2.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Selection index into mData2 in exam mode; -1 when nothing is picked.
     */
    private int selectPosition2 = -1;
    private void setClick() {
        // Pushes the selections held on this fragment into the new adapters, so a value set
        // earlier through setSelectPosition is shown on open.
        adapter.setSelectPosition(selectPosition);
        adapter.notifyDataSetChanged();

        if (adapter2 != null) {
            adapter2.setSelectPosition(selectPosition2);
            adapter2.notifyDataSetChanged();
        }

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both grids but keeps the dialog open; nothing is posted until finish.
                if (adapter != null){
                    selectPosition = -1;
                    adapter.setSelectPosition(selectPosition);
                    adapter.notifyDataSetChanged();
                }

                if(adapter2 != null){
                    selectPosition2 = -1;
                    adapter2.setSelectPosition(selectPosition2);
                    adapter2.notifyDataSetChanged();
                }
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterSection filterSection = null;
                SchoolTestFilterSectionEvent filterSectionEvent ;
                FilterSection filterSection2jobType = null;
                // A selection of -1 leaves filterSection null.
                if (adapter != null && adapter.getSelectPosition() >= 0) {
                    filterSection = (FilterSection) adapter.getData().get(adapter.getSelectPosition());
                }

                if (filterSection != null) {
                    // Carries the class id as text plus the subject name of the selected entry.
                    filterSectionEvent = new SchoolTestFilterSectionEvent(String.valueOf(filterSection.getClassObj().getClassId()), filterSection.t.getSubjectName());
                } else {
                    // With nothing chosen, the event carries an empty class id and "-1" as the
                    // subject name.
                    filterSectionEvent = new SchoolTestFilterSectionEvent("", "-1");
                }

                if (tabPosition != -1) {
                    filterSectionEvent.setPosition(tabPosition);
                }


                // Exam mode posts a SchoolTestFilterEvent instead, leaving its fields untouched
                // for any grid with no selection.
                if (fromInto == 1) {

                    if (adapter2 != null && adapter2.getSelectPosition() >= 0) {
                        filterSection2jobType = (FilterSection) adapter2.getData().get(adapter2.getSelectPosition());
                    }

                    SchoolTestFilterEvent event = new SchoolTestFilterEvent();

                    if (filterSection != null) {
                        // subjectId receives the class id, the same value the section event takes
                        // as its first argument.
                        event.subjectId = String.valueOf(filterSection.getClassObj().getClassId());
                        event.subjectName = filterSection.t.getSubjectName();
                    }

                    if (filterSection2jobType != null) {
                        // jobType is the fixed id, "1" or "2", of the chosen test type.
                        event.jobType = filterSection2jobType.t.getSubjectId();
                        event.jobTypeName = filterSection2jobType.t.getSubjectName();
                    }

                    EventBus.getDefault().post(event);

                } else {

                    EventBus.getDefault().post(filterSectionEvent);
                }

                // Closes the dialog after either event has been posted.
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
        // The window exists only from onStart on; it is sized to content width and full height,
        // pinned to the right edge on a white background.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound view fields through the generated unbind so the destroyed views are
        // not kept.
        ButterKnife.unbind(this);
    }
}
