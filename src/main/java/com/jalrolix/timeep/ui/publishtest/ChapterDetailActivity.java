/*
 * Lets the user pick a chapter or knowledge point of one book from a tree list and then go on to
 * the topic screen. onCreate reads the book id, title and type from the intent, plus the teacher's
 * saved subject. It then wires the tree adapter and calls requestData, which asks the FUNCM0113
 * service for the top-level nodes and turns them into group or leaf tree items. Selecting a row
 * posts a ChapterEvent or a KnowLedgeEvent carrying that node, depending on type. clickNext opens
 * TopicDetailActivity for the selected node, and a ClearEvent closes the screen.
 */
package com.jalrolix.timeep.ui.publishtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.SubjectObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChapterDetailActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.container)
    RelativeLayout container;

    private StateView stateView;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    TreeRecyclerAdapter mAdapter;
    /**
     * Decides which event a selection posts. It is also sent with the request, stored in group
     * nodes and passed on to the topic screen.
     */
    private String type = "";
    /**
     * Stays empty when no teacher subject is saved or its id is empty, so the request always
     * carries a non-null subjectId.
     */
    String subjectId = "";
    private String bookId = "";
    private String bookTitle = "";

    /**
     * These extras are read back in onCreate; a missing extra makes the matching field null,
     * overwriting the empty-string default.
     */
    public static void start(Context context, String bookId, String bookTitle, String type) {
        Intent intent = new Intent(context, ChapterDetailActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookTitle", bookTitle);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_detail);
        ButterKnife.bind(this);
        Log.e("@@##", "++++++111");
        setupToolbar(toolbar);
        bookId = getIntent().getStringExtra("bookId");
        bookTitle = getIntent().getStringExtra("bookTitle");
        type = getIntent().getStringExtra("type"); //"1" 为章节，其余为知识点
        Log.e("@@##", "++++++222");
        // The subject comes from saved app data rather than from the intent.
        SubjectObj subjectObj = FastData.getTeacherSubjectObj();
        Log.e("@@##", "++++++333");
        if (subjectObj != null) {
            subjectId = TextUtils.isEmpty(subjectObj.getSubjectId()) ? "" : subjectObj.getSubjectId();
        }
        Log.e("@@##", "++++++444");
        stateView = StateView.inject(this, true);
        // The toolbar keeps its default title when no book title was passed.
        if (!TextUtils.isEmpty(bookTitle)) {
            getSupportActionBar().setTitle(bookTitle);
        }
        Log.e("@@##", "++++++555");

        mAdapter = new TreeRecyclerAdapter();
        // Uses the adapter's selected item rather than the position argument, and converts either
        // bean type into the same PointNodeObj.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                TreeItem treeItem = mAdapter.getSelectTreeItem();
                if (treeItem.getData() != null && treeItem.getData() instanceof GroupNodeBean) {
                    GroupNodeBean groupNodeBean = (GroupNodeBean) treeItem.getData();
                    PointNodeObj p = new PointNodeObj(groupNodeBean.getId(), groupNodeBean.getTitle(), groupNodeBean.getLeafId(), groupNodeBean.getIsEnd());
                    // With type "1" the node goes out as a ChapterEvent, otherwise as a
                    // KnowLedgeEvent; any other data type posts nothing.
                    if ("1".equals(type)) {
                        EventBus.getDefault().post(new ChapterEvent(p));
                    } else {
                        EventBus.getDefault().post(new KnowLedgeEvent(p));
                    }
                } else if (treeItem.getData() != null && treeItem.getData() instanceof ItemNodeBean) {
                    ItemNodeBean itemNodeBean = (ItemNodeBean) treeItem.getData();
                    PointNodeObj p = new PointNodeObj(itemNodeBean.getId(), itemNodeBean.getTitle(), itemNodeBean.getLeafId(), itemNodeBean.getIsEnd());
                    if ("1".equals(type)) {
                        EventBus.getDefault().post(new ChapterEvent(p));
                    } else {
                        EventBus.getDefault().post(new KnowLedgeEvent(p));
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        Log.e("@@##", "++++++666");
        requestData();
        Log.e("@@##", "++++++777");
    }

    //FUNCM0113 （入参：bookId, parentId, type, subjectId）
    private void requestData() {
        // The loading state stays until the response or an error replaces it with content or the
        // empty state.
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("parentId", "-1");//父节点
        params.put("type", type);
        params.put("subjectId", subjectId);
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.applyIoSchedulers()).map(new Function<String, NodeListResponse>() {
                    @Override
                    public NodeListResponse apply(String s) throws Exception {
                        Log.e("@@##", "++++++sss" + s);
                        // This local Type named type hides the activity's type field only inside
                        // apply; the subscriber below still uses the field.
                        Type type = new TypeToken<BaseHttpResponse<NodeListResponse>>() {
                        }.getType();
                        BaseHttpResponse<NodeListResponse> bookListBaseHttpResponse = GsonUtils.jsonTobean(s, type);
                        NodeListResponse response;
                        if (bookListBaseHttpResponse != null && bookListBaseHttpResponse.getSvcCont() != null) {
                            response = bookListBaseHttpResponse.getSvcCont();
                        } else {
                            response = new NodeListResponse();
                            response.status = "0";
                        }
                        return response;
                    }
                })
                .subscribe(new Consumer<NodeListResponse>() {
                    @Override
                    public void accept(NodeListResponse bookListInfoResponse) throws Exception {
                        // Content appears only for a successful response with at least one node;
                        // otherwise the empty state is shown.
                        if (bookListInfoResponse.success() && bookListInfoResponse.getData().size() != 0) {
                            stateView.showContent();
                            ArrayList objectList = new ArrayList<>();
                            for (PointNodeObj pointNodeObj : bookListInfoResponse.getData()) {
                                // isEnd 0 makes a GroupNodeBean, which also carries type,
                                // subjectId and bookId. Any other value, for example 1, makes a
                                // leaf ItemNodeBean with only the four node fields.
                                if (pointNodeObj.getIsEnd() == 0) {//非叶节点(GroupItem)
                                    GroupNodeBean groupNodeBean = new GroupNodeBean(pointNodeObj.getId(), pointNodeObj.getTitle(), pointNodeObj.getLeafId(), pointNodeObj.getIsEnd(),
                                            type, subjectId, bookId);
                                    objectList.add(groupNodeBean);
                                } else {//叶节点(ChildItem)
                                    ItemNodeBean itemNodeBean = new ItemNodeBean(pointNodeObj.getId(), pointNodeObj.getTitle(), pointNodeObj.getLeafId(), pointNodeObj.getIsEnd());
                                    objectList.add(itemNodeBean);
                                }
                            }
                            // All items are replaced rather than appended, so repeating the
                            // request does not duplicate rows.
                            mAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(objectList, null));
                        } else {
                            stateView.showEmpty();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, including one raised while parsing in the map step, ends in
                        // the empty state with no message.
                        stateView.showEmpty();
                    }
                });
        addSubscription(subscribe);
    }


    @OnClick(R.id.btn_pre)
    public void clickPre(View view) {
        // Previous just closes this screen.
        finish();
    }

    @OnClick(R.id.btn_next)
    public void clickNext(View v) {
        // Moving on needs a selected node of either bean type. The topic screen gets its id and
        // leafId together with the book id, type and title; anything else shows a prompt to choose
        // a chapter.
        if (mAdapter != null && mAdapter.getSelectTreeItem() != null) {
            TreeItem treeItem = mAdapter.getSelectTreeItem();
            if (treeItem.getData() != null && treeItem.getData() instanceof GroupNodeBean) {
                GroupNodeBean groupNodeBean = (GroupNodeBean) treeItem.getData();
                TopicDetailActivity.start(this, bookId, groupNodeBean.getId(), groupNodeBean.getLeafId(), type, bookTitle);
            } else if (treeItem.getData() != null && treeItem.getData() instanceof ItemNodeBean) {
                ItemNodeBean itemNodeBean = (ItemNodeBean) treeItem.getData();
                TopicDetailActivity.start(this, bookId, itemNodeBean.getId(), itemNodeBean.getLeafId(), type, bookTitle);
            } else {
                showToast("请选择章节");
            }
        } else {
            showToast("请选择章节");
        }
    }


    /**
     * A ClearEvent closes this screen, the same as in PublishTestActivity, when the event bus
     * delivers to this activity.
     */
    @Subscribe
    public void clearEvent(ClearEvent e) {
        finish();
    }

}
