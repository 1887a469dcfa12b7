/*
 * Sets up a review-writing screen: it binds the cancel, send, text and title views, puts focus in
 * the text field, and labels the title and the send button. The cancel button closes the activity.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.timeep.R;

public class WriteReviewActivity extends BaseActivity implements View.OnClickListener {

	private Button btnBack,btnSend;
	private EditText etReview;
	private TextView txtTitle;
	private Intent intent;
	private String str;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_review);
		findView();
		initApp();
	}
	
	private void findView() {
		btnBack = (Button) findViewById(R.id.write_review_cancel);
		// This listener closes the activity directly, without hiding the keyboard.
		btnBack.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				WriteReviewActivity.this.finish();
			}
		});
		btnSend = (Button) findViewById(R.id.write_review_send);
		
		etReview = (EditText) findViewById(R.id.write_review_pl);
		// Focus goes to the text box on open so the user can start typing at once.
		etReview.requestFocus();
		txtTitle = (TextView) findViewById(R.id.write_review_title_name);
	}

	private void initApp() {
		txtTitle.setText("评论");
		btnSend.setText("发送");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cancel id finishes the activity. Every other view id is ignored.
		case R.id.write_review_cancel:
			WriteReviewActivity.this.finish();
			break;
		default:
			break;
		}
	}

}
