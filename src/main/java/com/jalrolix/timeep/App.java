package com.jalrolix.timeep;

import android.content.Context;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.jalrolix.timeep.custom.MyApplication;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The one Application of the app: the newer side reads {@link #CONTEXT}, the older side casts
 * getApplication() to MyApplication.
 */
public class App extends MyApplication {

    public static Context CONTEXT;

    @Override
    public void onCreate() {
        CONTEXT = this;
        super.onCreate();
        FileDownloader.setup(this);
        PushServiceFactory.init(this);
    }
}
