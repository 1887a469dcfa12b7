/*
 * Feeds a ListView from a list of string maps, showing each entry's class-time name and title
 * together in one text view.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MFCDetailListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Rows are read straight from this list, so getCount and getItem reflect any changes callers
     * make to it.
     */
    private ArrayList<HashMap<String, String>> list;

    public MFCDetailListViewAdapter(Context mContext, ArrayList<HashMap<String, String>> datas) {
        context = mContext;
        list = datas;
        Log.e("@@##", "++++++++list" + list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Log.e("@@##", "+++++++++i" + i);
        ViewHolder holder;
        view = LayoutInflater.from(context).inflate(R.layout.layout_study_detail_item, viewGroup, false);
        holder = new ViewHolder();
        holder.tv_item_name = (TextView) view.findViewById(R.id.tv_content);
        HashMap<String, String> map = list.get(i);
        // Name and title are joined by six spaces. A missing key makes HashMap.get return null,
        // which string concatenation writes as the text null.
        holder.tv_item_name.setText(map.get("classTimeName") + "      " + map.get("classTimeTitle"));
        holder.tv_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        return view;
    }

    public static class ViewHolder {
        private TextView tv_item_name;
    }

}
