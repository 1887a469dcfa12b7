/*
 * Shows each KetangleixingInfo item as one text row through TextRowAdapter, which does the
 * inflating and binding; the only choice made here is the text, the item's getLeixingName value.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;

import com.jalrolix.timeep.bean.KetangleixingInfo;

import java.util.List;

/**
 * The kinds of online classroom (课堂类型): their names.
 */
public class OnlineTypeAdapter extends TextRowAdapter<KetangleixingInfo> {

	public OnlineTypeAdapter(Context context, List<KetangleixingInfo> list) {
		super(context, list);
	}

	@Override
	protected CharSequence text(KetangleixingInfo item) {
		return item.getLeixingName();
	}
}
