/*
 * Checks that WebViewActivity loads the address given in the url extra into its WebView.
 */
package com.jalrolix.timeep.ui;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void thePageOfTheGivenAddressIsLoaded() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/help.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The WebView is found by position, as the second child of the layout root under the
        // content frame, so a layout change that moves it breaks this cast.
        WebView webView = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        assertEquals("http://127.0.0.1/help.html", shadowOf(webView).getLastLoadedUrl());
    }
}
