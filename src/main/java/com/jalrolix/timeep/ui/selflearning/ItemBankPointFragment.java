/*
 * Shows a tree of point nodes from the item bank, lets the user pick one, and opens
 * SelectItemBankActivity for it. initView sets up the tree adapter, takes a starting section from
 * the cached class list, and calls reqData. reqData fetches the top nodes, rebuilds the tree, and
 * overwrites sectionId and subjectId with the values in the reply. A tree click stores the picked
 * node in pointNodeObj, which myClick reads together with sectionId and subjectId. An
 * ItemBankEvent of type "2" swaps section and subject, drops the pick, and reloads.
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
import com.jalrolix.timeep.api.model.entity.ItemBankComObj;
import com.jalrolix.timeep.api.model.entity.PointNodeObj;
import com.jalrolix.timeep.api.model.response.ItemBankComResponse;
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

import org.greenrobot.eventbus.Subscribe;

public class ItemBankPointFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.btn_sure)
    Button btnSure;
    /**
     * Shared by the item click listener, which reads its selected item, and by reqData, which
     * replaces all of its items.
     */
    TreeRecyclerAdapter mAdapter;
    private StateView stateView;
    /**
     * All four ids are sent as they stand with every request. Only sectionId and subjectId change
     * here, from the class list, from events or from the server reply; gradeId and selectId stay
     * empty strings.
     */
    private String sectionId="";//学部代码（小初高）
    private String gradeId="";//年级代码
    private String subjectId="";//学科代码
    private String selectId="";
    /**
     * The node the user last picked. It is null before any pick and after an event reload, and
     * myClick will not go on while it is null.
     */
    PointNodeObj pointNodeObj;

    /**
     * Takes no parameters, so the argument bundle stays empty.
     */
    public static ItemBankPointFragment newInstance() {
        Bundle args = new Bundle();
        ItemBankPointFragment fragment = new ItemBankPointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind has to run before initView, which uses flRoot and mRecyclerView right
        // away.
        View rootView = inflater.inflate(R.layout.fragment_item_bank_chapter, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The StateView inside flRoot switches between loading, content, empty and retry views.
        // Retry repeats the request with whatever ids are current.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new TreeRecyclerAdapter();
        // Group nodes and item nodes are copied into a PointNodeObj with the same four values, so
        // myClick treats them alike. Data of any other type, or no data, leaves the previous pick
        // in place.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder vh, int position) {
                // 获取选中项
                TreeItem selectTreeItem = mAdapter.getSelectTreeItem();
                if(selectTreeItem.getData()!=null&&selectTreeItem.getData() instanceof GroupNodeBean){
                    GroupNodeBean nodeBean = (GroupNodeBean) selectTreeItem.getData();
                    pointNodeObj=new PointNodeObj(nodeBean.getId(),nodeBean.getTitle(),nodeBean.getLeafId(),
                            nodeBean.getIsEnd());
                }else if(selectTreeItem.getData()!=null&&selectTreeItem.getData() instanceof ItemNodeBean){
                    ItemNodeBean nodeBean = (ItemNodeBean) selectTreeItem.getData();
                    pointNodeObj=new PointNodeObj(nodeBean.getId(),nodeBean.getTitle(),nodeBean.getLeafId(),
                            nodeBean.getIsEnd());
                }
            }

        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        stateView.showLoading();
        // Takes the phase of the first cached class whose administrative flag is "0". For example,
        // classes flagged "1" and then "0" with phase "3" give sectionId "3". Later classes are
        // not looked at.
        List<ClassObj> classObjList= FastData.getClassObj();
        if(classObjList!=null){
            for(ClassObj obj:classObjList){
                if("0".equals(obj.getAdministrativeClass())){
                    sectionId=obj.getPhaseId();
                    break;
                }
            }
        }
        // Falls back to section "2" when no class matched or the match had no phase, so the first
        // request always carries a non-empty section.
        if(sectionId==null||"".equals(sectionId)){
            sectionId="2";
        }
        reqData();
    }
    /**
     * Handles only events of type "2". A missing phase keeps the current section, but a missing
     * subject resets subjectId to an empty string. The old pick is cleared because it belongs to
     * the tree being replaced.
     */
    @Subscribe
    public void onEvent(ItemBankEvent event){
        if("2".equals(event.getType())){
            PhaseObj phaseObj=event.getPhaseObj();
            SubjectObj subjectObj=event.getSubjectObj();
            if(phaseObj!=null){
                sectionId=phaseObj.getPhaseId();
            }
            if(subjectObj!=null){
                subjectId=subjectObj.getSubjectId();
            }else{
                subjectId="";
            }
            pointNodeObj = null;
            stateView.showLoading();
            reqData();
        }
    }

    /**
     * Sends type 2 and parent "-1", the user and organisation ids, and the current section, grade,
     * subject and select ids. The resulting subscription goes to the base fragment through
     * addSubscription.
     */
    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", FastData.getOrgId());
        params.put("userId", FastData.getUserId());
        params.put("type",2);
        params.put("sectionId",sectionId);
        params.put("gradeId",gradeId);
        params.put("subjectId",subjectId);
        params.put("selectId",selectId);
        params.put("parentId","-1");

        Disposable d = RequestCompat.getInstance().setupParams("FUNCM2019105", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   TypeToken<ApiResponse<ItemBankComResponse>> tt = new TypeToken<ApiResponse<ItemBankComResponse>>() {
                                   };
                                   ApiResponse<ItemBankComResponse> apiResponse = new Gson().fromJson(s, tt.getType());
                                   if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success()) {
                                       if (apiResponse.getSvcCont().getData() != null) {
                                           ItemBankComObj itemBankComObj = apiResponse.getSvcCont().getData();
                                           // The section and subject from the reply replace the
                                           // local ones. myClick and the group nodes built below
                                           // therefore use what the server returned, not what was
                                           // sent.
                                           sectionId=itemBankComObj.getSection().getSectionId();
                                           subjectId=itemBankComObj.getSubject().getSubjectId();
                                           List<PointNodeObj> pointNodeObjs = itemBankComObj.getBookUnitList();
                                           // A non-empty list shows the content and the confirm
                                           // button. An empty list shows the empty state and hides
                                           // the button. A reply that failed or carries no data
                                           // shows the retry view and hides the button.
                                           if (pointNodeObjs != null && pointNodeObjs.size() > 0) {
                                               stateView.showContent();
                                               btnSure.setVisibility(View.VISIBLE);
                                               List items = new ArrayList<>();

                                               // Nodes with isEnd 0 become group nodes carrying
                                               // type "2", the subjectId just taken from the reply,
                                               // and parent "-1". Any other isEnd value becomes an
                                               // item node. For example, isEnd values 0, 1, 0 give
                                               // group, item, group, in the same order.
                                               for (PointNodeObj chapterObj : pointNodeObjs) {
                                                   if (chapterObj.getIsEnd() == 0) {
                                                       GroupNodeBean nodeBean = new GroupNodeBean(chapterObj.getId(), chapterObj.getTitle(),chapterObj.getLeafId(),chapterObj.getIsEnd(),"2",subjectId,"-1");
                                                       items.add(nodeBean);
                                                   } else {
                                                       ItemNodeBean item = new ItemNodeBean(chapterObj.getId(), chapterObj.getTitle(),chapterObj.getLeafId(),chapterObj.getIsEnd());
                                                       items.add(item);
                                                   }
                                               }
                                               // Replaces the whole tree, so a reload never appends
                                               // to the previous list.
                                               mAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(items, null));
                                           } else {
                                               stateView.showEmpty();
                                               btnSure.setVisibility(View.GONE);
                                           }
                                       } else {
                                           stateView.showRetry();
                                           btnSure.setVisibility(View.GONE);
                                       }
                                   } else {
                                       stateView.showRetry();
                                       btnSure.setVisibility(View.GONE);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               // A request error, or an exception thrown in the success consumer,
                               // shows the retry view and hides the confirm button, the same as a
                               // failed reply.
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   stateView.showRetry();
                                   btnSure.setVisibility(View.GONE);
                               }
                           }
                );
        addSubscription(d);
    }

    /**
     * Opens the selection screen with parent "-1", the picked node's id, leaf id and title, type
     * "2", and the current section and subject. With nothing picked it only shows a toast.
     */
    @OnClick(R.id.btn_sure)
    public void myClick(View view) {
        if(pointNodeObj!=null) {
            SelectItemBankActivity.start(getActivity(), "-1", pointNodeObj.getId(), pointNodeObj.getLeafId(), "2",sectionId, subjectId, pointNodeObj.getTitle());
        }else{
            showToast("\u8bf7\u9009\u62e9\u77e5\u8bc6\u70b9");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets flRoot, mRecyclerView and btnSure to null through the view binder.
        ButterKnife.unbind(this);
    }
}
