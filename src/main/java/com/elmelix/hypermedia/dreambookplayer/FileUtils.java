package com.elmelix.hypermedia.dreambookplayer;

import java.text.DecimalFormat;

public class FileUtils {

    /** A byte count as text in the largest unit that keeps it at 1 or more, e.g. 1536 -> "1.50KB". */
    public static String getFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
