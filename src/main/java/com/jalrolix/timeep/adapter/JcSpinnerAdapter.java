/*
 * Shows the attribute name of each TextbookAttributeInfo as a row, for a list or spinner. The row
 * layout is the id given to the three-argument constructor, or jc_subject_item when that id is 0
 * or less. Either layout must hold a TextView with id send_txt1.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.TextbookAttributeInfo;

import java.util.List;

public class JcSpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<TextbookAttributeInfo> list;
    private LayoutInflater mInflater;
    /**
     * Stays 0 with the two-argument constructor, so getView falls back to jc_subject_item.
     */
    private int resLayoutId = 0;

    public JcSpinnerAdapter(Context context, List<TextbookAttributeInfo> list) {
        this.context = context;
        this.list = list;
        //得到一个LayoutInflater实例
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public JcSpinnerAdapter(Context context, List<TextbookAttributeInfo> list, int resLayoutId) {
        this(context, list);
        this.resLayoutId = resLayoutId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (resLayoutId > 0) {
            // Each call inflates a new view with no parent and ignores convertView.
            view = mInflater.inflate(resLayoutId, null);
            TextView txt = (TextView) view.findViewById(R.id.send_txt1);
            TextbookAttributeInfo sub = list.get(position);
            // The name is shown as returned, without the trim that the grade adapter applies.
            txt.setText(sub.getAttributeName());
        } else {
            view = mInflater.inflate(R.layout.jc_subject_item, null);
            TextView txt = (TextView) view.findViewById(R.id.send_txt1);
            TextbookAttributeInfo sub = list.get(position);
            txt.setText(sub.getAttributeName());
        }

        return view;
    }
}
