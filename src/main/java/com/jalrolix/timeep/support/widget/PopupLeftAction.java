/*
 * A popup with two actions, like and comment, that opens to the left of an anchor view and is
 * centred on it vertically. The constructor inflates the layout and wires the two rows once.
 * showActionPopup measures the content and places it each time it is shown. Taps reach the
 * OnItemClickListener with position 0 for like and 1 for comment. The row handlers read the
 * listener field at tap time, so setClickListener works whether it is called before or after the
 * popup is shown.
 */
package com.jalrolix.timeep.support.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.arrowpopup.OnItemClickListener;

/**
 * 点赞和评论的弹出操作菜单
 */

public class PopupLeftAction extends PopupWindow {

    private View contentView;
    /**
     * Reused buffer that getLocationOnScreen fills with the anchor's on-screen x and y.
     */
    private final int[] mLocation = new int[2];

    private Context context;
    private OnItemClickListener clickListener;

    public PopupLeftAction(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Focusable plus outside-touchable, with a background drawable set, lets a touch outside
        // the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_left_action, null);

        // 位置 0：点赞
        LinearLayout llActionLike = (LinearLayout) contentView.findViewById(R.id.ll_like_action);
        // With no listener set, a tap does nothing.
        llActionLike.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(v, 0);
        });

        // 位置 1：评论
        LinearLayout llActionComment = (LinearLayout) contentView.findViewById(R.id.ll_comment_action);
        llActionComment.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(v, 1);
        });

        setContentView(contentView);
        setAnimationStyle(R.style.popup_fade_right_to_left);
    }

    public void showActionPopup(View view) {
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measuring before the popup is shown gives its width and height, which the position below
        // is computed from.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        view.getLocationOnScreen(mLocation);

        // The x value puts the popup's right edge 20 px left of the anchor's left edge. The y
        // value centres the two vertically. For an anchor at y = 500 that is 40 tall and a popup
        // 100 tall, y = 500 - (100 - 40) / 2 = 470.
        showAtLocation(view, Gravity.NO_GRAVITY, mLocation[0] - popupWidth - 20, mLocation[1] - (popupHeight - view.getHeight()) / 2);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
