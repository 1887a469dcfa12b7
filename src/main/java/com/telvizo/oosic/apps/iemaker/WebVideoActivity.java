/*
 * Shows a web page in MyWebView whose url carries the "id" intent extra, with JavaScript, plugins,
 * file access and zoom turned on. MyWebChromeClient handles the page's fullscreen video requests.
 * It moves the video view into mFullscreenContainer, hides mContentView and switches orientation,
 * then undoes all three on exit. The pause and resume lifecycle calls are passed on to the web
 * view. Downloads are handed to another app through ACTION_VIEW.
 */
package com.telvizo.oosic.apps.iemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.telvizo.views.MyWebView;

public class WebVideoActivity extends Activity {


	private MyWebView webview;
	// 视频全屏播放所用到的View
	private View mCustomView = null;
	private FrameLayout mContentView;
	// 获取webview以全屏方式播放视频的layout
	private FrameLayout mFullscreenContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telvizo_web_video);
		findView();
		initDate();
	}

	public void findView() {
		webview = (MyWebView) findViewById(R.id.webview);
		mContentView = (FrameLayout) findViewById(R.id.web_video_content);
		mFullscreenContainer = (FrameLayout) findViewById(R.id.web_video_fullscreen);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initDate() {
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webview.setWebChromeClient(new MyWebChromeClient());
		// Nothing is downloaded here. Only http and https URLs start a viewing activity; any other
		// scheme, or a null URL, is dropped without notice.
		webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
		String id = getIntent().getStringExtra("id");
		Toast.makeText(this, "id=" + id + ";url=http://www.media.example/uploads/index.html?url=", Toast.LENGTH_LONG).show();
		// Uri.encode percent-encodes the id, so characters such as & or = stay inside the url
		// parameter value.
		webview.loadUrl("http://www.media.example/uploads/index.html?url=" + Uri.encode(id));
	}

	/**
	 * Parses the SDK string into a number and returns 0 if it will not parse. A 0 fails the >= 14
	 * check, so fullscreen is never entered.
	 */
	public static int getPhoneAndroidSDK() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return version;
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		super.onPause();
		webview.onPause();
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		webview.onResume();
	}

	// 扩展浏览器相关类
	class MyWebChromeClient extends WebChromeClient {
		/**
		 * Kept so onHideCustomView can tell the web view the fullscreen view was dismissed.
		 */
		private CustomViewCallback mCustomViewCallback;
		/**
		 * Holds 1 until the first fullscreen request records the real orientation in use.
		 */
		private int mOriginalOrientation = 1;

		// 播放网络视频时全屏会被调用的方法
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// This routes through the three-argument form with the current orientation, then also
			// calls the superclass.
			onShowCustomView(view, getRequestedOrientation(), callback);
			super.onShowCustomView(view, callback);
		}

		// 视频播放全屏
		@Override
		public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
			// Only one custom view is shown at a time. A second request is dismissed at once
			// through its own callback.
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			int currentapiVersion = getPhoneAndroidSDK();
			// Below level 14 nothing is shown, and the callback is neither stored nor invoked.
			if (currentapiVersion >= 14) {
				mFullscreenContainer.addView(view);
				mCustomView = view;
				mCustomViewCallback = callback;
				// The current orientation is saved before the requested one is applied, so
				// onHideCustomView can restore it.
				mOriginalOrientation = getRequestedOrientation();
				mContentView.setVisibility(View.INVISIBLE);
				mFullscreenContainer.setVisibility(View.VISIBLE);
				mFullscreenContainer.bringToFront();
				setRequestedOrientation(requestedOrientation);
			}
		}

		// 视频播放退出全屏会被调用的
		@Override
		public void onHideCustomView() {
			// The content is made visible before the null check, so even a hide with no matching
			// show leaves the page on screen.
			mContentView.setVisibility(View.VISIBLE);
			if (mCustomView == null) {
				return;
			}
			mCustomView.setVisibility(View.GONE);
			mFullscreenContainer.removeView(mCustomView);
			mCustomView = null;
			mFullscreenContainer.setVisibility(View.GONE);
			// Any exception from the callback is swallowed, so the orientation below is still
			// restored.
			try {
				mCustomViewCallback.onCustomViewHidden();
			} catch (Exception e) {
			}
			setRequestedOrientation(mOriginalOrientation);
		}

	}
}
