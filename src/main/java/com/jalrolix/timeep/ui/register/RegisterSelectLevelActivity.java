/*
 * Shows a searchable, paged school list beside three dependent lists of phases, grades and
 * classes, and hands the chosen school, phase, grade and class to subscribers on the default
 * EventBus. The school list loads on create, refresh, retry, search, clearing the search box and
 * load-more. Tapping a school fetches its phases, tapping a phase fetches its grades, and tapping
 * a grade fetches its classes; each tap first clears the selections and lists below it. The
 * confirm button appears after a class tap or a subject event, and posts the four selections
 * before closing the screen.
 */
package com.jalrolix.timeep.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.publishtest.event.PhaseEvent;
import com.jalrolix.timeep.ui.publishtest.event.RegisterSelectStudentEvent;
import com.jalrolix.timeep.ui.publishtest.event.SubjectEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.RClassObj;
import com.library.model.entity.SchoolObj;
import com.library.model.response.GradeObjResponse;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.RClassObjResponse;
import com.library.model.response.SchoolObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.xw.repo.XEditText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener for the confirm button, which onCreate registers with this activity
 * as its listener.
 */
public class RegisterSelectLevelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static handle to the running instance, set in onCreate and cleared in onDestroy.
     */
    public static Context mContext;

    /**
     * Starts the screen with a plain Intent and no extras; the choice comes back through the
     * RegisterSelectStudentEvent posted from onClick, not as an activity result.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterSelectLevelActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.et_search)
    XEditText etSearch;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    /**
     * School list adapter; its selectSchoolObj is set to the tapped school before the list is
     * redrawn.
     */
    RegisterSelectSchoolAdapter mAdapter;

    //学段
    RegisterSelectPhaseAdapter adapterPhase;
    @Bind(R.id.recycler_phase)
    RecyclerView recycler_phase;

    //年级
    RegisterSelectGradeAdapter adapterGrade;
    @Bind(R.id.recycler_grade)
    RecyclerView recycler_grade;

    //班级
    RegisterSelectClassAdapter adapterClass;
    @Bind(R.id.recycler_class)
    RecyclerView recycler_class;

    /**
     * Current choice at each level. A tap on one level sets its field and nulls every level below
     * it, so the request for the next level can read the levels above it.
     */
    private SchoolObj mSchoolObj = null;
    private PhaseObj mPhaseObj = null;
    private GradeObj mGradeObj = null;
    private RClassObj mRClassObj = null;

    /**
     * Search text sent with every school request; set from the box on an editor action and reset
     * to empty when the box is cleared.
     */
    private String keywords = "";
    /**
     * page is the zero-based index of the next school page to ask for. A refresh resets it to 0
     * and each page with items adds one. With pageSize 20, the first load asks for page 0 and the
     * next load-more asks for page 1.
     */
    private int pageSize = 20;
    private int page = 0;

    /**
     * Holds the last non-empty grade reply, which is also what the grade adapter was given.
     */
    private List<GradeObj> gradeObjObjList;

    private List<RClassObj> rClassObjObjList;

    /**
     * Confirm button, found by id rather than bound; its visibility changes only through
     * showOkBtnIpad.
     */
    private RelativeLayout ok_button;

    private List<PhaseObj> phaseObjList;

    /**
     * Overlay injected into flRoot by setupView; it switches the school area between its loading,
     * empty, retry and content states.
     */
    StateView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.register_select_level);
        // Binding has to come before the setup methods below, because each of them uses the bound
        // views.
        ButterKnife.bind(this);

        initHead();
        tv_action_title.setText("请选择");

        // Looked up directly in the inflated layout and given this activity as its click listener,
        // which onClick handles by id.
        ok_button = (RelativeLayout) findViewById(R.id.ok_button);
        ok_button.setOnClickListener(this);


        //初始化学校列表
        setupView();

        setupViewPhase();
        setupViewGrade();
        setupViewClass();

        // setupView must already have run, since it creates stateView; loading shows until the
        // first page or its failure replaces it.
        stateView.showLoading();

        requestData(true);
    }

    @Override
    protected void onDestroy() {
        // Cleared only when the field still points at this instance, so destroying an older
        // instance does not wipe a newer one's value.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    /**
     * Class list, the last level. A class tap records the class on the adapter and in mRClassObj
     * and redraws the list. Of the four list taps, only this one shows the confirm button.
     */
    private void setupViewClass() {

        recycler_class.setLayoutManager(new LinearLayoutManager(this));
        adapterClass = new RegisterSelectClassAdapter(new ArrayList<RClassObj>());
        recycler_class.setAdapter(adapterClass);
        recycler_class.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                RClassObj rClassObj = (RClassObj) baseQuickAdapter.getItem(position);
                adapterClass.selectRClassObj = rClassObj;
                mRClassObj = rClassObj;
                showOkBtnIpad(true);
                adapterClass.notifyDataSetChanged();
            }
        });
    }

    /**
     * A grade tap clears the class choice and empties the class list before requesting the classes
     * for the chosen school, phase and grade. Classes of the previous grade therefore do not stay
     * on screen while the request runs, and confirm stays hidden until a class is picked.
     */
    private void setupViewGrade() {
        recycler_grade.setLayoutManager(new LinearLayoutManager(this));
        adapterGrade = new RegisterSelectGradeAdapter(new ArrayList<GradeObj>());
        recycler_grade.setAdapter(adapterGrade);
        recycler_grade.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) baseQuickAdapter.getItem(position);
                adapterGrade.selectGradeObj = gradeObj;
                mGradeObj = gradeObj;
                mRClassObj = null;
                showOkBtnIpad(false);
                adapterClass.replaceData(new ArrayList<RClassObj>());

                requestRClassList();

                adapterGrade.notifyDataSetChanged();
                adapterClass.notifyDataSetChanged();
            }
        });

    }

    /**
     * A phase tap resets grade and class, empties both lists and hides confirm, then requests the
     * grades for the chosen school and phase.
     */
    private void setupViewPhase() {

        recycler_phase.setLayoutManager(new LinearLayoutManager(this));
        adapterPhase = new RegisterSelectPhaseAdapter(new ArrayList<PhaseObj>());
        recycler_phase.setAdapter(adapterPhase);
        recycler_phase.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                PhaseObj phaseObj = (PhaseObj) baseQuickAdapter.getItem(position);
                adapterPhase.selectPhaseObj = phaseObj;
                mPhaseObj = phaseObj;
                mGradeObj = null;
                mRClassObj = null;
                showOkBtnIpad(false);
                adapterGrade.replaceData(new ArrayList<GradeObj>());
                adapterClass.replaceData(new ArrayList<RClassObj>());

                requestGradeList();

                adapterPhase.notifyDataSetChanged();
                adapterGrade.notifyDataSetChanged();
                adapterClass.notifyDataSetChanged();
            }
        });


    }

    private void setupView() {
        // Created first, because the retry listener below and the request callbacks all use
        // stateView.
        stateView = StateView.inject(flRoot);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RegisterSelectSchoolAdapter(new ArrayList<SchoolObj>());

        recyclerView.setAdapter(mAdapter);

        // A school tap resets every lower level: three fields nulled, three lists emptied, confirm
        // hidden, then phases requested for the new school. Example: with school A, a phase and a
        // grade chosen, tapping school B leaves only mSchoolObj set, and the phase list fills when
        // that request replies.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                SchoolObj schoolObj = (SchoolObj) baseQuickAdapter.getItem(position);
                mAdapter.selectSchoolObj = schoolObj;
                mSchoolObj = schoolObj;
                mPhaseObj = null;
                mGradeObj = null;
                mRClassObj = null;
                showOkBtnIpad(false);
                adapterPhase.replaceData(new ArrayList<PhaseObj>());
                adapterGrade.replaceData(new ArrayList<GradeObj>());
                adapterClass.replaceData(new ArrayList<RClassObj>());

                requestPhaseList();

                mAdapter.notifyDataSetChanged();
                adapterPhase.notifyDataSetChanged();
                adapterGrade.notifyDataSetChanged();
                adapterClass.notifyDataSetChanged();
            }
        });

        mAdapter.openLoadAnimation();

        // Pull-to-refresh reloads page 0 with the current keywords; the request's callbacks stop
        // the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }
        });

        // Load-more passes false, so page keeps the value the last successful load left and the
        // new items are appended.
        mAdapter.setOnLoadMoreListener(() -> requestData(false));

        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Switches back to the loading state before requesting page 0 again.
                stateView.showLoading();
                requestData(true);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Acts when a KeyEvent comes with the action, or on the done action, which comes
                // with a null event alone (a search action is followed by an Enter key event).
                // Returning false leaves the default editor handling in place.
                if (event != null || actionId == EditorInfo.IME_ACTION_DONE) {
                    // The box is read at the moment of the action, so typing alone does not change
                    // the query.
                    keywords = etSearch.getText().toString();
                    stateView.showLoading();
                    requestData(true);
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only an emptied box reloads on its own, resetting keywords so the unfiltered
                // list comes back without pressing search; other edits wait for the editor action.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    keywords = "";
                    stateView.showLoading();
                    requestData(true);

                }
            }
        });

    }

    /**
     * Replaces mPhaseObj from a delivered PhaseEvent and hides confirm; the grade and class fields
     * and the phase list are left as they are.
     */
    @Subscribe
    public void onPhaseEvent(PhaseEvent phaseEvent) {
        if (phaseEvent != null) {
            Log.e("@@##", "+++++++++++onPhaseEvent");
            mPhaseObj = phaseEvent.getPhaseObj();
            showOkBtnIpad(false);
        }

    }

    /**
     * A delivered SubjectEvent shows the confirm button; no field of this activity changes.
     */
    @Subscribe
    public void onSubjectEvent(SubjectEvent subjectEvent) {
        if (subjectEvent != null) {
            Log.e("@@##", "+++++++++++onSubjectEvent");
            subjectEvent.getSubjectObj();
            showOkBtnIpad(true);
        }

    }

    /**
     * Switches between VISIBLE and GONE, so a hidden button takes no layout space.
     */
    public void showOkBtnIpad(boolean isShow) {
        if (isShow) {
            ok_button.setVisibility(View.VISIBLE);
        } else {
            ok_button.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_button:
                // The event carries whatever the four fields hold at the moment of the tap; finish
                // then closes the screen.
                EventBus.getDefault().post(new RegisterSelectStudentEvent(mSchoolObj, mPhaseObj, mGradeObj, mRClassObj));

                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Loads one page of schools for keywords: a refresh restarts at page 0 and replaces the list,
     * otherwise the page is appended. Example: a refresh returning 20 items sets them, keeps
     * load-more open since 20 is not below pageSize, and leaves page at 1. A load-more returning 7
     * then appends them, ends load-more and leaves page at 2.
     */
    private void requestData(final boolean refresh) {
        if (refresh) {
            page = 0;
        }
        // Capacity 3 matches the three parameters; page and pageSize are sent as strings.
        Map<String, String> map = new HashMap<>(3);
        map.put("keywords", keywords);

        map.put("page", "" + page);
        map.put("pageSize", "" + pageSize);
        Disposable disposable = RequestCompat
                .getInstance()
                .setupParams("FUNCM0157", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // Stops the pull spinner on any refresh reply, whatever the outcome; the
                        // view field is checked for null first.
                        if (refresh && mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        ApiResponse<SchoolObjResponse> response = new Gson().fromJson(s,
                                new TypeToken<ApiResponse<SchoolObjResponse>>() {
                                }.getType());

                        // A missing or unsuccessful service body shows the empty state on the
                        // first page; on later pages it marks load-more as failed.
                        if (response.getSvcCont() == null || !response.getSvcCont().success()) {
                            if (page == 0) {
                                stateView.showEmpty();
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                            return;
                        }

                        // No items: the empty state on the first page, and the end of data on
                        // later pages.
                        if (response.getSvcCont().getData() == null || response.getSvcCont().getData().size() == 0) {
                            if (page == 0) {
                                stateView.showEmpty();
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                            return;
                        }

                        List<SchoolObj> data = response.getSvcCont().getData();

                        stateView.showContent();

                        if (refresh) {
                            mAdapter.setNewData(data);
                        } else {
                            mAdapter.addData(data);
                        }
                        // A page shorter than pageSize ends load-more, and a full page keeps it
                        // open. page advances only here, after items arrive, so a failed or empty
                        // reply leaves the same page to be asked for again.
                        if (data.size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                        page++;

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse failure shows the retry overlay even over a list
                        // already shown, stops the spinner and completes load-more so it can fire
                        // again.
                        stateView.showRetry();
                        if (refresh && mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        mAdapter.loadMoreComplete();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * 查询学段
     */
    private void requestPhaseList() {
        // Needs mSchoolObj, which the school tap sets just before calling this method. The
        // progress indicator shown here is dismissed at the start of both the reply and the error
        // callback.
        showProgress();
        final Map<String, Object> params = new HashMap<>();

        params.put("schoolId", mSchoolObj.getSchoolId());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0158", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();

                        Log.e("@@##", "+++++++phase+++sss" + s);

                        ApiResponse<PhaseObjResponse> response = new Gson().fromJson(s,
                                new TypeToken<ApiResponse<PhaseObjResponse>>() {
                                }.getType());
                        Log.e("@@##", "+++++++phase+++response.getSvcCont()" + response.getSvcCont());
                        Log.e("@@##", "+++++++phase+++response.getSvcCont().success()" + response.getSvcCont().success());

                        // On success with no items, a toast appears and the list stays empty; on
                        // failure the server's errorInfo is shown when it is non-empty, otherwise
                        // a fixed message.
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {

                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {

                                phaseObjList = response.getSvcCont().getData();

                                // The list is replaced only when the reply has at least one item;
                                // an empty reply leaves it empty, as the school tap cleared it, and
                                // shows a toast.
                                adapterPhase.replaceData(phaseObjList);


                            } else {
                                showToast("无学段信息");
                            }

                        } else {

                            if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                showToast(response.getSvcCont().errorInfo);
                            } else {
                                showToast("查询学段失败");
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("查询学段失败");
                    }
                });
        addSubscription(disposable);
    }


    /**
     * 查询年级
     */
    private void requestGradeList() {
        // Needs both school and phase chosen, which the phase tap ensures. An empty reply shows a
        // toast and leaves the grade list empty, as the phase tap cleared it.
        showProgress();
        final Map<String, Object> params = new HashMap<>();

        params.put("schoolId", mSchoolObj.getSchoolId());
        params.put("phaseId", mPhaseObj.getPhaseId());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        ApiResponse<GradeObjResponse> response = new Gson().fromJson(s,
                                new TypeToken<ApiResponse<GradeObjResponse>>() {
                                }.getType());

                        if (response.getSvcCont() != null && response.getSvcCont().success()) {

                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {

                                gradeObjObjList = response.getSvcCont().getData();

                                adapterGrade.replaceData(gradeObjObjList);


                            } else {
                                showToast("无年级信息");
                            }

                        } else {

                            // The server's message is preferred; the fixed text is used when
                            // errorInfo is empty.
                            if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                showToast(response.getSvcCont().errorInfo);
                            } else {
                                showToast("查询年级失败");
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("查询年级失败");
                    }
                });
        addSubscription(disposable);
    }


    /**
     * RClassList
     */
    private void requestRClassList() {
        // Needs school, phase and grade, all set by the taps that lead here; the grade is sent
        // both by id and by name.
        showProgress();
        final Map<String, Object> params = new HashMap<>();
        params.put("schoolId", mSchoolObj.getSchoolId());
        params.put("phaseId", mPhaseObj.getPhaseId());
        params.put("gradeId", mGradeObj.getGradeId());
        params.put("gradeName", mGradeObj.getGradeName());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0155", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        ApiResponse<RClassObjResponse> response = new Gson().fromJson(s,
                                new TypeToken<ApiResponse<RClassObjResponse>>() {
                                }.getType());

                        if (response.getSvcCont() != null && response.getSvcCont().success()) {

                            if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {

                                rClassObjObjList = response.getSvcCont().getData();

                                // The list is replaced only when the reply has items; otherwise it
                                // stays empty, as the grade tap cleared it.
                                adapterClass.replaceData(rClassObjObjList);


                            } else {
                                showToast("无班级信息");
                            }

                        } else {

                            // Same fallback as the other lookups: the server's errorInfo when
                            // present, otherwise a fixed failure text.
                            if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                showToast(response.getSvcCont().errorInfo);
                            } else {
                                showToast("查询班级失败");
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("查询班级失败");
                    }
                });
        addSubscription(disposable);
    }

}
