/*
 * Drives an expandable list of groups, each holding a list of steps. The group rows show the group
 * name and an expand or collapse arrow. Each child row shows a step's name, time and content, with
 * a button that opens a detail screen. Both row kinds inflate a new view on every call instead of
 * reusing convertView. Several fields are scratch state overwritten by each child or group bind.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.WlbkInfoContentActivity;
import com.jalrolix.timeep.bean.PrePackageGroup;
import com.jalrolix.timeep.bean.PrePackageStep;

import java.util.List;

public class PreparationAdapter extends BaseExpandableListAdapter {

	private Context context;

	private LayoutInflater mInflater;

	private List<PrePackageGroup> list;

	/**
	 * Passed to the detail screen as the "fbr" extra for every step, whatever the step.
	 */
	private String trueName;

	/**
	 * Scratch holder, overwritten on each getChildView call with the step being bound.
	 */
	private PrePackageStep packageStep;

	/**
	 * These view fields point only at the row most recently bound; nothing should read them after
	 * a later bind.
	 */
	private TextView textView;

	private TextView txtName, txtContent, txtTime;

	private Button btnDetail;

	private Intent intent;

	public PreparationAdapter(Context context, List<PrePackageGroup> list,
			String trueName) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		packageStep = new PrePackageStep();
		this.context = context;
		this.list = list;
		this.trueName = trueName;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the raw element of the group's list; getChildView casts it to PrePackageStep.
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView;
		// The incoming convertView is discarded and a new row is inflated every time, so no stale
		// tag or listener carries over.
		v = mInflater.inflate(R.layout.wlbkinfo_item, parent, false);
		packageStep = (PrePackageStep) list.get(groupPosition).getList().get(childPosition);
		txtName = (TextView) v.findViewById(R.id.title);
		txtTime = (TextView) v.findViewById(R.id.sj);
		txtContent = (TextView) v.findViewById(R.id.scxx);
		txtName.setText(packageStep.getStepName());
		txtTime.setText(packageStep.getCreateTime());
		txtContent.setText(packageStep.getStepContent());

		btnDetail = (Button) v.findViewById(R.id.xz);
		btnDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The step is looked up again by group and child index at click time, so any later
				// overwrite of packageStep does not change which step is opened.
				intent = new Intent(context, WlbkInfoContentActivity.class);
				PrePackageStep prepageStep = (PrePackageStep) list.get(groupPosition).getList()
						.get(childPosition);
				// trim() throws if any of these three step fields is null.
				String btString = prepageStep.getStepName().trim();
				String scxxString = prepageStep.getStepContent().trim();
				String sjString = prepageStep.getCreateTime().trim();
				int stepId = prepageStep.getPackageStepId();
				// The extra keys are the contract with the detail activity: title, nr, fbr, sj and
				// stepId.
				intent.putExtra("title", btString);
				intent.putExtra("nr", scxxString);
				intent.putExtra("fbr", trueName);
				intent.putExtra("sj", sjString);
				intent.putExtra("stepId", stepId);
				context.startActivity(intent);
			}
		});
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose list is null reports zero children, so getChildView and getChild are never
		// asked for it.
		if (list.get(groupPosition).getList() != null
				&& list.get(groupPosition).getList().size() > 0) {
			return list.get(groupPosition).getList().size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = convertView;

		// The view is inflated fresh here too, so the arrow icon always reflects the current
		// isExpanded value.
		v = mInflater.inflate(R.layout.item_preparation_group, parent, false);
		String strName = list.get(groupPosition).getName().trim();
		textView = (TextView) v.findViewById(R.id.item_preparation_group_txt);

		ImageView imageView = (ImageView) v.findViewById(R.id.img);

		textView.setText(strName);

		// The arrow drawable follows the group's current expand state, which the list passes in on
		// each redraw.
		if (isExpanded) {
			imageView.setImageResource(R.drawable.view_down_selector);
		} else {
			imageView.setImageResource(R.drawable.view_selector);
		}

		return v;
	}

	@Override
	public boolean hasStableIds() {
		// IDs are plain positions, so they are not stable when the list changes.
		return false;
	}

	@Override
	public boolean isEmpty() {

		// A null list counts as empty, but getGroupCount would still throw on it.
		return list == null || list.isEmpty();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows accept selection, though the detail screen is opened from the button, not
		// from the row.
		return true;
	}

}
