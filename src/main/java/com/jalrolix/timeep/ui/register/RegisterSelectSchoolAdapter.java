/*
 * Shows schools as rows with a name line and a city-plus-area address line, and highlights the row
 * whose school id matches the public selectSchoolObj. A selected row gets the other text color on
 * both lines, the selected background on the enclosing layout and the selected state on the name
 * view. Each bind first applies the unselected look, then the matched or unmatched style, so
 * recycled rows never keep a stale highlight.
 */
package com.jalrolix.timeep.ui.register;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SchoolObj;

import java.util.List;

public class RegisterSelectSchoolAdapter extends BaseQuickAdapter<SchoolObj, BaseViewHolder> {

    private List<SchoolObj> data;

    public RegisterSelectSchoolAdapter(List<SchoolObj> data) {
        super(R.layout.item_school_select_pad, data);
    }


    public SchoolObj selectSchoolObj;

    @Override
    protected void convert(BaseViewHolder holder, SchoolObj item) {

        holder.setText(R.id.tv_content, item.getSchoolName());

        // The three views are looked up once per bind and reused by each styling pass below.
        TextView textView = holder.getView(R.id.tv_content);

        TextView tv_address = holder.getView(R.id.tv_address);
        LinearLayout ll_school_message = holder.getView(R.id.ll_school_message);

        if (!TextUtils.isEmpty(item.getSchoolName())) {
            textView.setText(item.getSchoolName());
            // City and area names are joined with no separator, so a city "A" and area "B" show as
            // "AB".
            tv_address.setText(item.getCityName() + item.getAreaName());
            textView.setTextColor(Color.parseColor("#878787"));
            tv_address.setTextColor(Color.parseColor("#878787"));
            ll_school_message.setBackgroundResource(R.drawable.bg_select_school_n);
        }

        // Ids are compared with equals, so a school object from a newer page still matches. A null
        // selection falls to the else branch and un-highlights the row.
        if (selectSchoolObj != null && selectSchoolObj.getSchoolId().equals(item.getSchoolId())) {

            // The selected state is written in both branches, so a recycled row cannot carry over
            // the previous row's state.
            holder.getView(R.id.tv_content).setSelected(true);
            if (!TextUtils.isEmpty(item.getSchoolName())) {
                textView.setText(item.getSchoolName());
                tv_address.setText(item.getCityName() + item.getAreaName());
                textView.setTextColor(Color.parseColor("#1c89fe"));
                tv_address.setTextColor(Color.parseColor("#1c89fe"));
                ll_school_message.setBackgroundResource(R.drawable.bg_select_school_s);
            }

        } else {
            holder.getView(R.id.tv_content).setSelected(false);
            if (!TextUtils.isEmpty(item.getSchoolName())) {
                textView.setText(item.getSchoolName());
                tv_address.setText(item.getCityName() + item.getAreaName());
                textView.setTextColor(Color.parseColor("#878787"));
                tv_address.setTextColor(Color.parseColor("#878787"));
                ll_school_message.setBackgroundResource(R.drawable.bg_select_school_n);
            }
        }
    }
}
