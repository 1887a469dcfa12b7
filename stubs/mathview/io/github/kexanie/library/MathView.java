// Stand-in for MathView: a WebView that shows the given text (HTML with TeX) as a page.
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MathView extends WebView {
    private String mText;

    public MathView(Context context) {
        this(context, null);
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setBackgroundColor(0);
    }

    public String getText() {
        return mText;
    }

    /** Shows the text, HTML with TeX formulas, as the body of a page. */
    public void setText(String text) {
        mText = text;
        loadDataWithBaseURL("about:blank",
                "<html><head><meta charset=\"utf-8\"></head><body>" + (text == null ? "" : text) + "</body></html>",
                "text/html", "utf-8", null);
    }
}
