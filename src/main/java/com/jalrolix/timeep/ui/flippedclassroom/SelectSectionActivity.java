/*
 * Lets the user pick a chapter or knowledge-point node for a book from a tree list. onCreate reads
 * the phase, subject, book and type from the Intent, then requestData loads the top level of nodes
 * and fills the tree adapter. Tapping a node posts a ChapterEvent when type is "1" and a
 * KnowLedgeEvent otherwise. The next button passes the selected node to
 * MFlippedPublishStep1Activity.showChapter and closes both this screen and SelectChapterActivity.
 * A ClearEvent also closes the screen.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.PointNodeObj;
import com.jalrolix.timeep.api.model.response.NodeListResponse;
import com.jalrolix.timeep.ui.publishtest.event.ChapterEvent;
import com.jalrolix.timeep.ui.publishtest.event.ClearEvent;
import com.jalrolix.timeep.ui.publishtest.event.KnowLedgeEvent;
import com.jalrolix.timeep.ui.view.treerecyclerview.adapter.TreeRecyclerAdapter;
import com.jalrolix.timeep.ui.view.treerecyclerview.base.BaseRecyclerAdapter;
import com.jalrolix.timeep.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.timeep.ui.view.treerecyclerview.bean.GroupNodeBean;
import com.jalrolix.timeep.ui.view.treerecyclerview.bean.ItemNodeBean;
import com.jalrolix.timeep.ui.view.treerecyclerview.factory.ItemHelperFactory;
import com.jalrolix.timeep.ui.view.treerecyclerview.item.TreeItem;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectSectionActivity extends BaseActivity implements IEventBus {



    /**
     * Static and set by start from activityTitle, so it keeps the last value passed by any caller.
     * It is not read in this class.
     */
    public static String activityName = "";
    /*---------------UI控件定义---------------*/
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    TreeRecyclerAdapter mAdapter;
    private StateView stateView;   //进度

    /**
     * Node type sent to the server. It also chooses between the two events: "1" posts ChapterEvent
     * and any other value posts KnowLedgeEvent.
     */
    private String type = "";

    private SubjectObj mSubjectObj;
    private PhaseObj mPhaseObj;

    //书籍信息
    private String bookId = "";
    private String bookTitle = "";

    /**
     * Passes everything except activityTitle through the Intent. The subject object is cast to
     * Parcelable so that the Parcelable overload of putExtra is chosen.
     */
    public static void start(Context context, PhaseObj obj, SubjectObj mSubjectObj, String bookId, String bookTitle, String tipType, String activityTitle){
        activityName = activityTitle;
        Intent intent = new Intent(context, SelectSectionActivity.class);
        intent.putExtra("mPhaseObj",obj);
        intent.putExtra("mSubjectObj",(Parcelable) mSubjectObj);
        intent.putExtra("bookId",bookId);
        intent.putExtra("bookTitle",bookTitle);
        intent.putExtra("type",tipType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_detail);
        ButterKnife.bind(this);
        initHead();

        // Read back with the same keys that start writes. mSubjectObj must be present, because
        // requestData reads its subject id.
        mPhaseObj = (PhaseObj) getIntent().getParcelableExtra("mPhaseObj");
        mSubjectObj = (SubjectObj) getIntent().getParcelableExtra("mSubjectObj");
        bookId = getIntent().getStringExtra("bookId");
        bookTitle = getIntent().getStringExtra("bookTitle");
        type = getIntent().getStringExtra("type");

        tv_action_title.setText(bookTitle);
        // StateView switches between the loading, content and empty displays in requestData.
        stateView = StateView.inject(this, true);
        mAdapter = new TreeRecyclerAdapter();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder vh, int position) {
                // The listener reads the adapter's selected item rather than using position. Both
                // bean types are turned into the same PointNodeObj from id, title, leaf id and end
                // flag.
                TreeItem item = mAdapter.getSelectTreeItem();
                  if(item.getData() != null && item.getData() instanceof GroupNodeBean) {
                    GroupNodeBean bean = (GroupNodeBean) item.getData();
                    PointNodeObj mPointNodeObj = new PointNodeObj(bean.getId(),bean.getTitle(),bean.getLeafId(),bean.getIsEnd());
                    if("1".equals(type)){
                        EventBus.getDefault().post(new ChapterEvent(mPointNodeObj));
                    }else {
                        EventBus.getDefault().post(new KnowLedgeEvent(mPointNodeObj));
                    }

                }else if(item.getData() != null && item.getData() instanceof ItemNodeBean) {
                    ItemNodeBean bean = (ItemNodeBean) item.getData();
                    PointNodeObj mPointNodeObj = new PointNodeObj(bean.getId(),bean.getTitle(),bean.getLeafId(),bean.getIsEnd());
                    if("1".equals(type)){
                        EventBus.getDefault().post(new ChapterEvent(mPointNodeObj));
                    }else {
                        EventBus.getDefault().post(new KnowLedgeEvent(mPointNodeObj));
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        // The loading view stays until the consumer or the error handler switches to content or
        // empty.
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        // parentId "-1" asks for the top level of the tree.
        params.put("parentId", "-1");
        params.put("type", type);
        params.put("subjectId", mSubjectObj.getSubjectId());
        // The request goes through applyIoSchedulers, and the JSON is parsed in map before it
        // reaches the consumer. The Disposable is handed to addSubscription.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .map(new Function<String, NodeListResponse>() {
                    @Override
                    public NodeListResponse apply(String s) throws Exception {
                        Type typeOfT = new TypeToken<BaseHttpResponse<NodeListResponse>>() {
                        }.getType();
                        BaseHttpResponse<NodeListResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                        NodeListResponse response;
                        // A reply that fails to parse or has no svcCont becomes an empty response
                        // with status "0" instead of null, so the consumer always receives an
                        // object.
                        if (httpResponse != null && httpResponse.getSvcCont() != null) {
                            response = httpResponse.getSvcCont();
                        } else {
                            //false json
                            response = new NodeListResponse();
                            response.status = "0";
                        }
                        return response;
                    }
                })
                .subscribe(new Consumer<NodeListResponse>() {
                    @Override
                    public void accept(NodeListResponse response) throws Exception {
                        // Content is shown only when success() holds and at least one node came
                        // back. Every other case, including the error handler below, ends in the
                        // empty view.
                        if (response.success() && response.getData().size() != 0) {
                            stateView.showContent();
                            // A raw list, because it holds GroupNodeBean and ItemNodeBean objects
                            // mixed, in the order the server sent the nodes.
                            List datas = new ArrayList<>();
                            for (PointNodeObj nodeObj : response.getData()) {
                                // nodes with children become groups, the rest leaf items
                                if (nodeObj.getIsEnd() == 0) {
                                    GroupNodeBean groupNodeBean = new GroupNodeBean(nodeObj.getId(), nodeObj.getTitle(), nodeObj.getLeafId(),nodeObj.getIsEnd(),type,mSubjectObj.getSubjectId(),bookId);
                                    datas.add(groupNodeBean);
                                } else {
                                    ItemNodeBean groupNodeBean = new ItemNodeBean(nodeObj.getId(), nodeObj.getTitle(), nodeObj.getLeafId(),nodeObj.getIsEnd());
                                    datas.add(groupNodeBean);
                                }
                            }
                            // ItemHelperFactory.createItems turns the beans into tree items, with
                            // no parent item passed.
                            mAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(datas, null));
                        } else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parse errors are shown as the empty view rather than as a
                        // separate error state.
                        stateView.showEmpty();
                    }
                });
        addSubscription(disposable);
    }

    @OnClick(R.id.btn_pre)
    public void clickPre(View v) {
        finish();
    }

    @OnClick(R.id.btn_next)
    public void clickNext(View v) {
        // If nothing is selected, or the selected item's data is neither bean type, the "请选择章节"
        // toast is shown instead.
        if(mAdapter != null && mAdapter.getSelectTreeItem() != null){
            TreeItem item = mAdapter.getSelectTreeItem();
            if(item.getData() != null && item.getData() instanceof GroupNodeBean){
                GroupNodeBean nodeBean = (GroupNodeBean) item.getData();
                // The node title is passed both as the first and as the last argument. The
                // selection reaches showChapter before this screen is finished.
                // SelectChapterActivity.instance is expected to be set, because it is finished
                // right after.
                MFlippedPublishStep1Activity.showChapter(nodeBean.getTitle(), mPhaseObj, mSubjectObj, bookId, bookTitle, nodeBean.getId(), nodeBean.getLeafId(), type, nodeBean.getTitle());
                Log.e("@@##","++++++++111##"+nodeBean.getId()+"##"+nodeBean.getLeafId() + "##"+nodeBean.getTitle()+"##");
                finish();
                SelectChapterActivity.instance.finish();
            }else if(item.getData() != null && item.getData() instanceof ItemNodeBean){
                ItemNodeBean nodeBean = (ItemNodeBean) item.getData();
                MFlippedPublishStep1Activity.showChapter(nodeBean.getTitle(), mPhaseObj, mSubjectObj, bookId, bookTitle, nodeBean.getId(), nodeBean.getLeafId(), type, nodeBean.getTitle());
                Log.e("@@##","++++++++222##"+nodeBean.getId()+"##"+nodeBean.getLeafId() + "##"+nodeBean.getTitle()+"##");
                finish();
                SelectChapterActivity.instance.finish();
            }else {
                showToast("请选择章节");
            }

        }else {
            showToast("请选择章节");
        }
    }

    @Subscribe
    public void clearEvent(ClearEvent e) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the fields bound in onCreate once the base onDestroy has run.
        ButterKnife.unbind(this);
    }
}
