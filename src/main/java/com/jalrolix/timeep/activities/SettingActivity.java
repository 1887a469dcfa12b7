package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.view.SettingItem;

/**
 * The settings menu opened from the user block of the left menu: personal data, password,
 * update log, about, and logging out. Each entry opens its screen by name.
 */
public class SettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		bind(R.id.userManagerItem, "个人资料", "SiUserManagerActivity");
		bind(R.id.passwordItem, "修改密码", "SiMakePasswordActivity");
		bind(R.id.updateLogItem, "更新日志", "UpdateLogActivity");
		bind(R.id.aboutItem, "关于系统", "SiAboutSystemActivity");
		findViewById(R.id.logoutBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
	}

	private void bind(int id, String text, final String activity) {
		SettingItem item = (SettingItem) findViewById(id);
		item.setItemTxt(text);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent().setClassName(SettingActivity.this, "com.jalrolix.timeep.activities." + activity));
			}
		});
	}
}
