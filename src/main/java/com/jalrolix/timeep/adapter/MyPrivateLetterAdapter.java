package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.MessageSendInfo;
import com.jalrolix.timeep.dao.ModuleDao;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Row adapter for private letters. moduleDao, configDB and userId must be set through the setters
 * before the list is shown, because getView queries them for every row whose dispatcher is not
 * userId.
 */
public class MyPrivateLetterAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	Context context;
	List<MessageSendInfo> list;
	/**
	 * The pattern must match the text from getMRecipientTime, or parsing fails and the row keeps
	 * its current background.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private ModuleDao moduleDao;
	private SQLiteDatabase configDB;
	private int userId;
	private ListView listView;

	public MyPrivateLetterAdapter(Context context, List<MessageSendInfo> list, ListView listView) {
		this.context = context;
		this.list = list;
		this.listView = listView;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MessageSendInfo messageSend = list.get(position);
		ViewHolder viewHolder = null;
		// viewHolder is always null at this point, so only convertView decides between inflating a
		// new row and reusing a recycled one.
		if (convertView == null && viewHolder == null) {
			convertView = mInflater.inflate(R.layout.my_private_letter_item_listview, parent, false);
			// A freshly inflated row changes its background only when the letter is unread;
			// otherwise it keeps the layout's own background.
			if (messageSend.getDispatcherId() != userId) {
				Date lastdate = moduleDao.getNewsReadTime(configDB, "mk0203", String.valueOf(messageSend.getDispatcherId()));
				try {
					//判断有无未读过的，有的话更改为未读背景色
					if (lastdate == null || lastdate.before(format.parse(messageSend.getMRecipientTime()))) {
						convertView.setBackgroundResource(R.drawable.list_3);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.letter_item_img);
			viewHolder.name = (TextView) convertView.findViewById(R.id.letter_item_name);
			viewHolder.content = (TextView) convertView.findViewById(R.id.letter_item_content);
			viewHolder.time = (TextView) convertView.findViewById(R.id.letter_item_time);

			viewHolder.v = (View) convertView.findViewById(R.id.v_line);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row still has the previous row's background, so every branch here sets
			// one explicitly.
			if (messageSend.getDispatcherId() != userId) {
				Date lastdate = moduleDao.getNewsReadTime(configDB, "mk0203", String.valueOf(messageSend.getDispatcherId()));
				try {
					if (lastdate != null && !lastdate.before(format.parse(messageSend.getMRecipientTime()))) {
						convertView.setBackgroundResource(R.drawable.list_1);
					} else {
						convertView.setBackgroundResource(R.drawable.list_3);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				convertView.setBackgroundResource(R.drawable.list_1);
			}
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String headsrc = messageSend.getPhotoUrl();
		String name = messageSend.getRecipientName();
		String content = messageSend.getMessageContent();
		String time = messageSend.getMRecipientTime();
		viewHolder.name.setText(name);
		viewHolder.content.setText(content);
		viewHolder.time.setText(time);
		viewHolder.icon.setTag(headsrc);
		// The separator line shows only under the last row.
		if (position == list.size() - 1) {
			viewHolder.v.setVisibility(View.VISIBLE);
		} else {
			viewHolder.v.setVisibility(View.GONE);//判断是否隐藏
		}
		// A null or empty URL shows the default icon directly; otherwise Picasso shows it as a
		// placeholder while loading.
		if (!TextUtils.isEmpty(headsrc)) {
			Picasso.with(context).load(headsrc).placeholder(R.drawable.heard_icon).into(viewHolder.icon);
		} else {
			viewHolder.icon.setImageResource(R.drawable.heard_icon);
		}
		return convertView;
	}


	/**
	 * Loads the image off the main thread and sets it on v when done; a failed download sets a
	 * null bitmap.
	 */
	public void setViewImage(ImageView v, String url) {
		new ImageDownloadTask().execute(url, v);
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		TextView content;
		TextView time;
		View v;
	}

	private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {
		private ImageView imageView = null;

		/**
		 * params must be {String url, ImageView target} in that order, or the casts throw.
		 */
		protected Bitmap doInBackground(Object... params) {
			Bitmap bmp = null;
			imageView = (ImageView) params[1];
			try {
				URL url = new URL((String) params[0]);
				InputStream is = url.openStream();

				bmp = BitmapFactory.decodeStream(is);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bmp;
		}

		protected void onPostExecute(Bitmap result) {
			imageView.setImageBitmap(result);
		}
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

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
