/*
 * Binds one grid cell per student, with a name, an avatar loaded through Picasso, and a checkbox
 * driven by a check map and a parent state that the owning group adapter pushes in. The map is
 * shared by reference with the group adapter, so changes made here while binding are seen there.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.StudentInfo;
import com.squareup.picasso.Picasso;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class AddCommentChildAdapter extends BaseAdapter {

	public List<StudentInfo> list;
	private LayoutInflater mInflater;

	public CheckBox cb;

	/**
	 * Keys are user ids; setCheckMap replaces this map, so the initial empty one is used only
	 * until then.
	 */
	private HashMap<String, Boolean> checkMap = new HashMap<String, Boolean>();;

	public Context context;

	private TextView name;

	private ImageView icon;

	/**
	 * PARENT的CHECKBOX的状态
	 */
	private int parentState = 0;

	public AddCommentChildAdapter(Context context, List<StudentInfo> list) {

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

	/*
	 * 动态生成应用列表
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates a new cell on each call, ignoring convertView, and points the name, icon and cb
		// fields at this cell's views.
		View v = mInflater.inflate(R.layout.send_letter_child_item, parent,
				false);
		name = (TextView) v.findViewById(R.id.send_letter_child_text);
		icon = (ImageView) v.findViewById(R.id.send_letter_child_image);
		cb = (CheckBox) v.findViewById(R.id.send_letter_child_cb);

		StudentInfo phoneCircleUser = list.get(position);
		final String Name = phoneCircleUser.getTrueName().trim();
		final String picUrl = phoneCircleUser.getHeadPicture().trim();

		name.setText(Name);
		setViewImage(icon, picUrl);

		// Parent state 0 drops this student from the map and 2 adds it as ticked; any other state
		// leaves the map alone, so single ticks stay in place.
		switch (parentState) {
		case 0:
			if (checkMap.containsKey(phoneCircleUser.getUserId())) {
				checkMap.remove(phoneCircleUser.getUserId());
			}
			break;
		case 2:
			checkMap.put(phoneCircleUser.getUserId(), true);
			break;
		default:
			break;
		}

		// Students missing from the map show unticked.
		if (checkMap.containsKey(phoneCircleUser.getUserId())) {
			cb.setChecked(checkMap.get(phoneCircleUser.getUserId()));

		} else {
			cb.setChecked(false);
		}

		return v;
	}

	/**
	 * 设置图片
	 * 
	 * @param v
	 * @param url
	 *            异步获取图片
	 */
	public void setViewImage(ImageView v, String url) {
		// An empty url is passed as null rather than as a path; images are resized to 50 by 50
		// pixels.
		Picasso.with(context).load("".equals(url) ? null : url).resize(50, 50).into(v);
	}

	private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {

		private ImageView imageView = null;

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bmp = null;
			// Expects params[0] as the url string and params[1] as the target ImageView.
			imageView = (ImageView) params[1];
			try {
				bmp = BitmapFactory
						.decodeStream(new URL((String) params[0]).openStream());
			} catch (Exception e) {
				// Any failure leaves bmp null, and onPostExecute then sets that null bitmap on the
				// view.
				e.printStackTrace();
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			imageView.setImageBitmap(result);
		}
	}

	public HashMap<String, Boolean> getCheckMap() {
		return checkMap;
	}

	public void setCheckMap(HashMap<String, Boolean> checkMap) {
		this.checkMap = checkMap;
	}

	public int getParentState() {
		return parentState;
	}

	public void setParentState(int parentState) {
		this.parentState = parentState;
	}

}
