package com.telvizo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web video page's WebView (declared in telvizo_web_video). */
public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
