/*
 * Builds a toolbar and a single line of text in code, without a layout file, showing the app name
 * followed by the installed versionName read from the package manager.
 */
package com.jalrolix.timeep.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;

/**
 * About the app: its name and installed version.
 */
public class AboutWiseSchoolActivity extends BaseActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, AboutWiseSchoolActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle("关于");
        root.addView(toolbar);
        TextView tvVersion = new TextView(this);
        String version;
        try {
            // This looks up the app's own package. If the lookup fails, or the package has no
            // versionName, an empty string is used, and the line then reads as the name followed
            // by a single space.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        tvVersion.setText(getString(R.string.ex_app_name) + " " + (version == null ? "" : version));
        root.addView(tvVersion);
        setContentView(root);
        // The toolbar is set up after setContentView, once it is attached to the window.
        setupToolbar(toolbar);
    }
}
