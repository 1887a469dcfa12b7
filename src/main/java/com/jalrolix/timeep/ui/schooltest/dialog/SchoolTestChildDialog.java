/*
 * A dialog fragment lets the user pick one entry from a fixed type list and one from a subject
 * list built from a PhaseObj. When the finish button is tapped, it posts both picks on the
 * EventBus as a SchoolEventEvent. Almost all of its state is static: newInstance stores the
 * context, the mode string, the PhaseObj and two adapters with starting selections, so it must run
 * before the fragment is shown. onCreateView fills the two shared lists, may rebuild the adapters
 * from the selections saved by setPhaseObjList, and only then wires them to grids whose column
 * count and spacing depend on the mode. onDestroyView swaps in unbound copies of the adapters so
 * the selections outlive each dialog instance.
 */
package com.jalrolix.timeep.ui.schooltest.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.SchoolEventEvent;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.MFCSelectDialogNewAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.obj.KeepPhaseObjEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.common.manager.IEventBus;
import com.library.common.utils.Utils;
import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 学校考试条件选择Dialog
 */
public class SchoolTestChildDialog extends DialogFragment implements IEventBus, View.OnClickListener {
    /**
     * Application context, stored statically by newInstance. Every resource lookup and layout
     * manager here reads it, so newInstance must run before onCreateView.
     */
    private static Context mContext;
    /**
     * Labels for the type list. initData gives the first one an empty code and each other one its
     * index as its code, so the second becomes "1" and the third "2".
     */
    public String[] selectStr1 = new String[]{"全部", "作业", "试卷"};
    /**
     * Static backing lists for the two grids. initData clears and refills them on each view
     * creation, and the adapters built in newInstance, initData and copyAdapter are all given
     * these same list objects.
     */
    public static List<DictObj> selectList1 = new ArrayList<>();
    public static List<DictObj> selectList2 = new ArrayList<>();
    /**
     * Static adapters, each holding the current pick in selectDictObj. They outlive the fragment
     * and are replaced in newInstance, in initData after setPhaseObjList, and in onDestroyView.
     */
    public static MFCSelectDialogNewAdapter adapter1;
    public static MFCSelectDialogNewAdapter adapter2;
    /**
     * Mode string. "1" picks the layout_mfc_select_dialog layout and 3-column grids, and any other
     * value picks the iPad layout and 4-column grids. onStart separately tests for "2" to choose
     * the top-sheet window.
     */
    private static String type = "1";
    /**
     * Source of the subject list. newInstance sets it and mKeepPhaseObjEvent replaces it, and it
     * is read only when initData runs.
     */
    private static PhaseObj phaseObj;
    private int i = 0;
    private int j = 0;
    private RecyclerView rv_select1;
    private RecyclerView rv_select2;
    private TextView btn_finish;
    private TextView btn_reset;
    private LinearLayout ll_select1;
    private LinearLayout ll_select2;
    private ProgressDialog progressDialog;
    private CompositeDisposable compositeDisposable;
    private int phasePosition = 0;
    /**
     * Stays true until setPhaseObjList is first called, and nothing here sets it back. From then
     * on every initData rebuilds the adapters from typeObj and subjectObj.
     */
    private static boolean isFirst = true;
    private String targetClassId = "";//目标班级Id

    /**
     * Selections saved by setPhaseObjList for initData to restore.
     */
    private static DictObj typeObj;
    private static DictObj subjectObj;

    /**
     * Stores everything in static fields and returns a bare instance, so calling it again changes
     * the state seen by any instance still showing. The adapters get the given selections, but if
     * setPhaseObjList was ever called, initData overrides them with typeObj and subjectObj.
     */
    public static SchoolTestChildDialog newInstance(Context context, String myType, PhaseObj myPhaseObj, DictObj typeSelection, DictObj subjectSelection) {
        mContext = context.getApplicationContext();
        type = myType;
        phaseObj = myPhaseObj;
        adapter1 = new MFCSelectDialogNewAdapter(R.layout.ipad_publish_step3_item, selectList1, type);
        adapter2 = new MFCSelectDialogNewAdapter(R.layout.ipad_publish_step3_item, selectList2, type);
        adapter1.selectDictObj = typeSelection;
        adapter2.selectDictObj = subjectSelection;
        return new SchoolTestChildDialog();
    }

    public void setClassId(String classId) {
        this.targetClassId = classId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before the dialog is built, so the dialog shows no title bar.
        setStyle(STYLE_NO_TITLE, 0);
        Log.e("@@##", "++++++onCreate");
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // Only "1" gets the layout_mfc_select_dialog layout. Any other mode, including null,
        // inflates layout_ipad_select_dialog.
        if ("1".equals(type)) {
            view = inflater.inflate(R.layout.layout_mfc_select_dialog, container, false);
        } else {
            view = inflater.inflate(R.layout.layout_ipad_select_dialog, container, false);
        }
        ButterKnife.bind(this, view);
        btn_reset = (TextView) view.findViewById(R.id.btn_reset);
        btn_finish = (TextView) view.findViewById(R.id.btn_finish);
        rv_select1 = (RecyclerView) view.findViewById(R.id.rv_select1);
        rv_select2 = (RecyclerView) view.findViewById(R.id.rv_select2);

        ll_select1 = (LinearLayout) view.findViewById(R.id.ll_select1);
        ll_select2 = (LinearLayout) view.findViewById(R.id.ll_select2);

        btn_reset.setOnClickListener(this);
        btn_finish.setOnClickListener(this);

        Log.e("@@##", "++++++onCreateView");
        // initData must run before setClick. It fills the lists and may replace adapter1 and
        // adapter2, and setClick attaches whichever adapters are current at that moment.
        initData();
        setClick();
        return view;
    }

    private void setClick() {
        Log.e("@@##", "++++++setClick");
        // Mode "1" always gets 3-column grids. Other modes get 4-column grids only when
        // Utils.isPad2 is true; otherwise this method gives the grids no layout manager and no
        // adapter.
        if ("1".equals(type)) {
            setSelect6();
            setSelect7();
        } else {
            setSelect1();
            setSelect2();
        }
    }

    /**
     * Sets up the type grid as three columns with a 15dp gap, attaches adapter1, and makes a tap
     * store the tapped item as adapter1's selection.
     */
    private void setSelect6() {
        final int space = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15,
                mContext.getResources().getDisplayMetrics());
        rv_select1.setLayoutManager(new GridLayoutManager(mContext, 3));
        Log.e("@@##", "++++++++space" + space);
        rv_select1.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Outer edges get the full gap and inner edges get thirds of it. At a density of
                // 2.0, space is 30px, so column 0 gets left 30 and right 20, column 1 gets left 10
                // and right 20, column 2 gets left 10 and right 30, and every item gets 30 below.
                outRect.bottom = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;
                } else {
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        });
        // addItemDecoration and addOnItemTouchListener add rather than replace, so this setup must
        // run only once per RecyclerView. onCreateView calls it once for each freshly inflated
        // view.
        rv_select1.setAdapter(adapter1);
        rv_select1.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "+++++++1111position" + position);
                // The tapped item replaces the single selection, and tapping the current pick
                // stores it again rather than clearing it. The full refresh redraws both the old
                // pick and the new one.
                DictObj dictObj = (DictObj) adapter.getItem(position);
                adapter1.selectDictObj = dictObj;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same setup as setSelect6, applied to the subject grid and adapter2.
     */
    private void setSelect7() {
        final int space = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15,
                mContext.getResources().getDisplayMetrics());
        rv_select2.setLayoutManager(new GridLayoutManager(mContext, 3));
        Log.e("@@##", "++++++++space" + space);
        rv_select2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;
                } else {
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        });
        rv_select2.setAdapter(adapter2);
        rv_select2.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "+++++++2222position" + position);
                Log.e("@@##", "+++++++position" + position);
                DictObj dictObj = (DictObj) adapter.getItem(position);
                adapter2.selectDictObj = dictObj;
                adapter2.notifyDataSetChanged();
            }
        });
    }

    /**
     * Variant of the type grid with four columns and a 30dp gap. It is set up only when
     * Utils.isPad2 returns true for the host activity.
     */
    private void setSelect1() {
        if (Utils.isPad2(getActivity())) {
            final int space = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 30,
                    mContext.getResources().getDisplayMetrics());
            rv_select1.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##", "++++++++space" + space);
            rv_select1.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Half the gap goes below each item. At a density of 2.0, space is 60px, so
                    // the bottom is 30, column 0 gets left 60 and right 40, columns 1 and 2 get
                    // left 20 and right 40, and column 3 gets left 20 and right 60.
                    outRect.bottom = space / 2;
                    if (parent.getChildAdapterPosition(view) % 4 == 0) {
                        outRect.left = space;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;
                    }
                }
            });
            rv_select1.setAdapter(adapter1);
            rv_select1.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##", "+++++++1111position" + position);
                    DictObj dictObj = (DictObj) adapter.getItem(position);
                    adapter1.selectDictObj = dictObj;
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Subject-grid counterpart of setSelect1, bound to adapter2.
     */
    private void setSelect2() {
        if (Utils.isPad2(getActivity())) {
            final int space = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 30,
                    mContext.getResources().getDisplayMetrics());
            rv_select2.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##", "++++++++space" + space);
            rv_select2.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space / 2;
                    if (parent.getChildAdapterPosition(view) % 4 == 0) {
                        outRect.left = space;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;
                    }
                }
            });
            rv_select2.setAdapter(adapter2);
            rv_select2.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##", "+++++++2222position" + position);
                    Log.e("@@##", "+++++++position" + position);
                    DictObj dictObj = (DictObj) adapter.getItem(position);
                    adapter2.selectDictObj = dictObj;
                    adapter2.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window sizing runs in onStart because the dialog and its window exist by then.
        Window window = getDialog().getWindow();
        if (window != null) {
            // Mode "2" slides in from the top at full width. Every other mode, including "1",
            // becomes a full-height panel on the right edge. Both get a white background in place
            // of the default dialog frame.
            if ("2".equals(type)) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.TOP);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                window.setWindowAnimations(R.style.top_dialog_animation);
            } else {
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.RIGHT);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                window.setWindowAnimations(R.style.right_dialog_animation);
            }
        }
    }

    /**
     * Writes the received PhaseObj to the static field through this, so every instance sees it.
     * The subject list changes only at the next initData, not in a grid that is already showing.
     */
    @Subscribe
    public void mKeepPhaseObjEvent(KeepPhaseObjEvent event) {
        Log.e("@@##", "++++++mKeepPhaseObjListEvent???");
        if (event != null) {
            this.phaseObj = event.getPhaseObj();
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    /**
     * Precondition: phaseObj and its subject list are non-null.
     */
    private void initData() {
        Log.e("@@##", "++++++initData");
        // Once setPhaseObjList has run, the adapters built by newInstance are discarded here in
        // favour of ones carrying typeObj and subjectObj.
        if (!isFirst) {
            Log.e("@@##", "++++++here???");
            adapter1 = new MFCSelectDialogNewAdapter(R.layout.ipad_publish_step3_item, selectList1, type);
            adapter2 = new MFCSelectDialogNewAdapter(R.layout.ipad_publish_step3_item, selectList2, type);
            adapter1.selectDictObj = typeObj;
            adapter2.selectDictObj = subjectObj;
        }
        List<String> strings1 = new ArrayList<>();
        List<String> strings2 = new ArrayList<>();
        // The lists are static, so clearing before refilling keeps repeated view creations from
        // duplicating entries.
        selectList1.clear();
        for (int i = 0; i < selectStr1.length; i++) {
            DictObj show = new DictObj();
            show.setName(selectStr1[i]);
            show.setCode("" + i);
            // The first entry gets a blank code instead of "0", matching the blank code of the
            // leading subject entry below.
            if (i == 0) {
                show.setCode("");
            }
            selectList1.add(show);
        }
        selectList2.clear();
        // A leading entry with a blank code and the same label as the first type entry comes
        // first, then one entry per subject with its id as the code. An empty subject list leaves
        // only this leading entry.
        DictObj dictObj = new DictObj();
        dictObj.setCode("");
        dictObj.setName("全部");
        selectList2.add(0, dictObj);
        for (int i = 0; i < phaseObj.getSubjects().size(); i++) {
            DictObj show = new DictObj();
            show.setName(phaseObj.getSubjects().get(i).getSubjectName());
            show.setCode(phaseObj.getSubjects().get(i).getSubjectId());
            selectList2.add(show);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reset clears both picks to null and redraws both grids, and the dialog stays open.
            case R.id.btn_reset:
                if (adapter1 != null) {
                    if (adapter1.selectDictObj != null) {
                        adapter1.selectDictObj = null;
                    }
                    adapter1.notifyDataSetChanged();
                }
                if (adapter2 != null) {
                    if (adapter2.selectDictObj != null) {
                        adapter2.selectDictObj = null;
                    }
                    adapter2.notifyDataSetChanged();
                }
                break;
            case R.id.btn_finish:
                // Posts both picks, either of which may be null after a reset, and then closes.
                // This relies on newInstance having created both adapters.
                EventBus.getDefault().post(new SchoolEventEvent(adapter1.selectDictObj, adapter2.selectDictObj));
                this.dismiss();
                break;
            // Closing this way posts no event.
            case R.id.iv_close:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The adapters are static and outlive this view. Detaching each one from its RecyclerView
        // removes the view's observer from it, and the unbound copy keeps the pick for a later
        // view built without newInstance. The identity check skips grids that never got an
        // adapter, as happens when Utils.isPad2 was false.
        if (rv_select1 != null && adapter1 != null && rv_select1.getAdapter() == adapter1) {
            rv_select1.setAdapter(null);
            adapter1 = copyAdapter(adapter1, selectList1);
        }
        if (rv_select2 != null && adapter2 != null && rv_select2.getAdapter() == adapter2) {
            rv_select2.setAdapter(null);
            adapter2 = copyAdapter(adapter2, selectList2);
        }
    }

    /**
     * Builds an adapter on the same list with the same selection, not yet bound to any view.
     */
    private static MFCSelectDialogNewAdapter copyAdapter(MFCSelectDialogNewAdapter old, List<DictObj> list) {
        MFCSelectDialogNewAdapter fresh = new MFCSelectDialogNewAdapter(R.layout.ipad_publish_step3_item, list, type);
        fresh.selectDictObj = old.selectDictObj;
        return fresh;
    }

    /**
     * Creates the composite lazily on first use.
     */
    protected void addSubscription(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * Disposes the composite at most once, and the field is not cleared. A later addSubscription
     * therefore adds to the disposed composite, which RxJava disposes immediately.
     */
    public void destroyDisposable() {
        if (compositeDisposable != null) {
            boolean isDispose = compositeDisposable.isDisposed();
            if (!isDispose) {
                compositeDisposable.dispose();
            }
        }
    }

    /**
     * The progress dialog is created once against the current activity and reused. Each call
     * updates the message, but the dialog is shown only while the fragment is visible.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(msg);
        if (isVisible()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sets isFirst to false for good and stores the picks that every later initData applies,
     * overriding the selections passed to newInstance.
     */
    public static void setPhaseObjList(DictObj typeSelection, DictObj subjectSelection) {
        Log.e("@@##", "++++++++setPhaseObjList");
        isFirst = false;
        typeObj = typeSelection;
        subjectObj = subjectSelection;
    }
}
