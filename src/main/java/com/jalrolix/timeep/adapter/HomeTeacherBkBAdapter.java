package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.PrePackageInfo;
import com.jalrolix.timeep.dao.ModuleDao;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 备课本adpater
 * </p>
 * 
 */
public class HomeTeacherBkBAdapter extends BaseAdapter {
    Context context;
    List<PrePackageInfo> list;
    private Date nowDay;
    private LayoutInflater mInflater;
    private SQLiteDatabase configDB;
    private ModuleDao moduleDao;
    private int userType;

    /**
     * configDB, moduleDao and userType are set only through their setters. getView calls moduleDao
     * on every row, so they must be set before the list is shown. userType starts at 0, which
     * takes the non-5 branch.
     */
    public HomeTeacherBkBAdapter(Context context, List<PrePackageInfo> list) {
        super();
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
        View v = null;
        ViewHolder holder = null;
        PrePackageInfo prePack = list.get(position);

        // v is always null here, so only convertView decides whether to inflate.
        if (convertView == null && v == null)
        {

            convertView = mInflater.inflate(R.layout.hometeacher_bkb_item_new, parent, false);


            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.my_bkb_itme_time);
            holder.title = (TextView) convertView.findViewById(R.id.my_bkb_itme_title);

            holder.name = (TextView) convertView.findViewById(R.id.my_bkb_itme_name);
            holder.pl_ll = (RelativeLayout) convertView.findViewById(R.id.pl_wlbk);
            holder.newitem = (View) convertView.findViewById(R.id.my_bkb_itme_new);
            holder.sub = (TextView) convertView.findViewById(R.id.my_bkb_itme_sub);

            convertView.setTag(holder);

        }
        else
        {
            v = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Create time and package name are trimmed, so neither may be null. Teacher name and
        // subject name are shown as they are.
        String date = prePack.getCreateTime().trim();

        String title = prePack.getPackageName().trim();
        String name = prePack.getTrueName();
        String sub = prePack.getSubjectName();

        holder.title.setText(title);
        holder.name.setText(name);
        holder.sub.setText(sub);
        holder.time.setText(date);

        // userType 5 looks up read state under module key "mk010101", and any other value uses
        // "mk0401". The package id is passed as a decimal string.
        if(userType == 5){
            //判断 备课本是否读过，读过就隐藏new标志
            if (moduleDao.getNewsReadState(configDB, "mk010101", String.valueOf(prePack.getPackageId()))) {
                // This method only ever sets GONE and never sets VISIBLE, so a reused row keeps
                // the visibility it had before.
                holder.newitem.setVisibility(View.GONE);
            }
        }else{
            if (moduleDao.getNewsReadState(configDB, "mk0401", String.valueOf(prePack.getPackageId()))) {
                holder.newitem.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public class ViewHolder
    {
        TextView time, title, name, sub;
        RelativeLayout pl_ll;
        View newitem;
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

    public void setModuleDao(ModuleDao moduleDao) {
        this.moduleDao = moduleDao;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
