/*
 * Converts between Java objects and JSON text with json-lib. javaToJson always goes through
 * JSONArray, so a single bean comes out as a one-element array. jsonToJava builds one bean of the
 * given class from a JSON object, and jsonTojava turns the array stored under the named key into a
 * list. Both readers return Object, so callers must cast.
 */
package com.jalrolix.timeep.utils;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import java.util.List;

public class JsonUtil {

    public static String javaToJson(Object obj){
        String str;
        JSONArray jsonArray = JSONArray.fromObject(obj);
        str = jsonArray.toString();
        return str;
    }


    public static <T>  Object jsonToJava(String json, Class<T> clazz){
        Object obj;
        JSONObject jsonObject = JSONObject.fromObject(json);
        obj = JSONObject.toBean(jsonObject, clazz);
        return obj;
    }

    public static <T>  Object jsonTojava(String json, Class<T> clazz,String jsonexpan){
        JSONObject jsonObject = JSONObject.fromObject(json);
        JSONArray jo = jsonObject.getJSONArray(jsonexpan);
        List<Object> objList = (List<Object>) JSONArray.toList(jo,clazz);
        return objList;
    }
}
