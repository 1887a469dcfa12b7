package com.jalrolix.timeep.support.widget.dialogs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a title, a text and a link through the system's share chooser.
 */
public class ShareDialog {
    private final Context context;

    public ShareDialog(Context context) {
        this.context = context;
    }

    public void share(String title, String text, String imageUrl, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? text : text + "\n" + url);
        context.startActivity(Intent.createChooser(send, title));
    }
}
