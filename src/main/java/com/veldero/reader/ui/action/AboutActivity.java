/*
 * Shows the about screen by running the shared base setup and then inflating the about layout.
 */
package com.veldero.reader.ui.action;

import android.os.Bundle;
import android.webkit.WebView;

import com.jalrolix.timeep.R;
import com.veldero.reader.ui.BaseActivity;

public class AboutActivity extends BaseActivity{
	
	private WebView browser;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ebook_about);	
	}
}
