/*
 * Binds a list of ClassroomInfoStudent join requests to item_online_apply rows and turns each
 * button tap into a callback. getView fills in the name and hooks up both buttons on every bind,
 * so a recycled row always reports the pupil it now shows. The two setters store the callbacks
 * that those taps call.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.ClassroomInfoStudent;

import java.util.List;

/**
 * The pupils asking to join an online classroom: each name with an accept and a refuse button,
 * reported with the classroom's and the pupil's id.
 */
public class OnlineApplyAdapter extends BaseAdapter {
	private Context context;
	private List<ClassroomInfoStudent> list;
	private OnYesClickerListener onYesClickerListener;
	private OnNoClickerListener onNoClickerListener;

	public OnlineApplyAdapter(Context context, List<ClassroomInfoStudent> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only its text and listeners are rebound below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_online_apply, parent, false);
		}
		// The click handlers capture this item, so each tap reports the ids bound at this
		// position; for example, position 2 gives the third pupil's classroomId and studentId.
		final ClassroomInfoStudent info = list.get(position);
		((TextView) convertView.findViewById(R.id.apply_name)).setText(info.getTrueName());
		convertView.findViewById(R.id.apply_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so setOnYesClickerListener has to
				// be called before any row is tapped.
				onYesClickerListener.onYesClicker(position, info.getClassroomId(), info.getStudentId());
			}
		});
		convertView.findViewById(R.id.apply_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNoClickerListener.onNoClicker(position, info.getClassroomId(), info.getStudentId());
			}
		});
		return convertView;
	}

	public void setOnYesClickerListener(OnYesClickerListener onYesClickerListener) {
		this.onYesClickerListener = onYesClickerListener;
	}

	public void setOnNoClickerListener(OnNoClickerListener onNoClickerListener) {
		this.onNoClickerListener = onNoClickerListener;
	}

	public interface OnYesClickerListener {
		void onYesClicker(int position, int classroomId, int studentId);
	}

	public interface OnNoClickerListener {
		void onNoClicker(int position, int classroomId, int studentId);
	}
}
