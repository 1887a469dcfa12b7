/*
 * Shows the title, class and time passed as extras "bt", "class" and "sj", and loads the "newsUrl"
 * extra into a WebViewXW. The web view runs JavaScript, may open files, zooms with built-in
 * controls and uses a default font size of 16.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.WebViewXW;

public class ZpWebInfoActivity extends BaseActivity	{


	private String newsUrl,titleStr,className, sjStr ;
	private WebViewXW wv ;
	private TextView jj_name,bj_name,sj_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zpwebinfo);
		findViews();
		initApp();
		BindListener();
	}
	
	public void findViews(){
		jj_name=(TextView) findViewById(R.id.news_title);
		bj_name=(TextView) findViewById(R.id.fl_name);
		sj_tv=(TextView) findViewById(R.id.sj);
		wv = (WebViewXW)findViewById(R.id.webview);
	}
	
	public void initApp()	{
		Intent intent =getIntent();
		newsUrl = intent.getStringExtra("newsUrl");
		titleStr=intent.getStringExtra("bt");
		className=intent.getStringExtra("class");
		sjStr=intent.getStringExtra("sj");
		
		jj_name.setText(titleStr);
		bj_name.setText(className);
		sj_tv.setText(sjStr);

		WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true); //启用webView对JavaScript的支持
        webSettings.setAllowFileAccess(true);  
        // The two file-URL access setters exist only from API 16 (Jelly Bean), so older devices
        // skip them; there pages loaded from files keep the platform's defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setBuiltInZoomControls(true);//支持对于网页的缩放
        webSettings.setDefaultFontSize(16);//设置网页字体大小
        // The page loads at the end, after all settings are in place, so they apply to it.
        wv.loadUrl(newsUrl);
	
	}
	public void BindListener(){
		
	}
	
}
