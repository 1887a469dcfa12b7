/*
 * Shows one class's homework notices to a teacher as a paged list with pull-to-refresh, load-more,
 * tap-to-open and delete. onCreateView binds the views, reads the class id and builds the adapter
 * and listeners in setupView, then requests page one. Every list change goes through
 * reqClassNotice, which keeps currentPage as the next page to ask for and either replaces or
 * appends adapter data. A deletion is sent to the server first and changes the list only on
 * success. An UpDataHomeWorkEvent for the same class forces a refresh.
 */
package com.jalrolix.timeep.ui.homeworknotice.teach;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.jalrolix.timeep.support.TypeConstants;
import com.jalrolix.timeep.support.events.UpDataHomeWorkEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseResponse;
import com.library.model.entity.WorkNoticeObj;
import com.library.model.response.HomeWorkNoticeResponse;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HomeWorkNoticeTeachFragment extends BaseFragment implements IEventBus{
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srl_Layout)
    SwipeRefreshLayout srLayout;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    StateView stateView;
    ArrayList<WorkNoticeObj> workNoticeObjArrayList;
    HomeWorkNoticeTeachAdapter workNoticeTeachAdapter;
    String classId;
    /**
     * Class id read from FastData at creation and compared with classId to set the adapter's
     * enable flag.
     */
    String heaaderClassId;

    /**
     * Footer shown under the list, kept in a field so setupView can reuse the same inflated view.
     */
    View notLoadingView;
    /**
     * Next page to request, starting at 1. It is reset to 1 on refresh and advanced only after a
     * successful response.
     */
    private int currentPage = 1;
    /**
     * Create the fragment through this method. onCreateView reads the classId argument and would
     * fail on a fragment with no arguments.
     */
    public static HomeWorkNoticeTeachFragment newInstance(String typeId) {
        Bundle args = new Bundle();
        args.putString("classId",typeId);
        HomeWorkNoticeTeachFragment fragment = new HomeWorkNoticeTeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_home_work_notice_teach, container, false);
        // Binding must come first, because flRootView, recyclerView and srLayout stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);
        stateView = StateView.inject(flRootView);
        // classId must be read before setupView, which compares it with heaaderClassId and passes
        // it on in the item click handler.
        classId = getArguments().getString("classId");
        heaaderClassId = FastData.getHeaderClassId();
        setupView();
        stateView.showLoading();
       // Refresh mode resets the page to 1. The loading state lasts until the response switches to
       // content, empty or retry.
       reqClassNotice(true);
        return view;

    }

    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        workNoticeObjArrayList = new ArrayList<>();
        workNoticeTeachAdapter = new HomeWorkNoticeTeachAdapter(R.layout.item_work_notice_teach,workNoticeObjArrayList);
        workNoticeTeachAdapter.setEnable(classId.equals(heaaderClassId));
        recyclerView.setAdapter(workNoticeTeachAdapter);
        workNoticeTeachAdapter.openLoadAnimation();
        srLayout.setOnRefreshListener(()->{reqClassNotice(true);});
        workNoticeTeachAdapter.setOnLoadMoreListener(()->{reqClassNotice(false);});
        // Opening a notice passes its id and this class id to the detail screen, along with the
        // teacher user type.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                WorkNoticeObj workNoticeObj = (WorkNoticeObj)baseQuickAdapter.getItem(i);
                HomeWorkNoticeDetailActivity.start(getActivity(), workNoticeObj.getId(), classId, TypeConstants.USERTYPE_TEACH);
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                WorkNoticeObj workNoticeObj = (WorkNoticeObj)baseQuickAdapter.getItem(i);
                // i is the adapter position. deleteHomeWorkNotice uses it for notifyItemRemoved once the
                // server confirms.
                deleteHomeWorkNotice(workNoticeObj,i);
            }
        });

        if (notLoadingView == null) {
            notLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_more, null, false);
        }
        // A view can have only one parent, so a footer still attached from an earlier setup is
        // detached before it is added again.
        if (notLoadingView.getParent() != null) {
            ((ViewGroup) notLoadingView.getParent()).removeView(notLoadingView);
        }
        workNoticeTeachAdapter.addFooterView(notLoadingView);
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqClassNotice(true);

            }
        });
        // Load-more keeps currentPage where the last success left it, so the next page is fetched
        // and appended.
        workNoticeTeachAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqClassNotice(false);


            }
        });

    }

    /**
     * Asks the server to delete the notice and changes the list only when the reply's status is
     * "1". Any other status shows a failure toast. An error is only logged, so the row stays.
     */
    private void deleteHomeWorkNotice(WorkNoticeObj workNoticeObj, int position) {
        Disposable subscribe = ApiNew.delHomeWorkNotice(workNoticeObj.getId())
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        BaseResponse response = GsonUtils.jsonTobean(s, BaseResponse.class);
                        if (response.status.equals("1")){
                            showToast("删除成功");
                            // setNewData replaces the adapter's list, so remove from the list it actually shows
                            workNoticeTeachAdapter.getData().remove(workNoticeObj);
                            workNoticeTeachAdapter.notifyItemRemoved(position);
                        }else{
                            showToast("删除失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d(throwable.getMessage());
                    }
                });

        // Hands the disposable to BaseFragment so this request is tracked with the fragment's
        // other subscriptions.
        addSubscription(subscribe);
    }


    /**
     * Requests 20 notices for currentPage. userId and classId are parsed as ints, so both must
     * hold decimal numbers or Integer.parseInt throws before any request is made.
     */
    private void reqClassNotice(boolean isRefresh) {
       if (isRefresh){
           currentPage = 1;
       }
        Disposable subscribe = ApiNew.getJobTaskList4Teacher(Integer.parseInt(FastData.getUserId()),Integer.parseInt(classId),currentPage ,20)
                .compose(SchedulersCompat.<HomeWorkNoticeResponse>applyIoSchedulers())
                .subscribe(new Consumer<HomeWorkNoticeResponse>() {
                    @Override
                    public void accept(HomeWorkNoticeResponse homeWorkNoticeResponse) throws Exception {
                        if (homeWorkNoticeResponse.success()){
                            List<WorkNoticeObj> dataObjs = homeWorkNoticeResponse.getData();
                            // Because the page advances only here, a failed load asks for the same
                            // page again. For example, a refresh fetches page 1 and sets
                            // currentPage to 2, then load-more fetches page 2 and sets it to 3.
                            currentPage++;
                            if (isRefresh){
                                workNoticeObjArrayList.clear();
                                // A refresh swaps in the server's rows for page one and drops
                                // older rows. Load-more appends instead.
                                workNoticeTeachAdapter.setNewData(dataObjs);
                                srLayout.setRefreshing(false);
                            }else{
                                workNoticeTeachAdapter.addData(dataObjs);
                            }
                            if (dataObjs.size() <10){
                            }
                            // The empty view appears only when the adapter holds no rows after the
                            // update, so an empty later page keeps existing content visible.
                            if (workNoticeTeachAdapter.getData() == null||workNoticeTeachAdapter.getData().size() == 0){
                                stateView.showEmpty();
                            }else{
                                stateView.showContent();
                            }

                        }else{
                            // A failed status shows the retry view, stops the refresh spinner and
                            // toasts the server's errorInfo. currentPage is left unchanged.
                            stateView.showRetry();
                            srLayout.setRefreshing(false);
                            Toast.makeText(getContext(), homeWorkNoticeResponse.errorInfo, Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                        srLayout.setRefreshing(false);
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Delivered by greenrobot EventBus. Events for other classes are ignored, so each list
     * refreshes only for its own class.
     */
    @Subscribe
    public void onEvent(UpDataHomeWorkEvent event){
        if (event.classId.equals(classId)){
            reqClassNotice(true);
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
