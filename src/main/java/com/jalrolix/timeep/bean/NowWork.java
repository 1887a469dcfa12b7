/*
 * Groups one view of current homework: a list header object plus two homework lists, online and
 * blackboard, which start empty and report their sizes.
 */
package com.jalrolix.timeep.bean;

import java.util.ArrayList;
import java.util.List;

public class NowWork {
	
	private HomeWorkListInfo homeWorkListInfo;
	/**
	 * Starts empty rather than null, so the size methods work before any setter runs. If null is
	 * passed to a setter, the matching size method throws.
	 */
	private List<HomeWorkInfo> onLineHomeWork = new ArrayList<HomeWorkInfo>();
	private List<HomeWorkInfo> blackboardHomeWork = new ArrayList<HomeWorkInfo>();
	

	public HomeWorkListInfo getHomeWorkListInfo() {
		return homeWorkListInfo;
	}
	public void setHomeWorkListInfo(HomeWorkListInfo homeWorkListInfo) {
		this.homeWorkListInfo = homeWorkListInfo;
	}
	
	public List<HomeWorkInfo> getOnLineHomeWork() {
		return onLineHomeWork;
	}
	public void setOnLineHomeWork(List<HomeWorkInfo> onLineHomeWork) {
		this.onLineHomeWork = onLineHomeWork;
	}
	public List<HomeWorkInfo> getBlackboardHomeWork() {
		return blackboardHomeWork;
	}
	public void setBlackboardHomeWork(List<HomeWorkInfo> blackboardHomeWork) {
		this.blackboardHomeWork = blackboardHomeWork;
	}
	
	public int getOnLineHomeWorkSize(){
		return onLineHomeWork.size();
	}

	public int getBlackboardHomeWorkSize(){
		return blackboardHomeWork.size();
	}

}
