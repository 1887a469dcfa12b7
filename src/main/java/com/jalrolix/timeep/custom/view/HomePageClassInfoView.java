/*
 * A compound LinearLayout that inflates classinfoview into itself and has two blocks, Zy and Kc.
 * Its setters write the Zy title and two Zy text fields, the Kc title, and four Kc time texts.
 * Taps on either block are forwarded to the listener given through that block's setter.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;

public class HomePageClassInfoView extends LinearLayout {
	private TextView civZyTitleTxt;
	private TextView civZyWcTxt;
	private TextView civZyPyTxt;
	private LinearLayout civZyLyt;

	private LinearLayout civKcLyt;
	private TextView civKcTitleTxt;
	private TextView civKcNowAmTxt;
	private TextView civKcNowPmTxt;
	private TextView civKcNextAmTxt;
	private TextView civKcNextPmTxt;
	
	/**
	 * Read only inside the click handlers that the two setters install; until a setter is called,
	 * that block gets no handler from this class.
	 */
	private OnZyClickListener mOnZyClickListener;
	private OnKcClickListener mOnKcClickListener;

	public HomePageClassInfoView(Context context) {
		// Delegates with null attributes, so the same inflate and lookup path runs for code-built
		// views.
		this(context, null);
	}

	public HomePageClassInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot true, the inflated layout becomes a child of this view, so the
		// findViewById calls below can find its widgets; it must run before them.
		LayoutInflater.from(context).inflate(R.layout.classinfoview, this, true);

		civZyLyt = (LinearLayout) findViewById(R.id.civZyLyt);
		civKcLyt = (LinearLayout) findViewById(R.id.civKcLyt);
		civZyTitleTxt = (TextView) findViewById(R.id.civZyTitleTxt);
		civZyWcTxt = (TextView) findViewById(R.id.civZyWcTxt);
		civZyPyTxt = (TextView) findViewById(R.id.civZyPyTxt);

		civKcTitleTxt = (TextView) findViewById(R.id.civKcTitleTxt);
		civKcNowAmTxt = (TextView) findViewById(R.id.civKcNowAmTxt);
		civKcNowPmTxt = (TextView) findViewById(R.id.civKcNowPmTxt);
		civKcNextAmTxt = (TextView) findViewById(R.id.civKcNextAmTxt);
		civKcNextPmTxt = (TextView) findViewById(R.id.civKcNextPmTxt);
	}

	public void setCivZyTitleTxt(CharSequence text) {
		civZyTitleTxt.setText(text);
	}

	public void setCivZyWcTxt(CharSequence text) {
		civZyWcTxt.setText(text);
	}

	public void setCivZyPyTxt(CharSequence text) {
		civZyPyTxt.setText(text);
	}

	public void setCivKcTitleTxt(CharSequence text) {
		civKcTitleTxt.setText(text);
	}

	/**
	 * Fills the four Kc fields in the order now AM, now PM, next AM, next PM.
	 */
	public void setCivKvInfoTxt(CharSequence NowAm, CharSequence NowPm,
			CharSequence NextAm, CharSequence NextPm) {
		civKcNowAmTxt.setText(NowAm);
		civKcNowPmTxt.setText(NowPm);
		civKcNextAmTxt.setText(NextAm);
		civKcNextPmTxt.setText(NextPm);
	}

	public void setOnZyClickListener(OnZyClickListener l) {
		mOnZyClickListener = l;
		// The handler reads mOnZyClickListener at tap time and passes it the tapped Zy block view.
		civZyLyt.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				mOnZyClickListener.onClick(arg0);
			}
		});
	}

	public void setOnKcClickListener(OnKcClickListener l) {
		mOnKcClickListener = l;
		// The handler reads mOnKcClickListener at tap time and passes it the tapped Kc block view.
		civKcLyt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnKcClickListener.onClick(v);
			}
		});
	}
	public interface OnKcClickListener {

		void onClick(View v);

	}

	public interface OnZyClickListener {

		void onClick(View v);

	}
}
