/*
 * Draws a count as white text on a red oval over another view. The constructor wraps the target: a
 * FrameLayout takes the target's slot and layout params in its parent, and holds the target at
 * full size with the badge on top. The badge starts hidden. show() places it in the chosen corner
 * and makes it visible, and hide() hides it again.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count shown over a corner of another view. The target is moved into a FrameLayout
 * (taking its place in the parent) that also holds the badge.
 */
public class BadgeView extends TextView {
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;

	private View target;
	/**
	 * show() reads this, so a new position takes effect on the next show().
	 */
	private int badgePosition = POSITION_TOP_RIGHT;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.OVAL);
		bg.setColor(Color.RED);
		setBackgroundDrawable(bg);
		setVisibility(View.GONE);
		applyTo(target);
	}

	private void applyTo(View target) {
		ViewGroup parent = (ViewGroup) target.getParent();
		// A target with no parent is not wrapped, and the badge is then added to no layout.
		if (parent == null) {
			return;
		}
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		// Index and params are taken before the removal, so the container lands in the same slot
		// with the same size rules.
		int index = parent.indexOfChild(target);
		parent.removeView(target);
		FrameLayout container = new FrameLayout(getContext());
		parent.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// Added after the target, so the badge draws above it.
		container.addView(this);
	}

	/** one of the POSITION_ constants */
	public void setBadgePosition(int badgePosition) {
		this.badgePosition = badgePosition;
	}

	public void show() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		// Any value other than the three cases above, including POSITION_TOP_RIGHT, puts the badge
		// top right.
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
		}
		setLayoutParams(lp);
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
