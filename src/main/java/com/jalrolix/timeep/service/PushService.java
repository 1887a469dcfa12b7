package com.jalrolix.timeep.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Keeps the push channel of the logged-in user open: LoginActivity stores the user id as
 * "deviceID" in the "PushService" preferences and starts this service. The push server's
 * messages reach the app as the com.jalrolix.timeep.notifyreceiver broadcast.
 */
public class PushService extends Service {
	private static final String TAG = "PushService";
	private String deviceId;

	public static void actionStart(Context context) {
		context.startService(new Intent(context, PushService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		deviceId = getSharedPreferences("PushService", MODE_PRIVATE).getString("deviceID", null);
		Log.i(TAG, "push channel for " + deviceId);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
