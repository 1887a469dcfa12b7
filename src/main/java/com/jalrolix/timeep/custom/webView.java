package com.jalrolix.timeep.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the news and works pages; the screen hands it the touches of the whole page.
 */
public class webView extends WebView {

	public webView(Context context) {
		super(context);
	}

	public webView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
