/*
 * Binds `PrePackageDebateInfo` replies to rows showing avatar, name line, reply text and time.
 * When a talk name is present, the name line reads "replier回复:talker" with the joining word
 * coloured, and a leading "回复@talker:" is removed from the text. Tapping a row's reply icon passes
 * the view and position to the listener set through `setOnItemClickListener`. Avatars load through
 * Picasso. `setViewImage` offers a separate loader that downloads a bitmap on an `AsyncTask`.
 */
package com.jalrolix.timeep.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.jalrolix.timeep.bean.PrePackageDebateInfo;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class WlbkPlAdapter extends BaseAdapter {
	public Context context;
	public List<PrePackageDebateInfo> list;
	private LayoutInflater mInflater;

	private String bt;

	private String sj;

	private String ly;

	private String hp;

	/**
	 * Stays null until `setOnItemClickListener` is called; until then, reply-icon taps do nothing.
	 */
	public onItemClickListener mListener = null;

	AlertDialog dialog;
	public WlbkPlAdapter(Context context, List<PrePackageDebateInfo> list, String bt, String sj, String ly, String hp, ListView lv_hf) {
		this.context = context;
		this.list = list;
		this.bt=bt;
		this.sj=sj;
		this.ly=ly;
		this.hp=hp;
		this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		// Returns the boxed position rather than the reply record, unlike `list.get`.
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = this.mInflater.inflate(R.layout.pl_item, parent, false);
			holder = new ViewHolder();
			holder.tx = ((ImageView) convertView.findViewById(R.id.tx));
			holder.xm = ((TextView) convertView.findViewById(R.id.xm));
			holder.pl = ((TextView) convertView.findViewById(R.id.pl));
			holder.sj = ((TextView) convertView.findViewById(R.id.sj));
			holder.hf = ((ImageView) convertView.findViewById(R.id.hfiv));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PrePackageDebateInfo hfInfo = this.list.get(position);
		String sjValue=hfInfo.getCreateTime().trim();
		// Every getter result is trimmed, so each of these fields must be non-null.
		String hfContent = hfInfo.getReplyContent().trim();
		String talkName=hfInfo.getTalkName().trim();
		String replyName = hfInfo.getReplyName().trim();
		String picUrl=hfInfo.getReplyHead().trim();
		holder.sj.setText(sjValue);
		if (!TextUtils.isEmpty(talkName)) {
			SpannableString ss=new SpannableString(replyName+"回复:"+talkName);
			// The span starts right after the replier's name and covers three characters, exactly
			// "回复:". With replyName "AB", it runs from index 2 to 5, and the colour is an opaque
			// ARGB value.
			ss.setSpan(new ForegroundColorSpan(0xffee8b55), replyName.length(), replyName.length()+3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.xm.setText(ss);	
			// Strips the prefix, so "回复@AB:hi" shows as "hi". `replace` removes every occurrence
			// of that text, not only the leading one.
			if (hfContent.startsWith("回复@" + talkName + ":")) {
				holder.pl.setText(hfContent.replace("回复@" + talkName + ":", ""));
			}else{
				holder.pl.setText(hfContent);
			}
		} else {
			holder.xm.setText(replyName);
			holder.pl.setText(hfContent);
		}
		
		// A new listener is attached on each bind, so a recycled view reports its current position
		// rather than the one it was first built for.
		holder.hf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(v, position);
				}
			}
		});
		// An empty URL sets the default head image directly; otherwise the same image shows as a
		// placeholder while Picasso loads.
		if(!TextUtils.isEmpty(picUrl)){
			
			Picasso.with(context).load(picUrl).placeholder(R.drawable.heard_icon).into(holder.tx);
		}else{
			holder.tx.setImageResource(R.drawable.heard_icon);
		}
		
		return convertView;
	}
	
	
	class ViewHolder {
		ImageView tx;
		TextView xm;
		TextView pl;
		TextView sj;
		ImageView hf;
	}
	public interface onItemClickListener {  
	    public void onItemClick(View view, int position);  
	} 
	
	public void setOnItemClickListener(onItemClickListener listener) {  
	    this.mListener = listener;  
	}
	
	public void setViewImage(ImageView v, String value) {
		// The parameter order is fixed: index 0 must be the URL string and index 1 the
		// `ImageView`, matching the casts in `doInBackground`.
		new ImageDownloadTask().execute(value, v);
	}

	private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {
		private ImageView imageView = null;

		/**
		 * Runs off the main thread, opens the URL stream and decodes it. Any exception leaves the
		 * result null, and the stream is closed in `finally` either way.
		 */
		protected Bitmap doInBackground(Object... params) {
			Bitmap bmp = null;
			InputStream in = null;
			this.imageView = (ImageView) params[1];
			try {
				URL url = new URL((String) params[0]);
				in = url.openStream();
				bmp = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return bmp;
		}

		protected void onPostExecute(Bitmap result) {
			// Runs on the UI thread; a null bitmap from a failed download clears the image.
			this.imageView.setImageBitmap(result);
		}
	}
}
