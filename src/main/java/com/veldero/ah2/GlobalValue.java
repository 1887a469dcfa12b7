package com.veldero.ah2;

import android.app.Application;

/**
 * The application object the reader's screens cast getApplication() to; the app's own
 * MyApplication extends it, so one Application serves both.
 */
public class GlobalValue extends Application {
}
