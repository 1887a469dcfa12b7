package com.telvizo.oosic.apps.iemaker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Shows one page at a time. It holds two pages, each in a RelativeLayout whose first child is the
 * assistant's view: the current one (getCurrentView) and the other (getNextView), which takes the
 * page switched to. A negative count means no end.
 */
public class SlideSwitcher extends FrameLayout {

	public static abstract class BaseAssistent {
		public abstract int getCount();

		public abstract Object getItem(int position);

		public abstract View getView(int position, View convertView);
	}

	private BaseAssistent mAssistant;
	private int mIndex = 0;
	private RelativeLayout mCurrent, mNext;

	public SlideSwitcher(Context context) {
		super(context);
		init();
	}

	public SlideSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mCurrent = new RelativeLayout(getContext());
		mNext = new RelativeLayout(getContext());
		mNext.setVisibility(View.GONE);
		addView(mCurrent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mNext, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAssistant(BaseAssistent assistant) {
		setAssistant(assistant, 0);
	}

	public void setAssistant(BaseAssistent assistant, int index) {
		mAssistant = assistant;
		show(index, null);
	}

	public int getCurrentIndex() {
		return mIndex;
	}

	public View getCurrentView() {
		return mCurrent;
	}

	public View getNextView() {
		return mNext;
	}

	public boolean switchToNext(Animation animation) {
		return show(mIndex + 1, animation);
	}

	public boolean switchToPrevious(Animation animation) {
		return show(mIndex - 1, animation);
	}

	private boolean show(int index, Animation animation) {
		if (mAssistant == null || index < 0) {
			return false;
		}
		int count = mAssistant.getCount();
		if (count >= 0 && index >= count) {
			return false;
		}
		mIndex = index;
		// the current page stays current while the assistant builds the new one
		View page = mAssistant.getView(index, null);
		if (page.getParent() != null) {
			((ViewGroup) page.getParent()).removeView(page);
		}
		mNext.removeAllViews();
		mNext.addView(page, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		RelativeLayout shown = mNext;
		mNext = mCurrent;
		mCurrent = shown;
		mCurrent.setVisibility(View.VISIBLE);
		mNext.setVisibility(View.GONE);
		if (animation != null) {
			mCurrent.startAnimation(animation);
		}
		return true;
	}
}
