/*
 * Shows a logout screen whose button builds a request handler from HttpReqestFactory and calls its
 * loginout method; if the factory returns no handler, the click has no effect.
 */
package com.telvizo.oosic.apps.iemaker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalrolix.timeep.R;
import com.telvizo.oosic.apps.iemaker.net.HttpReqestFactory;

public class LogoutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telvizo_activity_logout);
		
		View v = findViewById(R.id.logout_btn);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HttpReqestFactory factory = new HttpReqestFactory(LogoutActivity.this);
				HttpReqestFactory.IHttpReqestHandler httpReqHandler = factory.createHttpReqHandler();
				if(httpReqHandler != null){
					httpReqHandler.loginout();
				}
			}
		});
	}
}
