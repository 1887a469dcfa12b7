/*
 * Builds a package record from a JSONObject, where missing keys read as 0 or an empty string.
 * stepItems are split by stepType into kqyxList and wdbkList, each sorted by stepOrder, and
 * classItems become pushClass.
 */
package com.jalrolix.timeep.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BkbBean extends BaseBean{
	private static final long serialVersionUID = 1L;
	public int packageId,chapterId,versionYear,attributeId,userId;
	public String name,desc,icon,chapterName;
	public List<ProcessInfo>wdbkList,kqyxList;
	public List<ClassBean> pushClass;
	public BkbBean(){

	}

	public BkbBean(JSONObject json){
		packageId = json.optInt("packageId");
		name = json.optString("packageName");
		chapterName = json.optString("unitName");
		chapterId = json.optInt("unitId");
		versionYear = json.optInt("versionYear");
		attributeId = json.optInt("attributeId");
		userId = json.optInt("userId");
		icon = json.optString("iconURL");
		desc = json.optString("memo");

		JSONArray stepItems = json.optJSONArray("stepItems");
		wdbkList = new ArrayList<ProcessInfo>();
		kqyxList = new ArrayList<ProcessInfo>();
		// Both step lists exist even when stepItems is absent; only the no-argument constructor
		// leaves them null.
		if(stepItems!=null && stepItems.length()>0){
			List<ProcessInfo> tmpList = ProcessInfo.json2List(stepItems);
			for (int i = 0; i < tmpList.size(); i++) {
				ProcessInfo bean = tmpList.get(i);
				// stepType 1 goes to kqyxList, and every other value goes to wdbkList.
				if(bean.stepType==1){
					kqyxList.add(bean);
				}else{
					wdbkList.add(bean);
				}
			}
			Comparator<ProcessInfo> infoComparator = new Comparator<ProcessInfo>() {
				@Override
				public int compare(ProcessInfo lhs, ProcessInfo rhs) {
					// This sorts ascending by stepOrder: orders 3 and 1 give 2, so 1 sorts first.
					return lhs.stepOrder - rhs.stepOrder;//正序(升)
				}
			};
			Collections.sort(wdbkList,infoComparator);
			Collections.sort(kqyxList,infoComparator);
		}

		JSONArray classItems = json.optJSONArray("classItems");
		// pushClass is never null here, because an absent or empty array gives an empty list.
		if(classItems!=null && classItems.length()>0){
			pushClass = ClassBean.json2List(classItems);
		}else{
			pushClass = new ArrayList<ClassBean>();
		}
	}
}
