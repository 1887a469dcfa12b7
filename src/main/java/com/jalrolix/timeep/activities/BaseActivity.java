/*
 * Base screen for the app's activities. It registers with the default EventBus when the subclass
 * implements IEventBus, and unregisters on destroy. It records the screen size on each resume and
 * builds three kinds of progress dialog, all kept in mDialog. Background work runs through
 * MyAsyncTask, which calls one method off the UI thread, stores the result in p_result, closes
 * mDialog and then calls a second method. Navigation helpers either start normal activities or
 * swap views inside a parent ActivityGroup.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.utils.EmptyEvent;
import com.jalrolix.timeep.utils.IEventBus;
import com.jalrolix.timeep.utils.MethodObject;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("WrongViewCast")
public class BaseActivity extends FragmentActivity {

	/**
	 * Static, so every activity reads the size set by whichever one resumed last.
	 */
	public static int screenWidth;//屏幕宽度
	public static int screenHeight;//屏幕高度

	/**
	 * Ids passed to showDialog and handled by onCreateDialog.
	 */
	protected final int DIALOG1_KEY = 0;// 优先使用父Activity上下文的可取消进度条
	protected final int DIALOG2_KEY = 1;// 可取消的进度条
	protected final int DIALOG3_KEY = 2;// 水平进度条

	protected ProgressDialog mDialog;
	/**
	 * Written by MyAsyncTask.onPostExecute just before the callback runs, so the callback can read
	 * it.
	 */
	protected Object p_result = null;// 异步返回结果参数
	protected MyApplication mApp;// 应用程序对象
	protected String waitMsg = "数据加载中...";// 默认等待提示
	protected Timer timer;
	protected int counter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (MyApplication) this.getApplication();
		// Only IEventBus subclasses are registered, and onDestroy checks the same condition before
		// unregistering.
		if (this instanceof IEventBus) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * 设置等待提示信息*
	 */
	protected void setWaitMsg(String msg) {
		waitMsg = msg;
		// Also updates a dialog that is already built, not just the next one.
		if (mDialog != null) {
			mDialog.setMessage(waitMsg);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case DIALOG1_KEY: {
			Context parent = getParent();
			// A child running inside a parent activity uses the parent's context, so the dialog
			// attaches to the host window.
			if (parent != null) {
				mDialog = new ProgressDialog(parent);
			} else {
				mDialog = new ProgressDialog(this);
			}
			mDialog.setMessage(waitMsg);
			mDialog.setIndeterminate(true);
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(false);
		}
			return mDialog;
		case DIALOG2_KEY:
			mDialog = new ProgressDialog(this);
			mDialog.setMessage(waitMsg);
			mDialog.setIndeterminate(true);
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(false);
			return mDialog;
		case DIALOG3_KEY:
			mDialog = new ProgressDialog(this);
			mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mDialog.setTitle("正在发送...");
			// The counter restarts at zero each time this dialog is built.
			counter = 0;
			mDialog.setProgress(counter);
			mDialog.setIndeterminate(false);
			mDialog.setCancelable(false);
			// Shown here already, and a 15 ms timer starts ticking.
			mDialog.show();
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					BaseActivity.this.runOnUiThread(new Runnable() {// 更新进度条的线程必须在ui线程里面
								public void run() {
									// Each tick adds one step up to 99, about 1.5 s in all. At 99
									// the bar holds until onPostExecute sets counter to 100. The
									// next tick then closes the dialog and stops the timer.
									if (counter < 99) {
										mDialog.incrementProgressBy(1);
										counter++;
									} else if (counter == 100) {
										mDialog.dismiss();
										counter = 0;
										timer.cancel();
									}

								}
							});
				}
			}, 0, 15);

			return mDialog;
		default:
			return null;
		}
	}

	/**
	 * 补充父类方法在子类中被调用执行 *
	 */
	public void finish() {
		super.finish();
	}

	/**
	 * 子类需要继承父类的onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so rotation or window changes show up in the static fields.
		Display display = this.getWindow().getWindowManager()
				.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}

	/**
	 * 当前页面被显示在用户面前时调用此方法，用作子类覆盖做一些初始化操作
	 */
	public void onVissible() {
		android.util.Log.v(this.getClass().getName(), "显示了");
	}

	/**
	 * 当前页面被隐藏或隐藏到后台时调用此方法，用作子类覆盖做一些清理，记录操作。
	 */
	public void onGoneVissible() {
		android.util.Log.v(this.getClass().getName(), "隐藏了");
	}

	/**
	 * 点击事件触发事件,用作子类覆盖完成对应工作
	 */
	public void onClickItem(View[] btn) {

	}

	/**
	 * 封装第一步跳转
	 * 
	 * @param intent
	 */
	void innerStartActivity(Intent intent) {
		// Needs a parent that is an ActivityGroup whose window has containerLyt, or the casts
		// fail. The host is emptied, the intent is started under the fixed id "locallist", and
		// that activity's decor view becomes the only content.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		FrameLayout flly_MainHost = (FrameLayout) ((ActivityGroup) this
				.getParent()).getWindow().findViewById(R.id.containerLyt);
		flly_MainHost.removeAllViews();

		Window window = ((ActivityGroup) this.getParent())
				.getLocalActivityManager().startActivity("locallist", intent);
		flly_MainHost.addView(window.getDecorView());

	}

	/**
	 * 封装第一步跳转
	 * 
	 * @param strFun
	 */
	void innerStartActivity(String strFun) {

		((MainHostActivity) (this.getParent())).JumpModuleById(strFun);

	}

	/**
	 * 打开详情界面（在主界面之上）
	 */
	public void startDetailActivity(Intent intent) {
		startActivity(intent);
	}

	public void startDetailActivity(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 从详情界面再打开下一层详情界面
	 */
	public void innerStartDetailActivity(Intent intent) {
		startActivity(intent);
	}

	/**
	 * 关闭当前详情界面，回到上一层
	 */
	public void innerDestroy() {
		finish();
	}

	/** 从详情界面返回上一层 */
	public void innerReturn() {
		finish();
	}

	/** 关闭当前显示的详情 */
	public void hideDetail() {
		finish();
	}

	/**
	 * 被其他界面通知刷新时调用（例如新增、修改后回到列表），子类覆盖后重新加载数据
	 */
	public void onResumTwo() {
	}
	
	//----------------------------Add for eventbus
		@Override
		protected void onDestroy() {
			if (this instanceof IEventBus) {
				EventBus.getDefault().unregister(this);
			}
			super.onDestroy();
		}
	    @Subscribe
	    public void emptyEvent(EmptyEvent enent) {

	    }
	 
	 //------------------------------
	//更新UI的异步任务
		protected class MyAsyncTask extends AsyncTask<String, Object, Object> {
			private MethodObject _callMe;
			private Object _callParam = "";
			private MethodObject _callbackMe;
			private Object _callbackParam = "";

			/**
			 * No callback is set here, so _callbackMe stays null.
			 */
			public MyAsyncTask(MethodObject callMe, Object callParam) {
				_callMe = callMe;
				_callParam = callParam;
			}

			public MyAsyncTask(MethodObject callMe, Object callParam,
					MethodObject callbackMe, Object callbackParam) {
				this._callMe = callMe;
				this._callParam = callParam;
				this._callbackMe = callbackMe;
				this._callbackParam = callbackParam;
			}

			/**
			 * Both methods are looked up by name on the same object. The parameters keep their ""
			 * defaults.
			 */
			public MyAsyncTask(Object methodObject, String callMethodName,
					String callBackMethodName) {
				_callMe = MethodObject.function(methodObject, callMethodName);
				_callbackMe = MethodObject.function(methodObject,
						callBackMethodName);
			}

			public MyAsyncTask(Object methodObject, String callMethodName, Object callParam,
					String callBackMethodName, Object callbackParam) {
				this(methodObject, callMethodName, callBackMethodName);
				_callParam = callParam;
				_callbackParam = callbackParam;
			}

			@Override
			protected Object doInBackground(String... arg0) {
				Object ret = null;
				// Any exception is printed and null is returned, so onPostExecute still runs with
				// a null result.
				try {
					ret = _callMe.invoke(_callParam);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return ret;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected void onPostExecute(Object result) {
				try {
					if (mDialog != null) {
						// Setting counter to 100 lets the DIALOG3 timer close itself and stop on
						// its next tick.
						counter=100;
						mDialog.dismiss();
						// Resets the message to the default after a custom waitMsg.
						mDialog.setMessage("数据加载中...");
					}
					// Stored before the callback runs, since the callback receives only
					// _callbackParam.
					p_result = result;
					_callbackMe.invoke(_callbackParam);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onProgressUpdate(Object... values) {

				super.onProgressUpdate(values);
			}
		}
}
