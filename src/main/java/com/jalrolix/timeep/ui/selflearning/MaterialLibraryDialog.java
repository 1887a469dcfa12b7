/*
 * Builds a right-side filter panel of three grids: three fixed school phases, then the grades and
 * subjects loaded from the server for the picked phase. Each grid marks one choice in its adapter.
 * Picking a phase clears the grade and subject choices and reloads both lists. Finish hands the
 * three current choices, any of which may be null, to createEvent, posts the result on EventBus
 * and closes; reset clears everything. Subclasses reuse the panel, replace createEvent and reach
 * the adapters, which are protected.
 */
package com.jalrolix.timeep.ui.selflearning;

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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.ItemBankComObj;
import com.jalrolix.timeep.api.model.response.ItemBankComResponse;
import com.jalrolix.timeep.support.events.SelfLearningMaterialLibraryEvent;
import com.jalrolix.timeep.ui.selflearning.adapter.SelectGradeAdapter;
import com.jalrolix.timeep.ui.selflearning.adapter.SelectPhaseAdapter;
import com.jalrolix.timeep.ui.selflearning.adapter.SelectSubjectAdapter;
import com.library.SchedulersCompat;
import com.library.common.FastData;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Right-hand filter panel of the 学习素材 tab: a phase, then the grades and subjects the server
 * lists for it (FUNCM2019105). Finish posts the choice for the list to reload; reset clears it.
 * The panels of the other tabs share this and post their own event.
 */
public class MaterialLibraryDialog extends DialogFragment {
    /**
     * Holds the grade-and-subject requests so destroyDisposable can cancel pending ones.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Built once per dialog instance and reused, which keeps the lists and choices between
     * openings.
     */
    private View rootView;
    protected SelectPhaseAdapter phaseAdapter;
    protected SelectGradeAdapter gradeAdapter;
    protected SelectSubjectAdapter subjectAdapter;

    public static MaterialLibraryDialog newInstance() {
        return new MaterialLibraryDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view that is still attached to the previous dialog's window is detached first
        // (the else branch), since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_item_bank, null);
            // The book rows of this shared layout are hidden; only phase, grade and subject are
            // used.
            rootView.findViewById(R.id.ll_book).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_book_list).setVisibility(View.GONE);
            List<PhaseObj> phases = new ArrayList<>();
            // Phase ids 2, 3 and 4 are what reqGradesAndSubjects sends as sectionId.
            String[][] fixed = {{"2", "小学"}, {"3", "初中"}, {"4", "高中"}};
            for (String[] p : fixed) {
                PhaseObj phaseObj = new PhaseObj();
                phaseObj.setPhaseId(p[0]);
                phaseObj.setPhaseName(p[1]);
                phases.add(phaseObj);
            }
            phaseAdapter = new SelectPhaseAdapter(phases);
            gradeAdapter = new SelectGradeAdapter(new ArrayList<GradeObj>());
            subjectAdapter = new SelectSubjectAdapter(new ArrayList<SubjectObj>());
            grid(R.id.phaseRecyclerView, phaseAdapter);
            grid(R.id.gradeRecyclerView, gradeAdapter);
            grid(R.id.subjectRecyclerView, subjectAdapter);
            // Tapping a phase marks it and fetches its grades and subjects; tapping the same phase
            // again fetches again.
            phaseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                phaseAdapter.selectPhaseObj = phaseAdapter.getItem(position);
                phaseAdapter.notifyDataSetChanged();
                reqGradesAndSubjects();
            });
            // Grade and subject taps only mark the choice; nothing is requested.
            gradeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                gradeAdapter.selectGradeObj = gradeAdapter.getItem(position);
                gradeAdapter.notifyDataSetChanged();
            });
            subjectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                subjectAdapter.selectSubjectObj = subjectAdapter.getItem(position);
                subjectAdapter.notifyDataSetChanged();
            });
            rootView.findViewById(R.id.btn_reset).setOnClickListener(v -> reset());
            rootView.findViewById(R.id.btn_finish).setOnClickListener(v -> {
                // Posts whatever is marked now; a grid with nothing picked gives null.
                EventBus.getDefault().post(createEvent(phaseAdapter.selectPhaseObj, gradeAdapter.selectGradeObj, subjectAdapter.selectSubjectObj));
                dismiss();
            });
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * Gives a grid three columns and attaches its adapter; rootView must already be inflated.
     */
    private void grid(int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = rootView.findViewById(id);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full height, its own width, pinned right, with the right-slide animation style; this is
        // done in onStart, when the dialog window exists.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    /** The event the list of this tab listens for. */
    protected Object createEvent(PhaseObj phaseObj, GradeObj gradeObj, SubjectObj subjectObj) {
        // The 学习素材 event carries the three choices and an empty sysType; subclasses return their
        // own event instead.
        SelfLearningMaterialLibraryEvent event = new SelfLearningMaterialLibraryEvent();
        event.setPhaseObj(phaseObj);
        event.setGradeObj(gradeObj);
        event.setSubjectObj(subjectObj);
        event.setSysType("");
        return event;
    }

    private void reset() {
        // Choices are nulled before the refresh so no cell stays marked. The grade and subject
        // grids are emptied because their contents depend on a phase.
        phaseAdapter.selectPhaseObj = null;
        gradeAdapter.selectGradeObj = null;
        subjectAdapter.selectSubjectObj = null;
        phaseAdapter.notifyDataSetChanged();
        gradeAdapter.setNewData(new ArrayList<GradeObj>());
        subjectAdapter.setNewData(new ArrayList<SubjectObj>());
    }

    /**
     * Called only from a phase tap, right after the phase is marked, so selectPhaseObj is non-null
     * here.
     */
    private void reqGradesAndSubjects() {
        // The old grade and subject belong to the previous phase, so they are cleared before the
        // new lists arrive.
        gradeAdapter.selectGradeObj = null;
        subjectAdapter.selectSubjectObj = null;
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", FastData.getOrgId());
        params.put("userId", FastData.getUserId());
        // The request body uses type "2" and parentId "-1", with empty grade, subject and select
        // ids; sectionId comes from the marked phase.
        params.put("type", "2");
        params.put("sectionId", phaseAdapter.selectPhaseObj.getPhaseId());
        params.put("gradeId", "");
        params.put("subjectId", "");
        params.put("selectId", "");
        params.put("parentId", "-1");
        compositeDisposable.add(RequestCompat.getInstance().setupParams("FUNCM2019105", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    // A reply that is unsuccessful or has no data leaves both lists as they were;
                    // null lists inside a good reply become empty grids.
                    ApiResponse<ItemBankComResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ItemBankComResponse>>() {
                    }.getType());
                    if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null) {
                        ItemBankComObj data = response.getSvcCont().getData();
                        gradeAdapter.setNewData(data.getGradeList() == null ? new ArrayList<GradeObj>() : data.getGradeList());
                        subjectAdapter.setNewData(data.getSubjectList() == null ? new ArrayList<SubjectObj>() : data.getSubjectList());
                    }
                }, throwable -> {
                    // On a network or parse error both grids are emptied, and the toast is skipped
                    // once the dialog is detached.
                    gradeAdapter.setNewData(new ArrayList<GradeObj>());
                    subjectAdapter.setNewData(new ArrayList<SubjectObj>());
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Disposes pending requests, so late replies no longer update the adapters.
     */
    public void destroyDisposable() {
        compositeDisposable.clear();
    }
}
