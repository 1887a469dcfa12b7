/*
 * Wraps one shared Gson for turning beans into JSON and back. A Gson instance is safe to share
 * across threads.
 */
package com.library.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON to beans and back, with one shared Gson.
 */
public class GsonUtils {
    public static final Gson gson = new Gson();

    public static String beanToJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T jsonTobean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T jsonTobean(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // TypeToken builds the type ArrayList of cls at run time, which List.class alone cannot
        // express. A null or empty json gives an empty list rather than null.
        List<T> list = gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        return list == null ? new ArrayList<>() : list;
    }
}
