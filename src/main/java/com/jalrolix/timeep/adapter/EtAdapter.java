package com.jalrolix.timeep.adapter;

import android.content.Context;

import java.util.Arrays;

/**
 * The actions offered for a notice (e.g. 删除), one row each.
 */
public class EtAdapter extends TextRowAdapter<String> {

	public EtAdapter(Context context, String[] actions) {
		super(context, Arrays.asList(actions));
	}

	@Override
	protected CharSequence text(String item) {
		return item;
	}
}
