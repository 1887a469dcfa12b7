/*
 * Shows the replies of a discussion as a list. Each row holds an avatar, a name line, the content
 * and the time. Tapping a row's reply icon forwards the view and row position to the listener set
 * through setOnItemClickListener.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.jalrolix.timeep.bean.TalkAboutReplyBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ReviewActivityAdapter extends BaseAdapter {
	Context context;
	List<TalkAboutReplyBean> list;
	private LayoutInflater mInflater;
	private ListView listView;
	private Intent intent;
	private ImageView btnReview;
	/**
	 * Stays null until setOnItemClickListener is called, and reply taps are ignored while it is
	 * null.
	 */
	public onItemClickListener mListener = null;

	public ReviewActivityAdapter(Context context,
			List<TalkAboutReplyBean> list, ListView listView) {
		this.context = context;
		this.list = list;
		this.listView = listView;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(final int i, View view, ViewGroup viewgroup) {
		ViewHolder holder = null;
		if (view == null && holder == null) {
			view = mInflater.inflate(R.layout.review_item_listview, viewgroup,
					false);
			holder = new ViewHolder();
			holder.img = (ImageView) view.findViewById(R.id.review_item_img);
			holder.txtName = (TextView) view.findViewById(R.id.review_item_name);
			holder.txtContent = (TextView) view
					.findViewById(R.id.review_item_content);
			holder.txtTime = (TextView) view.findViewById(R.id.review_item_time);
			holder.hf = (ImageView) view.findViewById(R.id.review_item_huifu);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		TalkAboutReplyBean talkAboutReplyBean = list.get(i);
		// All five getters must return non-null strings, because each result is trimmed.
		final String photoUrl = talkAboutReplyBean.getHeadPicture().trim();
		final String talkName = talkAboutReplyBean.getTalkName().trim();
		String replyName = talkAboutReplyBean.getReplyName().trim();
		String strContent = talkAboutReplyBean.getCommentContent().trim();
		String strTime = talkAboutReplyBean.getCommentTime().trim();
		holder.txtTime.setText(strTime);
		// if回复，else原创发表
		if (!TextUtils.isEmpty(talkName)) {

			// For a reply the name line reads replyName + "回复:" + talkName. The span colours the
			// three characters after replyName: with a reply name of length 2, it covers indices 2
			// to 5, which is "回复:".
			SpannableString ss = new SpannableString(replyName + "回复:"
					+ talkName);
			ss.setSpan(new ForegroundColorSpan(0xffee8b55), replyName.length(),
					replyName.length() + 3,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.txtName.setText(ss);
			// Drops the "回复@talkName:" prefix, so "回复@X:ok" shows as "ok". replace removes every
			// occurrence of that text, not only the leading one.
			if (strContent.startsWith("回复@" + talkName + ":")) {
				holder.txtContent.setText(strContent.replace("回复@" + talkName
						+ ":", ""));
			} else {
				holder.txtContent.setText(strContent);
			}

		} else {
			holder.txtName.setText(replyName);
			holder.txtContent.setText(strContent);
		}
		// The listener is set again on every call and captures the final i, so a recycled row
		// reports its current position.
		holder.hf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(v, i);
				}
			}
		});
		holder.img.setTag(photoUrl);
		// An empty URL shows the default heard_icon directly. Otherwise Picasso shows that icon
		// until the picture loads.
		if (!TextUtils.isEmpty(photoUrl)) {
			Picasso.with(context).load(photoUrl)
					.placeholder(R.drawable.heard_icon).into(holder.img);
		} else {
			holder.img.setImageResource(R.drawable.heard_icon);
		}
		return view;
	}

	class ViewHolder {
		ImageView img;
		TextView txtName;
		TextView txtContent;
		TextView txtTime;
		ImageView hf;
	}

	public void setOnItemClickListener(onItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * Receives the tapped reply icon and the row position.
	 */
	public interface onItemClickListener {
		void onItemClick(View v, int position);
	}

}
