/*
 * Displays a correction comment passed in the launching intent, under a header chosen by device
 * type.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;
import com.library.common.utils.Utils;

public class AnalysisCommentActivity extends BaseActivity {

    @Bind(R.id.appbar_layout)
    AppBarLayout appbarlayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.analyze_comment)
    TextView tv_comment;
    @Bind(R.id.padTitle)
    View padTitle;

    private String correctComment;

    /**
     * The comment travels as the "correctComment" extra, which onCreate reads back through
     * getExtras().
     */
    public static void start(Context context, String correctComment) {
        Intent intent = new Intent(context, AnalysisCommentActivity.class);
        intent.putExtra("correctComment", correctComment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis_comment);
        ButterKnife.bind(this);

        // When Utils.isPad2 is true, the app bar is hidden, the padTitle header is shown, and
        // initHead runs before titletext is given the title. Otherwise the toolbar is set up and
        // padTitle is hidden, so only one header is ever visible.
        if (Utils.isPad2(this)) {
            appbarlayout.setVisibility(View.GONE);
            padTitle.setVisibility(View.VISIBLE);
            initHead();
            titletext.setText("查看评语");
        } else {
            appbarlayout.setVisibility(View.VISIBLE);
            padTitle.setVisibility(View.GONE);
            setupToolbar(toolbar);
        }

        // This runs after binding, so tv_comment is already assigned when the text is applied.
        correctComment = getIntent().getExtras().getString("correctComment");
        tv_comment.setText(correctComment);
    }

}
