/*
 * Lists contacts with one row each, showing the name and avatar. A divider view is shown only
 * under the final row.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.PhoneCircleUser;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SendLetterSingleAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PhoneCircleUser>  list;
	private ListView listView;
	private Context context;
	public SendLetterSingleAdapter(Context context, List<PhoneCircleUser>  list,
			ListView listView) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.listView = listView;
		this.context=context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder holder = null;
		if (view == null && holder == null) {
			// Inflating with a null root means the root layout parameters of item_send_letter are
			// not applied.
			view = inflater.inflate(R.layout.item_send_letter, null);
			holder = new ViewHolder();
			holder.txtName = (TextView) view
					.findViewById(R.id.item_sendletter_name);
			holder.imageView = (ImageView) view
					.findViewById(R.id.item_sendletter_img);
			holder.v = view.findViewById(R.id.v_line);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		PhoneCircleUser phoneCircleUser =list.get(i);
		String photoUrl=phoneCircleUser.getHeadPicture();
		String name=phoneCircleUser.getTrueName();
		// The divider is visible only at the last index: with 3 users, only row 2 shows it. Both
		// branches set visibility because rows are recycled.
		if (i == list.size() - 1) {
			holder.v.setVisibility(view.VISIBLE);
		} else {
			holder.v.setVisibility(View.GONE);
		}
		holder.txtName.setText(name);
		// An empty or null URL shows heard_icon directly. Otherwise Picasso uses it as the
		// placeholder until the avatar loads.
		if (!TextUtils.isEmpty(photoUrl)) {
			Picasso.with(context).load(photoUrl)
					.placeholder(R.drawable.heard_icon).into(holder.imageView);
		} else {
			holder.imageView.setImageResource(R.drawable.heard_icon);
		}
		return view;
	}

	class ViewHolder {
		ImageView imageView;
		TextView txtName;
		View v;
	}
}
