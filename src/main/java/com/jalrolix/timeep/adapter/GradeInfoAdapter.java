/*
 * Shows one trimmed grade name per row, for a list or spinner. The layout is the id passed to the
 * three-argument constructor, or subject_item when that id is 0 or less. Either layout must
 * contain a TextView with id send_txt1.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.GradeInfo;

import java.util.List;

public class GradeInfoAdapter extends BaseAdapter {
    private Context context;
    private List<GradeInfo> list;
    private LayoutInflater mInflater;
    private TextView txt;
    /**
     * Stays 0 with the two-argument constructor, so getView picks subject_item.
     */
    private int resLayoutId = 0;

    public GradeInfoAdapter(Context context, List<GradeInfo> list) {
        this.context = context;
        this.list = list;
        //得到一个LayoutInflater实例
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public GradeInfoAdapter(Context context, List<GradeInfo> list, int resLayoutId) {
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
            // A fresh view is inflated with no parent on each call and convertView is ignored, so
            // rows are never reused.
            view = mInflater.inflate(resLayoutId, null);
            txt = (TextView) view.findViewById(R.id.send_txt1);
            GradeInfo gradeInfo = list.get(position);
            // Surrounding spaces are dropped, e.g. " Grade 1 " shows as "Grade 1".
            String txt_str = gradeInfo.getGradeName().trim();
            txt.setText(txt_str);
        } else {
            view = mInflater.inflate(R.layout.subject_item, null);
            txt = (TextView) view.findViewById(R.id.send_txt1);
            GradeInfo gradeInfo = list.get(position);
            String txt_str = gradeInfo.getGradeName().trim();
            txt.setText(txt_str);
        }

        return view;
    }
}
