// Stand-in for the X5 file reader TbsReaderView: shows a local file in an android.webkit.WebView for
// the formats a WebView renders (text, html, images); other formats are refused by preOpen.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class TbsReaderView extends FrameLayout {
    private static final Set<String> FORMATS = new HashSet<>(Arrays.asList(
            "txt", "htm", "html", "xml", "jpg", "jpeg", "png", "gif", "bmp", "webp"));

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final ReaderCallback callback;
    private WebView webView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
    }

    /** Whether a file of this extension can be shown. */
    public boolean preOpen(String fileExt, boolean download) {
        return fileExt != null && FORMATS.contains(fileExt.toLowerCase(Locale.ROOT));
    }

    /** Shows the file named by the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        String filePath = bundle.getString("filePath");
        if (filePath == null) {
            return;
        }
        if (webView == null) {
            webView = new WebView(getContext());
            webView.getSettings().setAllowFileAccess(true);
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        webView.loadUrl(Uri.fromFile(new File(filePath)).toString());
    }

    public void onStop() {
        if (webView != null) {
            webView.stopLoading();
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
