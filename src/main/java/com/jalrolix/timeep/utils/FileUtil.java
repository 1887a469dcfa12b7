package com.jalrolix.timeep.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

	/** size of a file, or of all files below a folder, in bytes */
	public static long getFileSizes(File file) {
		if (file.isDirectory()) {
			long size = 0;
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					size += getFileSizes(child);
				}
			}
			return size;
		}
		return file.exists() ? file.length() : 0;
	}

	/** 512 -> 512B, 2048 -> 2.00K, 3145728 -> 3.00M */
	public static String getFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			return df.format((double) size / 1048576) + "M";
		}
		return df.format((double) size / 1073741824) + "G";
	}

	/** "a.jpg" -> "jpg"; a name without a dot is returned unchanged */
	public static String getExtensionName(String fileName) {
		if (fileName != null) {
			int dot = fileName.lastIndexOf('.');
			if (dot > -1 && dot < fileName.length() - 1) {
				return fileName.substring(dot + 1);
			}
		}
		return fileName;
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}
}
