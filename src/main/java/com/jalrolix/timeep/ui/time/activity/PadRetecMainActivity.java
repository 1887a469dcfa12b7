/*
 * Fills the whole screen with a WebView that opens a server page given in the launching intent,
 * appending the user id and jigouId from the intent as query parameters.
 */
package com.jalrolix.timeep.ui.time.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.library.base.BaseActivity;

/**
 * @purpose 检测纠偏 / 云图书馆（平板）：在页面中打开服务端的移动版，带上用户和机构
 */
public class PadRetecMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is built in code as the entire content view, so no layout file is involved.
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this view instead of handing
        // it to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String serviceHost = getIntent().getStringExtra("serviceHost");
        // "?" is appended directly, so serviceHost must carry no query of its own. A host of
        // <host>/m gives <host>/m?userId=7&jigouId=3, and a missing extra appears as the text
        // null.
        webView.loadUrl(serviceHost + "?userId=" + getIntent().getStringExtra("userId")
                + "&jigouId=" + getIntent().getStringExtra("jigouId"));
    }
}
