package com.jalrolix.timeep.utils;

import android.content.Context;
import android.content.Intent;

import com.jalrolix.timeep.test.TestBugActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches a crash anywhere in the app and shows its stack trace on TestBugActivity before the
 * process ends.
 */
public class UncaughtExceptionHlr implements Thread.UncaughtExceptionHandler {
	private Context context;

	public UncaughtExceptionHlr(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		Intent intent = new Intent(context, TestBugActivity.class);
		intent.putExtra(TestBugActivity.STACKTRACE, trace.toString());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
