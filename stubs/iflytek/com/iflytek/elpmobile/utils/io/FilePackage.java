// Stand-in for the speech SDK's FilePackage: reads one named file out of a package (a zip archive).
package com.iflytek.elpmobile.utils.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FilePackage {
    private static final FilePackage INSTANCE = new FilePackage();

    public static FilePackage instance() {
        return INSTANCE;
    }

    /** Writes the package's entry to destPath; false when the package or entry is missing. */
    public boolean writeFileFromPck(String pckPath, String entryName, String destPath) {
        try (ZipFile zip = new ZipFile(pckPath)) {
            ZipEntry entry = zip.getEntry(entryName);
            if (entry == null) {
                return false;
            }
            File target = new File(destPath);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                FileUtils.copy(in, out);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
