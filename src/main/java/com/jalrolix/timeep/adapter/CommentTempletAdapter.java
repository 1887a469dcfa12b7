/*
 * Supplies TextRowAdapter with the row text for each comment template, which is the value
 * getTempletTitle returns.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;

import com.jalrolix.timeep.bean.CommentTemplet;

import java.util.List;

/**
 * The comment templates to pick from: their titles.
 */
public class CommentTempletAdapter extends TextRowAdapter<CommentTemplet> {

	public CommentTempletAdapter(Context context, List<CommentTemplet> list) {
		super(context, list);
	}

	@Override
	protected CharSequence text(CommentTemplet item) {
		return item.getTempletTitle();
	}
}
