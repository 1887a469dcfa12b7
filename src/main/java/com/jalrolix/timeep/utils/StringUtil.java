package com.jalrolix.timeep.utils;

/**
 * String helpers for the SOAP answers and the push notification text.
 */
public class StringUtil {

	/**
	 * The SOAP answer as text, "" for no answer. ksoap2 writes an empty element as "anyType{}",
	 * which is removed.
	 */
	public static String removeAnyTypeStr(Object obj) {
		if (obj == null) {
			return "";
		}
		return obj.toString().replace("anyType{}", "").trim();
	}

	/** "" for null, else the value as text */
	public static String removeNull(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean IsNullOrEmpty(String str) {
		return str == null || str.length() == 0 || "null".equals(str);
	}

	/**
	 * A push text comes as "TYPE|field|field..." possibly wrapped in brackets or quotes; this strips
	 * the wrapping so getStrings can split the fields.
	 */
	public static String getNotifyReplace(String notifyContent) {
		if (notifyContent == null) {
			return "";
		}
		return notifyContent.replace("[", "").replace("]", "").replace("\"", "").trim();
	}

	/** the fields of a push text, split at '|' */
	public static String[] getStrings(String text) {
		if (text == null || text.length() == 0) {
			return new String[0];
		}
		return text.split("\\|");
	}

	/** 1 -> 一, 12 -> 十二, 25 -> 二十五 (1..99) */
	public static String numToChineseChar(int num) {
		String[] digits = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
		if (num < 10) {
			return digits[num];
		}
		int tens = num / 10;
		int ones = num % 10;
		return (tens == 1 ? "" : digits[tens]) + "十" + (ones == 0 ? "" : digits[ones]);
	}
}
