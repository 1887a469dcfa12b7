/*
 * Class entry read from JSON, mapping realClassId to id, className to name and memberNum to num.
 * Nothing here sets isChecked or isPush, so both start false.
 */
package com.jalrolix.timeep.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassBean extends BaseBean{
	private static final long serialVersionUID = 1L;
	public int id,num;
	public String name;
	public boolean isChecked;
	public boolean isPush;

	public ClassBean(){

	}

	public ClassBean(JSONObject json){
		id = json.optInt("realClassId");
		name = json.optString("className");
		num = json.optInt("memberNum");
	}

	/**
	 * One bean per element, in array order.
	 */
	public static List<ClassBean> json2List(JSONArray array){
		List<ClassBean> list = new ArrayList<ClassBean>();
		for (int i = 0; i < array.length(); i++) {
			ClassBean dto = new ClassBean(array.optJSONObject(i));
			list.add(dto);
		}
		return list;
	}
}
