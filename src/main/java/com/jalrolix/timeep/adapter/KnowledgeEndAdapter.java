package com.jalrolix.timeep.adapter;

import android.content.Context;

import java.util.List;

/**
 * The last level of the knowledge tree: rows with the name only.
 */
public class KnowledgeEndAdapter extends KnowledgeContinueAdapter {

	public KnowledgeEndAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	protected CharSequence rowText(String name) {
		return name;
	}
}
