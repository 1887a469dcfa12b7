/*
 * Provides a vertical list of TalkInfo posts that can only be created through the nested Builder.
 * build copies the optional listeners, the load-more callback and the detail flag onto a new view,
 * then calls initState, which builds a PadWeiBoListAdapter from those fields. Listeners therefore
 * have to be set on the Builder before build, because nothing passes later field changes on to the
 * adapter. After that, the public methods forward to the adapter: setData replaces the list,
 * addData appends a page, and loadMoreComplete, completeLoad and loadMoreFail report how a
 * load-more request ended.
 */
package com.jalrolix.timeep.ui.ipadpackage.interactivecommunication;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.klinker.android.link_builder.Link;
import com.library.common.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import timeep.weibo.api.entity.TalkInfo;
import timeep.weibo.listener.CommentClickListener;
import timeep.weibo.listener.OnClickUserInfoListener;
import timeep.weibo.listener.WeiBoActionListener;

public class PadWeiBoRecyclerView extends RecyclerView {
    PadWeiBoListAdapter adapter;
    ArrayList<TalkInfo> timeInfoObjs;
    @Nullable
    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
    private View loadingComplete;
    @Nullable
    WeiBoActionListener actionListener;
    @Nullable
    CommentClickListener commentListener;
    @Nullable
    OnClickUserInfoListener userInfoClick;
    Link.OnClickListener clickAtUserListener;
    private boolean enableGoTetail;

    /**
     * Private so that instances come only from Builder.build, which assigns the listener fields
     * before initState reads them.
     */
    private PadWeiBoRecyclerView(Context context) {
        super(context);
    }
    /**
     * Must run once, after the listener fields are assigned, because the adapter takes them in its
     * constructor; the list starts empty with room for 20 entries, which is a capacity hint and
     * not a limit.
     */
    private void initState() {
        setBackgroundColor(Color.parseColor("#EFF2F7"));
        setPadding(0, UiUtil.dpToPx(getResources(), 12), 0, 0);
        setLayoutManager(new LinearLayoutManager(getContext()));

        timeInfoObjs = new ArrayList<>(20);
        adapter = new PadWeiBoListAdapter(timeInfoObjs,commentListener,actionListener,userInfoClick,clickAtUserListener);

        setAdapter(adapter);
        loadingComplete = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_more,null,false);
        adapter.openLoadAnimation();
        adapter.enableGoDetail = enableGoTetail;
        // Load-more is wired only when the Builder received a callback; without one the adapter
        // gets no load-more listener.
        if (loadMoreListener != null){
             adapter.setOnLoadMoreListener(loadMoreListener);
        }
        // Together with the 12dp top padding set above, turning off clipping lets rows scroll up
        // through the padding area instead of being cut at its edge.
        setClipToPadding(false);
    }

    public void setupClassData(String classId,String classname){
        // adapter is assigned in initState, which build always calls, so on a view from the
        // Builder this check always passes.
        if (adapter != null){
            adapter.setClassId(classId);
            adapter.setClassName(classname);
        }
    }

    public void setData(List<TalkInfo> infoObjs){
        adapter.setNewData(infoObjs);
        adapter.removeFooterView(loadingComplete);
    }

    public List<TalkInfo> getData(){
        return adapter.getData();
    }

    public void notifyItemChange(int position){
        adapter.notifyItemChanged(position);
    }

    public void notifyItemRemove(int position){
        adapter.notifyItemRemoved(position);
    }

    /**
     * Returns the index of the first entry equal to objs by equals, or -1 when the list holds
     * none.
     */
    public int getPosition(TalkInfo objs){
        List<TalkInfo> data = adapter.getData();
        if (data.contains(objs)){
            return data.indexOf(objs);
        }
        return -1;
    }

    public void addData(List<TalkInfo> infoObjs){
        adapter.addData(infoObjs);
    }

    public void loadMoreComplete(){
        adapter.loadMoreComplete();
    }

    /**
     * Unlike loadMoreComplete, this reports through the adapter's loadMoreEnd that no further
     * pages exist.
     */
    public void completeLoad(){
        adapter.loadMoreEnd();
    }
    public void loadMoreFail(){adapter.loadMoreFail();}

    /**
     * Every setting is optional: unset listeners reach the adapter as null, and enableGoTetail
     * defaults to false.
     */
    public static final  class Builder{
        @Nullable
        private CommentClickListener clickComment;
        @Nullable
        private WeiBoActionListener clickAction;
        @Nullable
        private OnClickUserInfoListener clickUserIno;
        @Nullable
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
        private Link.OnClickListener clickAtUserListener;private boolean enableGoTetail;

        public Builder setOnClickAction(@Nullable WeiBoActionListener clickAction) {
            this.clickAction = clickAction;
            return this;
        }
        public Builder setOnClickCommentListener(@Nullable CommentClickListener clickComment) {
            this.clickComment = clickComment;
            return this;
        }
        public Builder setOnClickUserIno(@Nullable OnClickUserInfoListener clickUserIno) {
            this.clickUserIno = clickUserIno;
            return this;
        }
        public Builder setOnLoadMoreListener(@Nullable BaseQuickAdapter.RequestLoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
            return this;
        }

        public Builder setClikAtUserListener(@Nullable Link.OnClickListener clickAtUserListener) {
            this.clickAtUserListener = clickAtUserListener;
            return this;
        }

        public Builder setEnableGoTetail(@Nullable boolean enableGoTetail) {
            this.enableGoTetail = enableGoTetail;
            return this;
        }

        /**
         * Each call creates a separate view and adapter from the Builder's current values.
         */
        public PadWeiBoRecyclerView build(Context context){
            PadWeiBoRecyclerView recyclerView =  new PadWeiBoRecyclerView(context);
            recyclerView.commentListener = clickComment;
            recyclerView.actionListener = clickAction;
            recyclerView.userInfoClick = clickUserIno;
            recyclerView.loadMoreListener = loadMoreListener;
            recyclerView.clickAtUserListener = clickAtUserListener;
            recyclerView.enableGoTetail =enableGoTetail;
            recyclerView.initState();
            return recyclerView;
        }
    }
}
