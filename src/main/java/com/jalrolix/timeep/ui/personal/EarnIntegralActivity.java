/*
 * Screen with a toolbar and two scroll panels, where only the panel matching the stored user type
 * stays visible.
 */
package com.jalrolix.timeep.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;
import com.library.common.FastData;

public class EarnIntegralActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.scl_family)
    ScrollView sclFamily;
    @Bind(R.id.scl_teach)
    ScrollView sclTeach;


    /**
     * Launches the screen with a plain intent, passing no extras, since onCreate reads everything
     * it needs from FastData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EarnIntegralActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder finds its views in
        // this inflated layout.
        setContentView(R.layout.activity_earn_integral);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // Type 3 shows only the family panel and type 4 only the teach panel, while any other
        // value, such as 1, hides both.
        sclFamily.setVisibility(FastData.getUserType() == 3 ? View.VISIBLE : View.GONE);
        sclTeach.setVisibility(FastData.getUserType() == 4 ? View.VISIBLE : View.GONE);
    }
}
