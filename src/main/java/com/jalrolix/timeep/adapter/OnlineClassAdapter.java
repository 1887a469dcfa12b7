/*
 * Binds one row per NetworkClassroom, showing a year, either a today/yesterday label from DateUtil
 * or the rest of the establish date, and the classroom name; the nr text is always hidden. Each
 * getView call inflates a new row and ignores convertView. The row's TextViews are stored in
 * instance fields that the next call overwrites. nowDay must be supplied through setNowDay for
 * DateUtil's comparison.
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
import com.jalrolix.timeep.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class OnlineClassAdapter extends BaseAdapter {
    private TextView time_m, time_d, title, nr;
    private LayoutInflater mInflater;
    Context context;
    List<NetworkClassroom> list;
    private Date nowDay;
    private View view;

    public OnlineClassAdapter(Context context, List<NetworkClassroom> list) {
        this.context = context;
        this.list = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Ignoring convertView means no recycling: every row costs an inflation and fresh lookups,
        // but no stale state carries over between rows.
        View view = mInflater.inflate(R.layout.item_online_class, parent, false);
        time_m = (TextView) view.findViewById(R.id.item_online_class_year);
        time_d = (TextView) view.findViewById(R.id.item_online_class_day);
        title = (TextView) view.findViewById(R.id.item_online_class_title);
        nr = (TextView) view.findViewById(R.id.item_online_class_nr);
        View lineView = view.findViewById(R.id.v_line);

        NetworkClassroom networkClassroom = list.get(position);
        String time = networkClassroom.getClassroomEstablishDate();
        // The date needs at least five characters. Chars 0-3 give the year, and everything from
        // index 5 to the end becomes the day text, unlike MybkbAdapter, which cuts the day text at
        // index 10.
        String year = time.substring(0, 4);
        String day = time.substring(5);
        String bt = networkClassroom.getClassroomName();
        time_m.setText(year + "年");
        String TodayOrYesterdayStr = DateUtil.getTodayOrYesterday(time, nowDay);
        if (TodayOrYesterdayStr.equals("")) {
            time_d.setText(day);
        } else {
            time_d.setText(TodayOrYesterdayStr);
        }
        title.setText(bt);
        nr.setVisibility(View.GONE);
        if (position == list.size() - 1) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);//判断是否隐藏
        }
        return view;
    }

    public Date getNowDay() {
        return nowDay;
    }

    public void setNowDay(Date nowDay) {
        this.nowDay = nowDay;
    }
}
