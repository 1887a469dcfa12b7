package com.jalrolix.timeep.ui.openfiles;

/**
 * Told when a document download fails.
 */
public interface DowloadErrorInterface {
    void Error();
}
