/*
 * Holds one resource of a process step, read from JSON with a composite id.
 */
package com.jalrolix.timeep.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProcessRes extends BaseBean {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String desc;
	public String resourceURL;
	
	public ProcessRes() {
		
	}
	
	public ProcessRes(JSONObject json) {
		
		String ids = json.optString("id");
		String flag = json.optString("resourceFlag");
		// The flag and the id are joined with an underscore, so resourceFlag a and id 12 give
		// a_12.
		id = flag + "_" + ids;
		name = json.optString("resourceName");
		// desc is never read from JSON, so it is always empty text for objects built this way.
		desc = "";
		resourceURL = json.optString("resourceURL");
	}
	
	public static List<ProcessRes> json2List(JSONArray array) {
		List<ProcessRes> list = new ArrayList<ProcessRes>();
		for(int i = 0; i < array.length(); i++) {
			ProcessRes res = new ProcessRes(array.optJSONObject(i));
			
			list.add(res);
		}
		return list;
	}
}
