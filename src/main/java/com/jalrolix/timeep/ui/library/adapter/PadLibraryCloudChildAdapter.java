/*
 * Binds each ClassManageGridViewBean of the cloud library to a pad tile that shows its name, and
 * routes taps on the tile's layout1 area to the adapter's child-click callback.
 */
package com.jalrolix.timeep.ui.library.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.ClassManageGridViewBean;

import java.util.List;

/**
 * 云图书馆: one tile per book, with its name.
 */
public class PadLibraryCloudChildAdapter extends BaseQuickAdapter<ClassManageGridViewBean, BaseViewHolder> {

    public PadLibraryCloudChildAdapter(Context context, List<ClassManageGridViewBean> data) {
        super(R.layout.fragment_library_cloud_child_item_pad, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassManageGridViewBean item) {
        helper.setText(R.id.tv_res_name, item.getName());
        // Taps on layout1 reach the host's item-child click listener, not the plain item click
        // listener.
        helper.addOnClickListener(R.id.layout1);
    }
}
