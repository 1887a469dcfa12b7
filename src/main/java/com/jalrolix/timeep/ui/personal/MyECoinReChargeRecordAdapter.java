/*
 * Binds each ECoinScore to one list row: convert fills the row's three text views from the
 * record's remark, change value and creation time, using the layout passed to the constructor.
 */
package com.jalrolix.timeep.ui.personal;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolix.timeep.R;
import com.library.okhttp.model.ECoinScore;

import java.util.List;

/**
 * One row per e-coin or integral record: what happened, the change and its time.
 */
public class MyECoinReChargeRecordAdapter extends BaseQuickAdapter<ECoinScore, BaseViewHolder> {

    /**
     * layoutResId must name a layout that holds tv_record_remark, tv_record_value and
     * tv_record_time, since convert looks each of them up.
     */
    public MyECoinReChargeRecordAdapter(int layoutResId, @Nullable List<ECoinScore> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ECoinScore item) {
        helper.setText(R.id.tv_record_remark, item.getRemark());
        helper.setText(R.id.tv_record_value, item.getChangeValue());
        helper.setText(R.id.tv_record_time, item.getCreateTime());
    }
}
