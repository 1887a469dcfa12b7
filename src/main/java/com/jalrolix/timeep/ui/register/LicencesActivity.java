/*
 * Builds the licence screen in code: a vertical layout with a toolbar titled from
 * account_licence_title, above a scroll view holding the account_licence_text string. The text
 * scrolls under a fixed toolbar, so long agreement text stays readable.
 */
package com.jalrolix.timeep.ui.register;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;

/**
 * 《APP用户服务协议及隐私政策》: the agreement text, to read.
 */
public class LicencesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.account_licence_title);
        root.addView(toolbar);
        ScrollView scrollView = new ScrollView(this);
        TextView tvContent = new TextView(this);
        tvContent.setText(R.string.account_licence_text);
        scrollView.addView(tvContent);
        root.addView(scrollView);
        setContentView(root);
        // The toolbar goes to setupToolbar only after setContentView has attached the layout that
        // holds it.
        setupToolbar(toolbar);
    }
}
