/*
 * Feeds a list widget with one row per PrePackageInfo, showing a year, a month-day or
 * today/yesterday label, the package name, the true name and the subject. Rows whose package is
 * not marked read under module "mk0401" get a red background. The caller must supply the ModuleDao
 * and configDB through setters before the list is drawn, because getView queries the read state
 * for every row. nowDay, also set by the caller, is passed to DateUtil to label recent dates. Rows
 * are recycled through a ViewHolder kept in the view tag, and each row's comment area opens
 * WlbkPlActivity with the package's details.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.WlbkPlActivity;
import com.jalrolix.timeep.bean.PrePackageInfo;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class MybkbAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    Context context;
    List<PrePackageInfo> list;
    private Date nowDay;
    private ModuleDao moduleDao;
    private SQLiteDatabase configDB;

    public MybkbAdapter(Context context, List<PrePackageInfo> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        PrePackageInfo prePack = list.get(position);
        ViewHolder viewHolder = null;
        // viewHolder is always null at this point, so only convertView decides whether a new row
        // is inflated or a recycled one is reused.
        if (convertView == null && viewHolder == null) {
            convertView = mInflater.inflate(R.layout.my_bkb_item, parent, false);
            // A freshly inflated row gets the red background only when its package is unread; a
            // read one keeps the layout's own background.
            if (!moduleDao.getNewsReadState(configDB, "mk0401", String.valueOf(prePack.getPackageId()))) {
                convertView.setBackgroundResource(R.drawable.list_1_red);
            }
            viewHolder = new ViewHolder();
            viewHolder.date_year = (TextView) convertView.findViewById(R.id.my_bkb_itme_year);
            viewHolder.date_day = (TextView) convertView.findViewById(R.id.my_bkb_itme_day);
            viewHolder.title = (TextView) convertView.findViewById(R.id.my_bkb_itme_title);
            viewHolder.name = (TextView) convertView.findViewById(R.id.my_bkb_itme_name);
            viewHolder.pl_ll = (LinearLayout) convertView.findViewById(R.id.pl_wlbk);
            viewHolder.pl_tv = (TextView) convertView.findViewById(R.id.pl_size_wlbk);
            viewHolder.sub = (TextView) convertView.findViewById(R.id.my_bkb_itme_sub);

            viewHolder.v = (View) convertView.findViewById(R.id.v_line);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows must have their background set both ways, since the view may still
            // carry the red tint from an earlier unread item.
            if (!moduleDao.getNewsReadState(configDB, "mk0401", String.valueOf(prePack.getPackageId()))) {
                convertView.setBackgroundResource(R.drawable.list_1_red);
            } else {
                convertView.setBackgroundResource(R.drawable.list_1);
            }
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String date = prePack.getCreateTime().trim();
        String title = prePack.getPackageName().trim();
        String name = prePack.getTrueName();
        String sub = prePack.getSubjectName();
        // createTime must be at least ten characters after trimming, with a four-character year
        // first. Chars 0-3 become the year and chars 5-9 the day text; a shorter string throws
        // StringIndexOutOfBoundsException.
        String year = date.substring(0, 4);
        String day = date.substring(5, 10);
        viewHolder.date_year.setText(year + "年");
        String TodayOrYesterdayStr = DateUtil.getTodayOrYesterday(date, nowDay);
        // An empty string from DateUtil makes the row fall back to the sliced month-day text; any
        // other result replaces it.
        if (TodayOrYesterdayStr.equals("")) {
            viewHolder.date_day.setText(day);
        } else {
            viewHolder.date_day.setText(TodayOrYesterdayStr);
        }
        viewHolder.title.setText(title);
        viewHolder.name.setText(name);
        viewHolder.sub.setText(sub);
        // A new listener is attached on every bind, so a recycled row's comment area always refers
        // to the current position rather than the one it was inflated for.
        viewHolder.pl_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is fetched again at click time, so if the list changed after binding,
                // the click uses whatever now sits at that position.
                PrePackageInfo preInfo = list.get(position);
                int packageId = preInfo.getPackageId();
                String packageName = preInfo.getPackageName().trim();
                String createTime = preInfo.getCreateTime().trim();
                String teacherName = preInfo.getTrueName().trim();
                // 点击评论图标，跳转到评论界面
                Intent intent = new Intent(context, WlbkPlActivity.class);
                intent.putExtra("packageId", packageId);
                intent.putExtra("bt", packageName);
                intent.putExtra("sj", createTime);
                intent.putExtra("ly", teacherName);
                intent.putExtra("hp", "256");

                context.startActivity(intent);
            }
        });
        // Only the final row shows the v_line divider; every other row hides it with GONE, so it
        // takes no space.
        if (position == list.size() - 1) {
            viewHolder.v.setVisibility(View.VISIBLE);
        } else {
            viewHolder.v.setVisibility(View.GONE);//判断是否隐藏
        }
        return convertView;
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

    public void setConfigDB(SQLiteDatabase configDB) {
        this.configDB = configDB;
    }

    public ModuleDao getModuleDao() {
        return moduleDao;
    }

    /**
     * Must be set, together with configDB, before the adapter is first drawn, since getView calls
     * into the DAO for every row.
     */
    public void setModuleDao(ModuleDao moduleDao) {
        this.moduleDao = moduleDao;
    }

    /**
     * Caches the row's child views after the single findViewById pass done at inflation, so
     * recycled rows skip those lookups.
     */
    class ViewHolder {
        TextView date_year;
        TextView date_day;
        TextView title;
        TextView name;
        LinearLayout pl_ll;
        TextView pl_tv;
        TextView sub;
        View v;
    }
}
