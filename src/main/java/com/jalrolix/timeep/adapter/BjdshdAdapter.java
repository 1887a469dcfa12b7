/*
 * Shows a list of writings with a title, author name, a date split into year and day, and a vote
 * count, reusing rows through a ViewHolder kept in the view tag. Tapping a row's vote area reports
 * its position and numeric writing id to the OnZanClickedListener, which must be set before any
 * tap.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.WritingInfo;

import java.util.List;

public class BjdshdAdapter extends BaseAdapter {

	public List<WritingInfo> list;
	private LayoutInflater mInflater;
	public Context context;
	private OnZanClickedListener onZanClickedListener;
	private TextView txtZan;

	public BjdshdAdapter(Context context, List<WritingInfo> list) {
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
		LinearLayout lyBtnZ;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View v = null;
		// A fresh row inflates and caches its sub-views in a holder; a recycled row takes the
		// holder back from its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bjdshd_item2, parent, false);
			v = convertView;
			holder = new ViewHolder();
			holder.time_m = (TextView) v.findViewById(R.id.date_mon);
			holder.time_d = (TextView) v.findViewById(R.id.date_day);
			holder.title = (TextView) v.findViewById(R.id.news_title);
			holder.nr = (TextView) v.findViewById(R.id.news_nr);
			holder.v = v.findViewById(R.id.v_line);
			holder.lyBtnZ = (LinearLayout)v.findViewById(R.id.bjdshd_zan);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}

		// The vote label is looked up on every call rather than cached in the holder.
		txtZan = (TextView)convertView.findViewById(R.id.txt_zan);
		
		final WritingInfo info = list.get(position);
		String btValue = info.getWritingTitle().trim();
		String fbrValue = info.getTimeuserName().trim();
		String sjValue = info.getWri_launchdate().trim();
		final int favour = info.getFavour();

		// A new listener is set on each bind so the captured position and writing match the row
		// now shown.
		holder.lyBtnZ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onZanClickedListener.onZanClicked(position,strToInt(info.getWriId()));
			}
		});
		
		String sj = sjValue; 
		// Keeps the first 10 characters, so yyyy-MM-dd HH:mm becomes yyyy-MM-dd, which splits into
		// yyyy for the year and MM-dd for the day; a date shorter than 5 characters makes
		// substring throw.
		if (sjValue!= null && sjValue.length() >= 10 ) {
			sj = sjValue.substring(0, 10);
		}
		holder.title.setText(btValue);
		holder.nr.setText(fbrValue);
		String year = sj.substring(0, 4);
		String day = sj.substring(5);
		holder.time_m.setText(year + "年");
		holder.time_d.setText(day);
		txtZan.setText("投票(" + favour + ")");
		// Only the last row shows the divider line, and every bind sets visibility because
		// recycled rows keep the old value.
		if (position == list.size() - 1) {
			holder.v.setVisibility(View.VISIBLE);
		} else {
			holder.v.setVisibility(View.GONE);
		}

		return v;
	}
	
	public int strToInt(String str){
        int i = 0;
        // Null or empty input gives 0; any other non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(str)) {
            i = Integer.parseInt(str);
        }
        return i;
    }

	public interface OnZanClickedListener {
		public void onZanClicked(int position,int writingId);
	}

	public OnZanClickedListener getOnZanClickedListener() {
		return onZanClickedListener;
	}

	public void setOnZanClickedListener(
			OnZanClickedListener onZanClickedListener) {
		this.onZanClickedListener = onZanClickedListener;
	}

	public List<WritingInfo> getList() {
		return list;
	}

}
