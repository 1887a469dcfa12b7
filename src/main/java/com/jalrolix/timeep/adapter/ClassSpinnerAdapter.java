package com.jalrolix.timeep.adapter;

import android.content.Context;

import com.jalrolix.timeep.bean.GradeInfo;

import java.util.List;

/**
 * The grade (年级) spinner of the textbook query: grade names, as GradeInfoAdapter shows them.
 */
public class ClassSpinnerAdapter extends GradeInfoAdapter {

	public ClassSpinnerAdapter(Context context, List<GradeInfo> list) {
		super(context, list);
	}
}
