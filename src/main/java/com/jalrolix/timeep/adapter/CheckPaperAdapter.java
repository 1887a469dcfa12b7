package com.jalrolix.timeep.adapter;

import android.content.Context;

import com.jalrolix.timeep.bean.PreviewPagerInfo;

import java.util.List;

/**
 * The papers of a homework to look at: their names.
 */
public class CheckPaperAdapter extends TextRowAdapter<PreviewPagerInfo> {

	public CheckPaperAdapter(Context context, List<PreviewPagerInfo> list) {
		super(context, list);
	}

	@Override
	protected CharSequence text(PreviewPagerInfo item) {
		return item.getPagerName();
	}
}
