/*
 * Handles a broadcast that carries a notification text and an activity name. It reworks the text
 * with StringUtil.getNotifyReplace, splits the result with StringUtil.getStrings, and uses the
 * first token to pick a display title and the message text, logging each step. The title keeps the
 * default set before the checks when the first token matches none of the four known kinds.
 */
package com.jalrolix.timeep.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalrolix.timeep.utils.StringUtil;

public class NotifyReceiver extends BroadcastReceiver {
	/**
	 * Both fields are overwritten on every onReceive; a missing extra leaves them null.
	 */
	private String notifyContent ;
	private String activityName ;

	@Override
	public void onReceive(Context context, Intent intent) {
		notifyContent = intent.getStringExtra("notifyContent") ;
		activityName = intent.getStringExtra("activityName") ;

		Log.i("aa", "NotifyReceiver notifyContent="+notifyContent) ;
		Log.i("aa", "NotifyReceiver activityName="+activityName) ;


		String newText = StringUtil.getNotifyReplace(notifyContent) ;
		Log.i("aa", "newText="+newText) ;
		String[] strs = StringUtil.getStrings(newText) ;

		Log.i("aa", "strs="+strs.length) ;

		String mName = "智慧校园" ;
		String content = "";
		if(strs != null && strs.length>0){
			String name = strs[0] ;
			Log.i("aa", "name="+name) ;

			// The first token decides where the message text sits. TEP_Sx takes strs[3] and the
			// other kinds take strs[2]; with fewer entries the content stays empty.
			if(name.equals("TEP_Sx")){
				mName = "我的私信" ;
				content = strs.length > 3 ? strs[3] : "" ;
			}
			else if (name.equals("TEP_Bkb")){
				mName = "我的备课包" ;
				content = strs.length > 2 ? strs[2] : "" ;
			}
			else if (name.equals("TEP_Xw"))
			{
				mName = "校园新闻" ;
				content = strs.length > 2 ? strs[2] : "" ;
			}
			else if(name.equals("TEP_Bjgg")){
				mName = "班级公告" ;
				content = strs.length > 2 ? strs[2] : "" ;
			}

			Log.i("aa", "mName="+mName) ;
			Log.i("aa", "content="+content) ;

		}

	}
}
