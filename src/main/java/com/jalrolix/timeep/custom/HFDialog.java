package com.jalrolix.timeep.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrolix.timeep.R;

/**
 * The reply box of the discussion screens (the hf layout): the text field et, the send button fs
 * whose click the screen handles, and a cancel button that closes the box.
 */
public class HFDialog extends Dialog {
	public EditText et;
	public Button fs;

	public HFDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.hf);
		et = (EditText) findViewById(R.id.et);
		fs = (Button) findViewById(R.id.fs);
		findViewById(R.id.qx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
