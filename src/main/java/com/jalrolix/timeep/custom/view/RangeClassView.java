/*
 * Builds a row view from one RangeWeekClass: its week date goes into dateTxt, and
 * RangeClassListAdapter lists it in rangeclassList. The only constructor takes the data object, so
 * this view is made in code rather than inflated from XML.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.RangeClassListAdapter;
import com.jalrolix.timeep.bean.RangeWeekClass;

public class RangeClassView extends RelativeLayout {
	private ListView rangeclassList;
	private TextView dateTxt;
	private RangeWeekClass rwc;
	private RangeClassListAdapter adapter;

	@SuppressWarnings("static-access")
	public RangeClassView(Context context, RangeWeekClass rwc) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.rangeclassview, this);
		rangeclassList = (ListView) findViewById(R.id.rangeclassList);
		dateTxt = (TextView) findViewById(R.id.dateTxt);

		// A null divider drops the separator lines between list rows.
		rangeclassList.setDivider(null);

		this.rwc = rwc;
		dateTxt.setText(this.rwc.getWeekDate());
		adapter = new RangeClassListAdapter(context, this.rwc);
		rangeclassList.setAdapter(adapter);
	}
}
