/*
 * Fragment that lists the students of one class with their comment counts and lets a teacher pick
 * students to write a comment for. onCreateView binds the views, sets up the adapter and listeners
 * in setupView, then loads the list through reqCommentData, which switches the StateView between
 * loading, content and empty. An OnClickComments event for this class toggles edit mode, which
 * shows the bottom bar and the adapter's select icons. The add-comments button passes the selected
 * ids and names to AddCommentActivity. A SendCommentEvent for the same class, posted after a
 * successful submit, reloads the list.
 */
package com.jalrolix.timeep.ui.studentcomment.teacher;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.jalrolix.timeep.base.model.TeachCommentObj;
import com.jalrolix.timeep.base.response.TeacherCommentsResponse;
import com.jalrolix.timeep.support.events.OnClickComments;
import com.jalrolix.timeep.support.events.SendCommentEvent;
import com.jalrolix.timeep.ui.studentcomment.CommitListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.model.entity.ChildrenCommentObj;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CommentFragment extends BaseFragment implements IEventBus {
    private StateView stateView;
    private CommentAdapter commentAdapter;
    /**
     * Set only when the host context implements CommitListener. Otherwise it stays null and
     * commitConfig is skipped.
     */
    private CommitListener listener;
    private ArrayList<ChildrenCommentObj> commentObjs;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.layout_bottom)
    RelativeLayout layoutBottom;  //批量操作布局
    @Bind(R.id.layout_select)
    LinearLayout layoutSelectAll; //全选布局
    @Bind(R.id.img_select)
    ImageView selectImg;          //全选图标
    private EditText etSearch;
    @Bind(R.id.tv_add_comments)
    TextView tvAddComments;    //添加评语
    /**
     * Search bar inflated separately from the fragment layout. It is added to the list as a header
     * only on the first drag.
     */
    private View headerView;
    /**
     * Guards addHeaderView so the search header is added at most once per view.
     */
    private boolean isShow; // header是否显示
    private String classId;
    /**
     * True while edit mode is on, meaning the bottom bar is visible and the select icons are
     * shown. Only the OnClickComments handler flips it, and the add-comments button resets it.
     */
    public boolean bottomVisibility = false;  //批量操作布局状态

    /**
     * Passes the class id in the arguments, so it survives fragment recreation; onCreate reads it
     * back.
     */
    public static CommentFragment newInstance(String classId) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getContext() instanceof CommitListener) {
            listener = (CommitListener) getContext();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing classId becomes the empty string. getArguments itself must be present, which
        // newInstance ensures.
        classId = getArguments().getString("classId", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_detail, container, false);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_bar, null);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        // Binding must come before setupView, which uses the bound views, and before
        // StateView.inject, which needs rlRoot.
        ButterKnife.bind(this, view);
        setupView();

        stateView = StateView.inject(rlRoot);
        stateView.showLoading();
        reqCommentData();
        return view;
    }

    private void setupView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        commentAdapter = new CommentAdapter(new ArrayList<>());


        mRecyclerView.setAdapter(commentAdapter);

        // Select-all toggles on the icon's state. Turning it on copies every row currently in the
        // adapter into selectList, and turning it off empties the list. Rows loaded later are not
        // added.
        layoutSelectAll.setOnClickListener((v) -> {
            if(selectImg.isSelected()) {
                selectImg.setSelected(false);
                commentAdapter.selectList.clear();
            }else {
                selectImg.setSelected(true);
                commentAdapter.selectList.clear();
                commentAdapter.selectList.addAll(commentAdapter.getData());
            }
            commentAdapter.notifyDataSetChanged();


        });

        // Selected rows become parallel id and name lists; for example, two selected students give
        // two ids and two names in the same order. The activity is started before the reset below,
        // so edit mode ends and the selection is cleared whether or not a comment is later sent.
        tvAddComments.setOnClickListener((v)->{  //添加评语
            List<TeachCommentObj> list = commentAdapter.getSelectList();
            ArrayList<String> idList = new ArrayList<>();
            ArrayList<String> nameList = new ArrayList<>();
            for (TeachCommentObj obj : list) {
                idList.add(String.valueOf(obj.getStudentInfo().getUserId()));
                nameList.add(obj.getStudentInfo().getTrueName());
            }
            AddCommentActivity.start(getActivity(), classId,idList,nameList);
            selectImg.setSelected(false);
            commentAdapter.selectList.clear();
            layoutBottom.setVisibility(View.GONE);
            commentAdapter.setEditor(false);
            commentAdapter.notifyDataSetChanged();
            bottomVisibility = false;
            if(listener != null) {
                listener.commitConfig(classId);
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped row's student, with the user id turned
                // into a string.
                StudentCommentDetailActivity.start(getActivity(), classId, "" + ((TeachCommentObj) adapter.getData().get(position)).getStudentInfo().getUserId());
            }
        });

        // 搜索评语
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Android passes a KeyEvent only when the action comes from the enter key. A
                // soft-keyboard search comes first with a null event, then as an enter key press,
                // so it searches once.
                if (keyEvent != null) {
                    // Searching reuses the list request with the typed text. A successful reply
                    // replaces the rows, even with an empty list, and leaves the StateView as it
                    // is. A failed request is dropped with no message.
                    Disposable subscribe = ApiNew.studentCommmentClassStudentForTeacher(classId, etSearch.getText().toString())
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(new Consumer<TeacherCommentsResponse>() {
                                @Override
                                public void accept(TeacherCommentsResponse response) throws Exception {
                                    if (response.success) {
                                        commentAdapter.setNewData(response.getData());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });

                    addSubscription(subscribe);
                }
                // Returning false reports the action as not consumed.
                return false;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The header is added on the first drag rather than in setupView, so the search
                // bar appears only once the user scrolls.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {  //第一下滑动且header没显示过
                    if (!isShow) {
                        commentAdapter.addHeaderView(headerView);
                        isShow = true;
                    }
                }
            }
        });


    }

    /**
     * Fetches the class's rows with an empty search text. Only a successful, non-empty reply shows
     * content. An empty list, a failed reply or an error all show the empty state, and in those
     * cases the adapter keeps its old rows.
     */
    private void reqCommentData() {
        Disposable subscribe = ApiNew.studentCommmentClassStudentForTeacher(classId, "")
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<TeacherCommentsResponse>() {
                    @Override
                    public void accept(TeacherCommentsResponse response) throws Exception {
                        if (response.success) {
                            if (response.getData() != null && response.getData().size() != 0) {
                                stateView.showContent();
                                commentAdapter.setNewData(response.getData());
                            } else {
                                stateView.showEmpty();
                            }
                        } else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showEmpty();
                    }
                });
        addSubscription(subscribe);
    }

    @Subscribe
    public void onEvent(SendCommentEvent sendCommentEvent) {
        // Reloads only for events naming this class. An empty or null class id, as sent from a
        // screen opened without one, is ignored.
        if (!TextUtils.isEmpty(sendCommentEvent.classId) && sendCommentEvent.classId.equals(classId)) {
            reqCommentData();
        }
    }
    @Subscribe
    public void onEvent(OnClickComments comments) {
        // getPosition is compared with this fragment's class id, so only the matching page reacts.
        // Each event flips edit mode, and hiding it does not clear selectList.
        if(comments.getPosition().equals(classId)) {  //班级ID相等
            if (bottomVisibility) {
                layoutBottom.setVisibility(View.GONE);
                commentAdapter.setEditor(false);
                commentAdapter.notifyDataSetChanged();
                bottomVisibility = !bottomVisibility;
            } else {
                layoutBottom.setVisibility(View.VISIBLE);
                commentAdapter.setEditor(true);
                commentAdapter.notifyDataSetChanged();
                bottomVisibility = !bottomVisibility;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, so code that uses them must not run after this point.
        ButterKnife.unbind(this);
    }
}
