/*
 * Shows a paged, searchable list of a class's teacher contacts, with pull-to-refresh and
 * load-more. newInstance stores the class id, and onCreateView binds the views, builds the list
 * and adapter in setupView, then requests the first page. Every later reload goes through
 * reqContactList, whether it comes from a swipe, a search, reaching the end of the list or a
 * ContactExchangeEvent. Each successful response advances currentPage and merges its items into
 * arrayList, the list the adapter shows, with head teachers moved to the front. The search header
 * is attached to the adapter only on the first drag of the list.
 */
package com.jalrolix.timeep.ui.contact.teach;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.jalrolix.timeep.support.events.ContactExchangeEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.ContactObj;
import com.library.model.response.ClassTeacherContactResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 老师通讯录页面
 */
public class ContactTeachFragment extends BaseFragment implements IEventBus {
    /**
     * Page size sent with each request; a response with fewer items than this marks the last page.
     * Example: 20 requested and 13 returned, so load-more ends.
     */
    private static final int PAGE_SIZE = 20; // 每页数目
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView; // 目录列表RecyclerView
    @Bind(R.id.swl_teach_contact)
    SwipeRefreshLayout swlTeachContact; // 目录下拉刷新控件
    StateView stateView; // 页面状态控件
    private ContactTeacherAdapter contactTeachAdapter; // 老师页面的adapter
    private EditText etSearch; // 搜索栏
    private View headerView; // adapter的headerview
    LinearLayoutManager linearLayoutManager;// RecyclerView的layoutManager
    /**
     * The same list instance is handed to the adapter in setupView and to setNewData; head-teacher
     * entries are inserted at index 0 and other entries appended.
     */
    ArrayList<ContactObj> arrayList;
    ContactObj contactObj;
    /**
     * 1-based page number for the next request; it is reset to 1 on refresh and incremented only
     * after a successful response, so a failed load-more retries the same page.
     */
    private int currentPage = 1; // 当前页码数
    ArrayList<ContactObj> contactObjList = new ArrayList<ContactObj>(20);
    View rootView; // 根布局
    /**
     * Search text sent with every request, including refreshes and load-more, until the next
     * search replaces it; it is null before any search.
     */
    String searchThing = null; // 搜索内容
    int userType;
    String classId; // 班级Id
    /**
     * Set when the search header is added on a drag, and cleared in onResume.
     */
    private boolean isShow = false; // headerview是否展示

    /**
     * 创建当前fragment
     *
     * @param classId 班级Id
     */
    public static ContactTeachFragment newInstance(String classId) {
        // onCreateView reads classId back from these arguments, so instances are meant to be
        // created here rather than with the bare constructor.
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        ContactTeachFragment teachFragment = new ContactTeachFragment();
        teachFragment.setArguments(bundle);
        return teachFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact_teach, container, false);
        // Binding comes before setupView, which uses recyclerView and swlTeachContact, and
        // arrayList is created before the adapter is built on it. setupView must run before the
        // first request because the response callback uses contactTeachAdapter.
        ButterKnife.bind(this, rootView);
        stateView = StateView.inject(getActivity());
        arrayList = new ArrayList<>();
        classId = getArguments().getString("classId");
        // Starting user type; it is passed to the adapter and replaced by whatever type a later
        // ContactExchangeEvent supplies.
        userType = 4;
        setupView();
        reqContactList(userType, true);
        return rootView;
    }

    /**
     * 网络请求老师的目录列表
     *
     * @param userType  用户类型
     * @param isrefresh 是否刷新就数据
     */
    public void reqContactList(final int userType, final boolean isrefresh) {
        // Stores the type so that later swipe, search and load-more calls reuse it.
        this.userType = userType;
        if (isrefresh) currentPage = 1;
        Disposable subscription = ApiNew.getContactsList(searchThing, currentPage, PAGE_SIZE, classId, userType, 4)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ClassTeacherContactResponse result = GsonUtils.jsonTobean(s, ClassTeacherContactResponse.class);
                        if (result.success()) {
                            // Example: a refresh requests page 1; on success currentPage becomes
                            // 2, which is the page the next load-more requests.
                            currentPage++;
                            List<ContactObj> items = result.getData().getItems();
                            // On refresh the old entries are cleared only at this point, so the
                            // previous list stays visible until new data arrives.
                            if (isrefresh) {
                                arrayList.clear();
                                swlTeachContact.setRefreshing(false);
                            }
                            for (int i = 0; i < items.size(); i++) {
                                // A head teacher found on any page is moved to index 0, ahead of
                                // entries from earlier pages.
                                if (items.get(i).getIsHeaderTeacher().equals("1")) {
                                    arrayList.add(0, items.get(i));
                                } else {
                                    arrayList.add(items.get(i));
                                }
                            }
                            contactTeachAdapter.setUserType(userType);
                            contactTeachAdapter.setNewData(arrayList);
                            // Fewer than PAGE_SIZE items means there is no further page. A full
                            // page of exactly 20 leaves load-more open, so the next call may
                            // return an empty page.
                            if (items.size() < PAGE_SIZE) contactTeachAdapter.loadMoreEnd();
                            // The list is still empty after merging, for example after a refresh
                            // whose search matched nothing.
                            if (arrayList.size() == 0)
                                Toast.makeText(getActivity(), "没有搜索到", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the refresh spinner stops, while the page number and the list
                        // stay as they were.
                        swlTeachContact.setRefreshing(false);
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
        // The disposable is handed to the base fragment's addSubscription.
        addSubscription(subscription);

    }

    /**
     * 重建对象数据(老师类)
     *
     * @param items
     */
    private void setupListData(ArrayList<ContactObj> items) {
        arrayList.clear();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIsHeaderTeacher().equals("1")) {
                contactObj = items.get(i);
                arrayList.add(0, contactObj);
            } else {
                arrayList.add(items.get(i));
            }
        }
        contactTeachAdapter.setUserType(userType);
        contactTeachAdapter.notifyDataSetChanged();
    }

    /**
     * 设置搜索框和列表
     */
    private void setupView() {
        // The search header is inflated once and kept in headerView; it is added to the adapter
        // later, on the first drag, not here.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bulletin_header_bar, null, false);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches only when the action arrives with a KeyEvent: a soft-keyboard search
                // comes first without one, then as an Enter press, so it searches once and the
                // page moves on once. Returning false leaves the default editor action handling in
                // place.
                if (event != null) {
                    searchThing = etSearch.getText().toString();
                    reqContactList(userType, true);
                }
                return false;
            }
        });
        linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        // Orientation 1 makes the adapter draw full-width rows.
        contactTeachAdapter = new ContactTeacherAdapter(arrayList, userType, 1);
        recyclerView.setAdapter(contactTeachAdapter);
        contactTeachAdapter.openLoadAnimation();
        // A refresh restarts at page 1, while load-more keeps currentPage and appends to the list.
        swlTeachContact.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqContactList(userType, true);
            }
        });
        // 上拉加载的监听
        contactTeachAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqContactList(userType, false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!isShow) {
                        // Checking the adapter's header count keeps the header from being added
                        // twice, even after onResume clears isShow.
                        if (contactTeachAdapter.getHeaderLayoutCount() == 0) {  // 防止超出滚动就添加headerview过多
                            contactTeachAdapter.addHeaderView(headerView);
                            isShow = true;
                            // With the header at adapter position 0, the first data row moves to
                            // position 1, where the adapter draws the head-teacher layout.
                            contactTeachAdapter.setUserPosition(1); // 添加user位置
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the drag check run again; the header-count check still stops a second copy of the
        // header.
        isShow = false;
    }

    @Subscribe
    public void onEvent(ContactExchangeEvent event) {
        // Reloads from page 1 with the event's type, which also becomes the fragment's current
        // type.
        reqContactList(event.getType(), true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recyclerView and swlTeachContact to null.
        ButterKnife.unbind(this);
    }

}
