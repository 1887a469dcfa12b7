// Stand-in for the native book-player engine (its JNI entry points): keeps the paths it is given.
package com.elmelix.hypermedia.core;

public class CoreLib {
    static String photoFileName;
    static String questionPhotoPath;

    public static void photoSetFileName(String fileName) {
        photoFileName = fileName;
    }

    public static void setQuestionPhotoPath(String path) {
        questionPhotoPath = path;
    }
}
