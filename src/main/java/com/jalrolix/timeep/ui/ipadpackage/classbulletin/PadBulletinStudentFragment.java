/*
 * Shows a paged three-column grid of class notices grouped under year section headers, with
 * pull-to-refresh, load-more, an optional keyword search header and marking notices as read.
 * onCreateView binds the views, builds the adapter and listeners in setupViews, and then requests
 * the first page. reqBulletinListData pages the FUNCM0050 service using currentPage, keywords and
 * classId. generateData turns each page of year groups into sections and uses lastYear to carry
 * the current year from one page to the next. Tapping an unread notice posts FUNCM0047 before the
 * detail screen opens, and ShowSearchEvent attaches or detaches the search header.
 */
package com.jalrolix.timeep.ui.ipadpackage.classbulletin;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.ShowSearchEvent;
import com.jalrolix.timeep.support.utils.badge.AppBadgeUtil;
import com.jalrolix.timeep.ui.classbulletin.BulletinFamilySection;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.ClassObj;
import com.library.okhttp.entity.ClassNoticeData;
import com.library.okhttp.model.ClassNotice;
import com.library.okhttp.model.ClassNotices;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 注接收过ShowSearchEvent
 */
public class PadBulletinStudentFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Search bar header, inflated once in setupViews and attached or detached by onEvent; its
     * measured height is subtracted when sizing the empty view.
     */
    private View headerView;
    private PadBulletinFamilyAdapter bulletinAdapter;
    /**
     * The same list instance backs the adapter, so the adapter's getData edits act on it.
     */
    private List<BulletinFamilySection> data;
    private StateView stateView;
    private View notLoadingView;
    private String keywords;
    private int currentPage = 0;
    /**
     * Flattened notices of the latest page only; it is cleared on every successful response and
     * compared with pageSize to detect the last page.
     */
    private List<ClassNotice> notice = new ArrayList<>();
    private List<ClassObj> classObjs;
    int pageSize = 10;
    /**
     * Stays -1 until onCreate reads the argument; it is sent to the server as a string.
     */
    int classId = -1;
    /**
     * Year of the last group of the previous page; when empty, the next page starts with a fresh
     * header.
     */
    private String lastYear;
    private boolean headerAdded;
    private EditText etSearch;
    /**
     * generateData compares each notice id with this value and moves a match to index 1.
     */
    private int id;
    /**
     * Fallback height for the empty view until the first pre-draw records the real container
     * height.
     */
    private int rlContentHeight = 1500;
    private int headerViewHeight = 0;

    /**
     * Packs classId and keywords into the arguments; onCreate reads back only classId.
     */
    public static PadBulletinStudentFragment newInstance(int classId, String keywords) {
        PadBulletinStudentFragment fragment = new PadBulletinStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        bundle.putString("keywords", keywords);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, classId keeps its -1 default.
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bulletin_student_pad, container, false);
        ButterKnife.bind(this, view);
        // StateView switches rlContent between loading, content and retry states; its retry and
        // the initial load both request a fresh first page.
        this.stateView = StateView.inject(rlContent);
        setupViews();
        stateView.setOnRetryClickListener(() -> {
            reqBulletinListData(true);
        });
        stateView.showLoading();
        reqBulletinListData(true);
        return view;
    }

    @SuppressWarnings("unchecked")
    private void setupViews() {
        // Inflated against the RecyclerView's parent only to get layout params, and not attached
        // here; it becomes an adapter header only on ShowSearchEvent.
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_comment_header_bar, (ViewGroup) mRecyclerView.getParent(), false);
        // Measured with an exact zero width and an unspecified height, so its natural height is
        // known before it is ever laid out.
        headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        headerViewHeight = headerView.getMeasuredHeight();
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        data = new ArrayList<>();
        bulletinAdapter = new PadBulletinFamilyAdapter(data);
        mRecyclerView.setAdapter(bulletinAdapter);

        bulletinAdapter.openLoadAnimation();
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            reqBulletinListData(true);
        });
        // Load-more appends the next page without resetting currentPage or lastYear.
        bulletinAdapter.setOnLoadMoreListener(() -> reqBulletinListData(false));

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassNotice obj = ((BulletinFamilySection) adapter.getData().get(position)).t;
                // Only notices with isRead 0 trigger the read request; the detail screen opens
                // either way.
                if (obj.getIsRead() == 0)
                    reqIsRead(obj);
                PadBulletinFamilyDetailActivity.start(getActivity(),
                        String.valueOf(classId), String.valueOf(obj.getId()));
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query, but true is returned for every editor
                // action, so all of them are consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = etSearch.getText().toString();

                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // peekDecorView returns null if the decor view has not been created yet, and
                    // hiding the keyboard is then skipped.
                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    //搜索
                    stateView.showLoading();
                    // A search restarts at page 0 with the new keywords.
                    reqBulletinListData(true);
                }
                return true;
            }
        });

        rlContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so the height is captured once, on the first draw.
                rlContent.getViewTreeObserver().removeOnPreDrawListener(this);
                rlContentHeight = rlContent.getHeight();
                return true;
            }
        });

    }

    private void reqBulletinListData(final boolean refresh) {
        // Resetting lastYear makes generateData emit a header for the first year group again.
        if (refresh) {
            currentPage = 0;
            lastYear = "";
        }
        Map<String, Object> param = new HashMap<>(5);
        param.put("classId", "" + classId);
        // A stored user id that is empty is sent as 0; a non-empty one is parsed as an integer.
        param.put("userId", !TextUtils.isEmpty(FastData.getUserId()) ? Integer.valueOf(FastData.getUserId()) : 0);
        param.put("userType", "");
        param.put("pageNumber", currentPage);
        param.put("pageSize", pageSize);
        // keywords stays null until a search is made, so the first request sends a null keyWord.
        param.put("keyWord", keywords);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0050", param)//
                .compose(SchedulersCompat.applyIoSchedulers())//
                .subscribe(value -> {
                    // After onDestroyView unbinds the views, mSwipeRefreshLayout is null, so a
                    // late response skips it.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    ApiResponse<ClassNoticeData> response = new Gson().fromJson(value,
                            new TypeToken<ApiResponse<ClassNoticeData>>() {
                            }.getType());
                    if (response.getSvcCont() != null && response.getSvcCont().getData() != null) {
                        if (response.getSvcCont().success()) {
                            stateView.showContent();
                            notice.clear();
                            List<ClassNotices> classNotices = response.getSvcCont().getData();
                            for (ClassNotices listObj : classNotices) {
                                notice.addAll(listObj.getNotifications());
                            }
                            // On refresh, old items and any empty-view footer are cleared before
                            // the new page is added.
                            if (refresh) {
                                bulletinAdapter.getData().clear();
                                bulletinAdapter.removeAllFooterView();
                            }
                            bulletinAdapter.addData(generateData(classNotices, refresh));
                            bulletinAdapter.loadMoreComplete();
                            // The empty state appears only when both this page and the whole list
                            // are empty.
                            if (notice.size() == 0 && bulletinAdapter.getData().size() == 0) {
                                setEmptyView();
                            } else {
                                // With pageSize 10, a page with 7 notices calls loadMoreEnd;
                                // currentPage still advances.
                                if (notice.size() < pageSize) {
                                    bulletinAdapter.loadMoreEnd();
                                }
                                currentPage++;
                            }
                        } else {// page =0时整个页面的空，page!=0的时候是列表的空
                            if (currentPage == 0) {
                                setEmptyView();
                            } else {
                                if (response.getSvcCont().getErrorInfo().length() > 0)
                                    showToast(response.getSvcCont().getErrorInfo());
                                bulletinAdapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // A reply without a body or data is treated as empty on the first page and
                        // as a retryable load-more failure on later pages.
                        if (currentPage == 0) {
                            setEmptyView();
                            bulletinAdapter.loadMoreComplete();
                        } else {
                            showToast("加载失败");
                            bulletinAdapter.loadMoreFail();
                        }
                    }
                }, (Throwable throwable) -> {
                    // A network or parse error shows the retry state over the whole content, even
                    // during load-more.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    bulletinAdapter.loadMoreComplete();
                    stateView.showRetry();
                });
        // The disposable is handed to the base fragment's addSubscription.
        addSubscription(disposable);
    }

    /**
     * Shows emptiness as a list footer instead of through StateView, so an attached search header
     * stays visible above it. For example, a container height of 1500 and a header height of 120
     * give a 1380-pixel footer.
     */
    private void setEmptyView() {
        stateView.showContent();
        bulletinAdapter.getData().clear();
        bulletinAdapter.removeAllFooterView();
        int headerLayoutCount = bulletinAdapter.getHeaderLayoutCount();
        // Inflated with a null parent, so its layout params are set explicitly below.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.base_empty, null);
        if (headerLayoutCount == 0) {
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, rlContentHeight));
        } else {
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, rlContentHeight - headerViewHeight));
        }
        bulletinAdapter.addFooterView(emptyView);
        bulletinAdapter.loadMoreComplete();
    }

    /**
     * A header is added before the first group if lastYear is empty, that group's year is empty,
     * or the year differs from lastYear. Later groups get a header when their non-empty year
     * differs from the previous group's. For example, with lastYear "2019" and groups 2019 and
     * 2018, only a 2018 header is added, between the two groups.
     */
    private ArrayList<BulletinFamilySection> generateData(List<ClassNotices> list, boolean refresh) {
        if (list == null) {
            return new ArrayList<>();
        }
        String year = "";
        ArrayList<BulletinFamilySection> sections = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0 && (TextUtils.isEmpty(lastYear) || TextUtils.isEmpty(list.get(i).getYear()) || !lastYear.equals(list.get(i).getYear()))) {
                BulletinFamilySection section = new BulletinFamilySection(true, list.get(i).getYear());
                sections.add(section);
            }
            if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(list.get(i).getYear()) && !year.equals(list.get(i).getYear())) {
                BulletinFamilySection section = new BulletinFamilySection(true, list.get(i).getYear());
                sections.add(section);
            }

            for (ClassNotice obj : list.get(i).getNotifications()) {
                if (id != -1) {
                    if (obj.getId() == id) {
                        // The matching notice is inserted at index 1, just after the first
                        // section, which moves it ahead of earlier notices of this page.
                        sections.add(1, new BulletinFamilySection(obj));
                    } else {
                        BulletinFamilySection section = new BulletinFamilySection(obj);
                        sections.add(section);
                    }
                } else {
                    BulletinFamilySection section = new BulletinFamilySection(obj);
                    sections.add(section);
                }
            }
            // The last group's year is kept so that the next load-more page does not repeat its
            // header.
            if (i == list.size() - 1) {
                lastYear = list.get(i).getYear();
            }
            year = list.get(i).getYear();
        }
        // On refresh, lastYear was reset, so index 0 is the header emitted for the first group;
        // removing it makes the list open directly with notices.
        if (refresh) {
            if (sections.size() > 0) {
                sections.remove(0);
            }
        }
        return sections;
    }


    /**
     * Posts a read mark for one notice. On success it sets the local flag, redraws the list and
     * sets the app badge to the count returned by FastData.putUnreadCountAndReduce. Errors are
     * ignored, so the notice stays unread locally and a later tap sends the request again.
     */
    private void reqIsRead(final ClassNotice obj) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", "0");
        params.put("taskId", String.valueOf(obj.getId()));
        params.put("userType", "1");

        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0047", params)//
                .compose(SchedulersCompat.applyIoSchedulers())//
                .subscribe(response -> {
                    Type typeOft = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, typeOft);
                    BaseResponse baseResponse = httpResponse.getSvcCont();
                    if (baseResponse.success()) {
                        obj.setIsRead(1);
                        // The adapter field is checked for null before it is notified.
                        if (bulletinAdapter != null) {
                            bulletinAdapter.notifyDataSetChanged();
                        }
                        AppBadgeUtil.setBadgeNum(getContext(), FastData.putUnreadCountAndReduce());
                    }
                }, throwable -> {

                });
        addSubscription(subscribe);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which the response callbacks check before
        // touching the refresh layout.
        ButterKnife.unbind(this);
    }

    /**
     * The same headerView instance is added and removed each time, so removeHeaderView finds the
     * one added earlier.
     */
    @Subscribe
    public void onEvent(ShowSearchEvent event) {
        // Each show event toggles the search header, and headerAdded records whether it is attached.
        // Events with isShow false are ignored.
        if (event != null && event.isShow()) {
            if (!headerAdded) {
                bulletinAdapter.addHeaderView(headerView);
                bulletinAdapter.notifyDataSetChanged();
                headerAdded = true;
            } else {
                bulletinAdapter.removeHeaderView(headerView);
                bulletinAdapter.notifyDataSetChanged();
                headerAdded = false;
            }
        }
    }
}
