/*
 * Describes one process step with a name, description, type, order and resources, built either
 * empty or from a JSON object. json2List maps an array into steps in array order.
 */
package com.jalrolix.timeep.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProcessInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	
	public String name;
	public String desc;
	public int stepType;
	public int stepOrder;
	/**
	 * Never null after either constructor. The JSON constructor uses an empty list when
	 * prePackageRes is absent or empty.
	 */
	public List<ProcessRes> resList;
	
	public ProcessInfo() {
		resList = new ArrayList<ProcessRes>();
	}
	
	public ProcessInfo(JSONObject json) {
		// stepName and stepContent map to name and desc. Absent keys give empty text and 0.
		name = json.optString("stepName");
		desc = json.optString("stepContent");
		stepType = json.optInt("stepType");
		stepOrder = json.optInt("stepOrder");
		
		
		JSONArray array = json.optJSONArray("prePackageRes");
		if(array != null && array.length() > 0) {
			resList = ProcessRes.json2List(array);	
		} else {
			resList = new ArrayList<ProcessRes>();
		}

	}
	
	public static List<ProcessInfo> json2List(JSONArray array) {
		List<ProcessInfo> list = new ArrayList<ProcessInfo>();
		for(int i = 0; i < array.length(); i++) {
			// A non-object element gives null, and the constructor then throws, which ends the
			// whole conversion.
			ProcessInfo info = new ProcessInfo(array.optJSONObject(i));
			
			list.add(info);
		}
		return list;
	}
}
