/*
 * Static, stateless helpers for screens, the status bar and media. They tell whether the screen
 * counts as large, colour or clear the status bar from API 21, hide the keyboard, and narrow a
 * TabLayout's tabs once its layout pass has run. They also check whether the download provider
 * package is enabled, map between file paths and media-store image Uris, and colour one part of a
 * text. The short overloads only pass a default colour to the fuller versions.
 */
package com.library.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.jalrolix.timeep.R;

import java.io.File;

/**
 * Screen, keyboard, status bar and media helpers.
 */
public class Utils {

    /** A pad: the screen's configuration is of size large or more. */
    public static boolean isPad2(Context context) {
        // The mask keeps only the size bits of screenLayout, and the size constants rise from
        // small to xlarge, so the >= test holds for both large and xlarge screens.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void setBarBackground(Activity activity) {
        // White is the default colour for callers that pass none.
        setBarBackground(activity, Color.WHITE);
    }

    public static void setBarBackground(Activity activity, int color) {
        // setStatusBarColor exists only from API 21, so on older systems nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw its own system bar backgrounds, or the colour set next does not
            // show.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static void setStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Content is laid out under the status bar with stable insets, and the transparent
            // colour below lets it show through. This call replaces any system UI flags set
            // before.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void hideSoftInput(Activity activity) {
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Narrows each tab of the TabLayout to its text, with a margin between the tabs. */
    public static void reflex(TabLayout tabLayout) {
        // post runs the block later on the view's thread, after work already queued, so tabs added
        // before this call are in the strip when it runs.
        tabLayout.post(() -> {
            // The first child of the TabLayout is taken as the strip that holds the tab views. If
            // it is missing or is not a ViewGroup, nothing is changed.
            if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
                return;
            }
            ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
            // This is 10 dp in pixels. At density 3.0 it is 30 px on each side, so neighbouring
            // tabs end up 60 px apart.
            int margin = (int) (10 * tabLayout.getResources().getDisplayMetrics().density);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tab = strip.getChildAt(i);
                tab.setPadding(0, 0, 0, 0);
                // The cast expects LinearLayout params on each tab. Any other type throws
                // ClassCastException inside the posted block.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                // WRAP_CONTENT together with weight 0 stops the strip from sharing its width out
                // among the tabs, so each tab is only as wide as its content.
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.weight = 0;
                params.leftMargin = margin;
                params.rightMargin = margin;
                tab.setLayoutParams(params);
                tab.invalidate();
            }
        });
    }

    /** Whether the system download manager is enabled. */
    public static boolean openDownloadManagerState(Context context) {
        try {
            // getApplicationEnabledSetting throws IllegalArgumentException when no such package is
            // installed, and that case is answered false below.
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // DEFAULT and ENABLED both count as enabled. Only the three disabled states give
            // false.
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static String getPathFromContentUri(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor on every path, and a null cursor from query is
        // allowed for.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Index 0 is the DATA column, because the projection asks for that single column.
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** The media store's content Uri of an image file, added to the store when missing. */
    public static Uri getImageContentUri(Context context, File file) {
        // The image is looked up by its absolute path in the DATA column. A found _ID is appended
        // to the external images Uri, so an id of 42 gives that Uri followed by /42.
        String path = file.getAbsolutePath();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
            }
        } catch (Exception ignored) {
        }
        // A file that is neither in the store nor on disk gives null. Only an existing file is
        // inserted.
        if (!file.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri != null ? uri : Uri.fromFile(file);
    }

    public static void scanMediaJpegFile(Context context, File file, MediaScannerConnection.OnScanCompletedListener listener) {
        // The file is handed to the media scanner with the JPEG MIME type, and the listener hears
        // when the scan completes.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, listener);
    }
    /** text with its first occurrence of part in the app's main colour. */
    public static SpannableStringBuilder getTextViewFore(Context context, String text, String part) {
        // This overload passes R.color.colorPrimary as the colour resource.
        return getTextViewFore(context, text, part, R.color.colorPrimary);
    }

    /** text with its first occurrence of part in the colour colorRes. */
    public static SpannableStringBuilder getTextViewFore(Context context, String text, String part, int colorRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Only the first occurrence is coloured. For text "Total 5 items" and part "5", start is 6
        // and the span covers index 6 up to, but not including, 7.
        int start = text.indexOf(part);
        if (start >= 0) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the part out of
            // the colour.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start,
                    start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
