package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrolix.timeep.R;

/**
 * A tri-state select box whose state is 0 for none, 1 for part and 2 for all; the background is
 * bg[state]. A click moves none to all and moves part or all to none. It calls OnClick(old, new)
 * before setState, which then calls OnSelectChange only if the state actually changes. Both calls
 * use the listener without a null check, so it must be set before any click or state change.
 */
public class SelectButton extends FrameLayout implements View.OnClickListener {
	/**
	 * Starts at 0, so the constructor shows none_bg.
	 */
	private int state;
	private final int defaultState = 0;
	private final int noneState = 0;
	private final int partState = 1;
	private final int allState = 2;
	private OnSelectedListener onSelectedListener;
	private Drawable all_bg;
	private Drawable part_bg;
	private Drawable none_bg;
	/**
	 * Indexed by state, so state must stay in 0..2; setState with any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Drawable[] bg = new Drawable[3];

	public SelectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.selectbutton, this);
		all_bg = context.getResources().getDrawable(R.drawable.check_box1_true);
		part_bg = context.getResources().getDrawable(
				R.drawable.check_box1_half);
		none_bg = context.getResources().getDrawable(
				R.drawable.check_box1_false);
		bg[0] = none_bg;
		bg[1] = part_bg;
		bg[2] = all_bg;
		setBackgroundDrawable(bg[state]);
		this.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Part goes to none, not to all. For example, state 1 gives OnClick(1, 0) and then
		// setState(0).
		switch (state) {
		case noneState:
			onSelectedListener.OnClick(state, allState);
			setState(allState);
			break;
		case allState:
			onSelectedListener.OnClick(state, noneState);
			setState(noneState);
			break;
		case partState:
			onSelectedListener.OnClick(state, noneState);
			setState(noneState);

			break;

		default:
			break;
		}
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		// Setting the current value again changes nothing and calls no listener.
		if (this.state != state) {
			this.state = state;
			setBackgroundDrawable(bg[this.state]);
			onSelectedListener.OnSelectChange(this.state);
		}
	}

	public OnSelectedListener getOnSelectedListener() {
		return onSelectedListener;
	}

	public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
		this.onSelectedListener = onSelectedListener;
	}

	// 点击及状态改变时的回调接口
	public interface OnSelectedListener {
		/**
		 * 
		 * @param oldState
		 *            改变前的状态
		 * @param state
		 *            要设置的状态
		 */
		void OnClick(int oldState, int state);

		/**
		 * 
		 * @param state
		 *            当前状态
		 */
		void OnSelectChange(int state);
	}

}
