/*
 * Shows homework notices in a paged list loaded by the FUNCWC011 request, filtered by class,
 * subject and keyword. onCreateView binds the views, builds the adapter and the pull-to-refresh
 * helper, then asks for page 0; retry, search, a matching filter event and pull-down repeat that
 * refresh, while pull-up asks for the next page. Every page is kept in
 * homeWorkNoticeFamilyResponses, and after each one the whole set is flattened into
 * workNoticeObjsAll through per-notice copies cached in copiedNotices before the adapter is reset
 * with it. Tapping a notice opens its detail screen and may report it as read.
 */
package com.jalrolix.timeep.ui.homeworknotice.family;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.TypeConstants;
import com.jalrolix.timeep.support.events.FilterSectionEvent;
import com.jalrolix.timeep.support.events.ShowSearchEvent;
import com.jalrolix.timeep.support.utils.badge.AppBadgeUtil;
import com.jalrolix.timeep.support.widget.ptr.IPTRRecyclerListener;
import com.jalrolix.timeep.support.widget.ptr.TFPTRRecyclerViewHelper;
import com.jalrolix.timeep.ui.homeworknotice.teach.HomeWorkNoticeDetailActivity;
import com.jalrolix.timeep.ui.ipadpackage.response.PadHomeWorkNoticeResponse;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.WorkNoticeObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class HomeWorkStudentFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.rc_family_notice)
    RecyclerView rcFamilyNotice;
    @Bind(R.id.swl_family_notice)
    SwipeRefreshLayout swlFamilyNotice;
    private View headerView;
    private View rootView;
    List<SubjectObj> subjectsList;
    private IPTRRecyclerListener iptrrListener;
    private TFPTRRecyclerViewHelper tftrrViewHelper;
    HomeWorkNoticeFamilyAdapter mAdapter;

    @Bind(R.id.fl_rootView)
    FrameLayout fl_rootView;
    private SparseArray<List<HomeWorkNoticeFamilyItem>> viewSparseArray;
    /**
     * Flat list handed to the adapter; it is emptied and refilled from every page loaded since the
     * last refresh each time a page arrives.
     */
    ArrayList<WorkNoticeObj> workNoticeObjsAll = new ArrayList<>();
    /**
     * Copy made for each source notice since the last refresh, so a rebuild keeps local changes.
     */
    private final Map<WorkNoticeObj, WorkNoticeObj> copiedNotices = new IdentityHashMap<>();

    /**
     * These defaults hold only when the fragment has no arguments; onCreate replaces them from the
     * bundle.
     */
    String classId = "";
    String subjectId = "-1";

    /**
     * Zero-based page sent with each request; a refresh resets it to 0 and each non-empty page
     * moves it on by one.
     */
    private int currentPage = 0;


    /**
     * Raw grouped pages accumulated since the last refresh, in arrival order; workNoticeObjsAll is
     * always rebuilt from this whole list, not from the latest page alone.
     */
    List<HomeWorkNoticeFamilyResponse> homeWorkNoticeFamilyResponses = new ArrayList<>(PAGE_SIZE);
    private static final int PAGE_SIZE = 20;
    private String keyWords = "";
    private EditText etSearch;
    private boolean searchShown;

    private int rlContentHeight = 1500;
    private int headerViewHeight = 0;
    StateView stateView;

    /**
     * The three values go into the arguments bundle so onCreate can read them back.
     */
    public static HomeWorkStudentFragment newInstance(String classId, String subjectId, String keywords) {
        HomeWorkStudentFragment fragment = new HomeWorkStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("subjectId", subjectId);
        bundle.putString("keywords", keywords);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
            subjectId = getArguments().getString("subjectId");
            // The default also applies when a null keyword was stored, so keyWords is never null
            // here; a null classId or subjectId is kept as null.
            keyWords = getArguments().getString("keywords", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home_work_student, container, false);
        ButterKnife.bind(this, view);
        rootView = view;

        // StateView swaps between loading, empty, retry and content over the root frame; its retry
        // button reissues a refresh.
        stateView = StateView.inject(fl_rootView);
        // The adapter and the refresh helper must exist before the first request, because the
        // response and error handlers call mAdapter and tftrrViewHelper.
        setupListData();
        setupRefreshListener();
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> reqNotice(classId, subjectId, true));
        reqNotice(classId, subjectId, true);
        return view;
    }

    public void setupListData() {
        etSearch = (EditText) rootView.findViewById(R.id.et_search);
        mAdapter = new HomeWorkNoticeFamilyAdapter(getActivity(),2);
        mAdapter.setState(5, false);
        rcFamilyNotice.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcFamilyNotice.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFamilyNotice(v);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key triggers a reload; the new keyword is sent from page 0 with
                // the current class and subject.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWords = etSearch.getText().toString();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // peekDecorView returns null when the window has no decor yet, in which case
                    // hiding the keyboard is skipped.
                    View view =getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    stateView.showLoading();
                    reqNotice(classId, subjectId, true);
                }
                // always consume the editor action
                return true;
            }
        });
    }

    @Subscribe
    public void onEventFilterSection(FilterSectionEvent event) {
        // Events for any other class are ignored, so assigning classId leaves it unchanged and in
        // effect only subjectId is updated before the list reloads from page 0.
        if (event != null && event.getClassId().equals(classId)) {
            classId = event.getClassId();
            subjectId = event.getSubjectId();
            reqNotice(classId, subjectId, true);
        }
    }

    private void setupRefreshListener() {
        iptrrListener = new IPTRRecyclerListener() {
            //下拉刷新是重新获取新数据
            @Override
            public void onTFPullDownToRefresh(View refreshView) {
                // reqNotice resets the page for a refresh as well, so this assignment has the same
                // effect.
                currentPage = 0;
                reqNotice(classId, subjectId, true);

            }

            @Override
            public void onTFPullUpToRefresh(View refreshView) {
                // Loads currentPage without clearing, appending to what is already listed.
                reqNotice(classId, subjectId, false);
            }

            @Override
            public void onScrollUp(int firstVisibleItem) {

            }

            @Override
            public void onScrollDown(int firstVisibleItem) {

            }
        };
        // Mode BOTH enables pull-down and pull-up on the list; both request handlers call
        // finishTFPTRRefresh to stop the indicator.
        tftrrViewHelper = new TFPTRRecyclerViewHelper(getActivity(), rcFamilyNotice,
                swlFamilyNotice, false)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(iptrrListener);
    }

    private void reqNotice(String classId, String subjectId, final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        // The stored user id is sent as an Integer, or 0 when none is stored.
        params.put("userId", !TextUtils.isEmpty(FastData.getUserId()) ? Integer.valueOf(FastData.getUserId()) : 0);
        params.put("classId", classId);
        params.put("subjectId", subjectId);
        params.put("currentPage", currentPage);
        params.put("pageSize", PAGE_SIZE);
        params.put("keyWords", keyWords);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCWC011", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                        // Clearing here, once the response has arrived, means a refresh that
                        // returns an empty page still leaves the list empty; copiedNotices is
                        // reset so the new objects get fresh copies.
                        if (isRefresh) {
                            homeWorkNoticeFamilyResponses.clear();
                            copiedNotices.clear();
                            mAdapter.clear();
                        }
                        tftrrViewHelper.finishTFPTRRefresh();
                        Type type = new TypeToken<BaseHttpResponse<PadHomeWorkNoticeResponse>>() {
                        }.getType();
                        BaseHttpResponse<PadHomeWorkNoticeResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                        PadHomeWorkNoticeResponse padHomeWorkNoticeResponse = httpResponse.getSvcCont();

                        if (padHomeWorkNoticeResponse.success() && padHomeWorkNoticeResponse.getResultData() != null
                                && padHomeWorkNoticeResponse.getResultData().getData() != null) {
                            List<HomeWorkNoticeFamilyResponse> data = padHomeWorkNoticeResponse.getResultData().getData();

                            // With an empty page, a refresh or an empty adapter shows the empty
                            // view; otherwise the adapter gets the same state set below when a
                            // page comes back short, and nothing is appended.
                            if (data == null || data.size() == 0) {
                                if (isRefresh) {
                                    if (rcFamilyNotice != null) {
                                        rcFamilyNotice.setVisibility(View.INVISIBLE);
                                    }
                                    stateView.showEmpty();
                                } else {
                                    if (mAdapter.getWorkNoticeObjList().size() == 0) {
                                        if (rcFamilyNotice != null) {
                                            rcFamilyNotice.setVisibility(View.INVISIBLE);
                                        }
                                        stateView.showEmpty();
                                    } else {
                                        mAdapter.setState(1, true);
                                    }
                                }
                                return;
                            } else {
                                if (rcFamilyNotice != null) {
                                    stateView.showContent();
                                    rcFamilyNotice.setVisibility(View.VISIBLE);
                                }
                            }

                            // Trace: a refresh returning 20 notices fills workNoticeObjsAll with
                            // 20 and moves currentPage from 0 to 1; a pull-up returning 7 rebuilds
                            // the list as 27, sets the short-page state because 7 is below 20, and
                            // moves currentPage to 2.
                            homeWorkNoticeFamilyResponses.addAll(data);
                            setupListData(homeWorkNoticeFamilyResponses);
                            mAdapter.resetItem(workNoticeObjsAll);
                            // Notices are counted rather than groups, since PAGE_SIZE limits
                            // notices across all year and item groups of the page.
                            if (getResultCount(data) < PAGE_SIZE) {
                                mAdapter.setState(1, true);
                            }
                            currentPage++;
                        } else {
                            // An unsuccessful or empty envelope is handled like an empty page,
                            // except that the list is not hidden.
                            if (mAdapter.getWorkNoticeObjList().size() == 0) {
                                stateView.showEmpty();
                            } else {
                                mAdapter.setState(1, true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Nothing is cleared on failure, so items already loaded stay visible; the
                        // retry view appears only when no notice has been listed.
                        dismissProgress();
                        tftrrViewHelper.finishTFPTRRefresh();
                        if (workNoticeObjsAll == null || workNoticeObjsAll.size() == 0) {
                            stateView.showRetry();
                        } else {
                            stateView.showContent();
                        }
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Sums the sizes of every notice list inside every group of the page, skipping null groups,
     * items and lists; a null page gives 0.
     */
    private int getResultCount(List<HomeWorkNoticeFamilyResponse> data) {
        int count = 0;
        if (data != null) {
            for (HomeWorkNoticeFamilyResponse familyResponse : data) {
                List<HomeWorkNoticeFamilyItem> noticesGroup = familyResponse.getHomeWorkNoticeFamilyItems();
                if (noticesGroup != null) {
                    for (HomeWorkNoticeFamilyItem noticeItem : noticesGroup) {
                        if (noticeItem != null) {
                            List<WorkNoticeObj> workNoticeObjs = noticeItem.getWorkNoticeObjList();
                            if (workNoticeObjs != null) {
                                count += workNoticeObjs.size();
                            }
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Both branches call generateList in the same way, so notices are appended in response order
     * whatever the year; the value returned is the workNoticeObjsAll field itself.
     */
    private ArrayList<WorkNoticeObj> setupListData(List<HomeWorkNoticeFamilyResponse> data) {

        workNoticeObjsAll.clear();
        List<HomeWorkNoticeFamilyItem> homeWorkNoticeFamilyItems;
        String yearmain = null;

        for (HomeWorkNoticeFamilyResponse homeWorkNoticeFamilyResponse : data) {
            String year = homeWorkNoticeFamilyResponse.getYear();
            if (year.equals(yearmain)) {
                homeWorkNoticeFamilyItems = homeWorkNoticeFamilyResponse.getHomeWorkNoticeFamilyItems();
                generateList(homeWorkNoticeFamilyItems);
            } else {
                homeWorkNoticeFamilyItems = homeWorkNoticeFamilyResponse.getHomeWorkNoticeFamilyItems();
                generateList(homeWorkNoticeFamilyItems);
                yearmain = year;
            }
        }
        return workNoticeObjsAll;
    }


    /**
     * copiedNotices is an identity map, so two distinct source objects with equal contents get
     * separate copies, while the same source instance maps to the same copy on every rebuild until
     * the next refresh.
     */
    public void generateList(List<HomeWorkNoticeFamilyItem> homeWorkNoticeFamilyItems) {
        for (HomeWorkNoticeFamilyItem homeWorkNoticeFamilyItem : homeWorkNoticeFamilyItems) {
            List<WorkNoticeObj> workNoticeObjList = homeWorkNoticeFamilyItem.getWorkNoticeObjList();
            for (WorkNoticeObj sourceObj : workNoticeObjList) {
                // A new WorkNoticeObj is built once from each source notice and reused on rebuilds.
                WorkNoticeObj copiedObj = copiedNotices.get(sourceObj);
                if (copiedObj == null) {
                    copiedObj = new WorkNoticeObj(sourceObj, 3);
                    copiedNotices.put(sourceObj, copiedObj);
                }
                workNoticeObjsAll.add(copiedObj);
            }
        }
    }

    //跳转详情
    public void clickFamilyNotice(View v) {
        // The detail screen opens straight away; the read report runs in the background and does
        // not delay it.
        WorkNoticeObj workNoticeObj = (WorkNoticeObj) v.getTag(R.string.tag_obj);
        if (workNoticeObj.getIsNew() == 0) {
            reqIsRead(workNoticeObj);
        }
        HomeWorkNoticeDetailActivity.start(getActivity(), workNoticeObj.getId(), workNoticeObj.getClassId(), TypeConstants.USERTYPE_FAMILY);
    }

    private void reqIsRead(final WorkNoticeObj workNoticeObj) {
        // The guard repeats the caller's check so the method holds on its own; a notice already at
        // 1 is never reported again.
        if (workNoticeObj == null || workNoticeObj.getIsNew() == 1) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Unlike reqNotice, the user id is sent here as the stored string, not as an integer.
        params.put("userId", FastData.getUserId());
        params.put("moudleType", "10");
        params.put("taskId", workNoticeObj.getId());
        params.put("userType", "1");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    // A missing or unsuccessful reply leaves the notice unchanged, and the empty
                    // error consumer drops request failures without changing anything.
                    if (httpResponse == null || httpResponse.getSvcCont() == null || !httpResponse.getSvcCont().success()) {
                        return;
                    }
                    // When this object is one of the copies in copiedNotices, the new flag
                    // survives later rebuilds of the list until the next refresh.
                    workNoticeObj.setIsNew(1);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                    // The launcher badge is set to the value returned by
                    // FastData.putUnreadCountAndReduce, only after the server confirms the read.
                    AppBadgeUtil.setBadgeNum(getActivity().getApplicationContext(),FastData.putUnreadCountAndReduce());
                }, throwable -> {
                });
        addSubscription(disposable);
    }

    @Subscribe
    public void onEvent(ShowSearchEvent event) {
        // Events whose isShow is false are ignored and leave the search box as it is.
        if (event != null && event.isShow()) {
            // searchShown tracks whether the search box is visible; each show event toggles it.
            if (!searchShown) {
                etSearch.setVisibility(View.VISIBLE);
                searchShown = true;
            } else {
                etSearch.setVisibility(View.GONE);
                searchShown = false;
            }
        }
    }
}
