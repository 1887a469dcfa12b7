// Stand-in for BaseRecyclerViewAdapterHelper 2.x SimpleLoadMoreView: a text footer built in code.
package com.chad.library.adapter.base.loadmore;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public View createView(ViewGroup parent) {
        // The footer here is a single TextView built in code, and every status is shown only as
        // text. BRVAH's SimpleLoadMoreView instead inflates a layout that includes a progress bar
        // for the loading state.
        TextView view = new TextView(parent.getContext());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                parent.getResources().getDisplayMetrics());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xFF999999);
        return view;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        TextView view = (TextView) holder.itemView;
        switch (getLoadMoreStatus()) {
            case STATUS_LOADING:
                view.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d...");
                view.setVisibility(View.VISIBLE);
                break;
            case STATUS_FAIL:
                view.setText("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u70b9\u6211\u91cd\u8bd5");
                view.setVisibility(View.VISIBLE);
                break;
            case STATUS_END:
                view.setText("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                view.setVisibility(View.VISIBLE);
                break;
            default:
                view.setText("");
                view.setVisibility(View.INVISIBLE);
        }
    }
}
