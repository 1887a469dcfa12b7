/*
 * Turns a list of ActivityInfo records into list rows, inflating dshdlist_item once per new view
 * and reusing recycled views through a ViewHolder stored in the view tag. Each row shows an origin
 * tag before the title, indented content, a year label, a day or today/yesterday label, the
 * organization name, a work count and a colored status badge. Read state comes from moduleDao
 * queried against configDB, and unread rows get the red background. setModuleDao and setConfigDB
 * must be called before the list is shown, because getView uses both on every row.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.ActivityInfo;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class DshdListAdapter extends BaseAdapter {
	Context context;
	List<ActivityInfo> list;
	private LayoutInflater mInflater;
	/**
	 * Reference day passed to DateUtil.getTodayOrYesterday for the day label, assigned only
	 * through setNowDay.
	 */
	private Date nowDay;
	/**
	 * Database and DAO used together to look up read state under the "mk0102" key; both stay null
	 * until their setters run.
	 */
	private SQLiteDatabase configDB;
	private ModuleDao moduleDao;

	public DshdListAdapter(Context context,
			List<ActivityInfo> list) {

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

	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityInfo activityInfo = list.get(position);
		ViewHolder holder = null;
		// A freshly inflated view only gets the red background when unread; a read row keeps the
		// layout's own background.
		if (convertView == null) {
			boolean status =false;
			convertView = mInflater.inflate(
					R.layout.dshdlist_item, parent, false);
			status = moduleDao.getNewsReadState(configDB, "mk0102",
					String.valueOf(activityInfo.getId()));
			if (!status) {
				convertView.setBackgroundResource(R.drawable.list_1_red);
			}
			holder = new ViewHolder();
			holder.time_m = (TextView) convertView.findViewById(R.id.date_mon);
			holder.time_d = (TextView) convertView.findViewById(R.id.date_day);
			holder.title = (TextView) convertView.findViewById(R.id.news_title);
			holder.nr = (TextView) convertView.findViewById(R.id.news_nr);
			holder.join = (TextView) convertView.findViewById(R.id.join);
			holder.v = (View) convertView.findViewById(R.id.v_line);
			holder.fbr = (TextView) convertView.findViewById(R.id.dshd_fbr);
			holder.number = (TextView) convertView
					.findViewById(R.id.dshd_number);

			convertView.setTag(holder);
		} else {
			boolean status = moduleDao.getNewsReadState(configDB, "mk0102",
					String.valueOf(activityInfo.getId()));
			if (!status) {
				convertView.setBackgroundResource(R.drawable.list_1_red);
			} else {
				convertView.setBackgroundResource(R.drawable.list_1);
			}
			holder = (ViewHolder) convertView.getTag();
		}

		String btValue = activityInfo.getTitle().trim();
		String content = activityInfo.getContent().trim();
		String sj = activityInfo.getPublishDate().trim();
		String strFbr = activityInfo.getOrganizationName().trim();
		int strNum = activityInfo.getTotal();
		int type = activityInfo.getAct_status();
		// Origin 1, 2 or 3 prepends a green bracketed tag, and any other origin leaves the title
		// unchanged; Html.fromHtml below renders the font color.
		if(activityInfo.getOrigin()==1){
			btValue="<font color='#74c22e'>[学校活动]</font>"+btValue;
		}else if(activityInfo.getOrigin()==2){
			btValue="<font color='#74c22e'>[班级活动]</font>"+btValue;
		}else if(activityInfo.getOrigin()==3){
			btValue="<font color='#74c22e'>[其他活动]</font>"+btValue;
		}
		holder.title.setText(Html.fromHtml(btValue));
		// Two full-width spaces indent the content.
		holder.nr.setText("　　" + content);
		// Expects a date shaped like YYYY-MM-DD: index 0 to 3 gives YYYY and everything from index
		// 5 gives MM-DD, and a string shorter than 5 characters throws.
		String year = sj.substring(0, 4);
		String day = sj.substring(5);
		holder.time_m.setText(year + "年");
		// An empty result falls back to the raw day part; otherwise the returned label replaces
		// it.
		String TodayOrYesterdayStr = DateUtil.getTodayOrYesterday(sj, nowDay);
		if (TodayOrYesterdayStr.equals("")) {
			holder.time_d.setText(day);
		} else {
			holder.time_d.setText(TodayOrYesterdayStr);
		}
		holder.fbr.setText(strFbr);
		holder.number.setText("作品(" + strNum + ")");
		// Status 1, 2 and 3 map to ongoing, not started and ended, with opaque green, blue and
		// grey badges.
		if (type == 1) {
			holder.join.setText("进行中");
			holder.join.setBackgroundColor(0xFF5CB012);// 创建透明度都是最大
		} else if (type == 2) {
			holder.join.setText("未开始");
			holder.join.setBackgroundColor(0xFF3399FF);// 创建透明度都是最大
		} else if (type == 3) {
			holder.join.setText("已结束");
			holder.join.setBackgroundColor(0xFF999999);// 创建透明度都是最大
		}
		// The separator line is only shown under the last row.
		if (position == list.size()-1) {
			holder.v.setVisibility(View.VISIBLE);
		} else {
			holder.v.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated view.
	 */
	class ViewHolder {
		View v;
		TextView time_m, time_d;
		TextView title, nr, fbr, number;
		TextView join;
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
}
