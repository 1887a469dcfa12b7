/*
 * Turns a list of TalkAboutInfoBean posts into feed rows on a personal page. Each row shows the
 * author, avatar, publish time, HTML content, up to nine thumbnails, an optional forwarded post,
 * and like, forward, comment and delete controls. getView inflates a row, points the shared widget
 * fields at it, fills them from the bean, formats the counters and the typed name, and then
 * attaches click handlers. Thumbnail taps open ViewPagerActivity, and forward and comment taps
 * start their activities directly. Like and delete taps go back to the owner through
 * OnZanClickedListener and OnDelClickerListener, which must be set beforehand.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.TalkAboutInfoBean;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.utils.URLImageParser;
import com.squareup.picasso.Picasso;

import java.net.URL;
import java.util.List;

/**
 * The widget and string fields are scratch state: each getView call overwrites them for the row
 * being built. The list, context, listeners and beenVistUserId are the values that carry across
 * rows.
 */
public class PersonalPageAdapter extends BaseAdapter{
	/**
	 * Thumbnail slots in grid order. Each getView replaces this empty array with the nine
	 * ImageViews of the row just inflated, so URL i of a post always lands in slot i.
	 */
	ImageView[] ivs = new ImageView[]{};
	/**
	 * Slots for the forwarded post's thumbnails, rebuilt per row in the same way as ivs.
	 */
	ImageView[] forward_ivs = new ImageView[]{};
	//布局填充器
	private LayoutInflater mInflater;
	Context context;
	List<TalkAboutInfoBean> list;
	//赞布局
	private LinearLayout lyBtnZ;
	//转发布局
	private LinearLayout lyBtnZf;
	//评论布局
	private LinearLayout lyBtnPl;
	//文本：赞
	private TextView txtZan;
	//文本：转发
	private TextView txtZf;
	//文本：评论
	private TextView txtPl;
	//日期里面的月份
	private TextView time_m;
	//日期里面的日
	private TextView time_d;
	//日期里面的时间
	private TextView time_sj;
	//图标
	private ImageView icon;
	//昵称
	private TextView name;
	//内容
	private TextView content;
	//删除按钮
	public ImageButton btnDel;
	//图片整体
	private LinearLayout ll_draws;
	//存放图片的
	ImageView iv0,iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8;
	//转发布局
	private LinearLayout layout;
	//转发人名称
	private TextView repeatName;
	// 转发人时间
	private TextView repeatTime;
	//转发人内容
	private TextView repeatContent;
	//转发图片整体
	private LinearLayout forward_draws;
	// 转发里面的图片
	ImageView forward_iv0,forward_iv1,forward_iv2,forward_iv3,forward_iv4,forward_iv5,forward_iv6,forward_iv7,forward_iv8;
	// 时间
	private String sjStr;
	// 头像地址
	private String iconUrl;
	// 昵称
	private String strName;
	// 内容
	private String strContent;
	// 图片地址
	private String [] picUrls;
	// 用户类型： 3：学生，4：教师，5：家长
	private String userType; 
	// 转发的图片地址
	private String [] repeatPicUrls;
	// 转发人的用户类型接受
	private String repeatUserType;
	// 被访问用户的用户ID
	private String beenVistUserId;
	// 当前登录用户的用户ID
	private String userId;
	// 是否已经点赞1点过赞0没点过赞
	private int isLauded;
	
	private Intent intent;
	private MyApplication myapp;
	/**
	 * The list is kept by reference, so the caller can change it through getList and then call
	 * notifyDataSetChanged. The inflater comes from the given context.
	 */
	public PersonalPageAdapter(Context context,	List<TalkAboutInfoBean> list) {
		this.context=context;
		this.list=list;
		mInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The row id is the list position, not the post's own id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView, so every field below
		// points at widgets belonging to this row alone.
		convertView=mInflater.inflate(R.layout.ebolg_item_listview, parent,false);
		
		lyBtnZ=(LinearLayout) convertView.findViewById(R.id.ebolg_zan);
		lyBtnZf=(LinearLayout) convertView.findViewById(R.id.ebolg_zf);
		lyBtnPl=(LinearLayout) convertView.findViewById(R.id.ebolg_pinglun);
		txtZan=(TextView) convertView.findViewById(R.id.zan);
		txtZf=(TextView) convertView.findViewById(R.id.zhuanfa);
		txtPl=(TextView) convertView.findViewById(R.id.pinglun);
		time_m = (TextView) convertView.findViewById(R.id.time_m);
		time_d = (TextView) convertView.findViewById(R.id.time_d);
		time_sj = (TextView) convertView.findViewById(R.id.time_sj);
		icon = (ImageView) convertView.findViewById(R.id.icon);
		name = (TextView) convertView.findViewById(R.id.name);
		content = (TextView) convertView.findViewById(R.id.content);
		ll_draws = (LinearLayout) convertView.findViewById(R.id.ll_draws);
		forward_draws = (LinearLayout) convertView.findViewById(R.id.forward_draws);
		iv0=(ImageView) convertView.findViewById(R.id.iv0);iv1=(ImageView) convertView.findViewById(R.id.iv1);
		iv2=(ImageView) convertView.findViewById(R.id.iv2);iv3=(ImageView) convertView.findViewById(R.id.iv3);
		iv4=(ImageView) convertView.findViewById(R.id.iv4);iv5=(ImageView) convertView.findViewById(R.id.iv5);
		iv6=(ImageView) convertView.findViewById(R.id.iv6);iv7=(ImageView) convertView.findViewById(R.id.iv7);
		iv8=(ImageView) convertView.findViewById(R.id.iv8);
		// The array is rebuilt after the lookups so that index-based loops and the per-slot
		// listeners address this row's views.
		ivs = new ImageView[]{iv0,iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8};
		 
		forward_iv0 = (ImageView) convertView.findViewById(R.id.forward_iv0);
		forward_iv1 = (ImageView) convertView.findViewById(R.id.forward_iv1);
		forward_iv2 = (ImageView) convertView.findViewById(R.id.forward_iv2);
		forward_iv3 = (ImageView) convertView.findViewById(R.id.forward_iv3);
		forward_iv4 = (ImageView) convertView.findViewById(R.id.forward_iv4);
		forward_iv5 = (ImageView) convertView.findViewById(R.id.forward_iv5);
		forward_iv6 = (ImageView) convertView.findViewById(R.id.forward_iv6);
		forward_iv7 = (ImageView) convertView.findViewById(R.id.forward_iv7);
		forward_iv8 = (ImageView) convertView.findViewById(R.id.forward_iv8);
		forward_ivs = new ImageView[]{forward_iv0,forward_iv1,forward_iv2,forward_iv3,forward_iv4,forward_iv5,forward_iv6,forward_iv7,forward_iv8};
		
		layout = (LinearLayout) convertView.findViewById(R.id.ll_forward);
		repeatName = (TextView) convertView.findViewById(R.id.forward_name);
		repeatTime = (TextView) convertView.findViewById(R.id.forward_time);
		repeatContent = (TextView) convertView.findViewById(R.id.forward_content);
		btnDel = (ImageButton) convertView.findViewById(R.id.delete);
		
		
		// Kept final because the click handlers created below capture this bean and read it when
		// tapped.
		final TalkAboutInfoBean talkAboutInfoBean = list.get(position);
		String isRepeat = talkAboutInfoBean.getRepeatUserId();
		isLauded = talkAboutInfoBean.getIsLauded();
		final int numZ = talkAboutInfoBean.getLaudCount();
		int numZf = talkAboutInfoBean.getRepeatCount();
		int numPl = talkAboutInfoBean.getDiscussCount();
		
		myapp = (MyApplication) context.getApplicationContext();
		// The logged-in user is taken from the application object; its trimmed id is compared with
		// beenVistUserId to decide whether the delete button shows.
		PhoneUserInfo userinfo = myapp.getUser_2();
		userId = userinfo.getUserId().trim();
		// 点赞上面显示的内容：
		if(isLauded == 0){
			// Counter text: a count of 0 shows the bare label, 1 to 99 appends the number, and
			// anything above 99 is capped. For example, numZ 7 gives 赞(7) and numZ 150 gives
			// 赞(99+). A negative count also falls through to the bare label.
			if(numZ != 0 && numZ <= 99){
				txtZan.setText("赞("+numZ+")");
			}else{
				if(numZ > 99){
					txtZan.setText("赞(99+)");
				}else{
					txtZan.setText("赞");
				}
			}
		}else if(isLauded == 1){
			// When isLauded is 1 the label reads 取消赞, so the same tap is offered as an undo. Any
			// isLauded other than 0 or 1 leaves the text the layout was inflated with.
			if(numZ != 0 && numZ <= 99){
				txtZan.setText("取消赞("+numZ+")");
			}else{
				if(numZ > 99){
					txtZan.setText("取消赞(99+)");
				}else{
					txtZan.setText("取消赞");
				}
			}
		}
		// 转发下面显示的内容：
		if(numZf != 0 && numZf <= 99){
			// The forward counter follows the same capping rule as the like counter; the comment
			// counter below does too.
			txtZf.setText("转发("+numZf+")");
		}else{
			if(numZf > 99){
				txtZf.setText("转发(99+)");
			}else{
				txtZf.setText("转发");
			}
		}
		// 评论下面的显示的内容：
		if(numPl != 0 && numPl <= 99){
			txtPl.setText("评论("+numPl+")");
		}else{
			if (numPl > 99) {
				txtPl.setText("评论(99+)");
			}else{
				txtPl.setText("评论");
			}
		}
		
		// These values are trimmed before use so that stray spaces do not shift the fixed
		// character positions used to slice the time.
		sjStr=talkAboutInfoBean.getPublishTime().trim();// 时间
		iconUrl = talkAboutInfoBean.getHeadPicture().trim();// 头像地址
		strName = talkAboutInfoBean.getTrueName().trim();// 昵称
		userType = talkAboutInfoBean.getUserType().trim();
		strContent = talkAboutInfoBean.getComment().trim();// 评论内容
		System.out.println("取到的时间>>>>>"+sjStr);
		// 截取时间
		time_m.setText(sjStr.substring(5,7));
		// The time is sliced by fixed positions, assuming a yyyy-MM-dd HH:mm layout. Characters
		// 5-6 become the month, 8-9 the day and 11-15 the hour and minute. A string shorter than
		// 16 characters throws StringIndexOutOfBoundsException.
		time_d.setText(sjStr.substring(8,10));
		time_sj.setText(sjStr.substring(11,16));
		// 设置头图标
		setViewImage(icon, iconUrl);
		// 设置用户名称
		if(!TextUtils.isEmpty(userType)&&userType.equals("3")){
    		// The four-character suffix, a bracket pair around two characters, is shrunk to 70%
    		// and greyed. The span runs from strName.length() to strName.length()+4; for a
    		// three-character name it styles indices 3 through 6.
    		SpannableString sp=new SpannableString(strName+"[学生]");
    		sp.setSpan(new RelativeSizeSpan((float) 0.7), strName.length(), strName.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置相对字体大小
    		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")), strName.length(), strName.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    				
			name.setText(sp);	
		}else if(!TextUtils.isEmpty(userType)&&userType.equals("4")){
    		SpannableString sp=new SpannableString(strName+"[教师]");
    		sp.setSpan(new RelativeSizeSpan((float) 0.7), strName.length(), strName.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置相对字体大小
    		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")), strName.length(), strName.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   	
			name.setText(sp);	
		}else if(!TextUtils.isEmpty(userType)&&userType.equals("5")){
    		SpannableString sp=new SpannableString(strName+"[家长]");
    		sp.setSpan(new RelativeSizeSpan((float) 0.7), strName.length(), strName.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置相对字体大小
    		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")), strName.length(), strName.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    			
			name.setText(sp);	
    	}else{
    		// User types other than 3, 4 or 5, and an empty type, show the name with no suffix.
    		name.setText(strName);
    	}	
        // 设置内容  处理HTML图片
        URLImageParser myParser = new URLImageParser(content,context); 
		// URLImageParser acts as the ImageGetter for img tags in the HTML and is bound to this
		// TextView, so the images it loads are drawn inside the content view.
		content.setText(Html.fromHtml(strContent, myParser, null));
		
		// 设置转发部分：
		if(!isRepeat.trim().equals("")){
			// A non-blank repeat user id marks a forwarded post. The forwarded block is shown and
			// the row's own thumbnail grid is hidden, so only the forwarded images appear.
			layout.setVisibility(View.VISIBLE);
			ll_draws.setVisibility(View.GONE);
			String time = talkAboutInfoBean.getRepeatPublishTime().trim();
			String name = talkAboutInfoBean.getRepeatTrueName().trim();
			String content = talkAboutInfoBean.getRepeatComment().trim();
			String repeatUrls = talkAboutInfoBean.getRepeatThumbnailPath().trim();
			repeatUserType = talkAboutInfoBean.getRepeatUserType().trim();
			if(!TextUtils.isEmpty(repeatUrls)){
				// Multiple URLs are joined with $$$. The separators are rewritten to ### and then
				// split; split takes a regex, but # has no special meaning there. For example,
				// a$$$b$$$c yields three URLs, and a string without $$$ becomes a one-element
				// array.
				if(repeatUrls.contains("$$$")){
					repeatUrls = repeatUrls.replace("$$$", "###");
					repeatPicUrls = repeatUrls.split("###");
				}else{
					repeatPicUrls = new String[]{
							repeatUrls
					};
				}
			}else{
				// With no forwarded images, the forwarded grid is collapsed entirely.
				forward_draws.setVisibility(View.GONE);
			}
			if(repeatPicUrls != null && repeatPicUrls.length >0 ){
				for (int i = 0; i < repeatPicUrls.length; i++) {
					// Only as many slots as there are URLs are made visible and loaded; the
					// remaining slots keep the visibility set in the layout.
					forward_ivs[i].setVisibility(View.VISIBLE);
					setViewImage(forward_ivs[i], repeatPicUrls[i]);
				}
	    	}
			
			// 设置用户名称
			if(!TextUtils.isEmpty(repeatUserType)&&repeatUserType.equals("3")){
	    		// Here name is the local forwarded author string, which shadows the TextView
	    		// field. The suffix styling uses the same four-character span as the main author.
	    		SpannableString sp=new SpannableString(name+"[学生]");
	    		sp.setSpan(new RelativeSizeSpan((float) 0.7), name.length(), name.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置相对字体大小
	    		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")), name.length(), name.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    				
				repeatName.setText(sp);	
			}else if(!TextUtils.isEmpty(repeatUserType)&&repeatUserType.equals("4")){
	    		SpannableString sp=new SpannableString(name+"[教师]");
	    		sp.setSpan(new RelativeSizeSpan((float) 0.7), name.length(), name.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置相对字体大小
	    		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")), name.length(), name.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   	
				repeatName.setText(sp);	
			}else if(!TextUtils.isEmpty(repeatUserType)&&repeatUserType.equals("5")){
	    		SpannableString sp=new SpannableString(name+"[家长]");
	    		sp.setSpan(new RelativeSizeSpan((float) 0.7), name.length(), name.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置相对字体大小
	    		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")), name.length(), name.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    			
				repeatName.setText(sp);	
	    	}else{
	    		repeatName.setText(name);
	    	}	
			
			// The forwarded time is shown as delivered, unlike the main time, which is split into
			// month, day and clock parts.
			repeatTime.setText(time);
			
			// 设置转发处理HTML图片
			URLImageParser urlImageParser = new URLImageParser(repeatContent, context);
			// The forwarded HTML gets its own parser bound to repeatContent, so its inline images
			// render inside the forwarded block.
			repeatContent.setText(Html.fromHtml(content,urlImageParser,null));
			
		}else{
			layout.setVisibility(View.GONE);
			ll_draws.setVisibility(View.VISIBLE);
			sjStr=talkAboutInfoBean.getPublishTime();// 时间
			iconUrl = talkAboutInfoBean.getHeadPicture();// 头像地址
			strName = talkAboutInfoBean.getTrueName();// 昵称
			strContent = talkAboutInfoBean.getComment();// 评论内容
			// The thumbnail path uses the same $$$-joined format as the forwarded one.
			String urls = talkAboutInfoBean.getThumbnailPath();// 评论下面的图片
			if(!TextUtils.isEmpty(urls)){
				if(urls.contains("$$$")){
					urls = urls.replace("$$$", "###");
					System.out.println("缩略图地址>>>>>>>>>>>>>>>>>>>>>>>>>>>>."+urls);
					picUrls = urls.split("###");
				}else{
					picUrls = new String[]{
							urls
					};
				}
			}else{
				// With no images, both the forwarded block and the own grid are collapsed.
				layout.setVisibility(View.GONE);
				ll_draws.setVisibility(View.GONE);
			}
		    if(picUrls != null && picUrls.length >0 ){
		    	for (int i = 0; i < picUrls.length; i++) {
		    		// Each slot index matches its URL index, which the slot's tap handler later
		    		// passes to showPic as the starting page.
		    		ivs[i].setVisibility(View.VISIBLE);
		    		// 设置缩略图
		    		setViewImage(ivs[i], picUrls[i]);
				}
	    	}
		}
		
	    
		// 给所有图片设置监听器：
		iv0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each grid slot opens the viewer at its own index. The captured position ties the
				// tap to this row's post even though the adapter fields have since moved on to
				// other rows.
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
		forward_iv0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The forwarded slots open the forwarded post's large images instead of the row's
				// own images.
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
		
		// 设置点赞按钮的监听器
		lyBtnZ.setOnClickListener(new OnClickListener() {
			// Liking is handed to the owner's listener with the row position, post id and the
			// isLauded value read at tap time. The counter text is not changed here; the owner has
			// to refresh the list.
			@Override
			public void onClick(View arg0) {
				// 将数字和状态传回调用者：
				onZanClickedListener.onZanClicked(position,talkAboutInfoBean.getId(),talkAboutInfoBean.getIsLauded());
			}
		});

		// 设置转发按钮的监听器
		lyBtnZf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both ids travel as strings because ForwardingActivity reads the extras talkId
				// and forwardId by those keys.
				String forwardId = intToStr(talkAboutInfoBean.getForwardId());
				String talkId = intToStr(talkAboutInfoBean.getId());
				intent=new Intent(context,ForwardingActivity.class);
				intent.putExtra("talkId", talkId); 
				intent.putExtra("forwardId", forwardId);
				context.startActivity(intent);
			}
		});

		// 设置评论按钮的监听器
		lyBtnPl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Commenting opens ReviewActivity with only the post id as a string.
				String talkId = intToStr(talkAboutInfoBean.getId());
				intent=new Intent(context,ReviewActivity.class);
				intent.putExtra("talkId", talkId);
				context.startActivity(intent);
			}
		});
		// The delete button appears only when the logged-in user is the page owner. If
		// setBeenVistUserId was never called, equals(null) returns false and the button is hidden.
		if(!userId.equals(beenVistUserId)){
			btnDel.setVisibility(View.GONE);
		}else{
			btnDel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 将id返回调用者：
				int SSId = talkAboutInfoBean.getId();
				System.out.println("适配器里面点击id>>>>>>>>>>>>>>>"+SSId);
				// The owner receives the row position and the post id, so it can remove the item
				// from the list and from its backend.
				onDelClickerListener.onDelClicker(position,SSId);
			 }
		     });
		}
		
		return convertView;
	}
	
	/**
	 * 自定义接口：
	 */
	public  interface  OnZanClickedListener{
		/**
		 * zanState is the post's isLauded value at tap time: 1 means already liked and 0 means not
		 * yet liked.
		 */
		void onZanClicked(int position,int id,int zanState);
	}

	private OnZanClickedListener onZanClickedListener;

	/**
	 * 自定义接口：
	 */
	public  interface  OnDelClickerListener{
		/**
		 * position is the row index in the adapter's list and id is the post id taken from the
		 * bean.
		 */
		void onDelClicker(int position,int id);
	}
	private OnDelClickerListener onDelClickerListener;
	
	/**
	 * Looks the post up again by position, so the tap reflects the list's current contents. The
	 * viewer receives every large-image path as one string plus the tapped index.
	 */
	public void showPic(int index,int position){
	    TalkAboutInfoBean talk = list.get(position);
		String bmiddlePaths = talk.getBmiddlePath();
		// The separators are normalised to ### but the string is not split here; the whole joined
		// string is passed in the urls extra.
		if(bmiddlePaths.contains("$$$")){
			bmiddlePaths = bmiddlePaths.replace("$$$", "###");
		}
		System.out.println("点击跳转的原图地址>>>>>>>>>>>>>>><<<<<<<<<<<<<<<<<<<,"+bmiddlePaths);
		
		Intent intent=new Intent(context, ViewPagerActivity.class);
        intent.putExtra("flag", "net");
		intent.putExtra("urls", bmiddlePaths);
		intent.putExtra("position", index);
		context.startActivity(intent);
	}
	/**
	 * Same as showPic, but reads the forwarded post's large-image paths.
	 */
	public void showRepeatPic(int index,int position){
	    TalkAboutInfoBean talk = list.get(position);
		String bmiddlePaths = talk.getRepeatBmiddlePath();
		if(bmiddlePaths.contains("$$$")){
			bmiddlePaths = bmiddlePaths.replace("$$$", "###");
		}
		Intent intent=new Intent(context, ViewPagerActivity.class);
        intent.putExtra("flag", "net");
		intent.putExtra("urls", bmiddlePaths);
		intent.putExtra("position", index);
		context.startActivity(intent);
	}
	
	
	/**
	 * 用Picasso加载图片到指定控件上显示。
	 * @param v
	 * @param url
	 */
	public void setViewImage(ImageView v, String url) { 
		// 有格式要求或大小限制的就在这里设置。
		Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url).resize(50, 50).into(v);
	} 
	
// BitmapFactory.decodeStream()是通过网络获取图片的,当网络连接不可用或者URL错误时会抛出异常
// 下面方法采用下载器下载图片，但是做了多线程处理的：
/*
 * 
 * 异步加载图片
 */
	private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {
		/**
		 * Set in doInBackground and read in onPostExecute, linking the background download to the
		 * view that should display the result.
		 */
		private ImageView imageView = null;

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bmp = null;
			// params[0] is the image URL string and params[1] is the target ImageView; the task
			// depends on this order.
			imageView = (ImageView) params[1];
			try {
				// Any failure, whether a bad URL or a network error, is caught and leaves bmp
				// null.
				bmp = BitmapFactory.decodeStream(new URL((String) params[0])
						.openStream());// 获取网络图片
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// onPostExecute runs on the UI thread. A null result clears the view's image.
			imageView.setImageBitmap(result); // 设置下载到的网络图片
		}
	}
	
	/*获取onZanClickedListener*/ 
	public OnZanClickedListener getOnZanClickedListener() {
		return onZanClickedListener;
	}
	//设置点赞监听器
	public void setOnZanClickedListener(OnZanClickedListener onZanClickedListener) {
		// Must be set before any like button is tapped, because the row handler calls this
		// listener directly.
		this.onZanClickedListener = onZanClickedListener;
	}
	/*获取onDelClickerListener*/ 
	public OnDelClickerListener getOnDelClickerListener() {
		return onDelClickerListener;
	}
	//删除  
	public void setOnDelClickerListener(OnDelClickerListener onDelClickerListener) {
		// Must be set before a delete tap; the button only appears on the owner's own page.
		this.onDelClickerListener = onDelClickerListener;
	}
	public List<TalkAboutInfoBean> getList() {
		// Returns the live list rather than a copy, so edits here change what getCount and getView
		// see.
		return list;
	}
	
	public String intToStr(int i){
		// Converts ids to strings for the intent extras the activities expect.
		return String.valueOf(i);
	}
	public String getBeenVistUserId() {
		return beenVistUserId;
	}

	public void setBeenVistUserId(String beenVistUserId) {
		// Compared with the logged-in user id in getView; rows already drawn keep their delete
		// visibility until they are drawn again.
		this.beenVistUserId = beenVistUserId;
	}
}
