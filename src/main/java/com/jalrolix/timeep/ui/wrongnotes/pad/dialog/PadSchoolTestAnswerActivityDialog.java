/*
 * Shows a top-anchored answer-sheet dialog: a five-column grid with one cell per question index,
 * under a title and a question count. Both factories write their arguments into static fields, and
 * initView reads those statics only when the dialog builds its view, so the latest factory call
 * decides what any instance shows. Tapping a cell posts a PageChangeEvent with that index and the
 * stored tag on the default EventBus, then dismisses the dialog. Subscribers can compare the tag
 * to decide which page switch the event is for.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TestDetailObj;
import com.jalrolix.timeep.support.events.PageChangeEvent;
import com.jalrolix.timeep.ui.onlinetest.student.SchoolTestNoteAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PadSchoolTestAnswerActivityDialog extends BaseDialog {
    private SchoolTestNoteAdapter adapter;
    private static String mTag;//用于区分不同的课后测试接受页面切换刷新的事件
    /**
     * Selected question index, passed to the adapter's constructor in initView before any data is
     * set.
     */
    private static int mSelectItem;
    private static int mTestSize;
    private static String mTitle,mState;
    private List<TestDetailObj> data;

    /**
     * Leaves mTag untouched, so posted events carry whatever tag an earlier call set, or null if
     * none ever did. context is not used.
     */
    public static PadSchoolTestAnswerActivityDialog newInstance(Context context, String string, int mTestSize, int mSelectItem, String mState) {
        PadSchoolTestAnswerActivityDialog genderDialog = new PadSchoolTestAnswerActivityDialog();
        mTitle = string;
        PadSchoolTestAnswerActivityDialog.mTestSize = mTestSize;
        PadSchoolTestAnswerActivityDialog.mSelectItem = mSelectItem;
        PadSchoolTestAnswerActivityDialog.mState = mState;
        return genderDialog;
    }

    /**
     * Same as the other factory, but also replaces the tag that every later tap event carries.
     */
    public static PadSchoolTestAnswerActivityDialog newInstance(Context context, String string, int mTestSize, int mSelectItem, String mState,String tag) {
        PadSchoolTestAnswerActivityDialog genderDialog = new PadSchoolTestAnswerActivityDialog();
        PadSchoolTestAnswerActivityDialog.mTitle = string;
        PadSchoolTestAnswerActivityDialog.mTestSize = mTestSize;
        PadSchoolTestAnswerActivityDialog.mSelectItem = mSelectItem;
        PadSchoolTestAnswerActivityDialog.mState = mState;
        PadSchoolTestAnswerActivityDialog.mTag = tag;
        return genderDialog;
    }

    @Override
    protected Dialog initDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        Window window = dialog.getWindow();
        // Anchors the dialog window to the top of the screen.
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        return dialog;
    }

    @Override
    protected View initView() {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_school_test_answer_wrongnot_pad, null);
        TextView tv_action_title = (TextView) mView.findViewById(R.id.tv_action_title);
        tv_action_title.setText(mTitle);
        ImageView iv_left_return = (ImageView) mView.findViewById(R.id.iv_left_return);
        // INVISIBLE hides the return icon but keeps its space in the title bar.
        iv_left_return.setVisibility(View.INVISIBLE);
        ImageView iv_shaixuan = (ImageView) mView.findViewById(R.id.iv_shaixuan);
        iv_shaixuan.setVisibility(View.VISIBLE);
        // This image view is reused as the close button: it gets the close icon, and a tap only
        // dismisses.
        iv_shaixuan.setImageResource(R.mipmap.ipad_shaixuan_close);
        iv_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv_unanswer = (TextView) mView.findViewById(R.id.tv_unanswer);
        // With mTestSize 12 the text reads "共12题".
        tv_unanswer.setText("共" + mTestSize + "题");
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new SchoolTestNoteAdapter(mSelectItem);
        // The items are the indexes 0 to mTestSize - 1, for example 0..11 for 12 questions. A size
        // of 0 or less leaves the grid empty.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mTestSize; i++) {
            list.add(i);
        }
        adapter.setNewData(list);
        // The click position is the zero-based adapter position, which equals the item value, so
        // cell 0 asks for the first page.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PageChangeEvent pageChangeEvent = new PageChangeEvent(position);
                // The tag is set after construction, so the event is only posted once it is
                // complete.
                pageChangeEvent.tag = mTag;
                EventBus.getDefault().post(pageChangeEvent);
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        return mView;
    }
}
