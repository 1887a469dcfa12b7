/*
 * Shows a web page full screen below the app toolbar: start puts the address in the "url" extra,
 * and onCreate builds a vertical layout in code, with the inflated toolbar above a WebView, then
 * loads that address.
 */
package com.jalrolix.timeep.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    /**
     * Callers pass the page address, which onCreate reads back under the same "url" key.
     */
    public static void start(Context context,String url){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_toolbar, null);
        Toolbar toolbar  = view.findViewById(R.id.toolbar);
        linearLayout.addView(view);
        WebView webView = new WebView(activity);
        // MATCH_PARENT in both directions makes the WebView take the space below the toolbar in
        // the vertical layout.
        webView.setLayoutParams(params);
        linearLayout.addView(webView);
        setContentView(linearLayout);
        // setupToolbar runs after setContentView, once the toolbar is part of the activity's view
        // tree.
        setupToolbar(toolbar);

        // The page is loaded only after the view hierarchy has been set up, so content appears
        // inside the laid-out WebView.
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }
}
