package com.veldero.reader.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTime {
	private static final String[] INPUTS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	public static String formatDateTime(String format, Date date) {
		return date == null ? "" : new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	/** Reads a date text in one of the usual forms and writes it in format; unreadable text is answered as is. */
	public static String formatDateTime(String format, String text) {
		if (text == null) {
			return "";
		}
		for (String in : INPUTS) {
			try {
				return formatDateTime(format, new SimpleDateFormat(in, Locale.CHINA).parse(text));
			} catch (ParseException e) {
				// try the next form
			}
		}
		return text;
	}
}
