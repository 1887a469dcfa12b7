/*
 * Lists a class's notices page by page, grouped under year section headers. Pull-to-refresh, the
 * retry view and search start again at page 0. Load-more fetches the next page. Each reply is
 * flattened into sections by generateData, which keeps lastYear between pages so a year header is
 * only added where the year changes. Tapping a notice marks it read on the server if it is unread
 * and opens BulletinFamilyDetailActivity. A search header is added above the list the first time
 * the user drags it. When there is no data, an empty view sized to the measured container is shown
 * as a footer.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.badge.AppBadgeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.ClassObj;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.ClassNoticeData;
import com.library.okhttp.model.ClassNotice;
import com.library.okhttp.model.ClassNotices;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BulletinStudentFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private StateView stateView;

    /**
     * Zero-based page number sent to the server. It is reset to 0 on refresh and advanced after
     * each non-empty successful page.
     */
    private int currentPage = 0;
    /**
     * Holds only the notices of the most recent reply. It is used to judge whether that page was
     * full.
     */
    private List<ClassNotice> notice = new ArrayList<>();
    private BulletinFamilyAdapter bulletinAdapter;
    int pageSize = 10;

    /**
     * Stays -1 when the fragment has no arguments. It is sent as a string, such as "-1".
     */
    int classId = -1;
    private View headerView;
    private EditText etSearch;
    private View notLoadingView;
    /**
     * Ensures the search header is added to the adapter only once.
     */
    private boolean headerAdded;
    private List<BulletinFamilySection> data;
    private List<ClassObj> classObjs;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Placeholder height for the empty view until the first pre-draw supplies the real container
     * height.
     */
    private int rlContentHeight = 1500;
    /**
     * Year of the last group in the previous page. generateData uses it to skip a duplicate header
     * when a page continues the same year.
     */
    private String lastYear;
    /**
     * Null until the user submits a search. It is then sent as keyWord on every later request,
     * including refreshes.
     */
    private String keywords;
    private int headerViewHeight = 0;
    /**
     * A notice whose id equals this value is placed at index 1 of a page's sections rather than
     * appended.
     */
    private int id;


    /**
     * Only classId is read back in onCreate.
     */
    public static BulletinStudentFragment newInstance(int classId, String keywords) {
        BulletinStudentFragment fragment = new BulletinStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        bundle.putString("keywords", keywords);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bulletin_student, container, false);
        ButterKnife.bind(this, view);
        // The state view wraps rlContent, so loading, retry and empty states cover the list area.
        stateView = StateView.inject(rlContent);
        setupViews();
        stateView.setOnRetryClickListener(()->reqBulletinListData(true));
        stateView.showLoading();
        reqBulletinListData(true);
        return view;
    }

    private void setupViews() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_comment_header_bar, (ViewGroup) mRecyclerView.getParent(), false);
        // The header is measured before it is attached. Width is exactly 0 and the height spec is
        // 0, which means unspecified, so headerViewHeight is its natural height.
        headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), 0);
        headerViewHeight = headerView.getMeasuredHeight();
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        data = new ArrayList<>();
        bulletinAdapter = new BulletinFamilyAdapter(data);
        mRecyclerView.setAdapter(bulletinAdapter);
        bulletinAdapter.openLoadAnimation();
        mSwipeRefreshLayout.setOnRefreshListener(() -> reqBulletinListData(true));
        // Load-more fetches without resetting currentPage or lastYear.
        bulletinAdapter.setOnLoadMoreListener(() -> reqBulletinListData(false));

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes the adapter data, which holds both headers and
                // notices. The item is treated as a notice section.
                ClassNotice obj = ((BulletinFamilySection) adapter.getData().get(position)).t;
                if (obj.getIsRead() == 0) {
                    //未读的才会去请求接口联网
                    reqIsRead(obj);
                }
                // The detail screen is started without the notification flag, so it does not send
                // a second read report.
                BulletinFamilyDetailActivity.start(getActivity(), String.valueOf(classId), String.valueOf(obj.getId()));
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a new search, from page 0. true is returned for
                // every action, so all editor actions are consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = etSearch.getText().toString();
                    stateView.showLoading();
                    reqBulletinListData(true);
                }

                return true;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The search bar only appears once the user starts dragging the list. It stays for
                // the rest of the view's life.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!headerAdded) {
                        bulletinAdapter.addHeaderView(headerView);
                        headerAdded = true;
                    }
                }

            }
        });

        rlContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //避免重复注册
                rlContent.getViewTreeObserver().removeOnPreDrawListener(this);
                // Read once, on the first pre-draw, after layout has given rlContent its real
                // height.
                rlContentHeight = rlContent.getHeight();
                return true;
            }
        });
    }

    /**
     * Refresh resets the page and lastYear, so the next reply is grouped from scratch. Load-more
     * keeps both.
     */
    private void reqBulletinListData(boolean refresh) {
        if (refresh) {
            currentPage = 0;
            lastYear = "";
        }

        Map<String, Object> param = new HashMap<>(5);
        param.put("classId", "" + classId);
        param.put("userId", FastData.getChildId());
        param.put("userType", "");
        param.put("pageNumber", currentPage);
        param.put("pageSize", pageSize);
        param.put("keyWord", keywords);

        AppRequest request = new AppRequest(param, "FUNCM0050");
        // The request is wrapped in AppRequest with code FUNCM0050 and posted as a UTF-8 JSON
        // body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(request));


        Disposable disposable = ApiRequest.getInstance()
                .getApiService()
                .httpRequest(body)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(value -> {
                    // The refresh spinner is stopped on every reply, whatever its outcome.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    ApiResponse<ClassNoticeData> response = new Gson().fromJson(value, new TypeToken<ApiResponse<ClassNoticeData>>() {
                    }.getType());
                    if (response.getSvcCont() != null && response.getSvcCont().getData() != null) {
                        if (response.getSvcCont().success()) {
                            stateView.showContent();
                            // Example: two year groups holding 4 and 3 notices give notice.size()
                            // of 7. That is below pageSize 10, so loadMoreEnd marks the list
                            // complete.
                            notice.clear();
                            List<ClassNotices> classNotices = response.getSvcCont().getData();
                            for (ClassNotices listObj : classNotices) {
                                notice.addAll(listObj.getNotifications());
                            }

                            // On refresh the old rows and any empty-view footer are removed before
                            // the new page is added.
                            if (refresh) {
                                bulletinAdapter.getData().clear();
                                bulletinAdapter.removeAllFooterView();
                            }
                            bulletinAdapter.addData(generateData(classNotices, refresh));
                            bulletinAdapter.loadMoreComplete();
                            // An empty first page with no rows shows the empty view, and
                            // currentPage does not advance.
                            if (notice.size() == 0 && bulletinAdapter.getData().size() == 0) {
                                setEmptyView();
                            } else {
                                if (notice.size() < pageSize) {
                                    bulletinAdapter.loadMoreEnd();
                                }
                                currentPage++;
                            }
                        } else {
                            // A failed success() on the first page shows the empty view. On later
                            // pages any error text is shown and loading more stops.
                            if (currentPage == 0) {
                                setEmptyView();
                            } else {
                                if (response.getSvcCont().getErrorInfo().length() > 0) {
                                    showToast(response.getSvcCont().getErrorInfo());
                                }
                                bulletinAdapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // A reply without data is treated as empty on page 0. On later pages it
                        // counts as a load-more failure, which the adapter lets the user retry.
                        if (currentPage == 0) {
                            setEmptyView();
                            bulletinAdapter.loadMoreComplete();
                        } else {
                            showToast("加载失败");
                            bulletinAdapter.loadMoreFail();
                        }
                    }
                }, throwable -> {
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // On a network or parse error the load-more state is reset and the whole area
                    // switches to the retry view.
                    bulletinAdapter.loadMoreComplete();
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }

    /**
     * The list is cleared and the empty layout is added as a footer. This keeps the search header,
     * if any, usable above it.
     */
    private void setEmptyView() {
        stateView.showContent();
        bulletinAdapter.getData().clear();
        bulletinAdapter.removeAllFooterView();
        int headerLayoutCount = bulletinAdapter.getHeaderLayoutCount();
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.base_empty, null);
        // With the header added, the footer is shortened by the header's height. For example, 1500
        // minus a 120-pixel header gives a 1380-pixel empty view.
        if (headerLayoutCount == 0) {
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rlContentHeight));
        } else {
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rlContentHeight - headerViewHeight));
        }
        bulletinAdapter.addFooterView(emptyView);
        bulletinAdapter.loadMoreComplete();
    }

    /**
     * Each ClassNotices group becomes an optional year header followed by one section per notice.
     * A null list yields an empty result.
     */
    private ArrayList<BulletinFamilySection> generateData(List<ClassNotices> list, boolean refresh) {

        ArrayList<BulletinFamilySection> res;
        if (list == null) {
            res = new ArrayList<>();
        } else {
            String tempYear = "";
            res = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    // The first group gets a header when lastYear is empty, when its year is
                    // empty, or when its year differs from lastYear. Example: the previous page
                    // ended in 2018 and this page starts with 2018, so no header is added.
                    if (TextUtils.isEmpty(lastYear)||TextUtils.isEmpty(list.get(i).getYear()) || !lastYear.equals(list.get(i).getYear())) {
                        BulletinFamilySection section = new BulletinFamilySection(true, list.get(i).getYear());
                        res.add(section);
                    }
                }
                // Later groups get a header whenever their year differs from the previous group's
                // year. Example: on a refresh, groups 2019 (2 notices) and 2018 (2 notices) give
                // [H2019, n, n, H2018, n, n].
                if (!TextUtils.isEmpty(tempYear) && !TextUtils.isEmpty(list.get(i).getYear()) && !tempYear.equals(list.get(i).getYear())) {
                    BulletinFamilySection section = new BulletinFamilySection(true, list.get(i).getYear());
                    res.add(section);
                }
                for (ClassNotice obj : list.get(i).getNotifications()) {
                    if (id != -1 && obj.getId() == id) {
                        res.add(1, new BulletinFamilySection(obj));
                    } else {
                        BulletinFamilySection section = new BulletinFamilySection(obj);
                        res.add(section);
                    }
                }
                // The final group's year is kept so the next page can be compared against it.
                if (i == list.size() - 1) {
                    lastYear = list.get(i).getYear();
                }
                tempYear = list.get(i).getYear();
            }
            // On refresh lastYear is empty, so the first element is always a year header, and it
            // is dropped. The earlier example becomes [n, n, H2018, n, n].
            if (refresh) {
                if (res.size() > 0) {
                    res.remove(0);
                }
            }

        }
        return res;
    }

    /**
     * 修改通告的阅读状态
     */
    private void reqIsRead(ClassNotice obj) {
        // Sends FUNCM0047 with the same moudleType and userType as the detail screen, using this
        // notice's id as taskId.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", "0");
        params.put("taskId", String.valueOf(obj.getId()));
        params.put("userType", "1");

        Disposable subscribe = RequestCompat.getInstance()
                .setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type typeOft = new TypeToken<BaseHttpResponse<BaseResponse>>(){}.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, typeOft);
                    BaseResponse baseResponse = httpResponse.getSvcCont();
                    // On success the local notice is marked read and the list is redrawn. The
                    // badge is set from FastData.putUnreadCountAndReduce(). A failed call leaves
                    // the notice unread, because the error consumer does nothing.
                    if (baseResponse.success()){
                        obj.setIsRead(1);
                        if (bulletinAdapter != null) {
                            bulletinAdapter.notifyDataSetChanged();
                        }
                        AppBadgeUtil.setBadgeNum(getContext(),FastData.putUnreadCountAndReduce());
                    }
                }, throwable -> {
                });
        addSubscription(subscribe);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Callbacks that arrive after this must not rely on them.
        ButterKnife.unbind(this);
    }

}
