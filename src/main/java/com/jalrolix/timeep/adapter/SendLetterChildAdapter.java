/*
 * Lists contacts with a name, an avatar and a checkbox. checkMap, keyed by user id, records which
 * rows are checked. parentState is applied while each row is drawn: 0 removes the drawn user from
 * the map, 2 adds the drawn user as checked, and other values leave the map as it is. Because this
 * happens only in getView, a change of parentState reaches only the rows drawn afterwards. Callers
 * read the result through getCheckMap.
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
import com.jalrolix.timeep.bean.PhoneCircleUser;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class SendLetterChildAdapter extends BaseAdapter {
	public Context context;
	public List<PhoneCircleUser> list;
	private LayoutInflater mInflater;
	/**
	 * name, icon and cb are overwritten on every getView call, so they refer to the last row
	 * drawn.
	 */
	private TextView name;
	private ImageView icon;
	public CheckBox cb;
	private HashMap<String, Boolean> checkMap = new HashMap<String, Boolean>();
	private int parentState = 0;

	public SendLetterChildAdapter(Context c, List<PhoneCircleUser> list) {
		this.context = c;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return list.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// Inflates a new row on every call and ignores convertView.
		v = mInflater.inflate(R.layout.send_letter_child_item, parent, false);
		name = (TextView) v.findViewById(R.id.send_letter_child_text);
		icon = (ImageView) v.findViewById(R.id.send_letter_child_image);
		cb = (CheckBox) v.findViewById(R.id.send_letter_child_cb);

		PhoneCircleUser phoneCircleUser = list.get(position);
		String Name = phoneCircleUser.getTrueName().trim();
		String picUrl = phoneCircleUser.getHeadPicture().trim();
		this.name.setText(Name);
		setViewImage(icon, picUrl);
		switch (parentState) {
		case 0:
			if (checkMap.containsKey(phoneCircleUser.getId())) {
				checkMap.remove(phoneCircleUser.getId());
			}
			break;
		case 2:
			checkMap.put(phoneCircleUser.getId(), true);
			break;
		}

		// A user absent from the map is shown unchecked. Otherwise the stored Boolean is used.
		if (checkMap.containsKey(phoneCircleUser.getId())) {
			cb.setChecked(checkMap.get(phoneCircleUser.getId()));
		} else {
			cb.setChecked(false);
		}
		return v;
	}

	public void setViewImage(ImageView v, String url) {
		// An empty URL is passed as null, because Picasso's load rejects an empty path string but
		// accepts null. The image is resized to 50 by 50 pixels.
		if (url.length() == 0) {
			url = null;
		}
		Picasso.with(context).load(url).resize(50, 50).into(v);
	}

	/**
	 * params[0] is the image URL string and params[1] is the target ImageView. On any failure the
	 * bitmap stays null and the view is cleared.
	 */
	private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {
		private ImageView imageView = null;

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bmp = null;
			final String imgurl = (String) params[0];
			this.imageView = (ImageView) params[1];
			try {
				URL url = new URL(imgurl);
				InputStream inStream = url.openStream();
				bmp = BitmapFactory.decodeStream(inStream);
			} catch (Exception e) {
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

	/**
	 * Replaces the map, so the adapter then reads and changes the caller's own map.
	 */
	public void setCheckMap(HashMap<String, Boolean> checkMap) {
		this.checkMap = checkMap;
	}

	/**
	 * parentState 0不勾选 2全选
	 */
	public int getParentState() {
		return parentState;
	}

	public void setParentState(int parentState) {
		this.parentState = parentState;
	}
}
