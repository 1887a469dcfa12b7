package com.jalrolix.timeep.adapter;

import android.content.Context;

import com.jalrolix.timeep.bean.SubjectInfo;

import java.util.List;

/**
 * The subject list of the forms' subject dialog: subject names, as SubjectAdapter shows them.
 */
public class XkAdapter extends SubjectAdapter {

	public XkAdapter(Context context, List<SubjectInfo> list) {
		super(context, list);
	}
}
