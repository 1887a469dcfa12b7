package com.velbelia.smarthomews.common;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures taken during one scan of an answer sheet; a new scan starts with it emptied.
 */
public class FileContainer {
    private static final FileContainer INSTANCE = new FileContainer();
    private final List<File> files = new ArrayList<>();

    public static FileContainer instance() {
        return INSTANCE;
    }

    public void clear() {
        files.clear();
    }
}
