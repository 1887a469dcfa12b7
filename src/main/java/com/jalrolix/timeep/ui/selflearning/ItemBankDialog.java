/*
 * Runs a right-side dialog for picking a learning phase, grade, subject and textbook, then posts
 * the result as an ItemBankEvent. initPhase builds the lists, preselects a phase from stored class
 * data and requests data; each phase, grade or subject tap calls reqDataList, whose reply refills
 * the grade and subject lists, the selections and the textbook options. The textbook list panel
 * takes the main scroll view's place until a pick, a header tap or the back key. btnFinish checks
 * the selection against the static filterType before posting. The root view outlives view
 * destruction; onDestroy cancels pending requests.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.BookBean;
import com.jalrolix.timeep.api.model.entity.ItemBankComObj;
import com.jalrolix.timeep.api.model.response.ItemBankComResponse;
import com.jalrolix.timeep.support.events.ItemBankEvent;
import com.jalrolix.timeep.ui.selflearning.adapter.SelectBookAdapter;
import com.jalrolix.timeep.ui.selflearning.adapter.SelectGradeAdapter;
import com.jalrolix.timeep.ui.selflearning.adapter.SelectPhaseAdapter;
import com.jalrolix.timeep.ui.selflearning.adapter.SelectSubjectAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnKeyListener itself so onCreateView can register it on the dialog and intercept the
 * back key.
 */
public class ItemBankDialog extends DialogFragment implements DialogInterface.OnKeyListener{
    /**
     * Kept after onDestroyView so a reshown instance reuses the same views, adapters and
     * selections instead of inflating anew.
     */
    private View rootView;
    /**
     * Collects request subscriptions so onDestroy can cancel any still running; addSubscription
     * creates it lazily.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Created on the first showProgress call and reused for every later request.
     */
    private ProgressDialog progressDialog;

    @Bind(R.id.ns_view)
    NestedScrollView nsView;
    @Bind(R.id.ll_book_list)
    LinearLayout llBookList;
    @Bind(R.id.phaseRecyclerView)
    RecyclerView phaseRecyclerView;
    @Bind(R.id.subjectRecyclerView)
    RecyclerView subjectRecyclerView;
    @Bind(R.id.gradeRecyclerView)
    RecyclerView gradeRecyclerView;
    @Bind(R.id.bookRecyclerView)
    RecyclerView bookRecyclerView;
    @Bind(R.id.ll_grade)
    LinearLayout llGrade;
    @Bind(R.id.ll_book)
    LinearLayout llBook;
    @Bind(R.id.tv_book)
    TextView tvBook;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;


    /**
     * Each select adapter holds its current choice in a public field (selectPhaseObj,
     * selectGradeObj, selectSubjectObj) that the listeners, reqDataList, reset and btnFinish read
     * and write directly.
     */
    private SelectPhaseAdapter mSelectPhaseAdapter;
    private SelectSubjectAdapter mSelectSubjectAdapter;
    private SelectGradeAdapter mSelectGradeAdapter;
    private SelectBookAdapter mSelectBookAdapter;

    // "2" hides the grade and textbook rows
    public static String filterType = "1";
    /**
     * The textbook currently chosen, either tapped in the list or taken from the last server
     * reply; btnFinish requires it when filterType is "1".
     */
    private BookBean bookBean;
    /**
     * Textbook options from the last reply, or null when it had none, in which case selectBook
     * shows a toast instead of opening the list.
     */
    private List<BookBean> bookBeanList;

    /**
     * The three fixed phases built in initPhase; reset searches it by id and falls back to its
     * first entry.
     */
    private List<PhaseObj> phaseObjList;

    public static ItemBankDialog newInstance() {
        return new ItemBankDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style has to be set before the dialog itself is created, which happens after
        // onCreate, so the dialog has no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First inflation binds the views and builds all lists and listeners once; running
        // initPhase again on a reused root would add a second set of item decorations and touch
        // listeners to the same RecyclerViews.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.dialog_item_bank, null);
            ButterKnife.bind(this, rootView);
            initPhase();
        }else {
            // A reused root may still be attached to the previous dialog's container, and a view
            // that has a parent cannot be added again, so it is detached first; binding again is
            // needed because onDestroyView unbinds and nulls the fields.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        }
        // Restores the textbook label on a reused view from the retained selection.
        if(bookBean != null){
            tvBook.setText(bookBean.getTitle());
        }
        // Evaluated on every view creation, so a change to the static filterType between shows
        // takes effect; any value other than "2" shows both rows.
        if(filterType.equals("2")){
            llGrade.setVisibility(View.GONE);
            llBook.setVisibility(View.GONE);
        }else {
            llGrade.setVisibility(View.VISIBLE);
            llBook.setVisibility(View.VISIBLE);
        }
        // Routes key events to onKey so that back first closes the textbook list before it closes
        // the dialog.
        getDialog().setOnKeyListener(this);
        return rootView;
    }

    /**
     * Sets up all four lists and issues the first request. The default phase comes from the first
     * stored class whose getAdministrativeClass() is "0"; with no stored classes or no match the
     * id stays empty.
     */
    private void initPhase(){
        String phaseId = "";
        List<ClassObj> allClass = FastData.getClassObj();
        if(allClass != null){
            for(ClassObj classObj: allClass){
                if("0".equals(classObj.getAdministrativeClass())){
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }
        // Three-column phase grid; nested scrolling is off so the outer NestedScrollView scrolls
        // all the lists together.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 3);
        phaseRecyclerView.setLayoutManager(gridLayoutManager1);
        phaseRecyclerView.setNestedScrollingEnabled(false);
        phaseObjList = new ArrayList<>();
        // Three fixed phases with ids "2", "3" and "4" in that order, so list positions 0, 1 and 2
        // match those ids.
        PhaseObj phaseObj1 = new PhaseObj();
        phaseObj1.setPhaseId("2");
        phaseObj1.setPhaseName("小学");
        phaseObjList.add(phaseObj1);

        PhaseObj phaseObj2 = new PhaseObj();
        phaseObj2.setPhaseId("3");
        phaseObj2.setPhaseName("初中");
        phaseObjList.add(phaseObj2);

        PhaseObj phaseObj3 = new PhaseObj();
        phaseObj3.setPhaseId("4");
        phaseObj3.setPhaseName("高中");
        phaseObjList.add(phaseObj3);
        mSelectPhaseAdapter = new SelectPhaseAdapter(phaseObjList);

        // Maps the stored phase id to a position: "3" picks index 1, "4" picks index 2, and
        // anything else, including "2" or an empty id, picks index 0.
        if(phaseId.equals("3")){
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);
        }else if(phaseId.equals("4")){
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        }else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }
        // 10 dp converted to pixels, for example 20 px on a screen of density 2.0; all three grids
        // share this value.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getActivity().getResources().getDisplayMetrics());
        // Spaces a three-column grid by position % 3: column 0 gets space on the right, column 1
        // half on each side, column 2 space on the left, and every cell gets space above. With
        // space at 20 px, position 4 is column 1 and gets 10 px left and right.
        phaseRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if(parent.getChildAdapterPosition(view)%3 == 0){
                    outRect.right = space;
                }else if(parent.getChildAdapterPosition(view)%3 == 1){
                    outRect.left = space/2;
                    outRect.right = space/2;
                }else {
                    outRect.left = space;
                }
            }
        });
        phaseRecyclerView.setAdapter(mSelectPhaseAdapter);
        phaseRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A new phase invalidates everything under it, so grade and subject choices and
                // lists and the textbook are cleared before the request; the grade and subject
                // passed to reqDataList are the nulls just set, so only the phase narrows it.
                PhaseObj phaseObj = (PhaseObj)adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                adapter.notifyDataSetChanged();

                if(mSelectGradeAdapter != null){
                    if(mSelectGradeAdapter.selectGradeObj != null){
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                }
                if(mSelectSubjectAdapter != null){
                    if(mSelectSubjectAdapter.selectSubjectObj != null){
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                }
                bookBean = null;
                bookBeanList = null;
                tvBook.setText("");
                reqDataList(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
            }
        });

        // The grade and subject lists start empty and are filled by the reply to reqDataList.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 3);
        gradeRecyclerView.setLayoutManager(gridLayoutManager2);
        gradeRecyclerView.setNestedScrollingEnabled(false);
        List<GradeObj> gradeObjList = new ArrayList<>();
        mSelectGradeAdapter = new SelectGradeAdapter(gradeObjList);
        gradeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if(parent.getChildAdapterPosition(view)%3 == 0){
                    outRect.right = space;
                }else if(parent.getChildAdapterPosition(view)%3 == 1){
                    outRect.left = space/2;
                    outRect.right = space/2;
                }else {
                    outRect.left = space;
                }
            }
        });
        gradeRecyclerView.setAdapter(mSelectGradeAdapter);
        gradeRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A grade change keeps phase and subject but drops the textbook, since the
                // textbook options come back with each reply for the new combination.
                GradeObj gradeObj = (GradeObj)adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
                bookBean = null;
                bookBeanList = null;
                tvBook.setText("");
                reqDataList(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
            }
        });

        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getActivity(), 3);
        subjectRecyclerView.setLayoutManager(gridLayoutManager3);
        subjectRecyclerView.setNestedScrollingEnabled(false);
        List<SubjectObj> subjectObjList = new ArrayList<>();
        mSelectSubjectAdapter = new SelectSubjectAdapter(subjectObjList);
        subjectRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if(parent.getChildAdapterPosition(view)%3 == 0){
                    outRect.right = space;
                }else if(parent.getChildAdapterPosition(view)%3 == 1){
                    outRect.left = space/2;
                    outRect.right = space/2;
                }else {
                    outRect.left = space;
                }
            }
        });
        subjectRecyclerView.setAdapter(mSelectSubjectAdapter);
        subjectRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Subject taps follow the same rule as grade taps: keep the other choices, clear
                // the textbook, request again.
                SubjectObj subjectObj = (SubjectObj)adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
                bookBean = null;
                bookBeanList = null;
                tvBook.setText("");
                reqDataList(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
            }
        });

        // Single-column textbook list; the adapter gets its data only when selectBook opens the
        // panel.
        bookRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSelectBookAdapter = new SelectBookAdapter(new ArrayList<BookBean>());
        bookRecyclerView.setAdapter(mSelectBookAdapter);
        bookRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The local name hides the field, hence the qualified assignment; picking a
                // textbook also closes the list panel and returns to the main scroll view.
                BookBean bookBean = (BookBean) adapter.getItem(position);
                ItemBankDialog.this.bookBean = bookBean;
                tvBook.setText(bookBean.getTitle());
                nsView.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
            }
        });
        mSelectBookAdapter.openLoadAnimation();

        // The first request sends only the default phase; the reply then decides the initial
        // grade, subject and textbook.
        reqDataList(mSelectPhaseAdapter.selectPhaseObj, null, null);
    }

    @OnClick({R.id.btn_reset, R.id.btn_finish, R.id.ll_book_list_head, R.id.ll_book})
    public void myOnClick(View view){
        switch (view.getId()){
            case R.id.ll_book_list_head:
                nsView.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
                break;
            case R.id.ll_book:
                selectBook();
                break;
            case R.id.btn_reset:
                reset();
                break;
            case R.id.btn_finish:
                btnFinish();
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the main scroll view for the textbook list, loaded with the options from the last
     * reply; with none it stays on the main view and shows a toast.
     */
    private void selectBook(){
        if(bookBeanList != null && bookBeanList.size() > 0){
            nsView.setVisibility(View.GONE);
            llBookList.setVisibility(View.VISIBLE);
            mSelectBookAdapter.setNewData(bookBeanList);
        }else {
            Toast.makeText(getActivity(), "暂无教材", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests grade, subject and textbook data for a selection and applies the reply. A missing
     * grade or subject is sent as an empty id, and type carries the static filterType.
     */
    private void reqDataList(PhaseObj phaseObj, GradeObj gradeObj, SubjectObj subjectObj){
        showProgress("正在加载中...");
        String phaseId = "";
        if(phaseObj != null){
            phaseId = phaseObj.getPhaseId();
        }
        String gradeId = "";
        if(gradeObj != null){
            gradeId = gradeObj.getGradeId();
        }
        String subjectId = "";
        if(subjectObj != null){
            subjectId = subjectObj.getSubjectId();
        }

        String selectId = "";
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", FastData.getOrgId());  //机构ID
        params.put("userId", FastData.getUserId());
        params.put("type", filterType);
        params.put("sectionId", phaseObj.getPhaseId());   //学段ID
        params.put("gradeId", gradeId);  //年级ID
        params.put("subjectId", subjectId); //科目ID
        params.put("selectId", selectId);
        params.put("parentId", "-1"); //父ID
        // The returned disposable is kept in the container so onDestroy can cancel a call still in
        // flight.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019105", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<ItemBankComResponse> response = new Gson().
                                fromJson(s, new TypeToken<ApiResponse<ItemBankComResponse>>() {
                                }.getType());
                        // Only a successful reply with data is applied; otherwise the lists stay
                        // as the caller left them and only the progress dialog is closed, with no
                        // toast.
                        if(response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null){
                            ItemBankComObj itemBankComObj = response.getSvcCont().getData();
                            // The server's grade and subject become the current selections, so a
                            // reply can preselect items the user never tapped.
                            mSelectGradeAdapter.selectGradeObj = itemBankComObj.getGrade();
                            mSelectGradeAdapter.setNewData(itemBankComObj.getGradeList());

                            mSelectSubjectAdapter.selectSubjectObj = itemBankComObj.getSubject();
                            mSelectSubjectAdapter.setNewData(itemBankComObj.getSubjectList());

                            // A reply without a textbook clears any earlier one, so btnFinish
                            // cannot submit a textbook left over from another selection.
                            if(itemBankComObj.getTextBookInfo() != null){
                                bookBean = itemBankComObj.getTextBookInfo();
                                tvBook.setText(itemBankComObj.getTextBookInfo().getTitle());
                            }else {
                                bookBean = null;
                                tvBook.setText("");
                            }

                            // An empty list is stored as null so selectBook treats both cases
                            // alike.
                            if(itemBankComObj.getTextBookInfoList() != null && itemBankComObj.getTextBookInfoList().size() > 0){
                                bookBeanList = itemBankComObj.getTextBookInfoList();
                            }else {
                                bookBeanList = null;
                            }
                        }
                        dismissProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors close the progress dialog and ask the user to retry; selections
                        // cleared before the call stay cleared.
                        dismissProgress();
                        Toast.makeText(getActivity(), "加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Checks in the order phase, grade, subject, textbook and stops at the first gap with a toast.
     * filterType "1" needs all four; "2" needs only phase and subject and sends no grade or
     * textbook.
     */
    private void btnFinish(){
        if(mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null){
            Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
            return;
        }
        ItemBankEvent itemBankEvent = null;
        if("1".equals(filterType)){
            if(mSelectGradeAdapter == null || mSelectGradeAdapter.selectGradeObj == null){
                Toast.makeText(getActivity(), "请选择年级", Toast.LENGTH_SHORT).show();
                return;
            }
            if(mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null){
                Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                return;
            }
            if(bookBean == null){
                Toast.makeText(getActivity(), "请选择教材", Toast.LENGTH_SHORT).show();
                return;
            }
            itemBankEvent = new ItemBankEvent();
            itemBankEvent.setType("1");
            itemBankEvent.setPhaseObj(mSelectPhaseAdapter.selectPhaseObj);
            itemBankEvent.setGradeObj(mSelectGradeAdapter.selectGradeObj);
            itemBankEvent.setSubjectObj(mSelectSubjectAdapter.selectSubjectObj);
            itemBankEvent.setBookBean(bookBean);
        }else if("2".equals(filterType)){
            if(mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null){
                Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                return;
            }
            itemBankEvent = new ItemBankEvent();
            itemBankEvent.setType("2");
            itemBankEvent.setPhaseObj(mSelectPhaseAdapter.selectPhaseObj);
            itemBankEvent.setSubjectObj(mSelectSubjectAdapter.selectSubjectObj);
        }

        // Subscribers on the default EventBus receive the choice before the dialog is dismissed.
        EventBus.getDefault().post(itemBankEvent);
        dismiss();
    }

    /**
     * Restores the default phase the way initPhase picks it, but matches the stored id against
     * phaseObjList with the first phase as fallback, then clears grade, subject and textbook and
     * requests fresh data. For example, a stored id "4" selects the third phase, and an id not in
     * the list selects the first.
     */
    private void reset(){
        String phaseId = "";
        List<ClassObj> allClass = FastData.getClassObj();
        if(allClass != null){
            for(ClassObj classObj: allClass){
                if("0".equals(classObj.getAdministrativeClass())){
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }

        PhaseObj phaseObj = null;
        for(PhaseObj obj: phaseObjList){
            if(phaseId.equals(obj.getPhaseId())){
                phaseObj = obj;
                break;
            }
        }
        if(phaseObj == null){
            phaseObj = phaseObjList.get(0);
        }
        if(mSelectPhaseAdapter != null){
            mSelectPhaseAdapter.selectPhaseObj = phaseObj;
            mSelectPhaseAdapter.notifyDataSetChanged();
        }

        if(mSelectGradeAdapter != null){
            if(mSelectGradeAdapter.selectGradeObj != null){
                mSelectGradeAdapter.selectGradeObj = null;
            }
            mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
            mSelectGradeAdapter.notifyDataSetChanged();
        }
        if(mSelectSubjectAdapter != null){
            if(mSelectSubjectAdapter.selectSubjectObj != null){
                mSelectSubjectAdapter.selectSubjectObj = null;
            }
            mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
            mSelectSubjectAdapter.notifyDataSetChanged();
        }
        bookBean = null;
        bookBeanList = null;
        tvBook.setText("");

        // The grade and subject passed here are the nulls set just above, so only the phase
        // narrows the request.
        reqDataList(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
    }

    @Override
    public void onStart() {
        // Sets the window to 85% of the screen's shorter side and full height, anchored to the
        // right with a white background and the slide animation style. For example, a 1080 x 1920
        // screen gives a width of 918 px.
        super.onStart();

        // 获取屏幕宽高
        int width;
        int height;
        // Display.getSize exists only from API 13; older devices fall back to the deprecated
        // getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        } else {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
        }
        int len = Math.min(width, height);

        Window window = getDialog().getWindow();
        if (window != null) {
            // The cast truncates, so a shorter side of 1081 px gives 918 rather than 918.85.
            window.setLayout((int) (len * 0.85), ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the bound view fields, while rootView itself is kept for reuse in the
        // next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Cancels any pending request so its handler no longer runs once the dialog is destroyed.
        destroyDisposable();
        // The host shows this same instance again, so its next requests need a live container.
        compositeDisposable = null;
        super.onDestroy();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if(llBookList.getVisibility() == View.VISIBLE){
                llBookList.setVisibility(View.GONE);
                nsView.setVisibility(View.VISIBLE);
            }else {
                dismiss();
            }
            handled = true;
        }else{
            handled = false;
        }
        return handled;
    }

    protected void addSubscription(Disposable disposable) {
        // Creates the container on first use, including after onDestroy has dropped the old one.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * A disposed CompositeDisposable also disposes anything added to it later, which is why
     * onDestroy drops the reference after calling this.
     */
    public void destroyDisposable(){
        if (compositeDisposable != null){
            boolean disposed = compositeDisposable.isDisposed();
            if(!disposed)
                compositeDisposable.dispose();
        }
    }

    /**
     * The message is updated on each call, but the dialog is shown only while this fragment is
     * visible, so the request started in the first onCreateView, before the view exists, runs
     * without it.
     */
    public void showProgress(String msg){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(msg);
        if(isVisible()){
            progressDialog.show();
        }
    }

    public void dismissProgress(){
        // Does nothing when no progress dialog has been created; dismissing one that is not
        // showing returns quietly.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }
}
