package com.jalrolix.timeep.utils;

import com.google.gson.Gson;

/**
 * A bean as JSON text, for the SOAP operations that take an object as a JSON string.
 */
public class BeanToJson {

	public static String toJson(Object bean) {
		return new Gson().toJson(bean);
	}
}
