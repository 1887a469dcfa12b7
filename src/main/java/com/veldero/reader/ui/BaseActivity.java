/*
 * Serves as the common base for the reader's screens: onCreate keeps the application context, the
 * resources and the shared singleton managers in protected fields, then records device info in the
 * session if none is stored yet. Subclasses post messages to uiHandler, where msg.what selects a
 * UI refresh, a short text, or showing or dismissing a managed dialog, with arg1 as the payload.
 * Dialogs are built in onCreateDialog, which subclasses override to add their own ids.
 */
package com.veldero.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalrolix.timeep.R;
import com.veldero.ah2.GlobalValue;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.common.db.DBManager;
import com.veldero.reader.common.db.XmlDB;
import com.veldero.reader.service.DialogManager;
import com.veldero.reader.service.ImageManager;
import com.veldero.reader.service.SessionManager;
import com.veldero.reader.service.SwitchManager;

public abstract class BaseActivity extends Activity{
	
	protected GlobalValue globalValue;
	protected Context context;	
	protected SessionManager sessionManager;
	protected SwitchManager switchManager;
	protected ImageManager imgManager;
	protected DBManager dbManager;	
	protected XmlDB xmlDB;
	protected Resources resources;
	protected DialogManager dialogManager;
	
	/**
	 * Created on the thread that constructs the activity, so handleMessage runs on that thread; a
	 * what value that matches no case only gets the default handling.
	 */
	protected Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.ui_update_ui:
				updateUI(msg.arg1);
				break;
			case R.id.ui_show_text:
				UIHelper.showShortText(context,msg.arg1);
				break;
			case R.id.ui_show_dialog:
				showDialog(msg.arg1);
				break;
			case R.id.ui_dismiss_dialog:
				dismissDialog(msg.arg1);
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		// Keeps the application context rather than the activity; this is the context the
		// singletons below receive.
		context = getApplicationContext();		
		globalValue = (GlobalValue)this.getApplication();
		resources = this.getResources();
		
		imgManager = ImageManager.Instance(context);
		dbManager = DBManager.Instance();
		sessionManager = SessionManager.Instance();	
		sessionManager.setPadType(UIHelper.isPad(context));
		xmlDB = XmlDB.Instance();
		switchManager = SwitchManager.Instance();
		dialogManager = DialogManager.Instance();
		
		checkEnv();
	}
	
	private void checkEnv()
	{
		// The session manager is a singleton, so device info is gathered by the first screen and
		// then reused by later ones.
		if(sessionManager.getDeviceinfo() == null)
		{
			sessionManager.setDeviceinfo(UIHelper.getDeviceInfo(context));
		}
	}
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		
		resources = null;
		context = null;     	
	}	
	
	/**
	 * 刷新UI
	 */
	protected void updateUI(Object msg) {

	}
	
	protected Dialog onCreateDialog(int id) {
		Dialog dlg = null;	
		switch (id) {
		 
		case R.id.dialog_wireless_setting:
        	dlg = DialogManager.createWirelessDlg(this);
        	break;
		}		 	   
	 	
	    return dlg;
	}
}
