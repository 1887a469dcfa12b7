/*
 * Lists the lessons in a RangeWeekClass, pairing each lesson's time with its location in one row.
 * Both lists are read at the same index, and the row count comes from the location list. The time
 * list therefore needs at least as many entries, or getView fails with an index error. Row views
 * are recycled through a ViewHolder stored as the view's tag.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.RangeWeekClass;

public class HomeTeacherDRPKAdapter extends BaseAdapter {

    private Context context;
    private RangeWeekClass rwc;
    private LayoutInflater mInflater;

    public HomeTeacherDRPKAdapter(Context context, RangeWeekClass rwc) {
        this.context = context;
        this.rwc = rwc;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return rwc.getLessonLocation().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than a lesson.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        ViewHolder holder = null;

        // With v still null here, this branch runs only for a new row. A recycled row skips to the
        // tag lookup.
        if (convertView == null && v == null) {

            convertView = mInflater.inflate(R.layout.hometeacher_drpk_item, parent, false);

            holder = new ViewHolder();

            holder.time = (TextView) convertView.findViewById(R.id.hometeacher_drpk_time);
            holder.className = (TextView) convertView.findViewById(R.id.hometeacher_drpk_className);

            convertView.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Each List<String> element goes straight to setText.
        holder.time.setText(rwc.getLessonTime().get(position));
        holder.className.setText(rwc.getLessonLocation().get(position));

        return convertView;
    }

    class ViewHolder {
        TextView time, className;
    }

}
