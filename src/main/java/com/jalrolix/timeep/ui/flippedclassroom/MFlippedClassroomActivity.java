/*
 * Shows a paged list of flipped-classroom courses, in a three-column grid on pads and a single
 * column on phones, filtered by status, course type, phase, grade and subject. initReq loads one
 * page of ten rows for the current filter and either replaces or appends the adapter data. It runs
 * on resume, on pull-to-refresh, on retry, on load-more and whenever a MFlippedClassroomEvent
 * brings new filter choices. Separately, onCreate starts a request chain: phases, then grades one
 * phase at a time, then subjects one phase at a time, and finally initData turns them into the
 * filter dialog's option lists. The five chosen filter values are static and are reset to null
 * only by the back key and the return actions.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.MFlippedClassroomEvent;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.MFlippedClassroomAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.dialog.MFCPublishDialog;
import com.jalrolix.timeep.ui.flippedclassroom.dialog.MFCSelectDialog;
import com.jalrolix.timeep.ui.flippedclassroom.obj.FlippedClassroomListObj;
import com.jalrolix.timeep.ui.flippedclassroom.obj.FlippedClassroomObj;
import com.jalrolix.timeep.ui.flippedclassroom.obj.FlippedDataResponse;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PaginationObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dou361.dialogui.utils.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbelia.smarthomews.view.pulltorefresh.util.DisplayUtil;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.AcitionsObj;
import com.library.model.entity.ClassObj;
import com.library.model.entity.DictObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.GradeObjResponse;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class MFlippedClassroomActivity extends BaseActivity implements IEventBus, View.OnClickListener{
    @Bind(R.id.iv_shaixuan)
    ImageView iv_shaixuan;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_ac_wrtings)
    RecyclerView rvAcWrtings;
    @Bind(R.id.empty_icon)
    ImageView emptyIcon;
    @Bind(R.id.tv_msg_empty)
    TextView tvMsgEmpty;
    @Bind(R.id.ll_no_contact)
    LinearLayout llNoContact;
    @Bind(R.id.select_publish)
    ImageView select_publish;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    /**
     * Overlay injected into flRoot that switches between the loading, content, empty and retry
     * views. The request callbacks in initReq and reqPhaseSubjectList call it.
     */
    private StateView stateView;

    /**
     * Mirror of the rows in the adapter: a refresh page clears and refills it, and a load-more
     * page appends to it.
     */
    List<FlippedClassroomListObj> acitionsObjs;
    MFlippedClassroomAdapter adapter;

    AcitionsObj actionObj;

    /**
     * Zero-based page number sent as pageNum. A refresh resets it to 0, and it moves up by one
     * only after a full page of ten rows that is not the last page.
     */
    private int currentPage = 0;
    public static String[] showString1 = new String[3];
    public static String[] showString2 = new String[3];

    public String userObjJson;

    /**
     * Filter dialog kept across clicks; it stays null until the first tap on the filter icon.
     */
    private MFCSelectDialog dialog;

    /**
     * 1未学习0已学习2已完成(空代表全部)
     */
    private static DictObj statusObj = null;
    /**
     * 1同步课程2专题课程(枚举)(空代表全部)
     */
    private static DictObj typeObj = null;
    /**
     * Chosen phase, grade and subject; a null value makes initReq send an empty string for that
     * id. They are static like statusObj and typeObj, so a choice outlives the activity until a
     * back path clears it.
     */
    private static DictObj phaseObj = null;
    private static DictObj gradeObj = null;
    private static DictObj subjectObj = null;

    private List<ClassObj> classes;
    private View headerView;
    private View notLoadingView;
    private String keywords;
    private boolean isShow;
    private EditText etSearch;

    /**
     * Options for the filter dialog. initData rebuilds them, and a MFlippedClassroomEvent replaces
     * them wholesale with the lists it carries; they are handed to MFCSelectDialog as they are.
     */
    public static List<DictObj> selectList1 = new ArrayList<>();//全部、未学习、已学习、已完成
    public static List<DictObj> selectList2 = new ArrayList<>();//全部、同步课程、专题课程
    public static List<DictObj> selectList3 = new ArrayList<>();//学段

    /**
     * Gap between items in px, set from 15dp in setupView. The grid decoration reads it every time
     * it lays out items.
     */
    private int space;//item间宽度
    /**
     * Cursors of the grade and subject request chains. Each one names the phase whose request is
     * in flight and moves forward one step per answer. They start at 0 and are never reset, so
     * each chain runs once per activity instance.
     */
    private int phaseSubjectIndex = 0;
    private int phaseGradeIndex = 0;
    /**
     * phaseObjList holds the phases as loaded. phaseObjListDialog receives the same grade and
     * subject lists plus a leading "全部" phase from initData, and it is the list the filter dialog
     * gets.
     */
    private List<PhaseObj> phaseObjList = new ArrayList<>();
    private List<PhaseObj> phaseObjListDialog = new ArrayList<>();
    /**
     * Option labels by position; initData maps each position to the code sent to the server.
     */
    public String[] selectStr1 = {"全部","未学习", "已学习", "已完成"};
    public String[] selectStr2 = {"全部","同步课程", "专题课程"};
    /**
     * Extra option lists that arrive only through MFlippedClassroomEvent and are passed back to
     * MFCSelectDialog.setPhaseObjList.
     */
    public static List<DictObj> selectList4 = new ArrayList<>();
    public static List<DictObj> selectList5 = new ArrayList<>();

    /**
     * 启动
     *
     * @param context
     */
    public static void start(Context context) {
        // Starts the activity with no extras; it reads all its inputs from FastData and the static
        // filter fields.
        Intent intent = new Intent(context, MFlippedClassroomActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Utils.isPad2 picks the layout: the pad layout has its own title bar with a return icon,
        // and the phone layout has a Toolbar.
        if(Utils.isPad2(activity)){
            setContentView(R.layout.activity_mflipped_classroom);
            ButterKnife.bind(this);
            initHead();
            TextView tv_action_title = (TextView) findViewById(R.id.tv_action_title);
            ImageView iv_left_return = (ImageView) findViewById(R.id.iv_left_return);
            tv_action_title.setText("翻转课堂");
            iv_left_return.setOnClickListener(this);
            // A view keeps only its last click listener, so this one replaces the activity set
            // just before. It clears the loaded phases and the five static filters before
            // finishing, so the next launch starts unfiltered.
            iv_left_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    phaseObjList.clear();
                    phaseObjListDialog.clear();
                    typeObj =null;
                    statusObj =null;
                    phaseObj =null;
                    gradeObj =null;
                    subjectObj =null;
                    finish();
                }
            });
        }
        else {
            setContentView(R.layout.activity_mflipped_classroom_phone);
            ButterKnife.bind(this);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setupToolbar(toolbar);

            // Same reset as the pad return icon, so both layouts leave the static filters cleared.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phaseObjList.clear();
                    phaseObjListDialog.clear();
                    typeObj =null;
                    statusObj =null;
                    phaseObj =null;
                    gradeObj =null;
                    subjectObj =null;
                    finish();
                }
            });
        }


        // Initialises the QbSdk X5 environment with a null callback; nothing in this class waits
        // for it to finish.
        QbSdk.initX5Environment(this, null);

        // Has to come before showLoading and before any request starts, because the request
        // callbacks use stateView.
        stateView = StateView.inject(flRoot);
        iv_shaixuan.setVisibility(View.VISIBLE);
        acitionsObjs = new ArrayList<>();
        classes = FastData.getClassObj();
        Log.e("@@##","+++++classes"+classes);
        if (classes != null) {
            if (classes.size() == 0) {

            }
        }
        // The empty block stays visible until the first list answer. initReq hides it on every
        // answer and shows it again when svcCont has no data.
        llNoContact.setVisibility(View.VISIBLE);

        iv_shaixuan.setOnClickListener(this);

        select_publish.setOnClickListener(this);

        setupView();

        // Loading stays up until the first initReq answer replaces it; the retry button reloads
        // from page 0.
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> {
            initReq(true);
        });

        // Starts the phase, grade and subject chain that fills the filter dialog. The course list
        // itself is first loaded by onResume, which follows onCreate.
        reqTeacherPhaseList();

    }

    private void setupView() {
        Log.e("@@##","++++++++setupView");
        // Converts 15dp to pixels, for example 30 px at density 2.0; the grid decoration uses this
        // value as its unit.
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        if (Utils.isPad2(activity)) {
            rvAcWrtings.setLayoutManager(new GridLayoutManager(this, 3));
            Log.e("@@##","++++++++space"+space);
            rvAcWrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = space;
                    // Splits the gaps over three columns so that each item loses space*4/3 in
                    // total and neighbouring items sit exactly space apart. With space 30, column
                    // 0 gets left 30 and right 10, column 1 gets 20 and 20, and column 2 gets 10
                    // and 30. Every gap between columns is then 30, and items keep equal widths.
                    if (parent.getChildAdapterPosition(view) % 3 == 0) {
                        outRect.left = space;
                        outRect.right = space / 3;//上下左右的值单位是px
                    } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                        outRect.left = space * 2 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;
                    }
                }
            });
            // Starts with an empty list; rows arrive only through replaceData and addData in
            // initReq.
            adapter = new MFlippedClassroomAdapter(R.layout.item_mflipped_classroom, new ArrayList<>());
        } else {
            select_publish.setImageResource(R.mipmap.fabu_icon);
            rvAcWrtings.setLayoutManager(new LinearLayoutManager(this));
            adapter = new MFlippedClassroomAdapter(R.layout.item_mflipped_classroom_phone, new ArrayList<>());
        }

        rvAcWrtings.setAdapter(adapter);
        adapter.openLoadAnimation();

        // Pull-to-refresh reloads page 0; both initReq callbacks stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("@@##","+++++111+++++onRefresh");
                initReq(true);

            }
        });
        // Called by the adapter when the last row is reached. It requests the page in currentPage,
        // which the previous answer already advanced.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initReq(false);
            }
        });

        rvAcWrtings.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##","+++++++++here??111");
                // Reads the item from the adapter passed in, so the opened detail matches the row
                // displayed at that position.
                FlippedClassroomListObj item = (FlippedClassroomListObj) adapter.getItem(position);
                MFCDetailActivity.start(mContext, item.getUserCourseJobCode(), item.getCourseCode());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first press of the back key: repeats are ignored, and any other key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            phaseObjList.clear();
            phaseObjListDialog.clear();
            typeObj =null;
            statusObj =null;
            phaseObj =null;
            gradeObj =null;
            subjectObj =null;
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on the first start and again on every return to the foreground. Each
        // time it refetches from page 0 with whatever static filter is set.
        initReq(true);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shaixuan:
                // The filter dialog is built once and then kept. Later clicks push the current
                // filter and option lists to it through the static setPhaseObjList instead of
                // rebuilding it. The mode argument is "2" on pads and "1" on phones.
                if (dialog == null) {
                    if (Utils.isPad2(activity)) {
                        dialog = MFCSelectDialog.newInstance(mContext, "2", phaseObjListDialog, statusObj, typeObj, phaseObj, gradeObj, subjectObj, selectList1, selectList2, selectList3);
                    } else {
                        dialog = MFCSelectDialog.newInstance(mContext, "1", phaseObjListDialog, statusObj, typeObj, phaseObj, gradeObj, subjectObj, selectList1, selectList2, selectList3);
                    }
                } else {
                    Log.e("@@##","+++++++111");
                    MFCSelectDialog.setPhaseObjList(phaseObjListDialog, statusObj, typeObj, phaseObj, gradeObj, subjectObj, selectList1, selectList2, selectList3,selectList4,selectList5);
                }
                // Showing a fragment that is already added throws, so a quick double tap opens the
                // dialog only once.
                if (dialog != null && !dialog.isAdded()&&!dialog.isVisible() && !dialog.isRemoving()) {
                    dialog.setClassId("1");
                    dialog.show(getSupportFragmentManager(), "");
                }
                break;

            case R.id.select_publish:

                // This local variable hides the field of the same name; a new publish dialog is
                // built on every tap.
                MFCPublishDialog dialog;
                if(Utils.isPad2(activity)){
                    dialog = MFCPublishDialog.newInstance(mContext, "2");
                }
                else{
                    dialog = MFCPublishDialog.newInstance(mContext, "1");
                }
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
        }
    }

    private void initReq(boolean refresh) {
        if (refresh) {
            // A refresh restarts at page 0; a load-more keeps the page set by the previous answer.
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());

        // Unset filters are sent as empty strings, which the docs on statusObj and typeObj
        // describe as meaning all.
        params.put("sectionId", phaseObj == null ? "" : phaseObj.getCode());
        params.put("gradeId", gradeObj == null ? "" : gradeObj.getCode());
        params.put("subjectId", subjectObj == null ? "" : subjectObj.getCode());
        params.put("cousreName", "");
        params.put("courseType", typeObj == null ? "" : typeObj.getCode());
        params.put("status", statusObj == null ? "" : statusObj.getCode());
        // The page size of 10 pairs with the dataObjs.size() < 10 check below that detects the
        // last page.
        params.put("pageSize", "" + 10);
        params.put("pageNum", "" + currentPage);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019163", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Stops the pull-to-refresh spinner whether or not the answer has data.
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        llNoContact.setVisibility(View.GONE);

                        Log.e("@@##","++++++++response"+s);
                        // The raw JSON is read first only to test svcCont.data; a null data shows
                        // the empty state and stops. A missing svcCont makes getJSONObject throw,
                        // and RxJava routes that to the error consumer below.
                        JSONObject jsons = new JSONObject(s);
                        Log.e("@@##","++++++++jsons"+jsons);
                        JSONObject jsonSvcCont = jsons.getJSONObject("svcCont");
                        Log.e("@@##","++++++++jsonSvcCont"+jsonSvcCont);
                        Log.e("@@##","++++++++data"+jsonSvcCont.isNull("data"));
                        if (jsonSvcCont.isNull("data")){
                            Log.e("@@##","++++++++111");
                            llNoContact.setVisibility(View.VISIBLE);
                            stateView.showEmpty();
                            return;
                        }
                        JSONObject jsonData = jsonSvcCont.getJSONObject("data");
                        Log.e("@@##","++++++++jsonData"+jsonData);
                        JSONArray jsonList = jsonData.getJSONArray("list");
                        Log.e("@@##","++++++++jsonList"+jsonList);

                        Type typeOfT = new TypeToken<FlippedDataResponse<FlippedClassroomObj>>() {
                        }.getType();
                        Log.e("@@##","++++++++typeOfT"+typeOfT.toString());
                        // Gson parses svcCont, not the whole response, into the typed
                        // FlippedDataResponse.
                        FlippedDataResponse<FlippedClassroomObj> httpResponse = GsonUtils.jsonTobean(jsonSvcCont.toString(), typeOfT);
                        Log.e("@@##","++++++++httpResponse"+httpResponse.toString());

                        if (httpResponse != null
                                && httpResponse.getData() != null
                                && httpResponse.getData().getList() != null
                                && httpResponse.getData().success()) {
                            stateView.showContent();

                            List<FlippedClassroomListObj> dataObjs = httpResponse.getData().getList();
                            PaginationObj paginationObj = httpResponse.getData().getPagination();

                            Log.e("@@##","+++++paginationObj"+paginationObj);
                            // A refresh replaces both the mirror list and the adapter data; a
                            // load-more appends to both.
                            if (refresh) {
                                acitionsObjs.clear();

                                acitionsObjs.addAll(dataObjs);
                                adapter.replaceData(dataObjs);
                            } else {
                                acitionsObjs.addAll(dataObjs);
                                adapter.addData(dataObjs);
                            }
                            Log.e("@@##","+++++dataObjs.size()"+dataObjs.size());
                            // Fewer than ten rows means the last page. Otherwise the page number
                            // is compared with getTotalPage() minus 1. With 3 total pages, a full
                            // page 0 moves currentPage to 1 and allows more, while a full page 2
                            // ends loading.
                            if (dataObjs.size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                Log.e("@@##","+++++currentPage"+currentPage);
                                Log.e("@@##","+++++paginationObj"+paginationObj.toString());
                                Log.e("@@##","+++++paginationObj.getTotalPage()"+paginationObj.getTotalPage());
                                if (currentPage != (paginationObj.getTotalPage() - 1)) {
                                    Log.e("@@##","+++++aaa");
                                    adapter.loadMoreComplete();
                                    currentPage = currentPage + 1;
                                } else {
                                    Log.e("@@##","+++++bbb");
                                    adapter.loadMoreEnd();
                                }
                            }

                            // Decided from all of the adapter's data, so a load-more that returns
                            // no rows still shows the rows already loaded.
                            if (adapter.getData() != null && adapter.getData().size() != 0) {
                                stateView.showContent();
                            } else {
                                stateView.showEmpty();
                            }
                        } else {
                            // A failed or data-less answer keeps existing rows and shows the empty
                            // state only when none are loaded; load-more is ended either way.
                            if (adapter.getData().size() == 0) {
                                stateView.showEmpty();
                            }
                            adapter.loadMoreEnd();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        // With rows on screen, an error keeps them and re-arms load-more, unless
                        // acitionsObjs is null, in which case the adapter shows a load failure.
                        // With no rows, load-more ends and the retry view appears.
                        if (adapter != null) {
                            if (adapter.getData() != null && adapter.getData().size() != 0) {
                                if (acitionsObjs == null) {
                                    adapter.loadMoreFail();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                adapter.loadMoreEnd();
                                stateView.showRetry();
                            }
                        } else {
                            stateView.showEmpty();
                            llNoContact.setVisibility(View.VISIBLE);
                        }
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Receives the filter chosen in the dialog. It copies every value and option list into the
     * static fields, empties the adapter so old rows are not shown under the new filter, and
     * reloads from page 0.
     */
    @Subscribe
    public void mFlippedClassroomEvent(MFlippedClassroomEvent event) {
        Log.e("@@##","++++++here???");
        if (event != null ) {
            statusObj = event.getStatusObj();
            typeObj = event.getTypeObj();
            phaseObj = event.getPhaseObj();
            gradeObj = event.getGradeObj();
            subjectObj = event.getSubjectObj();
            phaseObjListDialog = event.getPhaseObjList();
            selectList1 = event.getSelectList1();
            selectList2 = event.getSelectList2();
            selectList3 = event.getSelectList3();
            selectList4 = event.getSelectList4();
            selectList5 = event.getSelectList5();
            // Clears the adapter's own list in place and notifies, because initReq(true) replaces
            // the data only when its answer arrives.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            stateView.showLoading();
            initReq(true);
        }
        else{
            Log.e("@@##","++++++noEvent");
        }
    }

    /**
     * Computes a gap in dp from the screen width and the measured size of one
     * mfc_publish_step3_item text block. widthDp is width*160/densityDpi, so 1080 px at 480 dpi
     * gives 360 dp. space then becomes widthDp minus three item widths minus 30, overwriting the
     * px value that setupView stored.
     */
    private void getSpace(){
        Log.e("@@##","+++++++++space");
        int width= ToolUtils.getScreenWidth(mContext);
        float density= mContext.getResources().getDisplayMetrics().density;
        final int densityDpi= mContext.getResources().getDisplayMetrics().densityDpi;
        Log.e("@@##","++++++densityDpi"+densityDpi);

        int widthDp=width*160/densityDpi;
        Log.e("@@##","++++++++widthDp"+widthDp);

        LinearLayout ll_text=(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.mfc_publish_step3_item,null,false).findViewById(R.id.ll_text);
        // A measure spec of 0 means UNSPECIFIED with size 0, so the block is measured at its
        // natural content size.
        ll_text.measure(0, 0);
        int w=ll_text.getMeasuredWidth();
        int h=ll_text.getMeasuredHeight();


        w= DisplayUtil.px2Dp(mContext,w);
        h= DisplayUtil.px2Dp(mContext,h);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_text.getLayoutParams();
        params.width=w;
        params.height=h;

        Log.e("@@##","++++++w"+w);
        Log.e("@@##","++++++h"+h);

        space=widthDp-w*3-30;
        Log.e("@@##","++++++space"+space);
    }

    /**
     * First link of the chain: fetches the school's phases and, on a successful non-empty answer,
     * stores them and starts requestGradeList. Any other answer, or an error, only calls
     * dismissProgress and leaves the dialog lists empty.
     */
    private void reqTeacherPhaseList() {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0158", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    String result = response;
                    Log.e("@@##","+++++++++response"+result);
                    Type typeOfT = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(result, typeOfT);
                    if (httpResponse != null
                            && httpResponse.getSvcCont() != null
                            && httpResponse.getSvcCont().success()
                            && httpResponse.getSvcCont().getData() != null
                            && httpResponse.getSvcCont().getData().size() != 0
                            ) {
                        phaseObjList.clear();
                        phaseObjListDialog.clear();
                        phaseObjListDialog =httpResponse.getSvcCont().getData();
                        phaseObjList = httpResponse.getSvcCont().getData();
                        if (phaseObjList != null && phaseObjList.size()>0) {
                            // 逐个学段请求年级，完成后再请求学科
                            requestGradeList();
                        }
                        Log.e("@@##","+++++++++phaseObjList.size()"+phaseObjList.size());

                    } else {
                        dismissProgress();

                    }
                }, throwable -> dismissProgress());

        addSubscription(disposable);
    }

    /**
     * Requests the grades of the phase at phaseGradeIndex and then calls itself for the next
     * phase. Requests therefore run one after another, and each answer belongs to the phase the
     * index names. The index must be below phaseObjList.size() when this is called.
     */
    private void requestGradeList() {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObjList.get(phaseGradeIndex).getPhaseId());
        Log.e("@@##","+++++++++jjjjjjjj"+phaseGradeIndex);
        Log.e("@@##","+++++++++phaseObjList.get(j).getPhaseId()"+phaseObjList.get(phaseGradeIndex).getPhaseId());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType();
                        ApiResponse<GradeObjResponse> response = gson.fromJson(s, type);
                        Log.e("@@##","+++++++++s+++requestGradeList"+s);
                        // Only a successful, non-empty grade answer stores the grades and moves
                        // on. Any other answer, or an error, ends the chain here, so subjects are
                        // not requested and initData does not run.
                        if(response.getSvcCont()!=null&&response.getSvcCont().success()){
                            if (response.getSvcCont().getData() != null &&
                                response.getSvcCont().getData().size() > 0) {
                            List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                Log.e("@@##","+++++++++gradeObjObjList"+gradeObjObjList.get(0).getGradeName().toString());
                                if (gradeObjObjList != null && gradeObjObjList.size() > 0) {
                                    // Both phase lists get the same grade list object at the same
                                    // index; initData later puts its "全部" grade at the front of
                                    // it.
                                    phaseObjList.get(phaseGradeIndex).setGradeObjs(gradeObjObjList);
                                    phaseObjListDialog.get(phaseGradeIndex).setGradeObjs(gradeObjObjList);
                                }

                                phaseGradeIndex++;
                                if (phaseGradeIndex < phaseObjList.size()) {
                                    Log.e("@@##","+++++++++j"+phaseGradeIndex);
                                    requestGradeList();
                                } else {
                                    Log.e("@@##","+++++++++reqPhaseSubjectList");
                                    reqPhaseSubjectList();
                                    dismissProgress();
                                }
                            }
                        }

                    }
                },  new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });

        addSubscription(disposable);
    }

    /**
     * Second chain, run one phase at a time like requestGradeList, except that an empty or
     * unsuccessful answer still advances to the next phase; only an error stops it. After the last
     * phase, initData builds the dialog options.
     */
    private void reqPhaseSubjectList() {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObjList.get(phaseSubjectIndex).getPhaseId());
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    String result = response;

                    Log.e("@@##","+++++++++response+++reqPhaseSubjectList"+result);
                    Type typeOfT = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                    }.getType();
                    Log.e("@@##","+++++++++111");
                    BaseHttpResponse<SubjectObjResponse> httpResponse = GsonUtils.jsonTobean(result, typeOfT);
                    Log.e("@@##","+++++++++222");
                    if (httpResponse != null
                            && httpResponse.getSvcCont() != null
                            && httpResponse.getSvcCont().success()
                            && httpResponse.getSvcCont().getData() != null
                            && httpResponse.getSvcCont().getData().size() != 0) {
                        Log.e("@@##","+++++++++666");
                        List<SubjectObj> subjectObjList = httpResponse.getSvcCont().getData();
                        Log.e("@@##","+++++++++777"+subjectObjList.size());

                        if (subjectObjList != null && subjectObjList.size()>0) {
                            Log.e("@@##","+++++++++subjectObjList"+subjectObjList.size());

                            phaseObjList.get(phaseSubjectIndex).setSubjects(subjectObjList);
                            phaseObjListDialog.get(phaseSubjectIndex).setSubjects(subjectObjList);
                        }

                        phaseSubjectIndex++;
                        if (phaseSubjectIndex < phaseObjList.size()) {
                            reqPhaseSubjectList();
                        } else {
                            initData();
                            dismissProgress();
                        }
                        dismissProgress();
                        // Phase data does not change the course list; this only brings back
                        // content that is already loaded.
                        if (adapter.getData() != null && adapter.getData().size() != 0) {
                            stateView.showContent();
                        }
                    } else {
                        dismissProgress();

                        Log.e("@@##","+++++++++333");
                        phaseSubjectIndex++;
                        if (phaseSubjectIndex < phaseObjList.size()) {
                            Log.e("@@##","+++++++++444");
                            reqPhaseSubjectList();
                        } else {
                            Log.e("@@##","+++++++++555");
                            initData();
                            dismissProgress();
                        }
                    }
                }, throwable -> dismissProgress());

        addSubscription(disposable);
    }


    /**
     * Builds the filter dialog's option lists. It must run only after every phase has its grades
     * and subjects, because it inserts a "全部" phase at index 0 of phaseObjListDialog, which shifts
     * every later index by one.
     */
    private void initData() {
        Log.e("@@##","++++++initData");


        List<GradeObj> gradeObjs = new ArrayList<>();
        List<SubjectObj> subjectObjs = new ArrayList<>();

        // The leading phase has an empty id and empty grade and subject lists, so choosing it
        // sends no phase filter.
        PhaseObj obj1 = new PhaseObj();
        obj1.setPhaseId("");
        obj1.setPhaseName("全部");
        obj1.setGradeObjs(gradeObjs);
        obj1.setSubjects(subjectObjs);

        phaseObjListDialog.add(0, obj1);

        Log.e("@@##","+++++++phaseObjList.size()"+phaseObjListDialog.size());
        // Starts at 1 to skip the "全部" phase, whose lists are empty. A phase with no grades or
        // subjects gets a list holding only "全部".
        for(int i=1;i<phaseObjListDialog.size();i++){
            if(phaseObjListDialog.get(i).getGradeObjs()==null){
                phaseObjListDialog.get(i).setGradeObjs(new ArrayList<>());
            }
            if(phaseObjListDialog.get(i).getSubjects()==null){
                phaseObjListDialog.get(i).setSubjects(new ArrayList<>());
            }
            // Checking the first entry keeps a list that already starts with "全部" from receiving a
            // second one.
            if(phaseObjListDialog.get(i).getGradeObjs().isEmpty()||!"全部".equals(phaseObjListDialog.get(i).getGradeObjs().get(0).getGradeName())){
                GradeObj obj2 = new GradeObj("","全部");
                phaseObjListDialog.get(i).getGradeObjs().add(0,obj2);
            }
            if(phaseObjListDialog.get(i).getSubjects().isEmpty()||!"全部".equals(phaseObjListDialog.get(i).getSubjects().get(0).getSubjectName())){
                SubjectObj obj3 = new SubjectObj("","全部");
                phaseObjListDialog.get(i).getSubjects().add(0,obj3);
            }
        }

        // Codes follow the status doc on statusObj: position 0 gets an empty code, position 1 gets
        // "1", position 2 gets "0" and position 3 gets "2". The i+"" value set first is
        // overwritten for every position.
        selectList1.clear();
        for (int i = 0; i < selectStr1.length; i++) {
            DictObj show = new DictObj();
            show.setName(selectStr1[i]);
            show.setCode(i + "");
            if(i==0){
                show.setCode("" );
            }
            else if(i==1){
                show.setCode("1");
            }
            else if(i==2){
                show.setCode("0");
            }
            else if(i==3) {
                show.setCode("2");
            }
            selectList1.add(show);
        }
        selectList2.clear();
        // Here the code is the position itself, except that position 0 gets an empty code, which
        // gives "", "1" and "2" in line with the course-type doc on typeObj.
        for (int i = 0; i < selectStr2.length; i++) {
            DictObj show = new DictObj();
            show.setName(selectStr2[i]);
            show.setCode(i + "");
            if(i==0){
                show.setCode("");
            }
            selectList2.add(show);
        }
        selectList3.clear();
        // Adds one option per dialog phase, including the leading "全部" phase with its empty id, in
        // the same order as phaseObjListDialog.
        if(phaseObjListDialog!=null&&phaseObjListDialog.size()>0){
            Log.e("@@##","+++++++++visible");
            if(selectList3.size()>0){
                selectList3.clear();
            }
            for(int i=0;i<phaseObjListDialog.size();i++){
                Log.e("@@##","+++++++++i"+i);
                DictObj obj = new DictObj();
                obj.setName(phaseObjListDialog.get(i).getPhaseName());
                obj.setCode(phaseObjListDialog.get(i).getPhaseId());
                selectList3.add(obj);
                Log.e("@@##","+++++++++selectList3"+selectList3.get(i).getName());
            }
        }
        else{
            Log.e("@@##","+++++++++gone");
        }

    }
}
