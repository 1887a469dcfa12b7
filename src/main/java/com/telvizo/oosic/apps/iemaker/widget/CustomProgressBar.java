/*
 * Draws a seek bar from two drawables read from XML attributes, without the default SeekBar
 * drawing. A background is stretched across the full width, and a foreground's width follows the
 * current progress. Both are centred vertically at their intrinsic heights. The class registers
 * itself as its own change listener, with empty callbacks.
 */
package com.telvizo.oosic.apps.iemaker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.jalrolix.timeep.R;

public class CustomProgressBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
	Drawable background;
	Drawable foreDrawable;

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Index 0 of the styleable is the background and index 1 the foreground; either may be
		// absent, and onDraw then skips it.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.iflytek);
		Drawable drawable = a.getDrawable(0);
		if (drawable != null) {
			this.background = drawable;
		}
		foreDrawable = a.getDrawable(1);
		setOnSeekBarChangeListener(this);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
			if (background != null) {
				
				int height1 = background.getIntrinsicHeight();
				int top1 = (getHeight() - height1) / 2;
				int left1 = 0;
				int right1 = left1 + getWidth();
				int bottom1 = top1 + height1;
				background.setBounds(left1, top1, right1, bottom1);
				background.draw(canvas);
			}
			if(foreDrawable != null){
				
				int height = foreDrawable.getIntrinsicHeight();
				 int top = (getHeight() - height) / 2;
				 int left = 0;
				 // The right edge is the progress fraction of the view width plus 5/14 of the
				 // drawable's intrinsic width, capped at the view width: width 300, progress 50 of
				 // 100 and intrinsic width 28 give 150 + 10 = 160.
				 int right = (int) (((double)getWidth() * ((double)getProgress()) * 1/getMax()) + left) + ((foreDrawable.getIntrinsicWidth() * 5) / 14);
				 int bottom = top + height;
				 foreDrawable.setBounds(left, top, (right >= getWidth() ? getWidth() : right), bottom);
				 foreDrawable.draw(canvas);
			}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
