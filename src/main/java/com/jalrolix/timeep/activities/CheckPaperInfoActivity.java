/*
 * Shows one paper's detail page. The title comes from the intent's "pagerName" extra, and the
 * WebView loads the "pagerUrl" extra. JavaScript and zoom are turned on, file access is turned
 * off, and the URL is loaded only when isWebUrl accepts it.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrolix.timeep.R;

public class CheckPaperInfoActivity extends BaseActivity {
	private TextView tittle;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.checkpaperinfo);
		findViews();
		initApp();
	}
	
	private void findViews() {
		tittle = (TextView) findViewById(R.id.checkpaper_info_tittle);
		webView = (WebView) findViewById(R.id.checkpaper_info_webview);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initApp() {
		Intent intent = getIntent();
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultFontSize(16);
		
        tittle.setText(intent.getStringExtra("pagerName"));
		String pagerUrl = intent.getStringExtra("pagerUrl");
		// Any other value, including null, leaves the WebView empty while the title still shows.
		if (isWebUrl(pagerUrl)) {
			webView.loadUrl(pagerUrl);
		}
		Log.e("aa", "卷子详情  =" +intent.getStringExtra("pagerName")+intent.getStringExtra("pagerUrl"));
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		// Trimming lets leading spaces through. The scheme check ignores case, so "HTTPS" passes,
		// while "file", "javascript" or no scheme at all (null) fails.
		String scheme = Uri.parse(url.trim()).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

}
