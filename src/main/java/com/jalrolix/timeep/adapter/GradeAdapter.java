/*
 * Gives TextRowAdapter the text for each RealClassInfo row: its class name, the same field
 * BjselectorAdapter shows.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;

import com.jalrolix.timeep.bean.RealClassInfo;

import java.util.List;

/**
 * The classes an activity is for: class names.
 */
public class GradeAdapter extends TextRowAdapter<RealClassInfo> {

	public GradeAdapter(Context context, List<RealClassInfo> list) {
		super(context, list);
	}

	@Override
	protected CharSequence text(RealClassInfo item) {
		return item.getClassName();
	}
}
