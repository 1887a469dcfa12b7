package com.jalrolix.timeep.custom.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds one row's text, checkbox, id and selected flag. As a click listener, it turns a tap on the
 * row into a checkbox click via performClick.
 */
public class LeftDialogViewHolder implements View.OnClickListener {
	public TextView tv;
	public CheckBox cb;
	public String id;
	public boolean isSelected;

	@Override
	public void onClick(View v) {
		cb.performClick();		
	}

}
