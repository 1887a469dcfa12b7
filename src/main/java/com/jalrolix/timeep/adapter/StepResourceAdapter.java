package com.jalrolix.timeep.adapter;

import android.content.Context;

import com.jalrolix.timeep.bean.StepResource;

import java.util.List;

/**
 * The resources of a lesson package step: the same numbered rows with a delete icon as a micro
 * class's resources.
 */
public class StepResourceAdapter extends MicroResourceAdapter {

	public StepResourceAdapter(Context context, List<StepResource> stepResourceList) {
		super(context, stepResourceList);
	}
}
