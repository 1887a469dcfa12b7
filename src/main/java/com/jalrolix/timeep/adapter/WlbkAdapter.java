/*
 * Lists prepared packages with a title, publisher, subject and a date split into year and day
 * labels, marking unread packages with a red background. Read state comes from
 * moduleDao.getNewsReadState, queried against configDB with a fixed module key and the package ID.
 * Because of this, setConfigDB and setModuleDao must be called before the first getView. nowDay
 * lets DateUtil swap in a today or yesterday label for the day text.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.PrePackageInfo;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class WlbkAdapter extends BaseAdapter {
    Context context;
    public List<PrePackageInfo> list; // 信息集合
    public onItemClickListener mListener = null;
    private LayoutInflater mInflater; // 视图容器
    private Date nowDay;
    /**
     * Database handed to every read-state lookup; it stays null until setConfigDB is called.
     */
    private SQLiteDatabase configDB;
    private ModuleDao moduleDao;

    // 初始化
    public WlbkAdapter(Context context, List<PrePackageInfo> list) {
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
        PrePackageInfo prepackageinfo = list.get(position);
        View v = null;
        ViewHolder holder;
        if (convertView != null) {
            v = convertView;
            // A recycled view may still carry the previous row's background, so both the unread
            // and the read background are set here.
            if (!moduleDao.getNewsReadState(configDB, "mk010101", String.valueOf(prepackageinfo.getPackageId()))) {
                v.setBackgroundResource(R.drawable.list_1_red);
            } else {
                v.setBackgroundResource(R.drawable.list_1);
            }
            holder = (ViewHolder) v.getTag();
        } else {
            v = mInflater.inflate(R.layout.wlbk_item, parent, false);
            // A fresh view only needs the unread background; read rows keep the layout's default.
            if (!moduleDao.getNewsReadState(configDB, "mk010101", String.valueOf(prepackageinfo.getPackageId()))) {
                v.setBackgroundResource(R.drawable.list_1_red);
            }
            holder = new ViewHolder();
            holder.title = (TextView) v.findViewById(R.id.title);
            holder.sj_year = (TextView) v.findViewById(R.id.date_mon);
            holder.sj_day = (TextView) v.findViewById(R.id.date_day);
            holder.fbr = (TextView) v.findViewById(R.id.fbr);
            holder.v = v.findViewById(R.id.v_line);
            holder.sub = (TextView) v.findViewById(R.id.sub);
            v.setTag(holder);
        }
        String name = prepackageinfo.getPackageName().trim();
        String trueName = prepackageinfo.getTrueName().trim();
        String sj = prepackageinfo.getCreateTime().trim();
        String spinnersub = prepackageinfo.getSubjectName();

        // Times longer than ten characters are cut to ten; for "yyyy-MM-dd hh:mm" the year label
        // gets "yyyy" and the day label "MM-dd", and strings shorter than five characters make the
        // substring calls throw.
        if (sj != null && sj.length() >= 10) {
            sj = sj.substring(0, 10);
        }
        holder.title.setText(name);
        String year = sj.substring(0, 4);
        String day = sj.substring(5);
        holder.sj_year.setText(year + "年");
        String TodayOrYesterdayStr = DateUtil.getTodayOrYesterday(sj,nowDay);
        // An empty DateUtil result means no today or yesterday label applies, so the month-day
        // text is shown.
        if (TodayOrYesterdayStr.equals(""))
            holder.sj_day.setText(day);
        else
            holder.sj_day.setText(TodayOrYesterdayStr);
        holder.fbr.setText(trueName);
        holder.sub.setText(spinnersub);
        // The line view is visible only on the last row; every other row, recycled or fresh, hides
        // it.
        if (position == list.size() - 1) {
            holder.v.setVisibility(View.VISIBLE);
        } else {
            holder.v.setVisibility(View.GONE);
        }

        return v;
    }

    class ViewHolder {
        TextView title;
        TextView sj_year;
        TextView sj_day;
        TextView fbr;
        TextView sub;// 科目
        View v;
    }

    // 点击事件处理接口
    public interface onItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public Date getNowDay() {
        return nowDay;
    }

    public void setNowDay(Date nowDay) {
        this.nowDay = nowDay;
    }

    public SQLiteDatabase getConfigDB() {
        return configDB;
    }

    /**
     * Must be set before rendering, since getView passes it to every read-state lookup.
     */
    public void setConfigDB(SQLiteDatabase configDB) {
        this.configDB = configDB;
    }

    public ModuleDao getModuleDao() {
        return moduleDao;
    }

    /**
     * Must be set before the first getView, which calls it without a null check.
     */
    public void setModuleDao(ModuleDao moduleDao) {
        this.moduleDao = moduleDao;
    }
}
