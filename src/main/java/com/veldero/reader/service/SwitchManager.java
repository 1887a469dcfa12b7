/*
 * Starts the shelf screen from any activity through a lazily made single instance.
 */
package com.veldero.reader.service;

import android.app.Activity;
import android.content.Intent;

import com.veldero.reader.ui.action.BookShelfActivity;

/** Moves between the reader's screens. */
public class SwitchManager {
	private static SwitchManager sInstance;

	public static synchronized SwitchManager Instance() {
		if (sInstance == null) {
			sInstance = new SwitchManager();
		}
		return sInstance;
	}

	public void showBookShelfActivity(Activity from) {
		// CLEAR_TOP closes the screens above an existing shelf in the back stack instead of
		// stacking a second shelf.
		from.startActivity(new Intent(from, BookShelfActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
}
