/*
 * Shows a web page full screen under a title: the "title" and "url" intent extras fill the header
 * text and are loaded into a WebView with JavaScript turned on.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrolix.timeep.R;

public class NewZyWkPreviewActivity extends BaseActivity {
	private TextView titleTxt;
	private WebView wkWebView;
	private String title;
	private String url;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newzywkpreview);
		titleTxt = (TextView)findViewById(R.id.titleTxt);
		wkWebView = (WebView)findViewById(R.id.wkWebView);
		intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		Log.i("aa","wkurl=" + url);
		titleTxt.setText(title);
		// JavaScript is enabled before loadUrl so the page's scripts run on the first load.
		wkWebView.getSettings().setJavaScriptEnabled(true);
		wkWebView.loadUrl(url);
	}

}
