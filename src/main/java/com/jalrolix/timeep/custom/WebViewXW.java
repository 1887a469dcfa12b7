package com.jalrolix.timeep.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of a work's web page; links open inside it, not in a browser.
 */
public class WebViewXW extends WebView {

	public WebViewXW(Context context) {
		this(context, null);
	}

	public WebViewXW(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new WebViewClient());
	}
}
