/*
 * Lists one student's answers. getInstance stores the answer list in the argument bundle, onCreate
 * reads it back, and onCreateView binds the views and calls setupView to show the list through
 * ExcellentStudentAnaswerAdapter. Tapping an answer image opens that image in a full-picture
 * screen.
 */
package com.jalrolix.timeep.ui.wrongnotes;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.library.base.BaseFragment;
import com.library.model.entity.ExcellentAnswerObj;
import com.wedotech.selectfile.BigPictureActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class ExcellentStudentAnswerFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private ArrayList<ExcellentAnswerObj> answerList;
    private ExcellentStudentAnaswerAdapter mAdapter;


    public static ExcellentStudentAnswerFragment getInstance(ArrayList<ExcellentAnswerObj> answerList) {
        ExcellentStudentAnswerFragment fragment = new ExcellentStudentAnswerFragment();
        Bundle bundle = new Bundle();
        // Storing the list as a parcelable list in the arguments means it is available again if
        // the framework recreates the fragment.
        bundle.putParcelableArrayList("answerList", answerList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // answerList stays null when there are no arguments.
        if (getArguments() != null) {
            answerList = getArguments().getParcelableArrayList("answerList");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_excellent_student_answer, container, false);
        // setupView runs after bind because it uses recyclerView.
        ButterKnife.bind(this, view);
        setupView();
        return view;

    }

    private void setupView() {
        mAdapter = new ExcellentStudentAnaswerAdapter(answerList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(R.dimen.size_1)
                .build());
        // Only rows that have an image register the image view for child clicks. This callback
        // therefore receives the position of such a row and opens that row's image URL.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BigPictureActivity.start(getActivity(), mAdapter.getData().get(position).getGoodImgAnswer());
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears recyclerView when the view is destroyed. setupView builds a new adapter
        // the next time onCreateView runs.
        ButterKnife.unbind(this);
    }
}
