/*
 * Runs a single screen that toggles between login and registration modes and sends the form to a
 * request handler. mCurrentType decides which fields are visible and whether submit calls login or
 * register. setType clears the inputs only when the mode actually changes. onCreate sets the mode,
 * then prefills email and password from the "IEMaker_Settings" preferences when both are stored.
 * Each submit builds a new handler from HttpReqestFactory. Back needs two presses within 2000 ms
 * to leave.
 */
package com.telvizo.oosic.apps.iemaker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.telvizo.oosic.apps.iemaker.net.HttpReqestFactory;

public class RegisterActivity extends Activity{
	
	
	private EditText mEmailEdit = null;
	private EditText mNameEdit = null;
	private EditText mPasswordEdit = null;
	private EditText mPasswordRepeat = null;
	private CheckBox mAgreeCkb = null;
	private View mAgreeText = null;
	private View mAgreeGrp = null;
	private TextView mSubmitBtn = null;
	private TextView mTypeSwitchBtn = null;
	
	private CheckBox mRmbPswdCkb = null;
	private CheckBox mAutoLoginCkb = null;
	private View mForgetPswd = null;
	private View mLoginGrp = null;
	
	/**
	 * Stays true for the 2000 ms after a first back press; a second press inside that window
	 * really exits.
	 */
	private boolean mIsExit = false;
	private Toast mExitToast = null;
	
	public static enum REGISTER_TYPE {
		LOGIN,
		REGISTER
	}
	
	/**
	 * Because this starts as LOGIN, the setType(LOGIN) call in onCreate changes only visibility
	 * and labels and clears nothing.
	 */
	private REGISTER_TYPE mCurrentType = REGISTER_TYPE.LOGIN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telvizo_activity_register);
		findViews();
		setupViews();
		setType(REGISTER_TYPE.LOGIN);
		// Prefill the stored credentials, if any
		SharedPreferences sp = getSharedPreferences("IEMaker_Settings", Context.MODE_PRIVATE);
		// Prefill needs both values non-null and non-empty; a stored email with no password leaves
		// every field blank. Checking the remember box here fires its listener from setupViews,
		// but that listener only acts on unchecking, so auto-login stays as it was.
		if (sp != null) {
			String email = sp.getString("User Email", null);
			String password = sp.getString("User Password", null);
			if (email != null && !email.equals("") && 
					password != null && !password.equals("")) {
				mEmailEdit.setText(email);
				mPasswordEdit.setText(password);
				mRmbPswdCkb.setChecked(true);
			}
		}
	}
	
	private void findViews() {
		
		mEmailEdit = (EditText) findViewById(R.id.email_edit);
		mNameEdit = (EditText) findViewById(R.id.name_edit);
		mPasswordEdit = (EditText) findViewById(R.id.password_edit);
		mPasswordRepeat = (EditText) findViewById(R.id.password_repeat);
		mAgreeCkb = (CheckBox) findViewById(R.id.agree_ckb);
		mAgreeText = (View) findViewById(R.id.agree_text);
		mAgreeGrp = (View) findViewById(R.id.agree_grp);
		mSubmitBtn = (TextView) findViewById(R.id.submit_btn);
		mTypeSwitchBtn = (TextView) findViewById(R.id.registe_btn);
		mRmbPswdCkb = (CheckBox) findViewById(R.id.remember_ckb);
		mAutoLoginCkb = (CheckBox) findViewById(R.id.autologin_ckb);
		mForgetPswd = (View) findViewById(R.id.forget_pswd);
		mLoginGrp = (View) findViewById(R.id.login_menu);
	}
	
	private void setupViews() {
		
		// The two listeners together keep the rule that auto-login checked implies remember
		// checked. They cannot loop: unchecking remember sets auto-login false, and the auto-login
		// listener ignores false; checking auto-login sets remember true, and the remember
		// listener ignores true.
		mRmbPswdCkb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (!isChecked) {
					RegisterActivity.this.mAutoLoginCkb.setChecked(isChecked);
				}
			}
		});

		mAutoLoginCkb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					RegisterActivity.this.mRmbPswdCkb.setChecked(isChecked);
				}
			}
		});

		// Both links only show the lack_web_api dialog and send no request.
		mAgreeText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.ShowConfirmDialog(RegisterActivity.this, getString(R.string.lack_web_api), null);
			}
		});
		
		mForgetPswd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.ShowConfirmDialog(RegisterActivity.this, getString(R.string.lack_web_api), null);
			}
		});
		
		mTypeSwitchBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switchType();
			}
		});
		
		mSubmitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// A new factory and handler are made on every click. If createHttpReqHandler
				// returns null, the click does nothing.
				HttpReqestFactory factory = new HttpReqestFactory(RegisterActivity.this);
				HttpReqestFactory.IHttpReqestHandler httpReqHandler = factory.createHttpReqHandler();
				
				if (mCurrentType.equals(REGISTER_TYPE.LOGIN)) {
					
	            	String email = mEmailEdit.getEditableText().toString();
	            	String pswd = mPasswordEdit.getEditableText().toString();
	                if (httpReqHandler != null) {
	                	httpReqHandler.login(email, pswd);
	                }
	            } else {
	            	
	            	// Both password fields are passed as typed; this method does not check that
	            	// they match.
	            	String email = mEmailEdit.getEditableText().toString();
	            	String pswd = mPasswordEdit.getEditableText().toString();
	            	String pswd_repeat = mPasswordRepeat.getEditableText().toString();
	            	String nick_name = mNameEdit.getEditableText().toString();
	                if (httpReqHandler != null) {
	                	httpReqHandler.register(email, pswd, pswd_repeat, nick_name);
	                }
	            }
			}
		});
	}
	
	/**
	 * From LOGIN, the switch is refused with a register_unopen dialog when the app_type string
	 * equals the HttpReqest_TIKU name, ignoring case, and the mode stays LOGIN. From REGISTER it
	 * always returns to LOGIN.
	 */
	public void switchType() {
		if (mCurrentType.equals(REGISTER_TYPE.LOGIN)) {
			if (getString(R.string.app_type).equalsIgnoreCase(HttpReqestFactory.HttpReq_Type.HttpReqest_TIKU.name())) {
				Utils.ShowConfirmDialog(this, getString(R.string.register_unopen), null);
			} else {	
				setType(REGISTER_TYPE.REGISTER);
			}
		} else {
			setType(REGISTER_TYPE.LOGIN);
		}
	}
	
	public void setType(REGISTER_TYPE type) {
		
		// Clearing happens before mCurrentType is updated, so it compares the old mode with the
		// requested one. Switching LOGIN to REGISTER therefore empties all four fields, so text
		// typed in one mode does not carry into the other.
		if (!mCurrentType.equals(type)) {
			mEmailEdit.setText(null);
			mNameEdit.setText(null);
			mPasswordEdit.setText(null);
			mPasswordRepeat.setText(null);
		}
		mCurrentType = type;
                
		if (type.equals(REGISTER_TYPE.LOGIN)) {
			mNameEdit.setVisibility(View.GONE);
			mPasswordRepeat.setVisibility(View.GONE);
			mAgreeGrp.setVisibility(View.GONE);
			mLoginGrp.setVisibility(View.VISIBLE);
			mTypeSwitchBtn.setText(R.string.register);
			mSubmitBtn.setText(R.string.login);
		} else if (type.equals(REGISTER_TYPE.REGISTER)) {
			mNameEdit.setVisibility(View.VISIBLE);
			mPasswordRepeat.setVisibility(View.VISIBLE);
			mAgreeGrp.setVisibility(View.VISIBLE);
			mLoginGrp.setVisibility(View.GONE);
			mTypeSwitchBtn.setText(R.string.login);
			mSubmitBtn.setText(R.string.register);
		}
	}
	
	/**
	 * Trace: a press at 0 ms sets mIsExit and shows the toast; a press at 1500 ms cancels the
	 * toast and finishes through super. A press at 2500 ms finds the flag already reset by the
	 * runnable and starts the window again.
	 */
	@Override
	public void onBackPressed() {
		
		if (mIsExit) {
			if (mExitToast != null) {
				mExitToast.cancel();
			}
			super.onBackPressed();
		} else {
			mIsExit = true;
			mExitToast = Toast.makeText(this, R.string.exit_msg, Toast.LENGTH_SHORT);
			mExitToast.show();
			// A Handler built with no arguments here binds to the UI thread's looper, so the
			// runnable changes mIsExit on the same thread as onBackPressed.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					mIsExit = false;
					if (mExitToast != null) {
						mExitToast.cancel();
					}
				}
			}, 2000);
		}
	}
	
	/**
	 * These accessors return the live widget instances, so callers read and change the on-screen
	 * state directly.
	 */
	public CheckBox getmRmbPswdCkb(){
	    	return mRmbPswdCkb;
	}

	public EditText getmEmailEdit(){
		return mEmailEdit;
	}
	
	public EditText getmPasswordEdit(){
		return mPasswordEdit;
	}
	
	public CheckBox getmAutoLoginCkb(){
		return mAutoLoginCkb;
	}
	
	public CheckBox getmAgreeCkb(){
		return mAgreeCkb;
	}
}
