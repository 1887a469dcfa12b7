/*
 * Shows a filter sheet with five grid lists: status, course type, phase, grade and subject. The
 * lists, choices, context and layout type are kept in static fields set by newInstance or
 * setPhaseObjList, so a new instance picks up what an earlier one finished with. Each list's
 * adapter holds its own selected entry. Picking a phase rebuilds the grade and subject lists from
 * the matching PhaseObj and clears those two picks. "Finish" copies all five picks back into the
 * statics and posts them, with every list, in an MFlippedClassroomEvent over EventBus.
 */
package com.jalrolix.timeep.ui.flippedclassroom.dialog;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.MFlippedClassroomEvent;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.MFCSelectDialogNewAdapter;
import com.library.model.entity.DictObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter of the flipped-classroom list: status, course type, phase, and the chosen phase's grades
 * and subjects. "完成" posts the choices in an MFlippedClassroomEvent; "重置" clears them. Type "1"
 * is the phone sheet on the right, "2" the pad sheet at the top.
 */
public class MFCSelectDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The application context is stored rather than the caller's, so the static field does not
     * keep a screen alive.
     */
    private static Context mContext;
    /**
     * "1" gives the phone look and "2" the pad look. Any value other than "2" gets the phone
     * window placement in onStart, while only "1" gets the phone item layout and three columns.
     */
    private static String type = "1";
    private static List<PhaseObj> phaseObjList = new ArrayList<>();
    private static DictObj statusObj;
    private static DictObj typeObj;
    private static DictObj phaseObj;
    private static DictObj gradeObj;
    private static DictObj subjectObj;
    private static List<DictObj> selectList1 = new ArrayList<>();
    private static List<DictObj> selectList2 = new ArrayList<>();
    private static List<DictObj> selectList3 = new ArrayList<>();
    private static List<DictObj> selectList4 = new ArrayList<>();
    /**
     * The grade and subject lists are cleared and refilled in place by fillGradeAndSubject, so
     * whoever passed them in sees the refill too.
     */
    private static List<DictObj> selectList5 = new ArrayList<>();

    private MFCSelectDialogNewAdapter adapter1;
    private MFCSelectDialogNewAdapter adapter2;
    private MFCSelectDialogNewAdapter adapter3;
    private MFCSelectDialogNewAdapter adapter4;
    private MFCSelectDialogNewAdapter adapter5;
    private LinearLayout ll_select4;
    private LinearLayout ll_select5;
    private String classId = "";

    public static MFCSelectDialog newInstance(Context context, String myType, List<PhaseObj> phaseList, DictObj status, DictObj courseType,
                                              DictObj phase, DictObj grade, DictObj subject,
                                              List<DictObj> list1, List<DictObj> list2, List<DictObj> list3) {
        mContext = context.getApplicationContext();
        type = myType;
        // The current grade and subject lists are passed back in unchanged, since this factory
        // takes no lists for them and they are rebuilt from the phase anyway.
        setPhaseObjList(phaseList, status, courseType, phase, grade, subject, list1, list2, list3, selectList4, selectList5);
        return new MFCSelectDialog();
    }

    /**
     * Hands the current lists and choices to the dialog before it is shown again.
     */
    public static void setPhaseObjList(List<PhaseObj> phaseList, DictObj status, DictObj courseType, DictObj phase, DictObj grade,
                                       DictObj subject, List<DictObj> list1, List<DictObj> list2, List<DictObj> list3,
                                       List<DictObj> list4, List<DictObj> list5) {
        // Null arguments become fresh empty lists, so the adapters and loops never see null.
        phaseObjList = phaseList == null ? new ArrayList<>() : phaseList;
        statusObj = status;
        typeObj = courseType;
        phaseObj = phase;
        gradeObj = grade;
        subjectObj = subject;
        selectList1 = list1 == null ? new ArrayList<>() : list1;
        selectList2 = list2 == null ? new ArrayList<>() : list2;
        selectList3 = list3 == null ? new ArrayList<>() : list3;
        selectList4 = list4 == null ? new ArrayList<>() : list4;
        selectList5 = list5 == null ? new ArrayList<>() : list5;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style has to be set before the superclass creates the dialog, which is why it comes
        // first here.
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mfc_select, container, false);
        TextView btn_reset = (TextView) view.findViewById(R.id.btn_reset);
        TextView btn_finish = (TextView) view.findViewById(R.id.btn_finish);
        btn_reset.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        ll_select4 = (LinearLayout) view.findViewById(R.id.ll_select4);
        ll_select5 = (LinearLayout) view.findViewById(R.id.ll_select5);

        // The layout and type chosen here are shared by all five lists.
        int layout = "1".equals(type) ? R.layout.mfc_publish_step3_item : R.layout.ipad_publish_step3_item;
        adapter1 = setupList(view, R.id.rv_select1, layout, selectList1, statusObj);
        adapter2 = setupList(view, R.id.rv_select2, layout, selectList2, typeObj);
        adapter3 = setupList(view, R.id.rv_select3, layout, selectList3, phaseObj);
        adapter4 = setupList(view, R.id.rv_select4, layout, selectList4, gradeObj);
        adapter5 = setupList(view, R.id.rv_select5, layout, selectList5, subjectObj);
        // This must run after all five setupList calls, because it reads the phase pick from
        // adapter3 and fills adapter4 and adapter5.
        fillGradeAndSubject();
        return view;
    }

    private MFCSelectDialogNewAdapter setupList(View root, int id, int layout, List<DictObj> list, DictObj selected) {
        RecyclerView rv = (RecyclerView) root.findViewById(id);
        // Gives three columns for type "1" and four otherwise.
        rv.setLayoutManager(new GridLayoutManager(mContext, "1".equals(type) ? 3 : 4));
        final MFCSelectDialogNewAdapter adapter = new MFCSelectDialogNewAdapter(layout, list, type);
        adapter.selectDictObj = selected;
        rv.setAdapter(adapter);
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter a, View v, int position) {
                // A tap always selects the entry; tapping the selected entry again keeps it rather
                // than clearing it.
                adapter.selectDictObj = (DictObj) a.getItem(position);
                a.notifyDataSetChanged();
                // The comparison runs at tap time, after onCreateView has assigned adapter3. It
                // singles out the phase list without needing a separate listener.
                if (adapter == adapter3) {
                    // another phase: its own grades and subjects, nothing chosen yet
                    adapter4.selectDictObj = null;
                    adapter5.selectDictObj = null;
                    fillGradeAndSubject();
                }
            }
        });
        return adapter;
    }

    /**
     * Lists the grades and subjects of the chosen phase; with no phase (or "全部") both are hidden.
     */
    private void fillGradeAndSubject() {
        // Both lists are cleared first, so with no matching phase they end up empty and their rows
        // are hidden below.
        selectList4.clear();
        selectList5.clear();
        PhaseObj phase = null;
        DictObj chosen = adapter3.selectDictObj;
        // A null or empty code finds no phase. For example, an entry whose code is "" hides both
        // the grade and subject rows.
        if (chosen != null && chosen.getCode() != null && !"".equals(chosen.getCode())) {
            for (PhaseObj p : phaseObjList) {
                // Phases are matched by comparing the phase entry's code with getPhaseId; if
                // several matched, the last one would be used.
                if (chosen.getCode().equals(p.getPhaseId())) {
                    phase = p;
                }
            }
        }
        if (phase != null) {
            if (phase.getGradeObjs() != null) {
                // The grade list is walked as Object and cast to GradeObj. Each grade is copied
                // into a DictObj with its id as code and its name as name, so the adapter handles
                // grades like the other lists.
                for (Object o : phase.getGradeObjs()) {
                    GradeObj g = (GradeObj) o;
                    DictObj d = new DictObj();
                    d.setCode(g.getGradeId());
                    d.setName(g.getGradeName());
                    selectList4.add(d);
                }
            }
            if (phase.getSubjects() != null) {
                for (Object o : phase.getSubjects()) {
                    SubjectObj s = (SubjectObj) o;
                    DictObj d = new DictObj();
                    d.setCode(s.getSubjectId());
                    d.setName(s.getSubjectName());
                    selectList5.add(d);
                }
            }
        }
        // Each row's visibility follows its list: a phase with grades but no subjects shows only
        // the grade row.
        ll_select4.setVisibility(selectList4.isEmpty() ? View.GONE : View.VISIBLE);
        ll_select5.setVisibility(selectList5.isEmpty() ? View.GONE : View.VISIBLE);
        // The same list objects are handed in again so the adapters redraw with the refilled data.
        adapter4.setNewData(selectList4);
        adapter5.setNewData(selectList5);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Type "2" makes a full-width sheet at the top, and any other type a full-height sheet
            // at the right.
            if ("2".equals(type)) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.TOP);
            } else {
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.RIGHT);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing the phase pick before fillGradeAndSubject empties and hides the grade and
            // subject rows. Only the first three adapters need notifying, because setNewData
            // already refreshed the last two.
            case R.id.btn_reset:
                adapter1.selectDictObj = null;
                adapter2.selectDictObj = null;
                adapter3.selectDictObj = null;
                adapter4.selectDictObj = null;
                adapter5.selectDictObj = null;
                fillGradeAndSubject();
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
                break;
            case R.id.btn_finish:
                // Storing the picks in the statics lets the next instance start from them if
                // setPhaseObjList is not called in between.
                statusObj = adapter1.selectDictObj;
                typeObj = adapter2.selectDictObj;
                phaseObj = adapter3.selectDictObj;
                gradeObj = adapter4.selectDictObj;
                subjectObj = adapter5.selectDictObj;
                // The event carries the live list objects, not copies, together with the five
                // picks; any pick may be null.
                EventBus.getDefault().post(new MFlippedClassroomEvent(statusObj, typeObj, phaseObj, gradeObj, subjectObj,
                        phaseObjList, selectList1, selectList2, selectList3, selectList4, selectList5));
                dismiss();
                break;
        }
    }
}
