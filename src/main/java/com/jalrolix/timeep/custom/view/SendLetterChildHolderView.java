package com.jalrolix.timeep.custom.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a child row's checkbox, name text and icon image for reuse.
 */
public class SendLetterChildHolderView {
	public CheckBox cb;
	private TextView name;
	private ImageView icon;
}
