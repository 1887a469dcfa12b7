package com.telvizo.oosic.apps.iemaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrolix.timeep.R;

/**
 * Takes the text of a question's code (the link printed with its QR code) and hands it back as
 * "zxingUri" to the screen that asked.
 */
public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telvizo_capture);
		final EditText code = (EditText) findViewById(R.id.capture_code);
		findViewById(R.id.capture_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = code.getText().toString().trim();
				if (TextUtils.isEmpty(text)) {
					Toast.makeText(CaptureActivity.this, R.string.empty_alert, Toast.LENGTH_SHORT).show();
					return;
				}
				setResult(RESULT_OK, new Intent().putExtra("zxingUri", text));
				finish();
			}
		});
	}
}
