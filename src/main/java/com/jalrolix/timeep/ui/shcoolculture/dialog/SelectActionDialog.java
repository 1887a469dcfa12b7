/*
 * Shows a right-side filter panel with three single-choice groups, for status, host and joined,
 * and reports the picks through EventBus. onCreateView inflates the layout, binds the view fields
 * and then calls setClick. setClick wires the listeners and restores highlights from the saved
 * choice strings. Taps update both the highlight and the matching choice string, Reset clears
 * both, and Finish posts a SelectActionsEvent with the three strings before dismissing. onStart
 * sizes and places the window each time the dialog is shown.
 */
package com.jalrolix.timeep.ui.shcoolculture.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.SelectActionsEvent;

import org.greenrobot.eventbus.EventBus;

public class SelectActionDialog extends DialogFragment implements View.OnClickListener {

    @Bind(R.id.tv_header_read_state)
    TextView tvHeaderReadState;
    @Bind(R.id.ll_read_state)
    LinearLayout llReadState;
    @Bind(R.id.tv_book_return_date)
    TextView tvBookReturnDate;
    @Bind(R.id.ll_return_date)
    LinearLayout llReturnDate;
    @Bind(R.id.tv_header_book_type)
    TextView tvHeaderBookType;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;


    @Bind({R.id.tv_read_can, R.id.tv_read_out_date, R.id.tv_not_start})
    TextView[] state;
    @Bind({R.id.tv_return_date_1, R.id.tv_return_date_2,R.id.tv_return_date_0})
    TextView[] host;
    @Bind({R.id.tv_join, R.id.tv_no_join})
    TextView[] isJoin;

    /**
     * Each choice is a code string where -1 means nothing picked. state takes 0, 1 or 2, host
     * takes 0, 1 or 2, and isJoin takes 1 or 0. The values live on the fragment instance, so a
     * view recreated on the same instance shows the earlier picks.
     */
    String chooseState = "-1";
    String chooseHost = "-1";
    String chooseIsJoin = "-1";

    public static SelectActionDialog newInstance() {
        return new SelectActionDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle runs before super.onCreate because DialogFragment needs the style set before
        // its dialog is created. STYLE_NO_TITLE drops the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_select_dialog_action, container, false);
        ButterKnife.bind(this, view);
        // setClick must follow ButterKnife.bind, because the arrays and buttons it uses are still
        // null before binding.
        setClick();
        return view;
    }

    private void setClick() {
        state[0].setOnClickListener(this);
        state[1].setOnClickListener(this);
        state[2].setOnClickListener(this);

        host[0].setOnClickListener(this);
        host[1].setOnClickListener(this);
        host[2].setOnClickListener(this);

        isJoin[0].setOnClickListener(this);
        isJoin[1].setOnClickListener(this);
        //state
        if ("0".equals(chooseState)) {
            state[0].setSelected(false);
            state[1].setSelected(true);
            state[2].setSelected(false);
        } else if ("1".equals(chooseState)) {
            state[0].setSelected(true);
            state[1].setSelected(false);
            state[2].setSelected(false);

        } else if ("2".equals(chooseState)) {
            state[0].setSelected(false);
            state[1].setSelected(false);
            state[2].setSelected(true);

        }

        //host
        if ("0".equals(chooseHost)) {
            host[0].setSelected(true);
            host[1].setSelected(false);
            host[2].setSelected(false);
        } else if ("1".equals(chooseHost)) {
            host[0].setSelected(false);
            host[1].setSelected(true);
            host[2].setSelected(false);
        } else if ("2".equals(chooseHost)) {
            host[0].setSelected(false);
            host[1].setSelected(false);
            host[2].setSelected(true);
        }
        //isJoin
        if ("1".equals(chooseIsJoin)) {
            isJoin[0].setSelected(true);
            isJoin[1].setSelected(false);

        } else if ("0".equals(chooseIsJoin)) {
            isJoin[0].setSelected(false);
            isJoin[1].setSelected(true);

        }

        // Reset clears every highlight and returns all choices to -1. It posts no event and keeps
        // the dialog open, so only Finish reports the cleared state.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                state[0].setSelected(false);
                state[1].setSelected(false);
                state[2].setSelected(false);

                host[0].setSelected(false);
                host[1].setSelected(false);
                host[2].setSelected(false);

                isJoin[0].setSelected(false);
                isJoin[1].setSelected(false);
                chooseState = "-1";
                chooseHost = "-1";
                chooseIsJoin = "-1";
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries the three strings as they stand, so a group left untouched or
                // reset is sent as -1.
                EventBus.getDefault().post(new SelectActionsEvent(chooseState, chooseHost, chooseIsJoin));
                dismiss();
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Each case selects the tapped view, deselects its siblings in the same group and stores
        // the group's code, which keeps one pick per group. Tapping an already selected item
        // leaves it selected, since only Reset clears a group.
        switch (view.getId()) {

            case R.id.tv_read_can:
                view.setSelected(true);
                state[1].setSelected(false);
                state[2].setSelected(false);

                chooseState = "1";

                break;
            case R.id.tv_read_out_date:
                view.setSelected(true);
                state[0].setSelected(false);
                state[2].setSelected(false);

                chooseState = "0";
                break;
            case R.id.tv_not_start:
                view.setSelected(true);
                state[0].setSelected(false);
                state[1].setSelected(false);

                chooseState = "2";
                break;
            case R.id.tv_return_date_1:
                view.setSelected(true);
                host[1].setSelected(false);
                host[2].setSelected(false);
                chooseHost = "0";

                break;
            case R.id.tv_return_date_2:
                view.setSelected(true);
                chooseHost = "1";

                host[0].setSelected(false);
                host[2].setSelected(false);
                break;

            case R.id.tv_return_date_0:
                view.setSelected(true);
                chooseHost = "2";

                host[0].setSelected(false);
                host[1].setSelected(false);
                break;
            case R.id.tv_join:
                view.setSelected(true);

                isJoin[1].setSelected(false);

                chooseIsJoin = "1";
                break;
            case R.id.tv_no_join:
                view.setSelected(true);

                isJoin[0].setSelected(false);

                chooseIsJoin = "0";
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

        Window window = getDialog().getWindow();
        if (window != null) {
            // The width wraps the content and the height fills the screen. Gravity.RIGHT pins the
            // white window to the right edge, and right_dialog_animation animates it in and out.
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            window.setGravity(Gravity.RIGHT);
            //设置进入退出动画效果
            window.setWindowAnimations(R.style.right_dialog_animation);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
