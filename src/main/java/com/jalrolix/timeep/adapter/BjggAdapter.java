/*
 * Shows class notices as rows with the sender in brackets before the title, indented content and a
 * date, reusing rows through a ViewHolder. Each row's read state is looked up through ModuleDao in
 * configDB, and unread notices get a highlighted background. setModuleDao and setConfigDB must be
 * called before the list is drawn, and nowDay is passed to DateUtil to label the day text.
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
import com.jalrolix.timeep.bean.RealClassNotice;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class BjggAdapter extends BaseAdapter {

	public List<RealClassNotice> list;
	private LayoutInflater mInflater;
	public Context context;
	private SQLiteDatabase configDB;
	private ModuleDao moduleDao;
	private Date nowDay;

	public BjggAdapter(Context context, List<RealClassNotice> list) {
		this.context = context;
		this.list = list;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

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

	class ViewHolder {
		TextView time_m;
		TextView time_d;
		TextView title;
		TextView nr;
		View v;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RealClassNotice newsInfo = list.get(position);
		ViewHolder holder = null;
		View v = null;
		if (convertView == null) {
			v = mInflater.inflate(R.layout.news_item, parent, false);
			// A fresh row only gains the unread background; read rows keep the layout's own
			// background.
			if (!moduleDao.getNewsReadState(configDB, "mk010100",String.valueOf(newsInfo.getId()))) {
				v.setBackgroundResource(R.drawable.list_1_red);
			}
			holder = new ViewHolder();
			holder.time_m = (TextView) v.findViewById(R.id.date_mon);
			holder.time_d = (TextView) v.findViewById(R.id.date_day);
			holder.title = (TextView) v.findViewById(R.id.news_title);
			holder.nr = (TextView) v.findViewById(R.id.news_nr);
			holder.v = v.findViewById(R.id.v_line);
			v.setTag(holder);
		} else {
			// A recycled row sets its background for both cases, since the view may still carry
			// the highlight of the row it showed before.
			if (!moduleDao.getNewsReadState(configDB, "mk010100",String.valueOf(newsInfo.getId()))) {
				convertView.setBackgroundResource(R.drawable.list_1_red);
			}else {
				convertView.setBackgroundResource(R.drawable.list_1);
			}
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}

		String btValue = newsInfo.getNoticeTitle().trim();
		String nrValue = newsInfo.getNoticeContent().trim();
		String sj = newsInfo.getNoticeDate().trim();
		String news_name = newsInfo.getTimeebuserName().trim();
		// Keeps the first 10 characters of the trimmed date, so yyyy-MM-dd HH:mm becomes
		// yyyy-MM-dd; the year is the first 4 characters and the day is everything from index 5.
		if (sj != null && sj.length() >= 10) {
			sj = sj.substring(0, 10);
		}
		holder.title.setText("[" + news_name + "]" + btValue);
		// The content is indented with two full-width spaces.
		holder.nr.setText("　　" + nrValue);
		String year = sj.substring(0, 4);
		String day = sj.substring(5);
		holder.time_m.setText(year + "年");

		// An empty result from DateUtil keeps the MM-dd day text; any other result replaces it.
		String TodayOrYesterdayStr = DateUtil.getTodayOrYesterday(sj, nowDay);
		if (TodayOrYesterdayStr.equals("")) {
			holder.time_d.setText(day);
		} else {
			holder.time_d.setText(TodayOrYesterdayStr);
		}

		// Only the last row shows the divider line.
		if (position == list.size() - 1) {
			holder.v.setVisibility(View.VISIBLE);
		} else {
			holder.v.setVisibility(View.GONE);
		}
		return v;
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
