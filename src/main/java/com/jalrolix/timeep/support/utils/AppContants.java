package com.jalrolix.timeep.support.utils;

/**
 * Constants and helpers shared by the screens.
 */
public class AppContants {

    /** A question's HTML text as a page for a WebView, scaled to the screen width. */
    public static String getHtml(String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;word-wrap:break-word;}</style></head><body>"
                + (body == null ? "" : body) + "</body></html>";
    }
}
