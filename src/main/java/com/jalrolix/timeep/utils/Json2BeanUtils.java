package com.jalrolix.timeep.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a JSON array into beans of the class named by its full name.
 */
public class Json2BeanUtils {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List Json2List(String json, String className) {
		try {
			return new ArrayList(GsonUtils.jsonToList(json, Class.forName(className)));
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(className, e);
		}
	}
}
