/*
 * Lists mark themes, each with a title and a date split into a year label and a day label. getView
 * reuses rows through a ViewHolder in the view tag and asks DateUtil whether the date should
 * appear as a today or yesterday label relative to nowDay. Callers set nowDay with setNowDay
 * before the list draws.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.StudentMarkThemeInfo;
import com.jalrolix.timeep.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class StuAchievementPAdapter extends BaseAdapter {
    public Context context; // 运行上下文
    public List<StudentMarkThemeInfo> list; // 信息集合
    public onItemClickListener mListener = null;
    private LayoutInflater mInflater; // 视图容器
    /**
     * Reference day passed to DateUtil.getTodayOrYesterday; it stays null until setNowDay is
     * called.
     */
    private Date nowDay;

    // 初始化
    public StuAchievementPAdapter(Context context,
                                  List<StudentMarkThemeInfo> list) {
        this.context = context;
        this.list = list;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // 返回集合长度
    public int getCount() {
        return list.size();
    }

    // 返回特定项目
    public Object getItem(int position) {
        return list.get(position);
    }

    // 获取项目ID号
    public long getItemId(int position) {
        return position;
    }

    // 初始化项目显示信息,提升性能
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        ViewHolder holder;
        if (convertView != null) {
            v = convertView;
            holder = (ViewHolder) v.getTag();

        } else {
            v = mInflater.inflate(R.layout.jwzx_stuachievementp_item, parent,
                    false);
            holder = new ViewHolder();
            holder.title = (TextView) v.findViewById(R.id.title);
            holder.sj_year = (TextView) v.findViewById(R.id.date_mon);
            holder.sj_day = (TextView) v.findViewById(R.id.date_day);
            holder.button = (ImageView) v.findViewById(R.id.ckcj);
            holder.v = v.findViewById(R.id.v_line);
            v.setTag(holder);
        }
        StudentMarkThemeInfo info = list.get(position);
        final String theme = info.getMarkTitle().trim();
        String sj = info.getMarkTime().trim();
        // Keeps only the first ten characters, the date part of a "yyyy-MM-dd ..." style time;
        // shorter strings are kept whole.
        if (sj != null && sj.length() >= 10) {
            sj = sj.substring(0, 10);
        }
        holder.title.setText(theme);
        // For "yyyy-MM-dd" the year label gets "yyyy" and the day label "MM-dd"; the string needs
        // at least five characters or these substring calls throw.
        String year = sj.substring(0, 4);
        String day = sj.substring(5);
        holder.sj_year.setText(year + "年");
        String TodayOrYesterdayStr = DateUtil.getTodayOrYesterday(sj,nowDay);
        // An empty result means neither today nor yesterday applies, so the month-day text is
        // shown.
        if (TodayOrYesterdayStr.equals(""))
            holder.sj_day.setText(day);
        else
            holder.sj_day.setText(TodayOrYesterdayStr);
        return v;
    }

    class ViewHolder {
        TextView title;
        TextView sj_year;
        TextView sj_day;
        ImageView button;
        View v;
    }

    // 点击事件处理接口
    public interface onItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Stores the listener in mListener.
     */
    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public Date getNowDay() {
        return nowDay;
    }

    public void setNowDay(Date nowDay) {
        this.nowDay = nowDay;
    }

}
