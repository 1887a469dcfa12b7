/*
 * Parses JSON text into beans of a given class, reusing one Gson instance for every call.
 */
package com.jalrolix.timeep.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

	private static final Gson gson = new Gson();

	/** a JSON array (or a single object) as a list of beans */
	public static <T> List<T> jsonToList(String json, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		JsonElement element = new JsonParser().parse(json);
		if (element.isJsonArray()) {
			JsonArray array = element.getAsJsonArray();
			for (JsonElement item : array) {
				// Mapping each element on its own with the plain Class avoids needing a generic
				// list type.
				list.add(gson.fromJson(item, cls));
			}
		} else if (element.isJsonObject()) {
			list.add(gson.fromJson(element, cls));
		}
		// Any other top-level element, such as a JSON primitive or null, gives an empty list.
		return list;
	}
}
