/*
 * Loads a textbook's chapter tree for the chosen section, grade, subject and book, and shows it as
 * an expandable list. The user picks one node from it to open SelectItemBankActivity. initView
 * builds the adapter and state view, takes a starting section from the cached class list and calls
 * reqData. An ItemBankEvent of type "1" replaces the filter and reloads. Each successful reply
 * overwrites the section, subject and book ids and posts a BookBeanEvent so listeners such as the
 * host's book label update. The tapped node is held in pointNodeObj until the confirm button uses
 * it.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.BookBean;
import com.jalrolix.timeep.api.model.entity.ItemBankComObj;
import com.jalrolix.timeep.api.model.entity.PointNodeObj;
import com.jalrolix.timeep.api.model.response.ItemBankComResponse;
import com.jalrolix.timeep.support.events.BookBeanEvent;
import com.jalrolix.timeep.support.events.ItemBankEvent;
import com.jalrolix.timeep.ui.view.treerecyclerview.adapter.TreeRecyclerAdapter;
import com.jalrolix.timeep.ui.view.treerecyclerview.base.BaseRecyclerAdapter;
import com.jalrolix.timeep.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.timeep.ui.view.treerecyclerview.bean.GroupNodeBean;
import com.jalrolix.timeep.ui.view.treerecyclerview.bean.ItemNodeBean;
import com.jalrolix.timeep.ui.view.treerecyclerview.factory.ItemHelperFactory;
import com.jalrolix.timeep.ui.view.treerecyclerview.item.TreeItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.model.entity.ClassObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 自主学习
 */
public class ItemBankChapterFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    @Bind(R.id.btn_sure)
    Button btnSure;
    /**
     * Overlay injected into flRoot that switches between loading, content, empty and retry views.
     */
    private StateView stateView;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    TreeRecyclerAdapter mAdapter;
    /**
     * These filter values go out with every request. Grade, subject and book are sent as empty
     * strings until an event or a reply fills them.
     */
    private String sectionId = "";
    private String gradeId = "";
    private String subjectId = "";
    private String selectId = "";
    /**
     * Node last tapped in the tree; null means nothing is chosen, and it is reset to null whenever
     * the filter changes.
     */
    private PointNodeObj pointNodeObj;


    public static ItemBankChapterFragment newInstance() {
        Bundle args = new Bundle();
        ItemBankChapterFragment fragment = new ItemBankChapterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_bank_chapter, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    private void initView() {
        // This must run after ButterKnife.bind, since flRoot is null before that.
        stateView = StateView.inject(flRoot);
        // Retry shows the loading view again and repeats the request with the current filter.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new TreeRecyclerAdapter();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // Reads the tapped node from the adapter's selection and copies its id, title,
                // leaf id and end flag. Both group and leaf nodes can be chosen, and data of any
                // other type leaves the earlier choice in place.
                TreeItem treeItem = mAdapter.getSelectTreeItem();
                if (treeItem.getData() != null && treeItem.getData() instanceof GroupNodeBean) {
                    GroupNodeBean bean = (GroupNodeBean) treeItem.getData();
                    pointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                } else if (treeItem.getData() != null && treeItem.getData() instanceof ItemNodeBean) {
                    ItemNodeBean bean = (ItemNodeBean) treeItem.getData();
                    pointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        stateView.showLoading();
        // The first class whose administrative-class value is "0" supplies the starting section.
        // With no classes, no match or an empty phase id, the fixed fallback below is used
        // instead.
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    sectionId = classObj.getPhaseId();
                    break;
                }
            }
        }
        if (sectionId == null || "".equals(sectionId)) {
            sectionId = "2";
        }
        reqData();
    }

    @Subscribe
    public void onEvent(ItemBankEvent itemBankEvent) {
        // Only type "1" events are handled; any other type is ignored.
        String type = itemBankEvent.getType();
        if ("1".equals(type)) {
            PhaseObj phaseObj = itemBankEvent.getPhaseObj();
            GradeObj gradeObj = itemBankEvent.getGradeObj();
            SubjectObj subjectObj = itemBankEvent.getSubjectObj();
            BookBean bookBean = itemBankEvent.getBookBean();
            // A missing phase keeps the current section, while a missing grade, subject or book
            // resets that filter to empty.
            if (phaseObj != null) {
                sectionId = phaseObj.getPhaseId();
            }
            if (gradeObj != null) {
                gradeId = gradeObj.getGradeId();
            } else {
                gradeId = "";
            }
            if (subjectObj != null) {
                subjectId = subjectObj.getSubjectId();
            } else {
                subjectId = "";
            }
            if (bookBean != null) {
                selectId = bookBean.getSelectId();
            } else {
                selectId = "";
            }
            stateView.showLoading();
            // Posts the chosen book, which may be null, so listeners update before the reply
            // arrives; the reply then posts again with the server's textbook.
            EventBus.getDefault().post(new BookBeanEvent(bookBean));
            // The old choice may not exist in the new tree, so it is dropped.
            pointNodeObj = null;
            reqData();
        }
    }



    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", FastData.getOrgId());
        params.put("userId", FastData.getUserId());
        // type 1 and parentId "-1" are fixed for every call; only the filter fields vary.
        params.put("type", 1);
        params.put("sectionId", sectionId);
        params.put("gradeId", gradeId);
        params.put("subjectId", subjectId);
        params.put("selectId", selectId);
        params.put("parentId", "-1");

        // Scheduled through SchedulersCompat.applyIoSchedulers; each reply arrives as a raw JSON
        // string that is parsed with Gson below.
        Disposable disposable =
                RequestCompat.getInstance()
                        .setupParams("FUNCM2019105", params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                ApiResponse<ItemBankComResponse> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<ItemBankComResponse>>() {
                                }.getType());
                                // If the reply fails or has no data, the retry view is shown and
                                // btn_sure is hidden.
                                if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success()) {
                                    if (apiResponse.getSvcCont().getData() != null) {
                                        ItemBankComObj itemBankComObj = apiResponse.getSvcCont().getData();
                                        // The server's section, subject and book replace the local
                                        // ones, so the next request and myClick use the values the
                                        // tree was built from.
                                        sectionId = itemBankComObj.getSection().getSectionId();
                                        subjectId = itemBankComObj.getSubject().getSubjectId();
                                        selectId = itemBankComObj.getTextBookInfo().getSelectId();
                                        List<PointNodeObj> bookUnitList = itemBankComObj.getBookUnitList();
                                        if (bookUnitList != null && bookUnitList.size() > 0) {
                                            stateView.showContent();
                                            btnSure.setVisibility(View.VISIBLE);
                                            List treeList = new ArrayList<>();
                                            Object nodeBean;
                                            for (PointNodeObj pointNodeObj : bookUnitList) {
                                                // Example: a node with isEnd 0 becomes an expandable
                                                // GroupNodeBean carrying the current subject and
                                                // book ids. isEnd 1, or any other value, becomes a
                                                // plain ItemNodeBean.
                                                if (pointNodeObj.getIsEnd() == 0) {
                                                    //非末级节点作为可展开的分组
                                                    nodeBean = new GroupNodeBean(pointNodeObj.getId(), pointNodeObj.getTitle(), pointNodeObj.getLeafId(), pointNodeObj.getIsEnd(), "1", subjectId, selectId);
                                                    treeList.add(nodeBean);
                                                } else {
                                                    nodeBean = new ItemNodeBean(pointNodeObj.getId(), pointNodeObj.getTitle(), pointNodeObj.getLeafId(), pointNodeObj.getIsEnd());
                                                    treeList.add(nodeBean);
                                                }
                                            }
                                            // Replaces the whole tree.
                                            mAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(treeList, null));
                                        } else {
                                            // An empty or missing unit list shows the empty view
                                            // and hides confirm, but the textbook event below is
                                            // still posted.
                                            stateView.showEmpty();
                                            btnSure.setVisibility(View.GONE);
                                        }
                                        // Returning here skips the retry view below, which is
                                        // reached only when the reply is unsuccessful or carries
                                        // no data.
                                        EventBus.getDefault().post(new BookBeanEvent(itemBankComObj.getTextBookInfo()));
                                        return;
                                    }
                                }
                                stateView.showRetry();
                                btnSure.setVisibility(View.GONE);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A request error gets the same retry view and hidden confirm
                                // button as an unsuccessful reply.
                                stateView.showRetry();
                                btnSure.setVisibility(View.GONE);
                            }
                        });
        addSubscription(disposable);
    }


    @OnClick(R.id.btn_sure)
    public void myClick(View view) {
        // Passes the book, node id, leaf id, a fixed type "1", the section, the subject and the
        // node title. Without a chosen node, only a toast asking for a chapter is shown.
        if (pointNodeObj != null) {
            SelectItemBankActivity.start(getActivity(),selectId, pointNodeObj.getId(), pointNodeObj.getLeafId(), "1", sectionId, subjectId, pointNodeObj.getTitle());
        } else {
            showToast("请选择章节");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
