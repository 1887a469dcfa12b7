/*
 * Shows one NewsObj passed in the launching intent: its title, its display date and its HTML
 * content rendered as styled text. The pad subclass starts this same onCreate with its own class.
 */
package com.jalrolix.timeep.ui.schoolnews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;
import com.library.model.entity.NewsObj;

/**
 * One school news item: title, date and the article text.
 */
public class SchoolNewsDetailActivity extends BaseActivity {

    public static void start(Context context, NewsObj obj) {
        // The "newsObj" key must match the one onCreate reads back.
        context.startActivity(new Intent(context, SchoolNewsDetailActivity.class).putExtra("newsObj", obj));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news_detail);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        NewsObj obj = getIntent().getParcelableExtra("newsObj");
        // With no news item the screen closes before any view is filled.
        if (obj == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(obj.getTitle());
        ((TextView) findViewById(R.id.tv_time)).setText(obj.getPubDate_display());
        // The content is HTML; a null body shows as empty text instead of being parsed.
        String content = obj.getNewsContentStr();
        ((TextView) findViewById(R.id.tv_content)).setText(content == null ? "" : Html.fromHtml(content));
    }
}
