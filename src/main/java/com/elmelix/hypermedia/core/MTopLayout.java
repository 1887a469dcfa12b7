// Stand-in for the native book-player engine's view: an empty layout that keeps what it is given.
package com.elmelix.hypermedia.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.elmelix.hypermedia.interfaces.OnCloseListener;
import com.elmelix.hypermedia.interfaces.OnQuestionJsonListener;

import java.io.File;

/**
 * A FrameLayout that records the content path, stream settings and listeners it is given.
 * openContent and streamInit both set the content path; stopStream and onDestroy clear what was
 * set.
 */
public class MTopLayout extends FrameLayout {
    /**
     * Static, so every instance shares it: onResume sets it true and onPause sets it false.
     */
    public static boolean mRunMainLoop;
    public static boolean isMenuOpen;
    /**
     * Static, so it holds the size from whichever instance's onSizeChanged ran last, and
     * getContentWidth/getContentHeight read it without an instance.
     */
    private static int contentWidth;
    private static int contentHeight;

    public interface OnStreamListener {
        void getPageNum(int page);

        void onStreamError(int error);

        void onStreamProgress(int speed, int progress);

        void onStreamFinish(String playerPath);
    }

    public static class ContentInfo {
        // 0 horizontal, 1 vertical, 2 follows the content's size
        private int orientation = 2;

        public int getOrientation() {
            return orientation;
        }
    }

    /**
     * Final, so getContentInfo always returns the same object, whose orientation starts at 2.
     */
    private final ContentInfo contentInfo = new ContentInfo();
    private String contentPath;
    private OnStreamListener streamListener;
    private String streamUrl;
    private OnCloseListener onCloseListener;
    private OnQuestionJsonListener onQuestionJsonListener;

    public MTopLayout(Context context) {
        super(context);
    }

    public void openContent(String path) {
        contentPath = path;
    }

    public void streamInit(OnStreamListener listener, String path, String url) {
        streamListener = listener;
        contentPath = path;
        streamUrl = url;
    }

    /**
     * Drops the listener and URL but leaves contentPath; onDestroy clears that as well.
     */
    public void stopStream() {
        streamListener = null;
        streamUrl = null;
    }

    public void showGLContent() {
        setVisibility(VISIBLE);
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public static int getContentWidth() {
        return contentWidth;
    }

    public static int getContentHeight() {
        return contentHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentWidth = w;
        contentHeight = h;
    }

    /**
     * Each call builds the path afresh under the app's external files directory; this method and
     * getPathCamera differ only in the file name.
     */
    public String getQuestionCameraPath() {
        return new File(getContext().getExternalFilesDir(null), "question_camera.jpg").getPath();
    }

    public String getPathCamera() {
        return new File(getContext().getExternalFilesDir(null), "camera.jpg").getPath();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public void setOnQuestionJsonListener(OnQuestionJsonListener listener) {
        onQuestionJsonListener = listener;
    }

    public void onPause() {
        mRunMainLoop = false;
    }

    public void onResume() {
        mRunMainLoop = true;
    }

    /**
     * Calls stopStream first so the stream listener and URL go along with the content path; the
     * close and question listeners stay set.
     */
    public void onDestroy() {
        stopStream();
        contentPath = null;
    }
}
