package com.jalrolix.timeep.adapter;

import android.content.Context;

import com.jalrolix.timeep.bean.StudentInfo;

import java.util.List;

/**
 * The pupils to pick a work's author from: their names.
 */
public class AutherAdapter extends TextRowAdapter<StudentInfo> {

	public AutherAdapter(Context context, List<StudentInfo> list) {
		super(context, list);
	}

	@Override
	protected CharSequence text(StudentInfo item) {
		return item.getTrueName();
	}
}
