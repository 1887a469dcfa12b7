package com.jalrolix.timeep.adapter;

import android.content.Context;

import com.jalrolix.timeep.bean.SectionInfo;

import java.util.List;

/**
 * The school stage (学段) spinner of the forms: stage names, as XdSpinnerAdapter shows them.
 */
public class SectionInfoAdapter extends XdSpinnerAdapter {

	public SectionInfoAdapter(Context context, List<SectionInfo> list) {
		super(context, list);
	}

	public SectionInfoAdapter(Context context, List<SectionInfo> list, int layoutId) {
		super(context, list, layoutId);
	}
}
