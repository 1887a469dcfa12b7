package com.jalrolix.timeep.adapter;

import android.content.Context;

import com.jalrolix.timeep.bean.StudentMarkQueryInfo;

import java.util.List;

/**
 * The pupils whose homework is still to be handed in or marked: their names.
 */
public class CorrectAdapter extends TextRowAdapter<StudentMarkQueryInfo> {

	public CorrectAdapter(Context context, List<StudentMarkQueryInfo> list) {
		super(context, list);
	}

	@Override
	protected CharSequence text(StudentMarkQueryInfo item) {
		return item.getTrueName();
	}
}
