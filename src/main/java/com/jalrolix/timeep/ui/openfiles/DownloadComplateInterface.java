package com.jalrolix.timeep.ui.openfiles;

import java.io.File;

/**
 * Told when a downloaded document is on disk.
 */
public interface DownloadComplateInterface {
    void isOK(File file);
}
