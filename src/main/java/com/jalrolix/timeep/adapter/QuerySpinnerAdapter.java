package com.jalrolix.timeep.adapter;

import android.content.Context;

import java.util.List;

/**
 * The ways to look up material (知识点 / 教材体系).
 */
public class QuerySpinnerAdapter extends TextRowAdapter<String> {

	public QuerySpinnerAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	protected CharSequence text(String item) {
		return item;
	}
}
