package com.elmelix.hypermedia.dreambookplayer;

import android.app.Activity;
import android.os.Environment;

public class FileSearchActivity extends Activity {
    // the storage the book files are searched on
    public static String root = Environment.getExternalStorageDirectory().getPath();
}
