/*
 * Draws a row of 1-based question indicator buttons. The one at selectPosition is drawn selected
 * and styled by its judge value. Tapping an indicator moves the selection and redraws every item.
 */
package com.jalrolix.timeep.ui.onlinetest.adapters;

import android.view.View;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.ShapeTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.OnlineJobBean;

import java.util.List;

public class TestIndicatorAdapter extends BaseQuickAdapter<OnlineJobBean, BaseViewHolder> {
    /**
     * Layout position of the highlighted indicator. It is shared by all rows and changed both by
     * setSelectPosition and by taps.
     */
    private int selectPosition = 0;

    public TestIndicatorAdapter(List<OnlineJobBean> data) {
        super(R.layout.item_test_indicator_detail, data);
    }

    /**
     * Redraws the whole list so the old and new selected indicators are both repainted.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, OnlineJobBean onlineJobBean) {
        ShapeTextView tv = holder.getView(R.id.tv_indicator);
        // Every indicator gets setShape, whether selected or not, so a recycled view drops an
        // earlier highlight. The judge value is passed in both cases.
        if (selectPosition == holder.getLayoutPosition()) {
            tv.setShape(true, onlineJobBean.getJudge());
        } else {
            tv.setShape(false, onlineJobBean.getJudge());
        }
        tv.setText(String.valueOf(holder.getLayoutPosition() + 1));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the tap happens rather than when the row was bound. It
                // redraws everything because only the selected row's shape changes.
                selectPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
            }
        });
    }
}
