/*
 * An event value holding one of the flag constants and an optional node id, with hasNode tracking
 * whether an id is present.
 */
package com.jalrolix.timeep.custom;

public class WEvent {
	public static final int MAIN_START = 0;
	public static final int MAIN_DESTROY = 1;
	public static final int DETAIL_START_FROM_MAIN = 2;
	public static final int DETAIL_DESTORY = 3;
	public static final int DETAIL_START_FROM_DETAIL = 4;
	public static final int NODE_CREATE = 5;
	private String nodeId;
	private boolean hasNode = false;
	private int flag;
	
	public WEvent(int flag){
		this.flag = flag;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public boolean isHasNode() {
		return hasNode;
	}
	public String getNodeId() {
		return nodeId;
	}
	/**
	 * This is the only place hasNode changes: a null id clears it and any other id sets it.
	 */
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
		if(nodeId == null)
			hasNode = false;
		else
			hasNode = true;
	}
	
}
