package com.jalrolix.timeep.adapter;

import android.content.Context;

import com.jalrolix.timeep.bean.SubjectInfo;

import java.util.List;

/**
 * The subject (学科) spinner of the textbook query: subject names, as SubjectAdapter shows them.
 */
public class XkSpinnerAdapter extends SubjectAdapter {

	public XkSpinnerAdapter(Context context, List<SubjectInfo> list) {
		super(context, list);
	}
}
