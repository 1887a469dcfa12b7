/*
 * Shows a filter dialog pinned to the top of the screen, with three grids of check items built
 * from the fixed label arrays selectStr1 to selectStr3. newInstance stores the caller's three
 * String arrays in static fields. onCreate blanks their null slots, and initData turns the arrays
 * into item lists, checking each label found in its array. onCreateView wires the buttons, and
 * setClick sets up the grids only where Utils.isPad2 is true. Finish writes the checked labels
 * back into those same arrays, so the caller reads its result from the arrays it passed in, and
 * newInstance must run before onCreate.
 */
package com.jalrolix.timeep.ui.library.dialog;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.MFCSelectDialogAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.obj.MFCShaixuanObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.common.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PadLibraryCheckSelectDialog extends DialogFragment implements View.OnClickListener {

    private static Context mContext;
    private TextView btn_reset;
    private TextView btn_finish;
    private ImageView iv_close;
    private RecyclerView rv_select1, rv_select2, rv_select3;
    /**
     * Fixed grid labels. Position 0 of the first two arrays is 全部, which their click handlers
     * treat as select-all; the grade labels have no such entry.
     */
    public String[] selectStr1 = {"全部","传统文化类", "人文社科类", "科普百科类"};
    public String[] selectStr2 = {"全部","小学", "初中", "高中"};
    public String[] selectStr3 = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
    /**
     * Static item lists shared by every instance. initData clears and refills them in place, and
     * the adapters and click handlers read these same objects.
     */
    public static List<MFCShaixuanObj> selectList1 = new ArrayList<>();
    public static List<MFCShaixuanObj> selectList2 = new ArrayList<>();
    public static List<MFCShaixuanObj> selectList3 = new ArrayList<>();
    /**
     * Each adapter is created in its setSelect method, and only when Utils.isPad2 is true.
     */
    public static MFCSelectDialogAdapter adapter1, adapter2, adapter3;
    /**
     * Carry the selection in and out. newInstance replaces them with the caller's arrays, so the
     * lengths 4, 4 and 6 here apply only if it is never called. Finish writes one checked label
     * per slot.
     */
    public static String showString1[] = new String[4];
    public static String showString2[] = new String[4];
    public static String showString3[] = new String[6];


    /**
     * Only the application context of the non-null context is kept. No arguments Bundle is set and
     * all state lives in statics, so a later call replaces the arrays every instance reads.
     */
    public static PadLibraryCheckSelectDialog newInstance(Context context, String[] showString1, String[] showString2, String[] showString3) {
        mContext = context.getApplicationContext();
        PadLibraryCheckSelectDialog.showString1 = showString1;


        PadLibraryCheckSelectDialog.showString2 = showString2;

        PadLibraryCheckSelectDialog.showString3 = showString3;
        return new PadLibraryCheckSelectDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Drops the title bar from the dialog this fragment creates.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        Log.e("@@##", "++++++onCreate");

        Log.e("@@##", "++++++showString1.length" + showString1.length);
        // initData calls equals on every slot, so a null slot would throw NullPointerException
        // there. Each null becomes the empty string, which matches none of the labels.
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
        for (int i = 0; i < showString3.length; i++) {
            if (showString3[i] == null) {
                showString3[i] = "";
            }
        }

        // Rebuilds the three item lists from the null-free arrays each time the fragment is
        // created, so checks that finish never saved are dropped here.
        initData();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The views are looked up by id right after inflation, so the RecyclerViews exist before
        // setClick configures them.
        View view = inflater.inflate(R.layout.pad_library_check_select_dialog,
                container, false);
        ButterKnife.bind(this, view);
        btn_reset = (TextView) view.findViewById(R.id.btn_reset);
        btn_finish = (TextView) view.findViewById(R.id.btn_finish);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        rv_select1 = (RecyclerView) view.findViewById(R.id.rv_select1);
        rv_select2 = (RecyclerView) view.findViewById(R.id.rv_select2);
        rv_select3 = (RecyclerView) view.findViewById(R.id.rv_select3);
        btn_reset.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        // Must follow the findViewById calls, because each setSelect method works on its
        // RecyclerView field.
        setClick();

        return view;
    }


    private void setClick() {
        setSelect1();
        setSelect2();
        setSelect3();
    }

    // 按类别分类
    private void setSelect1() {
        // On other devices this grid gets no layout manager, adapter or click handling from this
        // method.
        if (Utils.isPad2(getActivity())) {
            // 30 dp converted to pixels and truncated to int; at a density of 2.0 this is 60.
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getActivity().getResources().getDisplayMetrics());
            adapter1 = new MFCSelectDialogAdapter(selectList1);
            // Four columns, so an item's column is its adapter position modulo 4.
            rv_select1.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            Log.e("@@##", "++++++++space" + space);
            // Gives the outer columns a full space on their outer edge and each inner gap a third
            // plus two thirds of it. With space 60: top 30; column 0 left 60, right 40; columns 1
            // and 2 left 20, right 40; column 3 left 20, right 60. Integer division rounds down,
            // so space 45 gives top 22, left 15 and right 30.
            rv_select1.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = space / 2;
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

            // The library's OnItemClickListener turns a tap on a row into its adapter position and
            // passes it to onSimpleItemClick.
            rv_select1.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##", "+++++++position" + position);
                    // A tap on position 0 checks or clears the whole list. A tap elsewhere toggles
                    // only that item; clearing any item also clears position 0. In this list,
                    // position 0 is 全部.
                    if (selectList1.get(position).isSelected()) {
                        selectList1.get(position).setSelected(false);
                        // Keeps 全部 unchecked whenever any item is unchecked. Checking the last
                        // unchecked item by hand does not check 全部 again.
                        selectList1.get(0).setSelected(false);
                        if (position == 0) {
                            for (int i = 0; i < selectList1.size(); i++) {
                                selectList1.get(i).setSelected(false);
                            }
                        }
                    } else if (!selectList1.get(position).isSelected()) {
                        if (position == 0) {
                            selectList1.get(position).setSelected(true);
                            for (int i = 0; i < selectList1.size(); i++) {
                                selectList1.get(i).setSelected(true);
                            }
                        } else {
                            selectList1.get(position).setSelected(true);
                        }
                    }
                    // Passes the tapped position to the adapter, then redraws every row, since a
                    // tap on 全部 can change all of them.
                    adapter1.setSelectPosition(position);
                    adapter1.notifyDataSetChanged();
                }
            });
        }
    }

    //依学段分类
    private void setSelect2() {
        // Same device check, 30 dp spacing, four columns and edge offsets as the first grid,
        // applied to selectList2.
        if (Utils.isPad2(getActivity())) {
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getActivity().getResources().getDisplayMetrics());
            adapter2 = new MFCSelectDialogAdapter(selectList2);
            rv_select2.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            Log.e("@@##", "++++++++space" + space);
            rv_select2.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = space / 2;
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
                    Log.e("@@##", "+++++++position" + position);
                    // Same rules as the first grid. 全部 at position 0 toggles the whole list, and
                    // clearing any item also clears 全部.
                    if (selectList2.get(position).isSelected()) {
                        selectList2.get(position).setSelected(false);
                        selectList2.get(0).setSelected(false);
                        if (position == 0) {
                            for (int i = 0; i < selectList2.size(); i++) {
                                selectList2.get(i).setSelected(false);
                            }
                        }
                    } else if (!selectList2.get(position).isSelected()) {
                        if (position == 0) {
                            selectList2.get(position).setSelected(true);
                            for (int i = 0; i < selectList2.size(); i++) {
                                selectList2.get(i).setSelected(true);
                            }
                        } else {
                            selectList2.get(position).setSelected(true);
                        }
                    }
                    // Redraws all rows because a 全部 tap may have changed each flag.
                    adapter2.setSelectPosition(position);
                    adapter2.notifyDataSetChanged();
                }
            });
        }
    }

    // 按年级分类
    private void setSelect3() {
        if (Utils.isPad2(getActivity())) {
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getActivity().getResources().getDisplayMetrics());
            adapter3 = new MFCSelectDialogAdapter(selectList3);
            // Six grade labels in four columns make two rows: positions 0 to 3, then 4 and 5,
            // which take the column 0 and column 1 offsets.
            rv_select3.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            Log.e("@@##", "++++++++space" + space);
            rv_select3.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = space / 2;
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

            rv_select3.setAdapter(adapter3);

            rv_select3.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##", "+++++++position" + position);
                    // Each tap toggles one item; position 0 toggles the whole list only when
                    // it is 全部, which this list does not have.
                    if (selectList3.get(position).isSelected()) {
                        // Unlike the first two grids, clearing an item here leaves position 0 as
                        // it is.
                        selectList3.get(position).setSelected(false);
                        if (position == 0 && "全部".equals(selectStr3[0])) {
                            for (int i = 0; i < selectList3.size(); i++) {
                                selectList3.get(i).setSelected(false);
                            }
                        }
                    } else if (!selectList3.get(position).isSelected()) {
                        if (position == 0 && "全部".equals(selectStr3[0])) {
                            selectList3.get(position).setSelected(true);
                            for (int i = 0; i < selectList3.size(); i++) {
                                selectList3.get(i).setSelected(true);
                            }
                        } else {
                            selectList3.get(position).setSelected(true);
                        }
                    }
                    // Redraws all rows, the same as the other two grids.
                    adapter3.setSelectPosition(position);
                    adapter3.notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                // 重置
                for (int i = 0; i < selectList1.size(); i++) {
                    selectList1.get(i).setSelected(false);
                }
                for (int i = 0; i < selectList2.size(); i++) {
                    selectList2.get(i).setSelected(false);
                }
                for (int i = 0; i < selectList3.size(); i++) {
                    selectList3.get(i).setSelected(false);
                }
                for (int i = 0; i < showString1.length; i++) {
                    showString1[i] = "";
                }
                for (int i = 0; i < showString2.length; i++) {
                    showString2[i] = "";
                }
                for (int i = 0; i < showString3.length; i++) {
                    showString3[i] = "";
                }
                // initData refills the very list objects that setSelect1 to setSelect3 handed to
                // the adapters, so the redraws below show the cleared lists.
                initData();
                // Relies on all three adapters having been created in setSelect1 to setSelect3.
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();


                Toast.makeText(getContext(), "您点击了重置...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_finish:
                // Checked names are written in grid order from slot 0. With 小学 and 高中 checked,
                // showString2 gets 小学 at 0 and 高中 at 1. Slots past the last checked item are
                // left blank.
                Arrays.fill(showString1, "");
                // Blanking first keeps labels from an earlier finish out of slots past the new
                // last checked item.
                Arrays.fill(showString2, "");
                Arrays.fill(showString3, "");
                // Next free slot in showString1. It rises by one for each checked item, so slots
                // fill in list order with no gaps.
                int selectedCount1 = 0;
                for (int i = 0; i < selectList1.size(); i++) {
                    if (selectList1.get(i).isSelected()) {
                        showString1[selectedCount1] = selectList1.get(i).getItemName();
                        selectedCount1++;
                    }
                }
                int selectedCount2 = 0;
                for (int i = 0; i < selectList2.size(); i++) {
                    if (selectList2.get(i).isSelected()) {
                        showString2[selectedCount2] = selectList2.get(i).getItemName();
                        selectedCount2++;
                    }
                }
                int selectedCount3 = 0;
                for (int i = 0; i < selectList3.size(); i++) {
                    if (selectList3.get(i).isSelected()) {
                        showString3[selectedCount3] = selectList3.get(i).getItemName();
                        selectedCount3++;
                    }
                }

                // The arrays are complete before dismiss, so a caller reading them once the dialog
                // closes sees the new choice.
                dismiss();
                Toast.makeText(getContext(), "您点击了完成...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_close:
                // Close leaves the arrays unchanged. Checks toggled since the last finish live
                // only in the static lists until the next onCreate rebuilds them from the arrays.
                Toast.makeText(getContext(), "您点击了关闭...", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            default:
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
        // The dialog window exists by onStart. It is stretched to full width, sized to its content
        // and pinned to the top, with a white background and the top_dialog_animation style.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setWindowAnimations(R.style.top_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView once the view is gone.
        ButterKnife.unbind(this);
    }





    /**
     * Builds each list from its label array. An item starts unchecked and is checked if its label
     * equals any slot of the matching showString array. With showString2 = {"初中", "", "", ""},
     * only 初中 is checked, and a repeated label just sets the flag twice. Every slot must be
     * non-null.
     */
    private void initData() {
        Log.e("@@##", "++++++initData");
        // Clearing first lets initData run again, from onCreate or from reset, without duplicating
        // items.
        selectList1.clear();
        for (int i = 0; i < selectStr1.length; i++) {
            MFCShaixuanObj show1 = new MFCShaixuanObj();
            show1.setItemName(selectStr1[i]);
            show1.setSelected(false);
            Log.e("@@##", "++++++toString" + showString1.toString());
            Log.e("@@##", "++++++length" + showString1.length);
            Log.e("@@##", "++++++isEmpty" + showString1.toString().isEmpty());
            Log.e("@@##", "++++++length" + showString1.toString().length());
            for (int a = 0; a < showString1.length; a++) {
                if (showString1[a].equals(selectStr1[i])) {
                    Log.e("@@##", "++++++true");
                    show1.setSelected(true);
                }
            }
            selectList1.add(show1);
        }

        Log.e("@@##", "++++++initData");
        selectList2.clear();
        for (int i = 0; i < selectStr2.length; i++) {
            MFCShaixuanObj show = new MFCShaixuanObj();
            show.setItemName(selectStr2[i]);
            show.setSelected(false);
            for (int a = 0; a < showString2.length; a++) {
                if (showString2[a].equals(selectStr2[i])) {
                    show.setSelected(true);
                }
            }
            selectList2.add(show);
        }
        selectList3.clear();
        // Same matching for the six grade labels against showString3.
        for (int i = 0; i < selectStr3.length; i++) {
            MFCShaixuanObj show = new MFCShaixuanObj();
            show.setItemName(selectStr3[i]);
            show.setSelected(false);
            for (int a = 0; a < showString3.length; a++) {
                if (showString3[a].equals(selectStr3[i])) {
                    show.setSelected(true);
                }
            }
            selectList3.add(show);
        }
    }

}
