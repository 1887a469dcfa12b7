/*
 * Shows the contact list for the user's first class in a three-column grid, with a search box that
 * can be shown or hidden above the list. onCreate sets up the state view and picks the class id.
 * It then calls setupView, which creates the adapter and wires the refresh, load-more, search and
 * toggle listeners, and finally sends the first request. Every listener calls reqContactList,
 * which sends the keyword and currentPage on IO schedulers. A non-empty result is put into
 * arrayList with header teachers moved to the front, and arrayList is the same list the adapter
 * displays. An empty result shows the empty state and a failure shows retry.
 */
package com.jalrolix.timeep.ui.ipadpackage.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.ContactObj;
import com.library.model.response.ContractResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * pad版通讯录-学生（家长）页面
 */
public class PadContactStudentActivity extends BaseActivity {
/**
 * Only used as the initial capacity of contactObjList; the request itself sends a page size of
 * 300.
 */
private  static final int PAGE_SIZE=20;
    @Bind(R.id.rc_contact_family)
    RecyclerView rcContactFamily;
    @Bind(R.id.swl_family_contact)
    SwipeRefreshLayout swlFamilyContact;
    @Bind(R.id.activity_contact_student)
    LinearLayout activityContactStudent;
    private PadContactStudentAdapter contactFamilyAdapter;
    private EditText etSearch;
    private View headerView;
    private View notLoadingView;

    /**
     * Zero-based page number sent as pageNumber. It is reset to 0 on refresh and goes up by one
     * after each non-empty response.
     */
    private int currentPage = 0;
    ArrayList<ContactObj> contactObjList = new ArrayList<>(PAGE_SIZE);
    ArrayList<ContactObj> contactObjArrayList;
    /**
     * Backing list for the adapter, filled only through reqContactList or setupListData so that
     * header teachers stay at the front.
     */
    ArrayList<ContactObj> arrayList;
    /**
     * Class id of the first class in FastData, or an empty string when the user has no class.
     */
    String realClassId;
    StateView stateView;
    String searchThing="";//搜索关键字
    /**
     * True while the search header is attached to the adapter; flipped on each click of shaixuan.
     */
    private boolean isShow = false;

    /**
     * 启动入口
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PadContactStudentActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_student_pad);
        ButterKnife.bind(this);
        // The injected state view is moved down by the y160 dimension through its top margin. The
        // cast requires FrameLayout layout params.
        stateView = StateView.inject(this, true);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stateView.getLayoutParams();
        layoutParams.setMargins(0
                , (int) getResources().getDimension(R.dimen.y160), 0, 0);
        stateView.setLayoutParams(layoutParams);
        initHead();
        contactObjArrayList = new ArrayList<>();
        arrayList = new ArrayList<>();
        List<ClassObj> classObjs = FastData.getClassObj();
        if (classObjs != null && classObjs.size() != 0) {
            realClassId = String.valueOf(classObjs.get(0).getClassId());
        }else {
            realClassId="";
        }
        // Must run before the first request, because the response callbacks use
        // contactFamilyAdapter, which setupView creates.
        setupView();
        // Retry reloads from the first page, keeping the current search keyword.
        stateView.setOnRetryClickListener(() -> reqContactList(true));
        stateView.showLoading();
        reqContactList(true);
    }


    /**
     * @param isfresh 是否刷新
     */
    private void reqContactList(boolean isfresh) {
        // A refresh starts again at page 0; a load-more keeps the page reached by earlier
        // responses.
        if (isfresh) {
            currentPage = 0;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        // Starts as an empty string and only changes when a search is submitted, so refreshes and
        // load-more keep the last keyword.
        params.put("name", searchThing);
        params.put("pageNumber", currentPage);
        params.put("pageSize", 300);
        params.put("realClassId", realClassId);
        params.put("type", 4);
        params.put("userType", 5);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0039", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // The anonymous TypeToken keeps the full generic type, so Gson can
                                // parse the nested ContractResponse instead of a raw map.
                                Type type = new TypeToken<BaseHttpResponse<ContractResponse>>() {
                                }.getType();
                                BaseHttpResponse<ContractResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                                // The refresh spinner is stopped on both success and error,
                                // whichever action started the request.
                                if (swlFamilyContact != null && swlFamilyContact.isRefreshing()) {
                                    swlFamilyContact.setRefreshing(false);
                                }

                                contactFamilyAdapter.loadMoreComplete();
                                // Content is shown only if the response body exists, reports
                                // success, has data and has at least one contact. Anything else,
                                // including an empty later page, replaces the list with the empty
                                // state.
                                if (httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()
                                        && httpResponse.getSvcCont().getData() != null
                                        && httpResponse.getSvcCont().getData().getList().size() > 0) {
                                    contactFamilyAdapter.removeAllFooterView();
                                    currentPage += 1;
                                    List<ContactObj> items = httpResponse.getSvcCont().getData().getList();
                                    // A refresh drops the old rows first; a load-more appends to
                                    // them.
                                    if (isfresh) {
                                        arrayList.clear();
                                    }
                                    // Header teachers are inserted at index 0 and others appended.
                                    // For flags A=0, B=1, C=0, D=1 the list becomes D, B, A, C, so
                                    // header teachers end up first in reverse arrival order.
                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i).getIsHeaderTeacher().equals("1")) {
                                            arrayList.add(0, items.get(i));
                                        } else {
                                            arrayList.add(items.get(i));
                                        }
                                    }
                                    stateView.showContent();
                                    contactFamilyAdapter.setNewData(arrayList);
                                    // Called after every non-empty page, so the adapter shows its
                                    // end-of-list state.
                                    contactFamilyAdapter.loadMoreEnd();
                                } else {
                                    setEmptyView();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Clears the refresh and load-more indicators so a later request
                                // can start them again, then offers retry.
                                if (swlFamilyContact != null && swlFamilyContact.isRefreshing()) {
                                    swlFamilyContact.setRefreshing(false);
                                }
                                contactFamilyAdapter.loadMoreComplete();
                                stateView.showRetry();
                            }
                        });
        addSubscription(disposable);
    }

    /**
     * 加载更新数据
     *
     * @param items 每页数据
     */
    private void setupListData(List<ContactObj> items) {
        // Replaces the list with the given items, using the same header-teacher-first ordering as
        // a refresh in reqContactList.
        arrayList.clear();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIsHeaderTeacher().equals("1")) {
                arrayList.add(0, items.get(i));
            } else {
                arrayList.add(items.get(i));
            }
        }
        contactFamilyAdapter.setNewData(arrayList);

    }


    /**
     * 设置视图
     */
    private void setupView() {
        // Inflated once; the same view is added and removed as the adapter header each time the
        // search toggle is clicked.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_bulletin_header_bar, null);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        etSearch.setHint("请输入搜索内容");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query; returning true consumes every editor
                // action, including the others.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchThing = etSearch.getText().toString();
                    reqContactList(true);
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
        });
        rcContactFamily.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        // The adapter wraps arrayList itself, so changes made there show up after setNewData or a
        // notify call.
        contactFamilyAdapter = new PadContactStudentAdapter(arrayList);
        rcContactFamily.setAdapter(contactFamilyAdapter);
        contactFamilyAdapter.openLoadAnimation();
        swlFamilyContact.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqContactList(true);
            }
        });
        // Load-more asks for the next page without resetting currentPage or clearing the list.
        contactFamilyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqContactList(false);
            }
        });
        rcContactFamily.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // shaixuan is shown with a search icon and toggles the search header on each click.
        shaixuan.setVisibility(View.VISIBLE);
        shaixuan.setImageResource(R.mipmap.search_img);
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShow) {
                    // With the header attached, the first contact sits at layout position 1, so
                    // the adapter's label position moves to 1, and back to 0 when the header is
                    // removed.
                    contactFamilyAdapter.addHeaderView(headerView);
                    isShow = true;
                    contactFamilyAdapter.setUserPosition(1);
                    contactFamilyAdapter.notifyDataSetChanged();
                } else {
                    contactFamilyAdapter.removeHeaderView(headerView);
                    isShow = false;
                    contactFamilyAdapter.setUserPosition(0);
                    contactFamilyAdapter.notifyDataSetChanged();
                }
            }
        });
        titletext.setText("通讯录");
    }

    /**
     * 设置空视图
     */
    private void setEmptyView() {
        // The empty-state view returned by showEmpty is searched for its icon.
        View emptyView = stateView.showEmpty();
        ImageView emptyIcon = (ImageView) emptyView.findViewById(R.id.empty_icon);
    }
}
