package com.jalrolix.timeep.support.widget.arrowpopup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A drop-down list of entries under a view; a click tells the listener the entry's position.
 */
public class ArrowPopup extends PopupWindow {
    private final Activity activity;
    private final int maxHeightDp;
    private int dpWidth = 120;
    private OnItemClickListener clickListener;

    public ArrowPopup(Activity activity, boolean focusable, int maxHeightDp) {
        super(activity);
        this.activity = activity;
        this.maxHeightDp = maxHeightDp;
        setFocusable(focusable);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setDpWith(int dpWidth) {
        this.dpWidth = dpWidth;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    public void showPopupWindow(View anchor, ArrayList<IActionItem> items) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(items.get(i).getItemTitle());
            item.setGravity(Gravity.CENTER);
            item.setPadding(dp(8), dp(10), dp(8), dp(10));
            item.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v, position);
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        setContentView(scroll);
        setWidth(dp(dpWidth));
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setHeight(Math.min(list.getMeasuredHeight(), dp(maxHeightDp)));
        showAsDropDown(anchor);
    }
}
