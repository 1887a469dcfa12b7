/*
 * Caches the Application as MyApplication in myApp during onCreate, so subclasses can use it only
 * after calling super.onCreate.
 */
package com.jalrolix.timeep.activities;

import android.os.Bundle;

import com.jalrolix.timeep.custom.MyApplication;

/**
 * 在线选择（知识点、教材体系）界面的基类：持有应用对象 myApp，子界面由它取当前用户。
 */
public class BaseOnlineActivity extends BaseActivity {

	protected MyApplication myApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApp = (MyApplication) getApplication();
	}
}
