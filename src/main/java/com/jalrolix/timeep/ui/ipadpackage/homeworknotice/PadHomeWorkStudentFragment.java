/*
 * Shows a paged, searchable three-column grid of homework notices for one class and subject,
 * loaded from a remote service, and marks a notice read when it is clicked. onCreateView binds the
 * views, sets up the adapter, search box and pull-to-refresh helper, then requests the first page,
 * and every load goes through reqNotice. Each reply appends its groups to
 * homeWorkNoticeFamilyResponses, which setupListData flattens into workNoticeObjsAll before the
 * adapter is reset with the whole list. currentPage counts pages received since the last refresh,
 * and readNoticeIds keeps read marks across these rebuilds. Event-bus subscribers change the
 * subject filter and toggle the search field.
 */
package com.jalrolix.timeep.ui.ipadpackage.homeworknotice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.jalrolix.timeep.ui.homeworknotice.family.HomeWorkNoticeFamilyItem;
import com.jalrolix.timeep.ui.homeworknotice.family.HomeWorkNoticeFamilyResponse;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class PadHomeWorkStudentFragment extends BaseFragment implements
		IEventBus {
	/**
	 * Page size sent to the service; a reply holding fewer notices than this is treated as the
	 * last page.
	 */
	private static final int PAGE_SIZE = 20;
	@Bind(R.id.rc_family_notice)
	RecyclerView rcFamilyNotice;
	@Bind(R.id.swl_family_notice)
	SwipeRefreshLayout swlFamilyNotice;
	@Bind(R.id.fl_rootView)
	FrameLayout fl_rootView;
	private View rootView;
	PadHomeWorkNoticeFamilyAdapter mAdapter;
	StateView stateView;
	/**
	 * Flat list of notice objects built from every group received since the last refresh; rebuilt
	 * from scratch on each reply and handed to the adapter.
	 */
	ArrayList<WorkNoticeObj> workNoticeObjsAll = new ArrayList<>();
	List<SubjectObj> subjectsList;
	private View headerView;
	String classId = ""; // 班级
	String subjectId = "-1"; // 科目
	/**
	 * Page number sent with the next pull-up load; it grows by one per reply that carries data and
	 * is zeroed when a refresh reply arrives.
	 */
	private int currentPage = 0;
	private IPTRRecyclerListener iptrrListener;
	private TFPTRRecyclerViewHelper tftrrViewHelper;
	/**
	 * Every response group received since the last refresh, in arrival order; cleared only when a
	 * refresh reply comes back.
	 */
	List<HomeWorkNoticeFamilyResponse> homeWorkNoticeFamilyResponses = new ArrayList<>(
			PAGE_SIZE);
	private SparseArray<List<HomeWorkNoticeFamilyItem>> viewSparseArray;
	private String keyWords = "";
	private EditText etSearch;
	private int rlContentHeight = 1500;
	private int headerViewHeight = 0;
	private boolean searchShown;
	/**
	 * Ids the server has confirmed as read; generateList reapplies them because each rebuild
	 * replaces the shown notices with newly built objects.
	 */
	private final Set<Object> readNoticeIds = new HashSet<>();

	/**
	 * Packs the filter values into the arguments bundle so onCreate can read them back, including
	 * when the system recreates the fragment.
	 */
	public static PadHomeWorkStudentFragment newInstance(String classId,
			String subjectId, String keywords) {
		PadHomeWorkStudentFragment fragment = new PadHomeWorkStudentFragment();
		Bundle bundle = new Bundle();
		bundle.putString("classId", classId);
		bundle.putString("subjectId", subjectId);
		bundle.putString("keyWords", keywords);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the field defaults stay; keyWords falls back to an empty string when
		// absent, while classId and subjectId take whatever the bundle holds.
		if (getArguments() != null) {
			classId = getArguments().getString("classId");
			subjectId = getArguments().getString("subjectId");
			keyWords = getArguments().getString("keyWords", "");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_work_student_pad,
				container, false);
		ButterKnife.bind(this, view);
		rootView = view;
		// The state view must exist before reqNotice runs, because the reply and error handlers
		// call it.
		stateView = StateView.inject(fl_rootView);
		setupListData();
		setupRefreshListener();
		stateView.showLoading();
		// Retry and the first load both request a refresh, so page 0 is asked for again.
		stateView.setOnRetryClickListener(() -> reqNotice(classId, subjectId, true));
		reqNotice(classId, subjectId, true);
		return view;
	}

	/**
	 * Looks up the search box in rootView, so it must run after rootView is assigned in
	 * onCreateView.
	 */
	public void setupListData() {
		etSearch = (EditText) rootView.findViewById(R.id.et_search);
		mAdapter = new PadHomeWorkNoticeFamilyAdapter(getActivity(), 2);
		mAdapter.setState(5, true);
		mAdapter.setItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickFamilyNotice(view);
			}
		});
		rcFamilyNotice.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
		rcFamilyNotice.setAdapter(mAdapter);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action stores the text in keyWords, hides the keyboard and
				// reloads from page 0; returning true for every action consumes the others as
				// well.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					keyWords = etSearch.getText().toString();
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(
									Context.INPUT_METHOD_SERVICE);
					View decorView = getActivity().getWindow().peekDecorView();
					if (null != decorView) {
						imm.hideSoftInputFromWindow(
								decorView.getWindowToken(), 0);
					}
					stateView.showLoading();
					reqNotice(classId, subjectId, true);
				}
				return true;
			}
		});
	}

	/**
	 * Acts only when the event's class id equals the current one, so in practice only the subject
	 * changes before the refresh load.
	 */
	@Subscribe
	public void onEventFilterSection(FilterSectionEvent event) {
		if (event != null && event.getClassId().equals(classId)) {
			classId = event.getClassId();
			subjectId = event.getSubjectId();
			reqNotice(classId, subjectId, true);
		}
	}

	/**
	 * 设置下拉监听
	 */
	private void setupRefreshListener() {
		iptrrListener = new IPTRRecyclerListener() {

			@Override
			public void onTFPullDownToRefresh(View refreshView) {
				reqNotice(classId, subjectId, true);
			}

			@Override
			public void onTFPullUpToRefresh(View refreshView) {
				reqNotice(classId, subjectId, false);
			}

			@Override
			public void onScrollUp(int firstVisibleItem) {
			}

			@Override
			public void onScrollDown(int firstVisibleItem) {
			}
		};
		// Mode BOTH sends pull-down to a refresh load and pull-up to a next-page load through the
		// listener above.
		tftrrViewHelper = new TFPTRRecyclerViewHelper(getActivity(), rcFamilyNotice, swlFamilyNotice, true)
				.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH).tfPtrListener(iptrrListener);
	}

	private void reqNotice(String classId, String subjectId, final boolean isRefresh) {
		// A refresh always sends page 0. The counter is reset only when its reply arrives.

		Map<String, Object> params = new HashMap<>();
		// An empty stored user id is sent as 0; otherwise it is parsed to an integer.
		params.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? 0 : Integer.valueOf(FastData.getUserId()));
		params.put("classId", classId);
		params.put("subjectId", subjectId);
		params.put("currentPage", isRefresh ? 0 : currentPage);
		params.put("pageSize", PAGE_SIZE);
		params.put("keyWords", keyWords);

		Disposable disposable = RequestCompat.getInstance().setupParams("FUNCWC011", params)
				.compose(SchedulersCompat.applyIoSchedulers())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String s) throws Exception {
						// Clearing on arrival rather than before sending keeps the old rows
						// visible until the refresh reply is in.
						if (isRefresh) {
							homeWorkNoticeFamilyResponses.clear();
							mAdapter.clear();
							currentPage = 0;
						}
						// The pull indicator is stopped for every successful reply, whatever it
						// contains.
						tftrrViewHelper.finishTFPTRRefresh();
						Type typeOfT = new TypeToken<BaseHttpResponse<PadHomeWorkNoticeResponse>>() {
						}.getType();
						BaseHttpResponse<PadHomeWorkNoticeResponse> httpResponse =
								GsonUtils.jsonTobean(s, typeOfT);
						PadHomeWorkNoticeResponse response = httpResponse.getSvcCont();
						if (response.success()
								&& response.getResultData() != null
								&& response.getResultData().getData() != null) {
							List<HomeWorkNoticeFamilyResponse> data = response
									.getResultData().getData();
							if (data == null || data.size() == 0) {
								// An empty first page shows the empty state; an empty later page
								// keeps the rows already shown and only sets adapter state 1,
								// unless nothing was shown yet.
								if (isRefresh) {
									if (rcFamilyNotice != null)
										rcFamilyNotice.setVisibility(View.INVISIBLE);
									stateView.showEmpty();
								} else {
									// 判断已经加载出来的数据
									if (mAdapter.getWorkNoticeObjList().size() == 0) {
										// 没有任何的数据显示
										if (rcFamilyNotice != null)
											rcFamilyNotice.setVisibility(View.INVISIBLE);
										stateView.showEmpty();
									} else {
										mAdapter.setState(1, true);
									}
								}
							} else {
								if (rcFamilyNotice != null) {
									stateView.showContent();
									rcFamilyNotice.setVisibility(View.VISIBLE);
								}
								// New groups are appended, then the whole accumulated list is
								// flattened again and the adapter reset with it, so a second page
								// reloads the first page's notices too, and currentPage then
								// advances by one.
								homeWorkNoticeFamilyResponses.addAll(data);
								// 获取数据之后的处理
								setupListData(homeWorkNoticeFamilyResponses);
								mAdapter.resetItem(workNoticeObjsAll);
								// Counts notices, not groups: two groups whose items hold 12 and 5
								// notices give 17, below 20, so adapter state 1 is set; 20 or more
								// leaves the state unchanged.
								if (getResultCount(data) < PAGE_SIZE) {
									mAdapter.setState(1, true);
								}
								// 加载第二页及以上数据
								currentPage += 1;
							}
						} else {
							// 判断已经加载出来的数据
							if (mAdapter.getWorkNoticeObjList().size() == 0) {
								// 没有任何的数据显示
								stateView.showEmpty();
							} else {
								mAdapter.setState(1, true);
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Errors stop the progress and pull indicators; the retry view appears
						// only when no notice is loaded, otherwise the current rows stay on
						// screen.
						dismissProgress();
						tftrrViewHelper.finishTFPTRRefresh();
						if (workNoticeObjsAll == null || workNoticeObjsAll.size() == 0) {
							stateView.showRetry();
						}
					}
				});
		addSubscription(disposable);
	}

	/**
	 * Sums notices over every item of every group, skipping null groups, items and notice lists;
	 * null data gives 0.
	 */
	private int getResultCount(List<HomeWorkNoticeFamilyResponse> data) {
		int count = 0;
		if (data != null) {
			for (HomeWorkNoticeFamilyResponse familyResponse : data) {
				List<HomeWorkNoticeFamilyItem> noticesGroup =
						familyResponse.getHomeWorkNoticeFamilyItems();
				if (noticesGroup != null) {
					for (HomeWorkNoticeFamilyItem familyItem : noticesGroup) {
						if (familyItem != null) {
							List<WorkNoticeObj> workNoticeObjs = familyItem.getWorkNoticeObjList();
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
	 * 设置数据列表
	 */
	private ArrayList<WorkNoticeObj> setupListData(List<HomeWorkNoticeFamilyResponse> data) {
		// Cleared first because data holds every group since the last refresh; appending instead
		// would duplicate earlier pages.
		workNoticeObjsAll.clear();
		String yearmain = null;

		// Both branches pass the group's items to generateList, so notices end up in response
		// order.
		for (HomeWorkNoticeFamilyResponse homeWorkNoticeFamilyResponse : data) {
			String year = homeWorkNoticeFamilyResponse.getYear();
			if (year.equals(yearmain)) {
				List<HomeWorkNoticeFamilyItem> homeWorkNoticeFamilyItems = homeWorkNoticeFamilyResponse.getHomeWorkNoticeFamilyItems();
				generateList(homeWorkNoticeFamilyItems);
			} else {
				yearmain = year;
				List<HomeWorkNoticeFamilyItem> homeWorkNoticeFamilyItems = homeWorkNoticeFamilyResponse.getHomeWorkNoticeFamilyItems();
				generateList(homeWorkNoticeFamilyItems);
			}
		}
		return workNoticeObjsAll;
	}

	/**
	 * Adds a new WorkNoticeObj, built from each notice with argument 3, to workNoticeObjsAll,
	 * setting isNew to 1 on it when the source id is in readNoticeIds.
	 */
	public void generateList(List<HomeWorkNoticeFamilyItem> homeWorkNoticeFamilyItems) {
		for (HomeWorkNoticeFamilyItem homeWorkNoticeFamilyItem : homeWorkNoticeFamilyItems) {
			List<WorkNoticeObj> workNoticeObjList = homeWorkNoticeFamilyItem
					.getWorkNoticeObjList();
			for (WorkNoticeObj sourceNotice : workNoticeObjList) {
				WorkNoticeObj copiedNotice = new WorkNoticeObj(sourceNotice, 3);
				if (readNoticeIds.contains(sourceNotice.getId())) copiedNotice.setIsNew(1);
				workNoticeObjsAll.add(copiedNotice);
			}
		}
	}

	/**
	 * 点击通知列表
	 */
	public void clickFamilyNotice(View view) {
		// The notice comes from the view's tag_obj tag; isNew 0 means unread, so only then is the
		// read request sent, and the detail screen opens without waiting for that reply.
		WorkNoticeObj workNoticeObj = (WorkNoticeObj) view.getTag(R.string.tag_obj);
		// 未读的作业点击后调用接口
		if (workNoticeObj.getIsNew() == 0) {
			reqIsRead(workNoticeObj);
		}
		PadHomeWorkNoticeDetailActivity.start(getActivity(), workNoticeObj.getId(), workNoticeObj.getClassId(),
				TypeConstants.USERTYPE_FAMILY);
	}

	private void reqIsRead(final WorkNoticeObj workNoticeObj) {
		// Returns early for a null notice or one already marked read.
		if (workNoticeObj == null || workNoticeObj.getIsNew() == 1) {
			return;
		}

		Map<String, Object> params = new HashMap<>();
		params.put("userId", FastData.getUserId());
		params.put("moudleType", "10");
		params.put("taskId", workNoticeObj.getId());
		params.put("userType", "1");

		Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params)
				.compose(SchedulersCompat.applyIoSchedulers())
				.subscribe(response -> {
							BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, new TypeToken<BaseHttpResponse<BaseResponse>>() {
							}.getType());
							if (httpResponse != null
									&& httpResponse.getSvcCont() != null
									&& httpResponse.getSvcCont().success()) {
								// The shown object is updated so the grid redraws now, and its id
								// is recorded so the mark survives the next rebuild; the app badge
								// is then set from FastData.putUnreadCountAndReduce().
								workNoticeObj.setIsNew(1);
								readNoticeIds.add(workNoticeObj.getId());
								if (mAdapter != null) {
									mAdapter.notifyDataSetChanged();
								}
								AppBadgeUtil.setBadgeNum(getActivity().getApplicationContext(), FastData
										.putUnreadCountAndReduce());
							}
						},
						throwable -> {
						});
		addSubscription(disposable);

	}

	@Subscribe
	public void onEvent(ShowSearchEvent event) {
		if (event != null) {
			if (event.isShow()) {
				// Each show event toggles the search field. searchShown tracks whether the field is
				// visible, and events with isShow false change nothing.
				if (!searchShown) {
					// etSearch is assigned in setupListData, so this handler relies on the view
					// having been created.
					etSearch.setVisibility(View.VISIBLE);
					searchShown = true;
				} else {
					etSearch.setVisibility(View.GONE);
					searchShown = false;
				}
			}
		}
	}

}
