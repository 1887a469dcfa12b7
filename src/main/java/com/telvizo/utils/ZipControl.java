/*
 * Writes a zip of the given files and folders with a comment. writeByApacheZipOutputStream opens
 * the stream and calls add once per source, and add walks folders recursively, so each folder's
 * tree sits under the folder's own name.
 */
package com.telvizo.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Packs files and folders into one zip; a folder goes in under its own name. */
public class ZipControl {

	public static void writeByApacheZipOutputStream(String[] sources, String zipFileName, String comment)
			throws FileNotFoundException, IOException {
		File zip = new File(zipFileName);
		// Creates any missing folders above the zip before opening it.
		zip.getParentFile().mkdirs();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		try {
			out.setComment(comment);
			for (String source : sources) {
				File f = new File(source);
				// Stored by name, not path, so /a/x.txt and /b/y.txt become x.txt and y.txt.
				add(out, f, f.getName());
			}
		} finally {
			// Closing in finally writes the zip directory and releases the file even when adding
			// fails.
			out.close();
		}
	}

	private static void add(ZipOutputStream out, File f, String entry) throws IOException {
		if (f.isDirectory()) {
			File[] children = f.listFiles();
			// A folder gets its own entry ending in "/", so empty folders survive.
			out.putNextEntry(new ZipEntry(entry + "/"));
			out.closeEntry();
			// listFiles returns null for an unreadable folder, which is then stored empty.
			for (int i = 0; children != null && i < children.length; i++) {
				add(out, children[i], entry + "/" + children[i].getName());
			}
			return;
		}
		out.putNextEntry(new ZipEntry(entry));
		InputStream in = new FileInputStream(f);
		try {
			byte[] buf = new byte[8192];
			// Copies until read returns -1 at end of file.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		out.closeEntry();
	}
}
