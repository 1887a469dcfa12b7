// Stand-in for the emoji library's EmojiTextView: a TextView that turns HTML (emoji as text or img
// tags) into styled text.
package com.vanniktech.emoji;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text with its HTML applied; imageGetter supplies the pictures of its img tags. */
    public CharSequence getEmojiCharSequence(String text, Html.ImageGetter imageGetter) {
        return Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
    }
}
