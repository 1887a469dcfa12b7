/*
 * Looks a view up by id, under an activity or under a parent view, and sets its text, visibility
 * or click listener in one call. Each call runs findViewById afresh.
 */
package com.jalrolix.timeep.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Short forms for looking up a view of an activity (or of a view) by id and setting it.
 */
public class ViewHelper {

	/**
	 * The cast is unchecked and erased. A view of a type other than T fails with
	 * ClassCastException where the caller assigns it, not here.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T getView(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T getView(View parent, int id) {
		return (T) parent.findViewById(id);
	}

	/**
	 * These setters throw NullPointerException when no view has the id. setText also throws
	 * ClassCastException when the view is not a TextView.
	 */
	public static void setText(Activity activity, int id, CharSequence text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void setVisibility(Activity activity, int id, int visibility) {
		activity.findViewById(id).setVisibility(visibility);
	}

	public static void setOnClickListener(Activity activity, int id, View.OnClickListener listener) {
		activity.findViewById(id).setOnClickListener(listener);
	}

	public static void setOnClickListener(View parent, int id, View.OnClickListener listener) {
		parent.findViewById(id).setOnClickListener(listener);
	}
}
