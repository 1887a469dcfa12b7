/*
 * Turns a list of PrePackageInfo records into my_bkb_item rows, reusing recycled views through a
 * ViewHolder kept in the view tag. Each row shows a year label, a day or today/yesterday label,
 * the package name, the teacher name and the subject. Read state is looked up through moduleDao
 * and configDB under a module key chosen by userType, and unread rows get the red background.
 * Tapping a row's comment area opens WlbkPlActivity for that package. setModuleDao, setConfigDB
 * and setUserType must be called before the list is shown, since getView depends on all three.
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

public class DtAdapter extends BaseAdapter {
	Context context;
	List<PrePackageInfo> list;
	private LayoutInflater mInflater;
	private Date nowDay;
	/**
	 * Chooses the read-state key: 5 uses "mk010101", any other value, including the default 0,
	 * uses "mk0401".
	 */
	private int userType;
	private SQLiteDatabase configDB;
	private ModuleDao moduleDao;

	public DtAdapter(Context context, List<PrePackageInfo> list) {

		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {

		return list.size();
	}

	public Object getItem(int position) {

		return list.get(position);
	}

	/**
	 * The row id is just the position, so ids shift whenever the list changes.
	 */
	public long getItemId(int position) {

		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		PrePackageInfo prePack = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			boolean status = false;
			convertView = mInflater
					.inflate(R.layout.my_bkb_item, parent, false);
			// On a fresh view only the unread case changes the background; a read row keeps the
			// layout's own background.
			if (userType == 5) {
				status = moduleDao
						.getNewsReadState(configDB, "mk010101",
								String.valueOf(prePack.getPackageId()));
			} else {
				status = moduleDao.getNewsReadState(configDB, "mk0401",
						String.valueOf(prePack.getPackageId()));
			}

			if (!status) {
				convertView.setBackgroundResource(R.drawable.list_1_red);
			}
			holder = new ViewHolder();
			holder.date_year = (TextView) convertView
					.findViewById(R.id.my_bkb_itme_year);
			holder.date_day = (TextView) convertView
					.findViewById(R.id.my_bkb_itme_day);

			holder.title = (TextView) convertView
					.findViewById(R.id.my_bkb_itme_title);
			holder.name = (TextView) convertView
					.findViewById(R.id.my_bkb_itme_name);
			holder.pl_ll = (LinearLayout) convertView
					.findViewById(R.id.pl_wlbk);
			holder.pl_tv = (TextView) convertView
					.findViewById(R.id.pl_size_wlbk);
			holder.sub = (TextView) convertView
					.findViewById(R.id.my_bkb_itme_sub);

			convertView.setTag(holder);
		} else {
			// A recycled view still carries the previous row's background, so each branch sets
			// both the read and the unread drawable.
			boolean status = false;
			if (userType == 5) {
				status = moduleDao
						.getNewsReadState(configDB, "mk010101",
								String.valueOf(prePack.getPackageId()));
				if (!status) {
					convertView.setBackgroundResource(R.drawable.list_1_red);
				} else {
					convertView.setBackgroundResource(R.drawable.list_1);
				}
			} else {
				status = moduleDao.getNewsReadState(configDB, "mk0401",
						String.valueOf(prePack.getPackageId()));
				if (!status) {
					convertView.setBackgroundResource(R.drawable.list_1_red);
				} else {
					convertView.setBackgroundResource(R.drawable.list_1);
				}
			}
			holder = (ViewHolder) convertView.getTag();
		}

		String date = prePack.getCreateTime().trim();
		String title = prePack.getPackageName().trim();
		String name = prePack.getTrueName();
		String sub = prePack.getSubjectName();

		// Needs at least 10 characters: a create time shaped YYYY-MM-DD hh:mm gives year YYYY and
		// day MM-DD, and a shorter string throws.
		String year = date.substring(0, 4);
		String day = date.substring(5, 10);
		holder.date_year.setText(year + "年");
		// An empty result falls back to the raw MM-DD part; otherwise the returned label replaces
		// it.
		String TodayOrYesterdayStr = DateUtil.getTodayOrYesterday(date, nowDay);
		if (TodayOrYesterdayStr.equals("")) {
			holder.date_day.setText(day);
		} else {
			holder.date_day.setText(TodayOrYesterdayStr);
		}
		holder.title.setText(title);
		holder.name.setText(name);
		holder.sub.setText(sub);

		// A new listener is attached on every bind, replacing the one a recycled view held for its
		// previous row.
		holder.pl_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The item is read again at click time, so the tap uses whatever record sits at
				// this position when the user taps.
				PrePackageInfo preInfo = list.get(position);

				int packageId = preInfo.getPackageId();
				String packageName = preInfo.getPackageName().trim();
				String createTime = preInfo.getCreateTime().trim();
				// The teacher name is trimmed here but shown untrimmed in the row; a null name
				// throws at this point.
				String teacherName = preInfo.getTrueName().trim();

				// Passes the package id, its trimmed name, creation time and teacher name under
				// keys "bt", "sj" and "ly", plus the fixed "hp" value "256".
				Intent intent = new Intent(context, WlbkPlActivity.class);
				intent.putExtra("packageId", packageId);
				intent.putExtra("bt", packageName);
				intent.putExtra("sj", createTime);
				intent.putExtra("ly", teacherName);
				intent.putExtra("hp", "256");
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated view.
	 */
	class ViewHolder {
		TextView date_year, date_day;
		TextView title, name, sub;
		TextView pl_tv;
		LinearLayout pl_ll;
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

	/**
	 * Takes effect on rows bound after the call; rows already on screen keep the key used when
	 * they were bound.
	 */
	public void setUserType(int userType) {
		this.userType = userType;
	}
}
