package com.jalrolix.timeep.adapter;

import android.content.Context;

import com.jalrolix.timeep.bean.ResourceInfo_Org;

import java.util.List;

/**
 * The school's resources on the teacher's home screen (资源下载 panel): resource names.
 */
public class HomeTeacherZYXZAdapter extends TextRowAdapter<ResourceInfo_Org> {

	public HomeTeacherZYXZAdapter(Context context, List<ResourceInfo_Org> list) {
		super(context, list);
	}

	@Override
	protected CharSequence text(ResourceInfo_Org item) {
		return item.getResourceName();
	}
}
