/*
 * A ListView that adds no behaviour of its own; each constructor only passes its arguments on to
 * ListView.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DtListView extends ListView {

	public DtListView(Context context) {
		super(context);
		
	}

	public DtListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DtListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


}
