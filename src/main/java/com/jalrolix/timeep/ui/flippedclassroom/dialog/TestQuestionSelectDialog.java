/*
 * A filter panel with two grids of selectable labels, built from selectStr1 and selectStr2.
 * newInstance puts the type, the context and two caller string arrays into static fields. onCreate
 * blanks any null slots, and initData marks a label selected when its text appears in the matching
 * array. onCreateView chooses a layout by type, and on pads setSelect1/setSelect2 attach grid
 * adapters over the static lists, where a tap toggles one item and position 0 toggles every item.
 * Finish packs the selected names into the arrays and hands them to
 * SelectTestQuestionActivity.refreshListView. Reset blanks both the flags and the arrays, and
 * onStart places the window according to type.
 */
package com.jalrolix.timeep.ui.flippedclassroom.dialog;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.SelectTestQuestionActivity;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.MFCSelectDialogAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.obj.MFCShaixuanObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TestQuestionSelectDialog extends DialogFragment implements View.OnClickListener {

    private TextView btn_reset;
    private TextView btn_finish;
    private ImageView iv_close;
    private RecyclerView rv_select1;
    private RecyclerView rv_select2;

    private static Context mContext;
    /**
     * "1" inflates layout_mfc_select_dialog and any other value inflates the iPad layout. In
     * onStart, only "2" gets the full-width top placement, and every other value, "1" included,
     * gets the right-side panel.
     */
    private static String type = "1";
    /**
     * The lists and arrays are static, so state from an earlier dialog stays until
     * newInstance replaces the arrays or reset/initData rebuilds them. The adapters are
     * cleared when the view is destroyed.
     */
    public static List<MFCShaixuanObj> selectList1 = new ArrayList<>();
    public static List<MFCShaixuanObj> selectList2 = new ArrayList<>();
    /**
     * newInstance replaces these arrays with the caller's own array objects. As a result, the
     * blanking in onCreate and the writes made by reset and finish all change the caller's arrays
     * directly.
     */
    public static String[] showString1 = new String[5];
    public static String[] showString2 = new String[11];
    public static MFCSelectDialogAdapter adapter1;
    public static MFCSelectDialogAdapter adapter2;
    private String targetClassId = "";
    /**
     * Everything is stored in static fields before the fragment exists. If newInstance is called
     * again before an earlier dialog reaches onCreate, the earlier one reads the newer values.
     */
    public static TestQuestionSelectDialog newInstance(Context context, String dialogType, String[] strings1, String[] strings2) {

        mContext = context;
        type = dialogType;
        showString1 = strings1;
        showString2 = strings2;
        return new TestQuestionSelectDialog();
    }

    public void setClassId(String classId) {
        this.targetClassId = classId;
    }

    /**
     * Grid order follows array order, and the order selected names are packed into showString1
     * follows it too. The tap handlers treat index 0 as a toggle for every entry. selectStr2 has
     * 15 entries.
     */
    public String[] selectStr1 = {"全部", "容易题", "中等难度题", "较难题", "难题"};
    public String[] selectStr2 = {"全部", "数的认识", "勾股定理", "三角函数", "正数与负数", "容易题", "实数", "位置与坐标", "一次函数", "二元一次方程组", "数据的分析", "平行线的证明", "数据的收集与整理", "一次方程与方程组", "有理数"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);  //修改dialog样式
        Log.e("@@##", "++++++onCreate");
        Log.e("@@##", "++++++showString1.length" + showString1.length);
        // Null slots have to become "" here because initData calls equals on every slot of both
        // arrays, and a null slot would throw a NullPointerException.
        for (int i = 0; i < showString1.length; i++) {
            Log.e("@@##", "++++++showString1[i]" + showString1[i]);
            if (showString1[i] == null) {
                showString1[i] = "";
            }
        }

        for (int i = 0; i < showString2.length; i++) {
            if (showString2[i] == null) {
                showString2[i] = "";
            }
        }
        // The lists are rebuilt at each creation from the current showString arrays, so reopening
        // the panel shows what the last finish left there.
        initData();
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        if ("1".equals(type)) {
            rootView = inflater.inflate(R.layout.layout_mfc_select_dialog, container, false);
        } else {
            rootView = inflater.inflate(R.layout.layout_ipad_select_testquestion_dialog, container, false);

        }
        // The fields are then filled with findViewById. The unbind in onDestroyView pairs with
        // this bind.
        ButterKnife.bind(this, rootView);
        btn_reset = (TextView) rootView.findViewById(R.id.btn_reset);
        btn_finish = (TextView) rootView.findViewById(R.id.btn_finish);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        rv_select1 = (RecyclerView) rootView.findViewById(R.id.rv_select1);
        rv_select2 = (RecyclerView) rootView.findViewById(R.id.rv_select2);
        btn_reset.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        iv_close.setOnClickListener(this);


        setClick();
        return rootView;
    }

    private void setClick() {
        setSelect1();
        setSelect2();
    }

    private void setSelect1() {
        // When isPad2 is false, no layout manager, adapter, decoration or tap listener is set on
        // rv_select1, and adapter1 keeps whatever value it had, null after any onDestroyView.
        if (Utils.isPad2(getActivity())) {
            // space is 30dp in pixels, truncated to int. For example, a density of 1.5 gives 45.
            int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, getActivity().getResources().getDisplayMetrics());
            adapter1 = new MFCSelectDialogAdapter(selectList1);
            rv_select1.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            Log.e("@@##", "++++++++space" + space);
            rv_select1.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // With space 45, every cell gets bottom 22. Column 0 gets left 45 and right
                    // 30, columns 1 and 2 get left 15 and right 30, and column 3 gets left 15 and
                    // right 45, so the outer edges receive the full space. Because multiplication
                    // happens before division, space * 2 / 3 is (space * 2) / 3.
                    outRect.bottom = space / 2;
                    if (parent.getChildAdapterPosition(view) % 4 == 0) {
                        outRect.left = space * 1;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;

                    } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 1;
                    }
                }
            });
            rv_select1.setAdapter(adapter1);
            rv_select1.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##", "+++++++position" + position);
                    // The tap flips the item's flag, and a tap on position 0 sets every item to
                    // that new state. Example: all five items off, tap 0, and all become on. Tap 2
                    // next and only item 2 turns off, while item 0 stays on.
                    if (selectList1.get(position).isSelected() == true) {

                        selectList1.get(position).setSelected(false);
                        if (position == 0) {
                            for (int i = 0; i < selectList1.size(); i++) {
                                selectList1.get(i).setSelected(false);
                            }
                        }
                    } else if (selectList1.get(position).isSelected() == false) {
                        selectList1.get(position).setSelected(true);
                        if (position == 0) {
                            for (int i = 0; i < selectList1.size(); i++) {
                                selectList1.get(i).setSelected(true);
                            }
                        }
                    }
                    // The whole grid is redrawn because a tap on position 0 can change every item,
                    // not only the tapped one.
                    adapter1.setSelectPosition(position);
                    adapter1.notifyDataSetChanged();
                }
            });
        }
    }

    private void setSelect2() {
        // Mirrors setSelect1 for selectList2, rv_select2 and adapter2, with the same pad-only
        // condition and the same spacing.
        if (Utils.isPad2(getActivity())) {
            int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, getActivity().getResources().getDisplayMetrics());
            adapter2 = new MFCSelectDialogAdapter(selectList2);
            rv_select2.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            Log.e("@@##", "++++++++space" + space);
            rv_select2.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space / 2;
                    if (parent.getChildAdapterPosition(view) % 4 == 0) {
                        outRect.left = space * 1;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;

                    } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 1;
                    }
                }
            });
            rv_select2.setAdapter(adapter2);
            rv_select2.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##", "+++++++position" + position);
                    // The toggle rule is the same as for the first grid, and position 0 again sets
                    // all of selectList2 to the tapped item's new state.
                    if (selectList2.get(position).isSelected() == true) {

                        selectList2.get(position).setSelected(false);
                        if (position == 0) {
                            for (int i = 0; i < selectList2.size(); i++) {
                                selectList2.get(i).setSelected(false);
                            }
                        }
                    } else if (selectList2.get(position).isSelected() == false) {
                        selectList2.get(position).setSelected(true);
                        if (position == 0) {
                            for (int i = 0; i < selectList2.size(); i++) {
                                selectList2.get(i).setSelected(true);
                            }
                        }
                    }
                    adapter2.setSelectPosition(position);
                    adapter2.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                // Flags are cleared and both arrays are blanked. initData then rebuilds both lists
                // from the blank arrays, which leaves every item unselected.
                for (int i = 0; i < selectList1.size(); i++) {
                    selectList1.get(i).setSelected(false);
                }
                for (int i = 0; i < selectList2.size(); i++) {
                    selectList2.get(i).setSelected(false);
                }
                for (int i = 0; i < showString1.length; i++) {
                    showString1[i] = "";
                }
                for (int i = 0; i < showString2.length; i++) {
                    showString2[i] = "";
                }
                initData();//重设
                // The adapters exist only on pads once the view is created, and onDestroyView sets
                // them to null, so both are checked before refreshing.
                if (adapter1 != null) {
                    adapter1.notifyDataSetChanged();
                }
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
                break;
            case R.id.btn_finish:
                // selectedCount1 counts the selected names, which are packed into the front of showString1.
                // showString1 must have at least as many slots as there are selected entries, for
                // example 5 if everything in selectStr1 is chosen.
                int selectedCount1 = 0;
                for (int i = 0; i < selectList1.size(); i++) {
                    if (selectList1.get(i).isSelected() == true) {
                        showString1[selectedCount1] = selectList1.get(i).getItemName();
                        selectedCount1++;
                    }
                }
                // Trailing slots are blanked so names from an earlier finish do not survive. For
                // example, three names before and one now means slots 1 to 4 become "".
                for (; selectedCount1 < showString1.length; selectedCount1++) {
                    showString1[selectedCount1] = "";
                }
                int selectedCount2 = 0;
                // Selected topics are packed into the front of showString2 in list order. The
                // array needs a slot for each selected topic.
                for (int i = 0; i < selectList2.size(); i++) {
                    if (selectList2.get(i).isSelected() == true) {
                        showString2[selectedCount2] = selectList2.get(i).getItemName();
                        selectedCount2++;
                    }
                }
                for (; selectedCount2 < showString2.length; selectedCount2++) {
                    showString2[selectedCount2] = "";
                }
                dismiss();
                // The arrays passed here are the same objects the caller handed to newInstance,
                // now holding the packed selections.
                SelectTestQuestionActivity.refreshListView(showString1, showString2);
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, which is why layout, gravity, background and animation are
        // applied here rather than in onCreateView.
        Window window = getDialog().getWindow();
        if (window != null) {
            // "2" gives a full-width sheet that slides in from the top. Any other type gives a
            // full-height panel on the right.
            if ("2".equals(type)) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.TOP);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                window.setWindowAnimations(R.style.top_dialog_animation);
            } else {
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                //一定要設置Background，如果不設置，window屬性設置無效
                window.setGravity(Gravity.RIGHT);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                window.setWindowAnimations(R.style.right_dialog_animation);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Static adapters and the context are cleared here. The static lists and arrays are kept
        // for the next dialog.
        ButterKnife.unbind(this);
        adapter1 = null;
        adapter2 = null;
        mContext = null;
    }

    /**
     * For each label, initData creates a fresh MFCShaixuanObj that is selected only if some slot
     * of showString1 or showString2 equals its text. Example: showString1 holding selectStr1[1] in
     * slot 0 and blanks elsewhere selects only item 1. A name that matches no label is ignored.
     */
    private void initData() {
        Log.e("@@##", "++++++initData");

        // The list is cleared and refilled rather than replaced, so an adapter built over
        // selectList1 sees the new items after notifyDataSetChanged.
        selectList1.clear();
        for (int i = 0; i < selectStr1.length; i++) {
            MFCShaixuanObj show = new MFCShaixuanObj();
            show.setItemName(selectStr1[i]);
            show.setSelected(false);
            Log.e("@@##", "++++++toString" + showString1.toString());
            Log.e("@@##", "++++++length" + showString1.length);
            Log.e("@@##", "++++++isEmpty" + showString1.toString().isEmpty());
            Log.e("@@##", "++++++length" + showString1.toString().length());
            for (int j = 0; j < showString1.length; j++) {
                if (showString1[j].equals(selectStr1[i])) {
                    Log.e("@@##", "++++++true");
                    show.setSelected(true);

                }
            }
            selectList1.add(show);
        }
        Log.e("@@##", "++++++initData");
        // The same rebuild runs for the topic grid, with each label matched against every slot of
        // showString2.
        selectList2.clear();
        for (int i = 0; i < selectStr2.length; i++) {
            MFCShaixuanObj show = new MFCShaixuanObj();
            show.setItemName(selectStr2[i]);
            show.setSelected(false);
            for (int j = 0; j < showString2.length; j++) {
                if (showString2[j].equals(selectStr2[i])) {
                    show.setSelected(true);

                }
            }
            selectList2.add(show);
        }
    }


}
