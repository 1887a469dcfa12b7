package com.telvizo.oosic.apps.iemaker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalrolix.timeep.R;

/** Lists the imported files by name; a tap hands the position to the listener and closes. */
public class ImportedListDialog {

	public interface ItemClickListener {
		void onItemClick(int position);
	}

	private final AlertDialog mDialog;

	public ImportedListDialog(Context context, String[] names, final ItemClickListener listener) {
		mDialog = new AlertDialog.Builder(context).setTitle(R.string.select_file)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onItemClick(which);
					}
				}).setNegativeButton(R.string.cancel, null).create();
	}

	public void show() {
		mDialog.show();
	}
}
