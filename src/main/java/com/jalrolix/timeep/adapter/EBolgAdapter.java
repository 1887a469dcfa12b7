/*
 * Binds a list of post beans to list rows. Each row shows the publish time, avatar, author name
 * with a role tag, HTML content with inline images, up to nine thumbnails, and like, forward and
 * comment counts. A forwarded post also shows an embedded block for the original. Like and delete
 * taps go to listeners the host registers through the setters, while forward, comment and image
 * taps start activities directly. The view and string fields are overwritten on every getView call
 * and hold only the row being built, so each click listener captures the position and bean
 * instead.
 */
package com.jalrolix.timeep.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.jalrolix.timeep.bean.PhoneUserInfo;
import com.jalrolix.timeep.bean.TalkAboutInfoBean;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.utils.URLImageParser;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * The adapter reads the list passed to the constructor on every call and never copies it. Changes
 * the host makes to that list, also reachable through getList, show up the next time rows are
 * bound.
 */
public class EBolgAdapter extends BaseAdapter {       
	 	
	 private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
	 /**
	  * Scratch values for the row currently being bound, reassigned on each getView call.
	  */
	 private String sjStr,iconUrl,strName,strContent,repeatUserType,userType,Id,userId;
	 private int isLauded;//该说说是否被当前用户点过赞，0：未点赞； 1：已点赞
	 
	 private Intent intent;
	 
	 private DisplayMetrics displayMetrics;
	 
	 private ImageButton btnDel;
	 
	 private List<TalkAboutInfoBean> list;
	 
	 private MyApplication myapp;
	 
	 private LinearLayout layout;
	 private TextView time_m,time_d,time_sj,name,content,repeatName,repeatTime,repeatContent;
	 private ImageView icon;
	 private LinearLayout ll_draws,forward_draws;
	 ImageView iv0,iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8;
	 /**
	  * Starts empty; getView replaces it with the nine thumbnail views of the row just inflated,
	  * in index order 0 to 8.
	  */
	 ImageView[] ivs={};
	 ImageView forward_iv0,forward_iv1,forward_iv2,forward_iv3,forward_iv4,forward_iv5,forward_iv6,forward_iv7,forward_iv8;
	 ImageView[] forward_ivs={};
	 private String[] picUrls,repeatPicUrls;
	 
	 /**
	  * Must be set before the like button is tapped, because the click handler calls it without a
	  * null check.
	  */
	 private OnZanClickedListener onZanClickedListener;
	 public interface OnZanClickedListener {
		 public void onZanClicked(int i,int talkId,int isLauded);
	 }
	 /**
	  * Must be set before a delete tap. The delete button is only wired when the post belongs to
	  * the logged-in user.
	  */
	 private OnDelClickerListener onDelClickerListener;
	 public interface OnDelClickerListener {
		 public void onDelClicker(int i,int id);
	 }
	 
	 Activity context;
	 /**
	  * Public, but it only ever refers to the like button of the row built most recently.
	  */
	 public LinearLayout lyBtnZ;
	 private LinearLayout lyBtnPl,lyBtnZf;
	 private TextView txtZan,txtPl,txtZf;
	 
	 /**
	  * Keeps the Activity rather than a plain Context, because the comment button needs
	  * startActivityForResult.
	  */
	 public EBolgAdapter(Activity context,List<TalkAboutInfoBean> list) {
		this.context = context;
		this.list=list;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
		displayMetrics = context.getResources().getDisplayMetrics();
	}
	 
	 public int getCount() //必须的
	 {
		 return  list.size();
	 }

	 public Object getItem(int position) //必须的
	 {
		 return list.get(position);
	 }

	
	 public long getItemId(int position) //必须的
	 {
		 return position;
	 }

	 /**
	  * Inflates a new row on every call and ignores convertView. This means every findViewById
	  * below targets this row's own views, and the fields never point into a recycled row.
	  */
	 public View getView(final int position, View convertView, ViewGroup parent) //必须的
	 {
		 convertView = mInflater.inflate(R.layout.ebolg_item_listview, parent, false);
		 
		 lyBtnZ = (LinearLayout)convertView.findViewById(R.id.ebolg_zan);
		 lyBtnZf = (LinearLayout)convertView.findViewById(R.id.ebolg_zf);
		 lyBtnPl = (LinearLayout)convertView.findViewById(R.id.ebolg_pinglun);
		 txtZan = (TextView)convertView.findViewById(R.id.zan);
		 txtZf = (TextView)convertView.findViewById(R.id.zhuanfa);
		 txtPl = (TextView)convertView.findViewById(R.id.pinglun);
		 
		 //相关ID
		 time_m = (TextView)convertView.findViewById(R.id.time_m);
		 time_d = (TextView)convertView.findViewById(R.id.time_d);
		 time_sj = (TextView)convertView.findViewById(R.id.time_sj);
		 icon = (ImageView)convertView.findViewById(R.id.icon);
		 name = (TextView)convertView.findViewById(R.id.name);
		 content = (TextView)convertView.findViewById(R.id.content);
		 ll_draws = (LinearLayout)convertView.findViewById(R.id.ll_draws);
		 forward_draws = (LinearLayout)convertView.findViewById(R.id.forward_draws);
		 iv0=(ImageView)convertView.findViewById(R.id.iv0);
		 iv1=(ImageView)convertView.findViewById(R.id.iv1);
		 iv2=(ImageView)convertView.findViewById(R.id.iv2);
		 iv3=(ImageView)convertView.findViewById(R.id.iv3);
		 iv4=(ImageView)convertView.findViewById(R.id.iv4);
		 iv5=(ImageView)convertView.findViewById(R.id.iv5);
		 iv6=(ImageView)convertView.findViewById(R.id.iv6);
		 iv7=(ImageView)convertView.findViewById(R.id.iv7);
		 iv8=(ImageView)convertView.findViewById(R.id.iv8);
		 ivs=new ImageView[]{iv0,iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8};
		 //相关ID
		 forward_iv0=(ImageView)convertView.findViewById(R.id.forward_iv0);
		 forward_iv1=(ImageView)convertView.findViewById(R.id.forward_iv1);
		 forward_iv2=(ImageView)convertView.findViewById(R.id.forward_iv2);
		 forward_iv3=(ImageView)convertView.findViewById(R.id.forward_iv3);
		 forward_iv4=(ImageView)convertView.findViewById(R.id.forward_iv4);
		 forward_iv5=(ImageView)convertView.findViewById(R.id.forward_iv5);
		 forward_iv6=(ImageView)convertView.findViewById(R.id.forward_iv6);
		 forward_iv7=(ImageView)convertView.findViewById(R.id.forward_iv7);
		 forward_iv8=(ImageView)convertView.findViewById(R.id.forward_iv8);
		 forward_ivs=new ImageView[]{forward_iv0,forward_iv1,forward_iv2,forward_iv3,forward_iv4,forward_iv5,forward_iv6,forward_iv7,forward_iv8};
		 
		 //转发相关
		 layout=(LinearLayout)convertView.findViewById(R.id.ll_forward);
		 repeatName=(TextView)convertView.findViewById(R.id.forward_name);
		 repeatTime=(TextView)convertView.findViewById(R.id.forward_time);
		 repeatContent=(TextView)convertView.findViewById(R.id.forward_content);
		 btnDel = (ImageButton)convertView.findViewById(R.id.delete);
		 // Declared final so the click listeners below can read this post's data when they fire.
		 final TalkAboutInfoBean talkAboutInfoBean = list.get(position);
		 String isRepeat=talkAboutInfoBean.getRepeatUserId();
		 
		 isLauded = talkAboutInfoBean.getIsLauded();
		 
		 
		 int numZ = talkAboutInfoBean.getLaudCount();
		 int numZf = talkAboutInfoBean.getRepeatCount();
		 int numPl = talkAboutInfoBean.getDiscussCount();
		 
		 
		 // Both ids are trimmed before the equality check that decides whether the delete button
		 // is shown. A null user id, or a null user from getUser_2, throws here.
		 Id = talkAboutInfoBean.getUserId().trim();
		 
		 myapp = (MyApplication)context.getApplicationContext();

		 PhoneUserInfo userInfo = myapp.getUser_2();
		 userId = userInfo.getUserId().trim();
		 // Counts turn into labels in the same way for likes, forwards and comments. For example,
		 // 0 gives the bare word, 37 gives "(37)" and 150 gives "(99+)". A negative count also
		 // falls to the bare word. If isLauded is neither 0 nor 1, the like text stays as it was
		 // inflated.
		 if(isLauded == 0){
			 if (numZ != 0 && numZ <= 99) {
				 txtZan.setText("赞(" + numZ + ")");
			 }else if(numZ > 99){
				 txtZan.setText("赞(99+)");
			 }else{
				 txtZan.setText("赞");
			}
		 }else if (isLauded == 1) {
			 if (numZ != 0 && numZ <= 99) {
				 txtZan.setText("取消赞(" + numZ + ")");
			 }else if(numZ > 99){
				 txtZan.setText("取消赞(99+)");
			 }else{
				 txtZan.setText("取消赞");
			}
		}
		 
		 if (numZf != 0 && numZf <= 99) {
			 txtZf.setText("转发(" + numZf + ")");
		 }else if(numZf > 99){
			 txtZf.setText("转发(99+)");
		 }else{
			 txtZf.setText("转发");
		}
		 
		 if (numPl != 0 && numPl <= 99) {
			 txtPl.setText("评论(" + numPl + ")");
		 }else if(numPl > 99){
			 txtPl.setText("评论(99+)");
		 }else{
			 txtPl.setText("评论");
		}
		 
		 //发布时间
		  sjStr = talkAboutInfoBean.getPublishTime().trim();
		 
		 //头像url
		  iconUrl = talkAboutInfoBean.getHeadPicture().trim();
		 
		 //名称
		  strName = talkAboutInfoBean.getTrueName().trim();
		 
		   userType = talkAboutInfoBean.getUserType().trim();
		 
		 //内容
		 strContent = talkAboutInfoBean.getComment().trim();
		 
		 //头像上方时间
		 time_m.setText(sjStr.substring(5, 7));
		
		 // Fixed offsets assume a stamp laid out as year-month-day followed by hour:minute.
		 // Offsets 5..7 hold the month set above, 8..10 the day here and 11..16 the hour and
		 // minute below. A stamp shorter than 16 characters throws
		 // StringIndexOutOfBoundsException.
		 time_d.setText(sjStr.substring(8, 10));
		
		 
		 //发布时间
		 time_sj.setText(sjStr.substring(11, 16));
		 //头像
		 setViewImage(icon, iconUrl);
		 
		 // Each role tag is a bracket, two characters and a bracket, so it is exactly four chars.
		 // The span from strName.length() to +4 therefore covers only the tag. For a two-character
		 // name the tag occupies indices 2..6, and it is shrunk to 0.7 size and recolored.
		 if(!TextUtils.isEmpty(userType) && userType.equals("3")){
			 SpannableString sp = new SpannableString(strName+"[学生]");
		     sp.setSpan(new RelativeSizeSpan(0.7f),strName.length(),strName.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		     sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")),strName.length(),strName.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		     name.setText(sp);
		 }else if(!TextUtils.isEmpty(userType) && userType.equals("4")){
			 SpannableString sp = new SpannableString(strName+"[教师]");
		     sp.setSpan(new RelativeSizeSpan(0.7f),strName.length(),strName.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		     sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")),strName.length(),strName.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		     name.setText(sp);
		 }else if(!TextUtils.isEmpty(userType) && userType.equals("5")){
			 SpannableString sp = new SpannableString(strName+"[家长]");
		     sp.setSpan(new RelativeSizeSpan(0.7f),strName.length(),strName.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		     sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")),strName.length(),strName.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		     name.setText(sp);
		 }else{
			 name.setText(strName);
		 }
		

		
		 //内容
		 URLImageParser imageParser = new URLImageParser(content, context);  
		 // Html.fromHtml passes every img tag to the URLImageParser, which is bound to this
		 // TextView so the fetched images can be drawn into it.
		 content.setText(Html.fromHtml(strContent,imageParser, null)); 
		 
		 // A non-blank repeat user id marks this post as a forward. The original's block is shown
		 // and the post's own thumbnail strip is hidden. A null repeat user id throws.
		 if (!isRepeat.trim().equals("")) {
			 layout.setVisibility(View.VISIBLE);
			 ll_draws.setVisibility(View.GONE);
			 String time=talkAboutInfoBean.getRepeatPublishTime().trim();
			 // Inside this block, name and content are local Strings that shadow the TextView
			 // fields of the same names.
			 String name=talkAboutInfoBean.getRepeatTrueName().trim();
			 String content=talkAboutInfoBean.getRepeatComment().trim();
			 
			 String repeatUrls=talkAboutInfoBean.getRepeatThumbnailPath().trim();
			 repeatUserType = talkAboutInfoBean.getRepeatUserType().trim();
				if(!TextUtils.isEmpty(repeatUrls)){
						// Multiple URLs are joined with "$$$". They are normalised to "###" and
						// then split, so "a$$$b$$$c" gives three URLs, while a string without the
						// separator becomes a one-element array.
						if(repeatUrls.contains("$$$")){
							repeatUrls=repeatUrls.replace("$$$", "###");
							repeatPicUrls=repeatUrls.split("###");
						}else{
							repeatPicUrls=new String[]{repeatUrls};
						}
				}else{
					forward_draws.setVisibility(View.GONE);
				}
				// The forward thumbnail array holds nine views, so the URL string may carry at
				// most nine entries. A tenth would index past forward_ivs.
				if(repeatPicUrls!=null&&repeatPicUrls.length>0){
					for(int i=0;i<repeatPicUrls.length;i++){
						forward_ivs[i].setVisibility(View.VISIBLE);
						setViewImage(forward_ivs[i], repeatPicUrls[i]);
					}
				}
				if (!TextUtils.isEmpty(repeatUserType) && repeatUserType.equals("3")) {
					SpannableString sp = new SpannableString(name+"[学生]");
					sp.setSpan(new RelativeSizeSpan(0.7f),name.length(),name.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")),name.length(),name.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					repeatName.setText(sp);
				}else if (!TextUtils.isEmpty(repeatUserType) && repeatUserType.equals("4")) {
					SpannableString sp = new SpannableString(name+"[教师]");
					sp.setSpan(new RelativeSizeSpan(0.7f),name.length(),name.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")),name.length(),name.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					repeatName.setText(sp);
				}else if (!TextUtils.isEmpty(repeatUserType) && repeatUserType.equals("5")) {
					SpannableString sp = new SpannableString(name+"[家长]");
					sp.setSpan(new RelativeSizeSpan(0.7f),name.length(),name.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					sp.setSpan(new ForegroundColorSpan(Color.parseColor("#828282")),name.length(),name.length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					repeatName.setText(sp);
				}else{
					repeatName.setText(name);
				}
				 // The original's publish time is shown whole, not sliced into parts like the main
				 // row's time.
				 repeatTime.setText(time);
				 URLImageParser urlImageParser = new URLImageParser(repeatContent, context);  
				 repeatContent.setText(Html.fromHtml(content,urlImageParser, null)); 
		}else {
			// This is the post's own content. The forward block is hidden and the thumbnail strip
			// is shown, unless the URL check below hides the strip again.
			layout.setVisibility(View.GONE);
			ll_draws.setVisibility(View.VISIBLE);
			sjStr = talkAboutInfoBean.getPublishTime();
			
			 //头像url
			  iconUrl = talkAboutInfoBean.getHeadPicture();
			 
			 //名称
			  strName = talkAboutInfoBean.getTrueName();
			
			 //内容
			  strContent = talkAboutInfoBean.getComment();
			   
			  String urls=talkAboutInfoBean.getThumbnailPath();
				
				// Uses the same "$$$" splitting and nine-entry limit as the forward branch. With
				// no thumbnail URLs, the whole picture strip is hidden.
				if(!TextUtils.isEmpty(urls)){
					if(urls.contains("$$$")){
						urls=urls.replace("$$$", "###");
						picUrls=urls.split("###");
					}else{
						picUrls=new String[]{urls};
					}
				}else{
					layout.setVisibility(View.GONE);
					ll_draws.setVisibility(View.GONE);
				}
				
				if(picUrls!=null&&picUrls.length>0){
					for(int i=0;i<picUrls.length;i++){
						ivs[i].setVisibility(View.VISIBLE);
						setViewImage(ivs[i], picUrls[i]);
					}
				}
		
		}
		         
		 // Each thumbnail passes its fixed index, so the gallery opens on the picture that was
		 // tapped.
		 iv0.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				showPic(0,position);
			}
		});
		 iv1.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showPic(1,position);
				}
			});
		 iv2.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showPic(2,position);
				}
			});
		 iv3.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showPic(3,position);
				}
			});
		 iv4.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showPic(4,position);
				}
			});
		 iv5.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showPic(5,position);
				}
			});
		 iv6.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showPic(6,position);
				}
			});
		 iv7.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showPic(7,position);
				}
			});
		 iv8.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showPic(8,position);
				}
			});
		 
		 // These taps open the gallery on the original post's pictures, not on this post's
		 // pictures.
		 forward_iv0.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showRepeatPic(0,position);
				}
			});
		 forward_iv1.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showRepeatPic(1,position);
				}
			});
		 forward_iv2.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showRepeatPic(2,position);
				}
			});
		 forward_iv3.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showRepeatPic(3,position);
				}
			});
		 forward_iv4.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showRepeatPic(4,position);
				}
			});
		 forward_iv5.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showRepeatPic(5,position);
				}
			});
		 forward_iv6.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showRepeatPic(6,position);
				}
			});
		 forward_iv7.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showRepeatPic(7,position);
				}
			});
		 forward_iv8.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					showRepeatPic(8,position);
				}
			});
		 //点赞
		 lyBtnZ.setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View v) {
				// The lauded flag is read from the bean at tap time. If the host updates the bean
				// and rebinds, the next tap reports the new state.
				onZanClickedListener.onZanClicked(position, talkAboutInfoBean.getId(),talkAboutInfoBean.getIsLauded());
			 }
		 });
		 lyBtnZf.setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // The ids are sent as strings because the receiving activity reads String extras
				 // under these keys.
				 String forwardId = intToStr(talkAboutInfoBean.getForwardId());
				 String talkId = intToStr(talkAboutInfoBean.getId());
				 intent = new Intent(context,ForwardingActivity.class);
				 intent.putExtra("forwardId", forwardId);
				 intent.putExtra("talkId", talkId);
				 context.startActivity(intent);
			 }
		 });
		 lyBtnPl.setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 String talkId = intToStr(talkAboutInfoBean.getId());
				 intent = new Intent(context, ReviewActivity.class);
				 intent.putExtra("talkId", talkId);
				 // Request code 200 lets the host activity recognise the comment screen's result
				 // in its onActivityResult.
				 context.startActivityForResult(intent, 200);
			 }
		 });
		 
		 //判断当前登录用户和空说说发布人是否一致，否则不能删除。
		 if(Id.equals(userId)){
			 // Only the author of the post gets a working delete button. For everyone else it is
			 // removed from the layout.
			 btnDel.setOnClickListener(new View.OnClickListener() {	
				 @Override
				 public void onClick(View v) {
					 int i = talkAboutInfoBean.getId();
					 System.out.println("适配器里面点击id>>>>>>>>>>>>>>>"+i);
					 onDelClickerListener.onDelClicker(position, i);
				 }
			 });
		 }else {
			btnDel.setVisibility(View.GONE);
		}
		 return convertView;
	 }

	 /**
	  * Sends the medium and thumbnail URL strings to the gallery as "###"-joined text, not as
	  * arrays, together with the index to open first. i is the tapped thumbnail and position is
	  * the row. A null medium path or thumbnail path throws on contains.
	  */
	 public void showPic(int i,int position){
		 String bmiddlePaths=list.get(position).getBmiddlePath();
		 String smallUrls=list.get(position).getThumbnailPath();
		if(bmiddlePaths.contains("$$$")){
			bmiddlePaths=bmiddlePaths.replace("$$$", "###");
		}
		if(smallUrls.contains("$$$")){
			smallUrls=smallUrls.replace("$$$", "###");
		}
		
		Intent intent = new Intent(context, ViewPagerActivity.class);
		intent.putExtra("flag", "net");
		intent.putExtra("urls", bmiddlePaths);
		intent.putExtra("smallUrls", smallUrls);
		intent.putExtra("position", i);
		context.startActivity(intent);
	 }
	 /**
	  * Same as showPic, but it reads the original post's paths, so forwarded pictures open in
	  * their own gallery.
	  */
	 public void showRepeatPic(int i,int position){
		 String bmiddlePaths=list.get(position).getRepeatBmiddlePath();
		 
		 String smallUrls=list.get(position).getRepeatThumbnailPath();
		if(bmiddlePaths.contains("$$$")){
			bmiddlePaths=bmiddlePaths.replace("$$$", "###");
		}
		if(smallUrls.contains("$$$")){
			smallUrls=smallUrls.replace("$$$", "###");
		}
		
		Intent intent = new Intent(context, ViewPagerActivity.class);
		intent.putExtra("flag", "net");
		intent.putExtra("urls", bmiddlePaths);
		intent.putExtra("smallUrls", smallUrls);
		intent.putExtra("position", i);
		context.startActivity(intent);
	 }
	 /**
	  * Starts a background fetch of the URL. The drawable the task builds is not used anywhere.
	  */
	 public void getUrl(URL url) {
		 UrlDownloadTask udt = new UrlDownloadTask();
		 udt.execute(url);
	 }
	 
	 /**
	  * An empty URL is passed as null because Picasso rejects an empty path string. A null path
	  * makes Picasso load nothing into the view.
	  */
	 public void setViewImage(ImageView v, String url) {
		 Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url).into(v);
	}
	 
	 /**
	  * Fetches a URL on a worker thread and decodes it into a Drawable.
	  */
	 private class UrlDownloadTask extends AsyncTask<Object, Object, Drawable> {	 
		private URL url;
		
		@Override
		protected Drawable doInBackground(Object... params) {
			url = (URL) params[0];
			Drawable drawable = null;
			InputStream is = null;
			try {
				is = url.openStream();
				// Any failure while opening or decoding returns null at once. The finally block
				// still closes the stream, and errors during close are ignored.
				drawable = Drawable.createFromStream(is, "");
			} catch (Exception e) {
				return drawable;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
					}
				}
			}
			if (drawable == null) {
				return null;
			}
			// A Drawable has zero bounds until they are set, so the bounds are sized to the
			// image's natural width and height so that it can be drawn.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			
			return drawable;
		}
		@Override
		protected void onPostExecute(Drawable result) {
			
		}
	}
	
	/**
	 * Expects params[0] to be the URL string and params[1] to be the target ImageView, in that
	 * order.
	 */
	private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {
		private ImageView imageView = null; 
	
		
		@Override
		protected Bitmap doInBackground(Object... params) {
			 Bitmap bmp = null;
			 // The ImageView is stored before the download so onPostExecute can reach it. A
			 // download failure leaves bmp null, and that null then clears the view.
			 imageView = (ImageView)params[1];
			try {
				URL url = new URL((String) params[0]);
				bmp = BitmapFactory.decodeStream(url.openStream());
				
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
	
	 /**
	  * Turns the int ids into the string form used by the activity extras.
	  */
	 public String intToStr(int i){
		 return String.valueOf(i);
	 }
	 
	public OnZanClickedListener getOnZanClickedListener() {
		return onZanClickedListener;
	}
	/**
	 * Replaces any earlier listener. Only one like listener is kept at a time.
	 */
	public void setOnZanClickedListener(OnZanClickedListener onZanClickedListener) {
		this.onZanClickedListener = onZanClickedListener;
	}
	public OnDelClickerListener getOnDelClickerListener() {
		return onDelClickerListener;
	}
	public void setOnDelClickerListener(OnDelClickerListener onDelClickerListener) {
		this.onDelClickerListener = onDelClickerListener;
	}
	/**
	 * Returns the same list the adapter renders, not a copy.
	 */
	public List<TalkAboutInfoBean> getList() {
		return list;
	}
}
