/*
 * Binds a list of post beans to the rows of an Android list. Each row is a new inflated view that
 * shows the author, the publish time, the HTML body, up to nine thumbnails and three action labels
 * with capped counts. When the bean carries a repeat user id, the row instead shows an embedded
 * forwarded post with its own author tag, time, body and up to nine thumbnails. Tapping a
 * thumbnail opens ViewPagerActivity with the post's image paths. Forward and comment taps start
 * their own activities, while like and delete taps go to listeners the host must register before
 * any row is tapped.
 */
package com.jalrolix.timeep.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.ForwardingActivity;
import com.jalrolix.timeep.activities.ReviewActivity;
import com.jalrolix.timeep.activities.ViewPagerActivity;
import com.jalrolix.timeep.bean.TalkAboutInfoBean;
import com.jalrolix.timeep.utils.URLImageParser;
import com.squareup.picasso.Picasso;

import java.net.URL;
import java.util.List;

/**
 * Holds no per-row state between calls: each view field below is overwritten on every getView call
 * and, after it returns, refers to the row built most recently.
 */
public class MyEBolgAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private LinearLayout lyBtnZ;
	private LinearLayout lyBtnZf;
	private LinearLayout lyBtnPl;
	private String sjStr;
	private String iconUrl;
	private String strName;
	private String strContent;
	private TextView time_m;
	private TextView time_d;
	private TextView time_sj;
	private ImageView icon;
	private TextView name;
	private TextView content;
	private LinearLayout ll_draws;
	private LinearLayout forward_draws;
	/**
	 * Thumbnail URLs for a post without a forward, filled from the "$$$"-separated thumbnail path;
	 * each entry is shown in the slot of ivs with the same index.
	 */
	private String[] picUrls;
	/**
	 * Thumbnail URLs for the forwarded post, filled the same way as picUrls and shown through
	 * forward_ivs.
	 */
	private String[] repeatPicUrls;
	private String userType;
	ImageView iv0;
	ImageView iv1;
	ImageView iv2;
	ImageView iv3;
	ImageView iv4;
	ImageView iv5;
	ImageView iv6;
	ImageView iv7;
	ImageView iv8;
	/**
	 * Starts empty and is replaced in getView by the nine row image views, in order, so a
	 * picture's index in picUrls selects its slot.
	 */
	ImageView[] ivs = {};

	ImageView forward_iv0;
	ImageView forward_iv1;
	ImageView forward_iv2;
	ImageView forward_iv3;
	ImageView forward_iv4;
	ImageView forward_iv5;
	ImageView forward_iv6;
	ImageView forward_iv7;
	ImageView forward_iv8;
	ImageView[] forward_ivs = {};
	private LinearLayout layout;
	private TextView repeatName;
	private TextView repeatTime;
	private TextView repeatContent;
	private ImageButton btnDel;
	private TextView txtZan;
	private TextView txtZf;
	private TextView txtPl;
	// 是否赞过
	private int isLauded;
	// 赞的监听器
	private OnZanClickedListener onZanClickedListener;
	/**
	 * Receives delete taps; it must be set through setOnDelClickerListener before a delete button
	 * is tapped, since the click handler calls it without a null check.
	 */
	private OnDelClickerListener onDelClickerListener;
	// 上下文对象
	Activity context;
	private Intent intent;
	private String repeatUserType;
	
	private DisplayMetrics displayMetrics;

	// 列表
	List<TalkAboutInfoBean> list;

	/**
	 * Keeps the Activity rather than a plain Context, because the comment button needs
	 * startActivityForResult; the list is kept as given, so the host's later changes show after
	 * notifyDataSetChanged.
	 */
	public MyEBolgAdapter(Activity context, List<TalkAboutInfoBean> list) {
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		displayMetrics = context.getResources().getDisplayMetrics();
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
		// Uses the list position as the item id, so ids are only stable while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call without reusing convertView, then looks up all child
		// views before reading the bean at this position.
		View view = mInflater.inflate(R.layout.ebolg_item_listview, parent,
				false);
		// 按钮
		lyBtnZ = (LinearLayout) view.findViewById(R.id.ebolg_zan);
		lyBtnZf = (LinearLayout) view.findViewById(R.id.ebolg_zf);
		lyBtnPl = (LinearLayout) view.findViewById(R.id.ebolg_pinglun);
		// 按钮上的文字
		txtZan = (TextView) view.findViewById(R.id.zan);
		txtZf = (TextView) view.findViewById(R.id.zhuanfa);
		txtPl = (TextView) view.findViewById(R.id.pinglun);
		//time
		time_m = (TextView) view.findViewById(R.id.time_m);
		time_d = (TextView) view.findViewById(R.id.time_d);
		time_sj = (TextView) view.findViewById(R.id.time_sj);
		icon = (ImageView) view.findViewById(R.id.icon);
		name = (TextView) view.findViewById(R.id.name);
		content = (TextView) view.findViewById(R.id.content);
		ll_draws = (LinearLayout) view.findViewById(R.id.ll_draws);
		forward_draws = (LinearLayout) view.findViewById(R.id.forward_draws);
		iv0 = (ImageView) view.findViewById(R.id.iv0);
		iv1 = (ImageView) view.findViewById(R.id.iv1);
		iv2 = (ImageView) view.findViewById(R.id.iv2);
		iv3 = (ImageView) view.findViewById(R.id.iv3);
		iv4 = (ImageView) view.findViewById(R.id.iv4);
		iv5 = (ImageView) view.findViewById(R.id.iv5);
		iv6 = (ImageView) view.findViewById(R.id.iv6);
		iv7 = (ImageView) view.findViewById(R.id.iv7);
		iv8 = (ImageView) view.findViewById(R.id.iv8);
		// The order here matters: showPic receives the index of the tapped view, which must match
		// the index of its URL in the bean's path strings.
		ivs = new ImageView[] { iv0, iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8 };
		// 转发内容
		forward_iv0 = (ImageView) view.findViewById(R.id.forward_iv0);
		forward_iv1 = (ImageView) view.findViewById(R.id.forward_iv1);
		forward_iv2 = (ImageView) view.findViewById(R.id.forward_iv2);
		forward_iv3 = (ImageView) view.findViewById(R.id.forward_iv3);
		forward_iv4 = (ImageView) view.findViewById(R.id.forward_iv4);
		forward_iv5 = (ImageView) view.findViewById(R.id.forward_iv5);
		forward_iv6 = (ImageView) view.findViewById(R.id.forward_iv6);
		forward_iv7 = (ImageView) view.findViewById(R.id.forward_iv7);
		forward_iv8 = (ImageView) view.findViewById(R.id.forward_iv8);
		forward_ivs = new ImageView[] { forward_iv0, forward_iv1, forward_iv2,
				forward_iv3, forward_iv4, forward_iv5, forward_iv6, forward_iv7,
				forward_iv8 };

		layout = (LinearLayout) view.findViewById(R.id.ll_forward);
		repeatName = (TextView) view.findViewById(R.id.forward_name);
		repeatTime = (TextView) view.findViewById(R.id.forward_time);
		repeatContent = (TextView) view.findViewById(R.id.forward_content);
		btnDel = (ImageButton) view.findViewById(R.id.delete);
		// 取到list中的对象
		final TalkAboutInfoBean talkAboutInfoBean = list.get(position);
		// 从对象里获得最新的数据
		String isRepeat = talkAboutInfoBean.getRepeatUserId();
		// Only 0 and 1 are handled below; any other value leaves the like label with the text from
		// the layout.
		isLauded = talkAboutInfoBean.getIsLauded();
		// 获得按钮名字
		int numZ = talkAboutInfoBean.getLaudCount();
		// Each count follows the same rule: 1 to 99 shows the number in brackets, above 99 shows
		// "99+", and 0 or a negative value shows the bare label; for example a like count of 150
		// with isLauded 0 gives "赞(99+)".
		int numZf = talkAboutInfoBean.getRepeatCount();
		int numPl = talkAboutInfoBean.getDiscussCount();
		/******************************************************************************************/
		// 数字大于0小于等于99的时候显示数字
		if (isLauded == 0) {
			if (numZ != 0 && numZ <= 99) {
				txtZan.setText("赞(" + numZ + ")");
			} // 数字大于99的时候显示 99+
			else if (numZ > 99) {
				txtZan.setText("赞(99+)");
			} // 数字为0的时候显示 赞
			else {
				txtZan.setText("赞");
			}
		} // 取消赞
		else if (isLauded == 1) {
			if (numZ != 0 && numZ <= 99) {
				txtZan.setText("取消赞(" + numZ + ")");
			} // 数字大于99的时候显示 99+
			else if (numZ > 99) {
				txtZan.setText("取消赞(99+)");
			} // 数字为0的时候显示 取消赞
			else {
				txtZan.setText("取消赞");
			}
		}
		// 转发
		if (numZf != 0 && numZf <= 99) {
			txtZf.setText("转发(" + numZf + ")");
		} // 数字大于99的时候显示 99+
		else if (numZf > 99) {
			txtZf.setText("转发(99+)");
		} // 数字为0的时候显示 转发
		else {
			txtZf.setText("转发");
		}
		// 评论
		if (numPl != 0 && numPl <= 99) {
			txtPl.setText("评论(" + numPl + ")");
		} // 数字大于99的时候显示 99+
		else if (numPl > 99) {
			txtPl.setText("评论(99+)");
		} // 数字为0的时候显示 评论
		else {
			txtPl.setText("评论");
		}
		/******************************************************************************************/
		sjStr = talkAboutInfoBean.getPublishTime().trim();
		iconUrl = talkAboutInfoBean.getHeadPicture().trim();
		strName = talkAboutInfoBean.getTrueName().trim();
		userType = talkAboutInfoBean.getUserType().trim();
		strContent = talkAboutInfoBean.getComment().trim();
		System.out.println("取到的时间>>>>>" + sjStr);
		// Takes fixed character ranges from the publish time: indices 5–6 for the month, 8–9 for
		// the day, and 11–15 for hour and minute. The string must therefore be at least 16
		// characters long, or substring throws StringIndexOutOfBoundsException.
		time_m.setText(sjStr.substring(5, 7));
		time_d.setText(sjStr.substring(8, 10));
		time_sj.setText(sjStr.substring(11, 16));
		setViewImage(icon, iconUrl);
		// User types 3, 4 and 5 append a student, teacher or parent tag to the name; any other
		// value, or an empty one, shows the bare name.
		if (!TextUtils.isEmpty(userType) && userType.equals("3")) {
			SpannableString sp = new SpannableString(strName + "[学生]");
			// Each tag, such as "[学生]", is four characters long, so the range from
			// strName.length() to strName.length() + 4 covers exactly the tag and leaves the name
			// at normal size and color.
			sp.setSpan(new RelativeSizeSpan(0.7f), strName.length(), strName.length() + 4,
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")), strName.length(), strName.length() + 4,
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			name.setText(sp);
		} else if (!TextUtils.isEmpty(userType) && userType.equals("4")) {
			SpannableString sp = new SpannableString(strName + "[教师]");
			sp.setSpan(new RelativeSizeSpan(0.7f), strName.length(), strName.length() + 4,
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")), strName.length(), strName.length() + 4,
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			name.setText(sp);
		} else if (!TextUtils.isEmpty(userType) && userType.equals("5")) {
			SpannableString sp = new SpannableString(strName + "[家长]");
			sp.setSpan(new RelativeSizeSpan(0.7f), strName.length(), strName.length() + 4,
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")), strName.length(), strName.length() + 4,
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			name.setText(sp);
		} else {
			name.setText(strName);
		}
		
		// The parser is bound to the content TextView so that images referenced in the HTML body
		// can be fetched into that view.
		URLImageParser imageParser = new URLImageParser(content, context);
		content.setText(Html.fromHtml(strContent, imageParser, null));
		// A non-empty repeat user id marks the post as a forward; getRepeatUserId must not return
		// null, since toString is called on it.
		if (!isRepeat.toString().trim().equals("")) {
			// 显示转发内容
			layout.setVisibility(View.VISIBLE);
			// 隐藏非转发图片
			ll_draws.setVisibility(View.GONE);
			// 获得转发的发布时间
			String time = talkAboutInfoBean.getRepeatPublishTime();
			// 获得转发的名称
			String name = talkAboutInfoBean.getRepeatTrueName();
			// 获得转发的内容
			String content = talkAboutInfoBean.getRepeatComment();
			// 转发内容图片
			String repeatUrls = talkAboutInfoBean.getRepeatThumbnailPath();
			// 获得转发的 用户类型
			repeatUserType = talkAboutInfoBean.getRepeatUserType().trim();
			// 判断转发图片地址是否为空
			if (!TextUtils.isEmpty(repeatUrls)) {
				// 在这里去处里转发图片
				if (repeatUrls.contains("$$$")) {
					// String.split takes a regular expression in which "$" is an anchor, so the
					// separator is first rewritten to "###", whose characters match literally; for
					// example "a$$$b" becomes "a###b" and splits into two URLs.
					repeatUrls = repeatUrls.replace("$$$", "###");
					repeatPicUrls = repeatUrls.split("###");
				} else {
					repeatPicUrls = new String[] { repeatUrls };
				}
			} else {
				// 转发图片为空隐藏转发图片标记
				forward_draws.setVisibility(View.GONE);
			}
			// The array may hold at most nine entries, one per slot in forward_ivs, or the index
			// goes past the end of the view array.
			if (repeatPicUrls != null && repeatPicUrls.length > 0) {
				for (int i = 0; i < repeatPicUrls.length; i++) {
					forward_ivs[i].setVisibility(View.VISIBLE);
					setViewImage(forward_ivs[i], repeatPicUrls[i]);
				}
			}
			// Uses the same tag rule as the author name, applied to the forwarded author's name
			// and user type.
			if (!TextUtils.isEmpty(repeatUserType)
					&& repeatUserType.equals("3")) {
				SpannableString sp = new SpannableString(name + "[学生]");
				sp.setSpan(new RelativeSizeSpan(0.7f), name.length(), name.length() + 4,
		                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
				sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")), name.length(), name.length() + 4,
		                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
				repeatName.setText(sp);
			} else if (!TextUtils.isEmpty(repeatUserType)
					&& repeatUserType.equals("4")) {
				SpannableString sp = new SpannableString(name + "[教师]");
				sp.setSpan(new RelativeSizeSpan(0.7f), name.length(), name.length() + 4,
		                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
				sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")), name.length(), name.length() + 4,
		                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				repeatName.setText(sp);
			} else if (!TextUtils.isEmpty(repeatUserType)
					&& repeatUserType.equals("5")) {
				SpannableString sp = new SpannableString(name + "[家长]");
				sp.setSpan(new RelativeSizeSpan(0.7f), name.length(), name.length() + 4,
		                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
				sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")), name.length(), name.length() + 4,
		                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				repeatName.setText(sp);
			} else {
				repeatName.setText(name);
			}

			// The forwarded publish time is shown as given, without the substring split used for
			// the post's own time.
			repeatTime.setText(time);
			URLImageParser urlImageParser = new URLImageParser(repeatContent,
					context);
			repeatContent.setText(Html.fromHtml(content, urlImageParser, null));
		} else {
			// A post without a forward hides the forwarded block and shows its own thumbnail area.
			layout.setVisibility(View.GONE);
			ll_draws.setVisibility(View.VISIBLE);
			// list中的对象给表示名称变量
			sjStr = talkAboutInfoBean.getPublishTime();
			iconUrl = talkAboutInfoBean.getHeadPicture();
			strName = talkAboutInfoBean.getTrueName();
			strContent = talkAboutInfoBean.getComment();
			String urls = talkAboutInfoBean.getThumbnailPath();
			// When there is no thumbnail path, both the forwarded block and the thumbnail area are
			// hidden, so the row shows only text.
			if (!TextUtils.isEmpty(urls)) {
				if (urls.contains("$$$")) {
					urls = urls.replace("$$$", "###");
					System.out.println("缩略图地址>>>>>>>>>>>>>>>>>>>>>>>>>>>>." + urls);
					picUrls = urls.split("###");
				} else {
					picUrls = new String[] { urls };
				}

			} else {
				layout.setVisibility(View.GONE);
				ll_draws.setVisibility(View.GONE);
			}
			// This loop has the same nine-slot limit as the forwarded loop. Only slots with a URL
			// are made visible.
			if (picUrls != null && picUrls.length > 0) {
				for (int i = 0; i < picUrls.length; i++) {
					ivs[i].setVisibility(View.VISIBLE);
					setViewImage(ivs[i], picUrls[i]);
				}
			}
		}
		// Every slot gets a listener whether or not it shows a picture, and each passes its fixed
		// index so that ViewPagerActivity opens at the picture tapped.
		iv0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(0, position);
			}
		});
		iv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(1, position);
			}
		});
		iv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(2, position);
			}
		});
		iv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(3, position);
			}
		});
		iv4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(4, position);
			}
		});
		iv5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(5, position);
			}
		});
		iv6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(6, position);
			}
		});
		iv7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(7, position);
			}
		});
		iv8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPic(8, position);
			}
		});
		// The forwarded slots open the forwarded post's images through showRepeatPic, again
		// passing the fixed index of the slot.
		forward_iv0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showRepeatPic(0, position);
			}
		});
		forward_iv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showRepeatPic(1, position);
			}
		});
		forward_iv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showRepeatPic(2, position);
			}
		});
		forward_iv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showRepeatPic(3, position);
			}
		});
		forward_iv4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showRepeatPic(4, position);
			}
		});
		forward_iv5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showRepeatPic(5, position);
			}
		});
		forward_iv6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showRepeatPic(6, position);
			}
		});
		forward_iv7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showRepeatPic(7, position);
			}
		});
		forward_iv8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showRepeatPic(8, position);
			}
		});

		// 监听器
		lyBtnZ.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the bean's current like state so the listener can tell a like from an
				// unlike; the listener must be set before this tap, or the call throws
				// NullPointerException.
				onZanClickedListener.onZanClicked(position,
						talkAboutInfoBean.getId(),
						talkAboutInfoBean.getIsLauded());
			}

		});
		lyBtnZf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both ids are sent to ForwardingActivity as strings under the keys "talkId" and
				// "forwardId".
				String forwardId = intToStr(talkAboutInfoBean.getForwardId());
				String talkId = intToStr(talkAboutInfoBean.getId());
				intent = new Intent(context, ForwardingActivity.class);
				intent.putExtra("talkId", talkId);
				intent.putExtra("forwardId", forwardId);
				context.startActivity(intent);
			}
		});
		lyBtnPl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String talkId = intToStr(talkAboutInfoBean.getId());
				intent = new Intent(context, ReviewActivity.class);
				intent.putExtra("talkId", talkId);
				// Request code 200 is what the hosting activity's onActivityResult receives when
				// ReviewActivity finishes.
				context.startActivityForResult(intent, 200);
			}
		});
		btnDel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int SSId = talkAboutInfoBean.getId();
				System.out.println("适配器里面点击id>>>>>>>>>>>>>>>" + SSId);
				// Hands the row position and post id to the host's listener, which does the
				// deletion.
				onDelClickerListener.onDelClicker(position, SSId);
			}
		});
		return view;
	}

	// 点击图片
	public void showPic(int i, int position) {
		// Reads the bean again at tap time, so the paths come from whatever the list holds at that
		// position then; both paths must be non-null for the contains calls.
		TalkAboutInfoBean talkAboutInfoBean = list.get(position);
		String bmiddlePaths = talkAboutInfoBean.getBmiddlePath();
		String smallUrls = talkAboutInfoBean.getThumbnailPath();
		// Rewrites the separator to "###" so ViewPagerActivity receives the same separator as the
		// split done in getView.
		if (bmiddlePaths.contains("$$$")) {
			bmiddlePaths = bmiddlePaths.replace("$$$", "###");
		}
		if (smallUrls.contains("$$$")) {
			smallUrls = smallUrls.replace("$$$", "###");
		}
		// Sends the medium-size and thumbnail path strings, still joined, with flag "net" and the
		// index of the tapped image as the start position.
		Intent intent = new Intent(context, ViewPagerActivity.class);
		intent.putExtra("flag", "net");
		// 中图的url地址
		intent.putExtra("urls", bmiddlePaths);
		// 小缩略图的url地址
		intent.putExtra("smallUrls", smallUrls);
		intent.putExtra("position", i);
		context.startActivity(intent);
	}

	// 点击转发图片
	public void showRepeatPic(int i, int position) {
		TalkAboutInfoBean talkAboutInfoBean = list.get(position);
		// Mirrors showPic but reads the forwarded post's medium and thumbnail paths.
		String bmiddlePaths = talkAboutInfoBean.getRepeatBmiddlePath();
		String smallUrls = talkAboutInfoBean.getRepeatThumbnailPath();
		if (bmiddlePaths.contains("$$$")) {
			bmiddlePaths = bmiddlePaths.replace("$$$", "###");
		}
		if (smallUrls.contains("$$$")) {
			smallUrls = smallUrls.replace("$$$", "###");
		}
		Intent intent = new Intent(context, ViewPagerActivity.class);
		intent.putExtra("flag", "net");
		// 中图
		intent.putExtra("urls", bmiddlePaths);
		intent.putExtra("position", i);
		// 小图
		intent.putExtra("smallUrls", smallUrls);
		context.startActivity(intent);
	}

	// 加载图片
	public void setViewImage(ImageView v, String url) {
		// An empty URL is turned into null, because Picasso accepts a null path but rejects an
		// empty one with IllegalArgumentException.
		Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url).into(v);
	}

	public OnZanClickedListener getOnZanClickedListener() {
		return onZanClickedListener;
	}

	public void setOnZanClickedListener(
			OnZanClickedListener onZanClickedListener) {
		// Must be called before any like label is tapped, since the click handler does not check
		// for null.
		this.onZanClickedListener = onZanClickedListener;
	}

	public OnDelClickerListener getOnDelClickerListener() {
		return onDelClickerListener;
	}

	public void setOnDelClickerListener(
			OnDelClickerListener onDelClickerListener) {
		this.onDelClickerListener = onDelClickerListener;
	}

	/**
	 * 返回适配器的数据列表
	 */
	public List<TalkAboutInfoBean> getList() {
		// Returns the adapter's own list, so changes made to it show in the rows after
		// notifyDataSetChanged.
		return list;
	}

	// int 转 String
	public String intToStr(int i) {
		// Used to turn bean ids into the string extras that the started activities read.
		return String.valueOf(i);
	}

	// 赞的接口
	public interface OnZanClickedListener {
		/**
		 * Receives the row position, the post id and the like state as it was before the tap (0 or
		 * 1 as read in getView).
		 */
		void onZanClicked(int position, int id, int isLauded);
	}

	// 删除
	public interface OnDelClickerListener {
		/**
		 * Receives the row position and the id of the post whose delete button was tapped.
		 */
		void onDelClicker(int position, int id);
	}

	/**
	 * Loads a bitmap off the UI thread. The first parameter is the URL string and the second is
	 * the target ImageView.
	 */
	private class ImageDownloadTask extends
			AsyncTask<Object, Object, Bitmap> {
		private ImageView imageView = null;

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bmp = null;
			// The image view is saved before the download so that onPostExecute, which runs on the
			// UI thread, can reach it.
			imageView = (ImageView) params[1];
			try {
				// 创建URL网络对象
				URL url = new URL((String) params[0]);
				// 打开流并解码图片
				bmp = BitmapFactory.decodeStream(url.openStream());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns null when the URL is malformed, the stream fails, or the data does not
			// decode, because the exception is only printed.
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result is passed straight to setImageBitmap, which clears the view's image.
			imageView.setImageBitmap(result);
		}
	}

}
