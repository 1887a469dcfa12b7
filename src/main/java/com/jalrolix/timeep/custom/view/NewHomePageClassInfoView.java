/*
 * Inflates the class-info layout into this LinearLayout and fills three text fields through two
 * setters. Clicks on the two RelativeLayout areas are handed to the matching callback interface.
 * The callback is read from its field when the click happens, so registering a new listener takes
 * effect at once.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;

/**
 * Des: 首页班级信息
 */
public class NewHomePageClassInfoView extends LinearLayout {

    private RelativeLayout civZyLyt, civKcLyt;
    private TextView civZyWcTxt, civKcNowAmTxt, civKcNowPmTxt;
    private OnZyClickListener mOnZyClickListener;
    private OnKcClickListener mOnKcClickListener;

    public NewHomePageClassInfoView(Context context) {
        this(context, null);
    }

    public NewHomePageClassInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing attachToRoot true makes the inflated children direct children of this view,
        // which is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.classinfoview_new, this, true);
        civZyLyt = (RelativeLayout) findViewById(R.id.civZyLyt);
        civKcLyt = (RelativeLayout) findViewById(R.id.civKcLyt);
        civZyWcTxt = (TextView) findViewById(R.id.civZyWcTxt);
        civKcNowAmTxt = (TextView) findViewById(R.id.civKcNowAmTxt);
        civKcNowPmTxt = (TextView) findViewById(R.id.civKcNowPmTxt);
    }

    /**
     * The first argument fills the AM text and the second fills the PM text; each is set exactly
     * as given.
     */
    public void setCivKvInfoTxt(CharSequence NowAm, CharSequence NowPm) {
        civKcNowAmTxt.setText(NowAm);
        civKcNowPmTxt.setText(NowPm);
    }

    public void setCivZyWcTxt(CharSequence text) {
        civZyWcTxt.setText(text);
    }


    public void setOnZyClickListener(OnZyClickListener l) {
        mOnZyClickListener = l;
        // Each call installs a fresh click listener on the area, and that listener forwards the
        // clicked area view itself to the stored callback.
        civZyLyt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnZyClickListener.onClick(v);
            }
        });
    }

    public void setOnKcClickListener(OnKcClickListener l) {
        mOnKcClickListener = l;
        civKcLyt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnKcClickListener.onClick(v);
            }
        });
    }

    public interface OnZyClickListener {
        void onClick(View v);
    }

    public interface OnKcClickListener {
        void onClick(View v);
    }

}
