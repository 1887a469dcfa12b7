/*
 * Pad screen with a header title and two scroll panels, of which one stays visible according to
 * the stored user type.
 */
package com.jalrolix.timeep.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;
import com.library.common.FastData;

public class EarnIntegralPadActivity extends BaseActivity {


    @Bind(R.id.scl_family)
    ScrollView sclFamily;
    @Bind(R.id.scl_teach)
    ScrollView sclTeach;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    public static void start(Context context) {
        Intent intent = new Intent(context, EarnIntegralPadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This pad layout is set before binding, so the three fields resolve against it rather
        // than the phone layout.
        setContentView(R.layout.activity_earn_integral_pad);
        ButterKnife.bind(this);
        initHead();
        // The title is set in code, after binding, because tv_action_title is null until bind
        // fills it.
        tv_action_title.setText("赚积分");
        // With type 3 only the family panel shows, with type 4 only the teach panel, and any other
        // type hides both.
        sclFamily.setVisibility(FastData.getUserType() == 3 ? View.VISIBLE : View.GONE);
        sclTeach.setVisibility(FastData.getUserType() == 4 ? View.VISIBLE : View.GONE);
    }
}
