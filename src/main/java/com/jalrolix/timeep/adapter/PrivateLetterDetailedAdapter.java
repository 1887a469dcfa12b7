/*
 * Renders a private-message conversation with one row per message. Each row's layout holds both an
 * "other party" block and a "me" block, and one is hidden. The choice compares the message's
 * sender id, turned into a string, with the logged-in user's id read from the application object
 * on every bind. The visible block gets the sender's avatar, name, content and time.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.MessageSendInfo;
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.squareup.picasso.Picasso;

import java.net.URL;
import java.util.List;

/*
 * 私信详细的Adapter
 */
public class PrivateLetterDetailedAdapter extends BaseAdapter{

	//上下文
	Context context;

	//列表内容
	List<MessageSendInfo> list;

	//布局转换
	private LayoutInflater mInflater;
	/**
	 * 判断用户
	 */
	private String dispatcherId;
	/**
	 * Filled from the application's current user on each getView, so a login change is picked up
	 * on the next redraw.
	 */
	private String userId;
	/**
	 * Set per row from the sender comparison; only the branch below reads it.
	 */
	private boolean isOther;
	private MyApplication myapp;

	public PrivateLetterDetailedAdapter(Context context,
			List<MessageSendInfo> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated for every position, so the block hidden for one message never
		// stays hidden on another.
		View v = mInflater.inflate(R.layout.detailed_item_listview, parent, false);
		ImageView imgOtherIv = (ImageView) v.findViewById(R.id.detailed_other_img);
		TextView nameOtherTv = (TextView) v.findViewById(R.id.detailed_other_name);
		TextView contentOtherTv = (TextView) v.findViewById(R.id.detailed_other_content);
		TextView timeOtherTv = (TextView) v.findViewById(R.id.detailed_other_time);

		ImageView imgMeIv = (ImageView) v.findViewById(R.id.detailed_me_img);
		TextView nameMeTv = (TextView) v.findViewById(R.id.detailed_me_name);
		TextView contentMeTv = (TextView) v.findViewById(R.id.detailed_me_content);
		TextView timeMeTv = (TextView) v.findViewById(R.id.detailed_me_time);

		RelativeLayout rlOtherView = (RelativeLayout) v.findViewById(R.id.detailed_other);
		RelativeLayout rlMeView = (RelativeLayout) v.findViewById(R.id.detailed_me);

		MessageSendInfo messageSendInfo = list.get(position);
		// 发信人id
		dispatcherId = intToStr(messageSendInfo.getDispatcherId());
		//判断登录用户id和发信人id
		myapp = (MyApplication) context.getApplicationContext();
		PhoneUserInfo phoneUserInfo2 = myapp.getUser_2();
		userId = phoneUserInfo2.getUserId();
		System.out.println("对话列表用户ID" + userId);

		// The id comes from String.valueOf of an int, so it is never empty and one of these
		// branches always runs. For example, sender 42 with user id "42" gives isOther false. A
		// null user id never equals, so the message goes to the other-party block.
		if (!dispatcherId.trim().equals("") && !dispatcherId.trim().equals(userId)){
			isOther = true;
		}else if (!dispatcherId.trim().equals("") && dispatcherId.trim().equals(userId)){
			isOther = false;
		}
		if (isOther){
			// Messages from someone else hide the "me" block. The data fields are the same in both
			// branches; only the target views differ.
			rlMeView.setVisibility(View.GONE);
			// 其他用户头像
			String newPhotoUrl = messageSendInfo.getPhotoUrl();
			// 其他用户姓名
			String dispatcherName = messageSendInfo.getDispatcherName();
			// 私信内容
			String messageContent = messageSendInfo.getMessageContent();
			// 发送时间
			String mRecipientTime = messageSendInfo.getMRecipientTime();
			setViewImage(imgOtherIv,newPhotoUrl);
			nameOtherTv.setText(dispatcherName);
			contentOtherTv.setText(messageContent);
			timeOtherTv.setText(mRecipientTime);
		}else {
			// The user's own messages hide the other-party block and fill the "me" block with the
			// same fields.
			rlOtherView.setVisibility(View.GONE);

			// 用户头像
			String newPhotoUrl = messageSendInfo.getPhotoUrl();
			// 用户姓名
			String dispatcherName = messageSendInfo.getDispatcherName();
			// 私信内容
			String messageContent = messageSendInfo.getMessageContent();
			// 发送时间
			String mRecipientTime = messageSendInfo.getMRecipientTime();

			setViewImage(imgMeIv,newPhotoUrl);
			nameMeTv.setText(dispatcherName);
			contentMeTv.setText(messageContent);
			timeMeTv.setText(mRecipientTime);

		}
		return v;
	}

	public String intToStr(int i){
		return String.valueOf(i);
	}
	/**
	 * 设置头像
	 */
	public void setViewImage(final ImageView v, String url) {
		// Picasso throws on an empty path string, so an empty URL is turned into null, which makes
		// Picasso load no image. The image is resized to 50 by 50 pixels.
		Picasso.with(context).load("".equals(url) ? null : url).resize(50,50).into(v);
	}
	// 下载图片
	private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {

		private ImageView imageView = null;

		/**
		 * Expects parameters[0] to be the URL string and parameters[1] the target ImageView. A
		 * download or decode failure is logged and leaves the bitmap null.
		 */
		protected Bitmap doInBackground(Object... parameters) {
			Bitmap bmp = null;
			imageView = (ImageView) parameters[1];
			try {
				URL imgedUrl = new URL((String) parameters[0]);
				bmp = BitmapFactory.decodeStream(imgedUrl.openStream());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bmp;
		}

		protected void onPostExecute(Bitmap result) {
			// Runs on the main thread; a null result clears the ImageView's bitmap.
			imageView.setImageBitmap(result);
		}
	}
}
