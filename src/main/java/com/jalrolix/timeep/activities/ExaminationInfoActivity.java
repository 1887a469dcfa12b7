/*
 * Shows a paper's detail: the intent extra tittleN becomes the header text, and the page at
 * paperUrl loads into a WebView with JavaScript, file access and built-in zoom enabled.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrolix.timeep.R;

/**试卷详情*/
public class ExaminationInfoActivity extends BaseActivity {

	private WebView webView;
	private TextView tittle;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examination_info);
		findViews();
		initApp();
	}

	private void findViews() {
		webView = (WebView) findViewById(R.id.webview);
		tittle = (TextView) findViewById(R.id.tittle);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initApp() {
		Intent intent = getIntent();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);//使用JavaScript的允许
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);// 内置缩放控制
		webSettings.setDefaultFontSize(16);
		tittle.setText(intent.getStringExtra("tittleN"));
		// The URL is passed to loadUrl as given, so the starting intent must supply paperUrl.
		webView.loadUrl(intent.getStringExtra("paperUrl"));
		Log.e("aa", "卷子详情  ="+intent.getStringExtra("tittleN")+intent.getStringExtra("paperUrl"));
	}

}
