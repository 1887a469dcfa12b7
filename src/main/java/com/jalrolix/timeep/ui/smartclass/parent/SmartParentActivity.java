/*
 * Shows a parent's list of courses fetched from the server, filtered by subject through a popup
 * menu and refreshable by a swipe. onCreate binds views and builds the list and menu in setupView,
 * then loads the unfiltered list. Swipe refresh and menu selection both call requestData again
 * with the current subject. The chosen subject title is kept in the subjectName field, which the
 * refresh listener and the menu handler share. Tapping a row opens SmartParentDetailActivity for
 * that course.
 */
package com.jalrolix.timeep.ui.smartclass.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.response.SmartListResponse;
import com.jalrolix.timeep.support.widget.PopupMenuItem;
import com.jalrolix.timeep.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.timeep.support.widget.arrowpopup.IActionItem;
import com.jalrolix.timeep.ui.smartclass.SmartAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SmartListObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartParentActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;
    @Bind(R.id.container)
    RelativeLayout container;
    private StateView stateView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Starts the screen with no extras; it needs none, since all its data comes from stored user
     * data and the request.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SmartParentActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private SmartAdapter adapter;
    List<SubjectObj> subjectsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_parent);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        setupView();
        // An empty subject string asks for courses of all subjects.
        requestData("");
        // A refresh reuses the last chosen subject. Before any choice, or after choosing 全部, it
        // sends ""; otherwise it sends the chosen title as a string.
        swipeRefreshLayout.setOnRefreshListener(() -> requestData(TextUtils.isEmpty(subjectName) || "全部".equals(subjectName) ? "" : subjectName.toString()));
    }

    private void setupView() {
        stateView = StateView.inject(container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows arrive only through setNewData in requestData.
        adapter = new SmartAdapter(R.layout.item_list_smart_detail, new ArrayList<>(), true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are SmartListObj; the course id and name go to the detail screen as its
                // fragments' key and toolbar title.
                SmartListObj obj = (SmartListObj) adapter.getData().get(position);
                SmartParentDetailActivity.start(SmartParentActivity.this, obj.getCourseId(), obj.getCourseName());
            }
        });

        //科目选择
        subjectsList = new ArrayList<>();
        //加载个人信息
        String userObjJson = FastData.getUserObj();
        // Subjects come from the stored user JSON and are copied into subjectsList.
        UserObj userObj = GsonUtils.gson.fromJson(userObjJson, UserObj.class);
        if (userObj.getSubjects() != null) {
            subjectsList.clear();
            subjectsList.addAll(userObj.getSubjects());
        }
        // An entry with an empty id is placed at index 0, so the menu always starts with 全部,
        // matching the initial label text.
        subjectsList.add(0, new SubjectObj("", "全部"));
        tvSelectMenu.setText("全部");
        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every click, and its items are rebuilt from subjectsList
                // each time.
                final ArrowPopup menuPopu = new ArrowPopup(activity, true, 300);
                final ArrayList<IActionItem> menuList = new ArrayList<>();
                if (subjectsList.size() == 0) {
                    menuPopu.dismiss();
                    showToast("当前没有科目");
                } else {
                    for (int i = 0; i < subjectsList.size(); i++) {
                        // An empty subject id maps to -1 and any other id is parsed as an int. A
                        // list of the 全部 entry plus a subject with id "7" gives ids -1 and 7. The
                        // -1 is how the selection handler recognises the all-subjects entry.
                        menuList.add(new PopupMenuItem(TextUtils.isEmpty(subjectsList.get(i).getSubjectId()) ? -1 : Integer.valueOf(subjectsList.get(i).getSubjectId()), subjectsList.get(i).getSubjectName()));
                    }

                    menuPopu.showPopupWindow(v, menuList);
                    menuPopu.showAsDropDown(v);
                    menuPopu.setClickListener(new com.jalrolix.timeep.support.widget.arrowpopup.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // position indexes menuList, which was filled in the same order as
                            // subjectsList.
                            PopupMenuItem tag = (PopupMenuItem) menuList.get(position);
                            subjectName = tag.getItemTitle();
                            tvSelectMenu.setText(tag.getItemTitle());
                            menuPopu.dismiss();
                            // Id -1 requests all subjects with "". Otherwise the subject's title,
                            // not its id, is sent as the subject parameter.
                            if (tag.getId() == -1) {
                                requestData("");
                            } else {
                                requestData(subjectName.toString());
                            }
                        }
                    });
                }

            }
        });


    }

    /**
     * Holds the last menu title chosen. It is null until the first selection, which the refresh
     * listener treats the same as empty.
     */
    private CharSequence subjectName;

    /**
     * Shows the loading state, builds the request parameters and subscribes through
     * applyIoSchedulers. Both the success and error callbacks stop the refresh spinner, so a
     * pull-to-refresh never stays spinning after a reply.
     */
    private void requestData(String subjectName) {
        stateView.showLoading();
        // classId defaults to "0" when no class is stored; otherwise it is the first stored
        // class's id, sent as a string while userId is sent as an integer.
        String classId = "0";
        List<ClassObj> classObjs = FastData.getClassObj();
        if (classObjs != null && classObjs.size() != 0) {
            classId = String.valueOf(classObjs.get(0).getClassId());
        }
        Map<String, Object> params = new HashMap<>();
        // userId falls back to 0 when no user id is stored.
        params.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? 0 : Integer.valueOf(FastData.getUserId()));
        params.put("classId", classId);
        params.put("subject", subjectName);
        params.put("lessonName", "");//按课程名称搜索
        params.put("type", 5);//课程列表
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0037", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);
                        // The TypeToken keeps the full generic type so Gson can parse the nested
                        // SmartListResponse.
                        Type type = new TypeToken<BaseHttpResponse<SmartListResponse>>() {
                        }.getType();
                        BaseHttpResponse<SmartListResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                        // A successful reply with an empty list is shown the same way as a failed
                        // one, as the empty state.
                        if (httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData().size() > 0) {
                            stateView.showContent();
                            adapter.setNewData(httpResponse.getSvcCont().getData());
                        } else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any request error shows the empty state, with no message to the user.
                        stateView.showEmpty();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        // The disposable is passed to the base activity's addSubscription.
        addSubscription(disposable);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the bound view fields.
        ButterKnife.unbind(this);
    }
}
