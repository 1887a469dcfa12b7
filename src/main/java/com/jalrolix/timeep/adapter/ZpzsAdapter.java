/*
 * Shows electronic activities as rows with title, content, date, organisation, work count and
 * status, and greys rows that moduleDao reports as unread. Callers must supply configDB, moduleDao
 * and nowDay through the setters before the list draws, since getView reads all three for every
 * row. Edit and delete buttons stay visible only when the activity's userId equals the logged-in
 * user's id from MyApplication. Their clicks go to the registered update and delete listeners with
 * the row position and activity id. Every call inflates a new row and reassigns the view fields,
 * so those fields refer only to the last row bound.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.ActivityInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.dao.ModuleDao;
import com.jalrolix.timeep.utils.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 电子活动
 */
public class ZpzsAdapter extends BaseAdapter {
	Context context;
	List<ActivityInfo> list;
	private LayoutInflater mInflater;
	/**
	 * These view fields are overwritten in every getView call; read them only within that call.
	 */
	private TextView time_m; // 年份
	private TextView time_d;
	private TextView title;// 标题
	private TextView nr; // 通知内容
	private TextView join;// 参加状态
	private TextView fbr; // 发布人
	private TextView number;// 作品数
	private Button btnUpdate;// 编辑按钮
	private Button btnDel;// 删除按钮
	private String Id;// 活动发布者的用户id
	private String userId;// 登录用户id
	private MyApplication myapp; // 保存登陆后的用户信息
	private SQLiteDatabase configDB;
	private ModuleDao moduleDao;
	/**
	 * Passed to DateUtil.getTodayOrYesterday as the reference day for relative date labels.
	 */
	private Date nowDay;//当前日期

	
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
	
	/**
	 * Receives the position and activity id when the delete button of the user's own activity is
	 * pressed. It must be set before such a click happens.
	 */
	public interface OnDelClickerListener {
		public void onDelClicker(int position,int id);
	}
	
	private  OnDelClickerListener onDelClickerListener;
	
	public OnDelClickerListener getOnDelClickerListener() {
		return onDelClickerListener;
	}

	public void setOnDelClickerListener(
			OnDelClickerListener onDelClickerListener) {
		this.onDelClickerListener = onDelClickerListener;
	}
	
	public interface onUpdateClickerListener {
		public void onUpdateClicker(int position,int id);
	}
	
	private  onUpdateClickerListener onUpdateClickerListener;

	public onUpdateClickerListener getOnUpdateClickerListener() {
		return onUpdateClickerListener;
	}

	public void setOnUpdateClickerListener(
			onUpdateClickerListener onUpdateClickerListener) {
		this.onUpdateClickerListener = onUpdateClickerListener;
	}
	
	public ZpzsAdapter(Context context, List<ActivityInfo> list) {
		this.context = context;
		this.list = list;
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
	public View getView(final int position, View cover, ViewGroup parent) {
		final ActivityInfo activityInfo= list.get(position);
		View view = mInflater.inflate(R.layout.zpzs_item, parent, false);
		// 未读的条目背景设为灰色
		if (!moduleDao.getNewsReadState(configDB, "mk0102",
				String.valueOf(activityInfo.getId()))) {
			view.setBackgroundColor(Color.parseColor("#e6e6e6")); // 设置view的背景色
		}

		time_m = (TextView) view.findViewById(R.id.date_mon);
		time_d = (TextView) view.findViewById(R.id.date_day);
		title = (TextView) view.findViewById(R.id.news_title);
		nr = (TextView) view.findViewById(R.id.news_nr);
		join = (TextView) view.findViewById(R.id.join);
		fbr = (TextView) view.findViewById(R.id.dshd_fbr);
		number = (TextView) view.findViewById(R.id.dshd_number);
		btnUpdate = (Button)view.findViewById(R.id.zpzs_update);
		btnDel = (Button)view.findViewById(R.id.zpzs_del);

		String btValue = activityInfo.getTitle().trim(); // 标题
		String content = activityInfo.getContent().trim(); // 内容
		String sj = activityInfo.getPublishDate().trim();
		String strFbr = activityInfo.getOrganizationName().trim(); // 发布人名字
		int strNum = activityInfo.getTotal(); // 作品数
		int type = activityInfo.getAct_status();
		// Both ids are compared as strings: the activity's int userId through intToStr, and the
		// logged-in id trimmed.
		Id = intToStr(activityInfo.getUserId()); // 发布者id与登录用户id相同时才可编辑和删除
		myapp = (MyApplication) context.getApplicationContext();
		PhoneUserInfo userInfo = myapp.getUser_2();
		userId = userInfo.getUserId().trim();
		// Two full-width spaces indent the content as a paragraph.
		nr.setText("\u3000\u3000" + content);
		// publishDate must begin with a four-character year and a separator, so that "YYYY-MM-DD"
		// gives "YYYY" and "MM-DD".
		String year = sj.substring(0, 4); // 年
		String day = sj.substring(5);// 日期
		time_m.setText(year);
		// 转换日期
		String TodayOrYesterdayStr = DateUtil.getTodayOrYesterday(sj, nowDay);
		// An empty result means the date is neither today nor yesterday, so the plain MM-DD text
		// is shown; otherwise the returned label replaces it.
		if(TodayOrYesterdayStr.equals("")){
			time_d.setText(day);
		}else{
			time_d.setText(TodayOrYesterdayStr);
		}
		fbr.setText(strFbr);
		number.setText("作品(" + strNum + ")");
		// Status 1, 2 and 3 set the label and its background; other values leave the layout's
		// defaults.
		if(type==1) {
			join.setText("进行中");
			join.setBackgroundColor(-10702830);
		} else if(type==2) {
			join.setText("未开始");
			join.setBackgroundColor(-13395457);
		} else if(type==3) {
			join.setText("已结束");
			join.setBackgroundColor(-6710887);
		}
		
		// 区分活动类型
		if(activityInfo.getOrigin()==1) {
			btValue = "<font color='#74c22e'>[学校活动]</font>" + btValue;
		} else if(activityInfo.getOrigin()==2) {
			btValue = "<font color='#74c22e'>[班级活动]</font>" + btValue;
		} else if(activityInfo.getOrigin()==3) {
			btValue = "<font color='#74c22e'>[其他活动]</font>" + btValue;
		}
		
		title.setText(Html.fromHtml(btValue));
		// Each row is freshly inflated, so hiding the buttons here never affects another row.
		if(!(Id.equals(userId))){
			btnDel.setVisibility(View.GONE);
			btnUpdate.setVisibility(View.GONE);
		}else{
			btnDel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The id comes from the activityInfo captured for this row, so the click
					// reports the activity shown even if list changes later.
					int id=activityInfo.getId();
					onDelClickerListener.onDelClicker(position,id);
				}
			});	
			btnUpdate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int id=activityInfo.getId();
					onUpdateClickerListener.onUpdateClicker(position,id);
				}
			});
		}
		return view;
	}

	public String intToStr(int i) {
		return String.valueOf(i);
	}
}
