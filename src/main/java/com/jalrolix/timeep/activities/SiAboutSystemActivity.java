/*
 * Shows the about screen: a fixed title, the current version text from Utils.getVersion, the app
 * logo loaded by Picasso at 150 by 150 pixels, and a back label that closes the activity.
 */
package com.jalrolix.timeep.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.utils.Utils;
import com.squareup.picasso.Picasso;

/**
 * 关于系统
 * 
 */
public class SiAboutSystemActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sibaoutsystem);

		backTxt = (TextView) findViewById(R.id.backTxt);
		titleTxt = (TextView) findViewById(R.id.titleTxt);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setText("当前版本V" + Utils.getVersion(this));

		logoImg = (ImageView) findViewById(R.id.logoImg);

		titleTxt.setText("关于系统");

		Picasso.with(this).load(R.drawable.applogo).resize(150, 150)
				.into(logoImg);
		backTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}

	/**
	 * These fields are declared after onCreate but assigned there, before anything reads them.
	 */
	private TextView backTxt, titleTxt, textView2;
	private ImageView logoImg;
}
