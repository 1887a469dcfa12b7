/*
 * True for null or empty text; spaces count as content.
 */
package com.veldero.reader.util;

public class StringUtil {
	public static boolean IsNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
