package com.veldero.reader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A book's cover on the shelf and in the detail screen. */
public class BookItemView extends ImageView {
	public BookItemView(Context context) {
		super(context);
	}

	public BookItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
