/*
 * Binds a list of AddressInfo to rows that show a name and a phone number plus two buttons. Every
 * bind resizes the buttons to share rightWidth and rewires their clicks to two optional listeners
 * with the row's position. Callers register the listeners through the two setters and handle
 * sending messages or calling themselves.
 */
package com.jalrolix.timeep.swiplist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.AddressInfo;

import java.util.List;

/**
 * 联系人列表的适配器：每行显示姓名、号码，右侧两个按钮（短信、电话）共占 rightWidth 像素，
 * 点击时回调 onRightItemClick / onRightItemClick1。
 */
public class SwipeAdapter extends BaseAdapter {
	private Context context;
	private List<AddressInfo> list;
	private int rightWidth;
	/**
	 * Optional; while null, taps on the left button do nothing.
	 */
	private onRightItemClickListener rightListener;
	/**
	 * Optional; while null, taps on the right button do nothing.
	 */
	private onRightItemClickListener1 rightListener1;

	public SwipeAdapter(Context context, List<AddressInfo> list, int rightWidth) {
		this.context = context;
		this.list = list;
		// Width in pixels shared equally by the two buttons. The list is kept by reference, so
		// changes to it need notifyDataSetChanged.
		this.rightWidth = rightWidth;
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
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so everything below is set again on each bind to avoid showing a
		// previous row's text or click target.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_txl, parent, false);
		}
		AddressInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.txl_name)).setText(info.getTimeUserName());
		((TextView) convertView.findViewById(R.id.txl_phone)).setText(info.getPhoneNumber());
		View sms = convertView.findViewById(R.id.txl_sms);
		View call = convertView.findViewById(R.id.txl_call);
		// Integer halves: a 360-pixel width gives 180 each, while 361 also gives 180 each and
		// drops one pixel.
		sms.getLayoutParams().width = rightWidth / 2;
		call.getLayoutParams().width = rightWidth / 2;
		// A new listener is made on every bind and captures the current position, so a recycled
		// row reports the item it now shows.
		sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightListener != null) {
					rightListener.onRightItemClick(v, position);
				}
			}
		});
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightListener1 != null) {
					rightListener1.onRightItemClick1(v, position);
				}
			}
		});
		return convertView;
	}

	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		this.rightListener = listener;
	}

	public void setOnRightItemClickListener1(onRightItemClickListener1 listener) {
		this.rightListener1 = listener;
	}

	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	public interface onRightItemClickListener1 {
		void onRightItemClick1(View v, int position);
	}
}
