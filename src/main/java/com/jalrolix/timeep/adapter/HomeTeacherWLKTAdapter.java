/*
 * Shows each NetworkClassroom in the list as a row with its classroom name, grade and subject.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.NetworkClassroom;

import java.util.List;

public class HomeTeacherWLKTAdapter extends BaseAdapter {
    private Context mContext;
    private List<NetworkClassroom> list;
    private LayoutInflater mInflater;
    public HomeTeacherWLKTAdapter(Context context,List<NetworkClassroom> list) {
        this.list=list;
        this.mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(int position, View convertView, ViewGroup parent) {
       
        // Only a missing row is inflated, with no parent. A recycled row keeps its view and just
        // gets new text.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hometeacher_wlkt_item, null);
        }
        // The three TextViews are looked up again on every call because no holder is stored on the
        // view.
        TextView classroom = (TextView) convertView.findViewById(R.id.hometeacher_classroom); // 教室
        TextView grade = (TextView) convertView.findViewById(R.id.hometeacher_grade); // 年级
        TextView subject=(TextView)convertView.findViewById(R.id.hometeacher_subject);//科目

        // Every row fills all three fields, so a reused row never keeps text left over from an
        // earlier item.
        classroom.setText(list.get(position).getClassroomName()) ;
        grade.setText(list.get(position).getGrade());
        subject.setText(list.get(position).getSubject());
       
        return convertView;
    }
}
