/*
 * Lists one student's excellent answers, read from the fragment arguments, in a vertical list. A
 * child click in a row opens that answer's picture in PadBigPictureActivity.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.ipadpackage.interactivecommunication.PadBigPictureActivity;
import com.jalrolix.timeep.ui.schooltest.analyse.adapter.PadExcellentStudentAnaswerAdapter;
import com.library.base.BaseFragment;
import com.library.model.entity.ExcellentAnswerObj;

import java.util.ArrayList;

/**
 * The pad list of one student's excellent answers; a tap on an answer picture opens it large.
 */
public class PadExcellentStudentAnswerFragment extends BaseFragment {

    /**
     * The list is stored in the arguments bundle, so the framework can restore it when the
     * fragment is recreated; getInstance is how the fragment gets its data.
     */
    public static PadExcellentStudentAnswerFragment getInstance(ArrayList<ExcellentAnswerObj> answerList) {
        PadExcellentStudentAnswerFragment fragment = new PadExcellentStudentAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("answerList", answerList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_excellent_student_answer, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Reads the list back under the same "answerList" key; with no arguments the adapter is
        // given null.
        ArrayList<ExcellentAnswerObj> answers = getArguments() == null ? null : getArguments().getParcelableArrayList("answerList");
        PadExcellentStudentAnaswerAdapter adapter = new PadExcellentStudentAnaswerAdapter(answers);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The listener reacts to child clicks in any row and only opens the picture; nothing in
        // the list changes.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                // position indexes the adapter's data, which is the list passed in; the
                // big-picture screen shows that answer's good-image answer.
                PadBigPictureActivity.start(getActivity(), adapter.getData().get(position).getGoodImgAnswer());
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }
}
