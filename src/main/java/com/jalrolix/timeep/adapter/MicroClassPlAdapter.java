/*
 * Renders a micro-class discussion list: each row shows a reply's author, an optional target name,
 * the text, the time and an avatar. getView builds the "replier 回复: target" header with the
 * separator coloured, and strips a leading reply marker from the content. Avatars load through
 * ImageDownloader, using the ImageView's tag as the key so a recycled row accepts only its own
 * image. Reply-icon taps are passed to mListener with the row position.
 */
package com.jalrolix.timeep.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.MicroClassDebateInfo;
import com.jalrolix.timeep.custom.ImageDownloader;
import com.jalrolix.timeep.custom.OnImageDownload;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class MicroClassPlAdapter extends BaseAdapter {
	public Context context;
	public List<MicroClassDebateInfo> list;
	private ListView listView;
    private LayoutInflater mInflater;
    ImageDownloader mDownloader;
    /**
     * Receives reply-icon taps. It is public and may also be set through setOnItemClickListener;
     * if null, taps are ignored.
     */
    public onItemClickListener mListener = null;
    AlertDialog dialog;
	public MicroClassPlAdapter(Context context,
			List<MicroClassDebateInfo> list,ListView listView) {
		this.context = context;
		this.list = list;
		this.listView = listView;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list comes from the constructor and must not be null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the debate record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pl_item, parent, false);
			holder = new ViewHolder();
			holder.tx = (ImageView)convertView.findViewById(R.id.tx);
			holder.xm = (TextView)convertView.findViewById(R.id.xm);
			holder.pl = (TextView)convertView.findViewById(R.id.pl);
			holder.sj = (TextView)convertView.findViewById(R.id.sj);
			holder.hf = (ImageView)convertView.findViewById(R.id.hfiv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// All five fields are trimmed, so each getter must return a non-null string.
		final MicroClassDebateInfo hfInfo = list.get(position);
		String sjValue = hfInfo.getCreatetime().trim();
		String hfContent = hfInfo.getReplyContent().trim();
		final String talkName = hfInfo.getTalkName().trim();
		String replyName = hfInfo.getReplyName().trim();
		final String picUrl = hfInfo.getReplyHead().trim();
		holder.sj.setText(sjValue);
		
		if (!TextUtils.isEmpty(talkName)){
			// The span covers the three characters right after the replier's name, which is the
			// "回复:" separator. A replier name of length 2, for example, colours characters 2 to 4.
			SpannableString ss = new SpannableString(replyName + "回复:" + talkName);
			ss.setSpan(new ForegroundColorSpan(Color.rgb(238, 139, 85)), replyName.length(), replyName.length()+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.xm.setText(ss);

			// String.replace removes every occurrence of the marker, not only the leading one,
			// once the content starts with it.
			if (hfContent.startsWith("回复@"+talkName+":")) {
				holder.pl.setText(hfContent.replace("回复@"+talkName+":", ""));
			} else {
				holder.pl.setText(hfContent);
			}
		} else {
			holder.xm.setText(replyName);
			holder.pl.setText(hfContent);
		}
		
		holder.hf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					mListener.onItemClick(v, position);
				}
			}
		});
				
		// The URL in the tag lets the download callback find this ImageView inside listView and
		// confirm the row has not been reused for another URL.
		holder.tx.setTag(picUrl);
		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}
		// Shows the default icon first, so a recycled row never briefly shows the previous user's
		// avatar.
		holder.tx.setImageResource(R.drawable.heard_icon);
		if (mDownloader != null) {
			// The context is cast to Activity, so the adapter must be built with an Activity.
			mDownloader.imageDownload(picUrl, holder.tx, "",
					(Activity) context, new OnImageDownload() {
						@Override
						public void onDownloadSucc(Bitmap bitmap, String c_url) {
							// The view is looked up by tag in the ListView, not captured. If the
							// row has been recycled to another URL, no match is found and the
							// image is dropped.
							ImageView chatAvatar = (ImageView) listView.findViewWithTag(c_url);
							if (chatAvatar != null && c_url.equals(chatAvatar.getTag())) {
								if (bitmap != null) {
									chatAvatar.setImageBitmap(bitmap);
									// Clearing the tag after a successful set means a later
									// callback for the same URL no longer finds this view.
									chatAvatar.setTag("");
								} else {
									if (chatAvatar != null) {
										chatAvatar
												.setImageResource(R.drawable.heard_icon);
									}
								}
							} else {
								if (chatAvatar != null) {
									chatAvatar.setImageResource(R.drawable.heard_icon);
								}
							}
						}
					});
		}
			
		return convertView;
	}
	
	public void setOnItemClickListener(onItemClickListener listener) {
		mListener = listener;
	}
	
	/**
	 * 设置用户头像
	 * @param v 用户的ImageView
	 * @param value 用户头像URL
	 */
	public void setViewImage(ImageView v, String value) {
		// Loads the image directly with an AsyncTask, bypassing ImageDownloader and its tag check.
		new ImageDownloadTask().execute(value, v);
	}
	

	// 下载用户头像
	private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {
		private ImageView imageView = null;

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bmp = null;
			imageView = (ImageView) params[1];
			try {
				URL url = new URL((String) params[0]);
				InputStream in = url.openStream();
				try {
					bmp = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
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
	
	public interface onItemClickListener {
		void onItemClick(View view, int position);
	}
	class ViewHolder {
		ImageView tx;
		TextView xm;
		TextView pl;
		TextView sj;
		ImageView hf;
	}

}
