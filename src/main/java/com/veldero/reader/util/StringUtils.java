/*
 * True only when text remains after trimming; null and blank text give false.
 */
package com.veldero.reader.util;

public class StringUtils {
	public static boolean isNotEmptyString(String s) {
		return s != null && s.trim().length() > 0;
	}
}
