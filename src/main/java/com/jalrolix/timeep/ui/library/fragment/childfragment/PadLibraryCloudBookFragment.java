/*
 * Shows a five-column vertical grid, backed by PadLibraryBookChildAdapter over a list that starts
 * empty, inside a pull-to-refresh layout with a StateView overlay on flRootView. onCreateView
 * binds the views, injects the StateView and then calls setupView to wire the grid and refresh
 * handling. A pull shows the empty state and stops the spinner, while a HomeworkEvent starts the
 * spinner.
 */
package com.jalrolix.timeep.ui.library.fragment.childfragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.ClassManageGridViewBean;
import com.jalrolix.timeep.support.events.HomeworkEvent;
import com.jalrolix.timeep.ui.library.adapter.PadLibraryBookChildAdapter;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.widget.StateView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

//平板
public class PadLibraryCloudBookFragment extends BaseFragment implements IEventBus {

    /**
     * Backing list handed to the adapter in setupView; none of the code here adds items, so the
     * grid starts empty.
     */
    ArrayList<ClassManageGridViewBean> workNoticeObjArrayList;

    PadLibraryBookChildAdapter cloudChildAdapter;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.srl_Layout)
    SwipeRefreshLayout srLayout;

    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;

    /**
     * Created in onCreateView by StateView.inject on flRootView; used by the retry listener and by
     * the pull-to-refresh handler.
     */
    StateView stateView;

    public static PadLibraryCloudBookFragment newInstance() {
        return new PadLibraryCloudBookFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library_book_child_pad, container, false);
        ButterKnife.bind(this, view);
        // Assigned before setupView, so stateView is already set when the refresh listener
        // registered there later calls showEmpty.
        stateView = StateView.inject(flRootView);
        setupView();
        stateView.setOnRetryClickListener(() -> {
                initData();
        });
        return view;
    }

    private void initData() {


    }



    private void setupView() {

        // Five columns, scrolling vertically, not reversed; for example, items 0 to 4 fill the
        // first row and item 5 starts the second.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5,GridLayoutManager.VERTICAL,false));
        workNoticeObjArrayList = new ArrayList<>();
        cloudChildAdapter = new PadLibraryBookChildAdapter(getContext(), workNoticeObjArrayList);
        recyclerView.setAdapter(cloudChildAdapter);
        // SwipeRefreshLayout keeps a single refresh listener, so the one set just below replaces
        // this one, and a pull runs that onRefresh instead of initData.
        srLayout.setOnRefreshListener(() -> {
                initData();
        });
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stateView.showEmpty();
                // Hides the pull indicator right after switching to the empty state; without it
                // the spinner keeps turning.
                srLayout.setRefreshing(false);
            }
        });
    }

    @Subscribe
    public void onEvent(HomeworkEvent event) {
        // Setting refreshing to true from code shows the indicator without calling the refresh
        // listener, so it keeps spinning until setRefreshing(false) is called.
        srLayout.setRefreshing(true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound view fields after the view is destroyed; they stay null until
        // onCreateView binds again.
        ButterKnife.unbind(this);
    }


}
