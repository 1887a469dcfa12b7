/*
 * Holds one node of a tree whose children keep insertion order, with a map from child id to list
 * position so that id lookups descend one level at a time using a prefix of the target id. Each
 * node can carry a notice flag tied weakly to a RadioButton, whose background swaps between two
 * drawables when the flag changes, and checkChildState reports whether any descendant carries the
 * flag.
 */
package com.jalrolix.timeep.custom;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.RadioButton;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Node {
	private String nodeId;  //节点id
	private String moduleWay;	//功能入口id
	private String pid;        //父节点id
	private int index;         //在所在父类列表中位置
	private int level;      //所在层级
	private String editable; //是否可编辑
	private boolean hasInstance;//模块节点有无功能模块实现
	private String dispalyName; //模块名称
	private List<Node> childNode=new ArrayList<Node>();
	/**
	 * Maps each child's nodeId to its position in childNode; only addChildNode fills it.
	 */
	private Map<String,Integer> childIndex=new HashMap<String,Integer>();
	private int childSelected=0;
	
	    private ReferenceQueue rq = new ReferenceQueue(); 
	    /**
	     * The button is held through a weak reference so this node does not keep the view alive;
	     * it stays null until setWf is called.
	     */
	    private WeakReference<RadioButton> wf=null;
	    
	    private boolean notice=false;
	    
	    private Drawable bg_cancel;
	    private Drawable bg_notice;
	    
   public Node(){
	   hasInstance=false;
   }
   
   public String getDispalyName() {
		return dispalyName;
	}
	public void setDispalyName(String dispalyName) {
		this.dispalyName = dispalyName;
	}
	
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public boolean isHasInstance() {
		return hasInstance;
	}
	
	public String getNodeId() {
		return nodeId;
	}
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	public List<Node> getChildNode() {
		return childNode;
	}
	/**
	 * Replaces only the list; childIndex keeps its old entries, so id lookups still use the old
	 * positions.
	 */
	public void setChildNode(List<Node> childNode) {
		this.childNode = childNode;
	}
	
	
	/**
	 * Appends cn at the end and records that position in both cn.index and childIndex; a later
	 * child with the same nodeId overwrites the earlier map entry.
	 */
	public void addChildNode(Node cn){
		cn.index=getChildCount();
		childIndex.put(cn.nodeId, cn.index);
		childNode.add(getChildCount(), cn);
	}
	
	public String getModuleWay() {
		return moduleWay;
	}
	public void setModuleWay(String moduleWay) {
		// A null argument is ignored, so this setter can turn hasInstance on but never off.
		if(moduleWay!=null){
			this.moduleWay = moduleWay;
			hasInstance=true;
		}
		
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public int getChildCount(){
		
		return childNode.size(); 
		
	}
	/**
	 * Concatenates the positions from this node down to Id. The child key is the first (level+2)*2
	 * characters of Id: at level 1 with Id "mk010100" the key is "mk0101". Id must lie under this
	 * node; an unknown key makes childIndex.get return null, which throws when unboxed to int.
	 */
	public String getLocationBy(String Id){
		String location=String.valueOf(this.index);
		if(!this.nodeId.equals(Id)){
			int ci=childIndex.get(Id.substring(0,(this.level+2)*2));
			location+=childNode.get(ci).getLocationBy(Id);
		}
		return location;
	}
	
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	
	/**
	 * Same descent as getLocationBy, but returns the node found instead of a position string.
	 */
	public Node getNodeById(String Id){
		Node location=this;
		if(!this.nodeId.equals(Id)){
			int ci=childIndex.get(Id.substring(0,(this.level+2)*2));
			location=childNode.get(ci).getNodeById(Id);
		}
		return location;
	}
	public int getChildSelected() {
		return childSelected;
	}
	public void setChildSelected(int childSelected) {
		this.childSelected = childSelected;
	}
	public String getEditable() {
		return editable;
	}
	public void setEditable(String editable) {
		this.editable = editable;
	}
	public WeakReference<RadioButton> getWf() {
		return wf;
	}
	public void setWf(RadioButton tv) {
		this.wf = new WeakReference(tv,this.rq);
	}
	public boolean isNotice() {
		return notice;
	}
	public void setNotice(boolean notice) {
		// Repaints only on a real change, and only while the button is still reachable.
		if(this.notice!=notice){
		this.notice = notice;
		if(wf!=null&&wf.get()!=null){
			if(this.notice){
			wf.get().setBackgroundDrawable(bg_notice);
			}else{
				wf.get().setBackgroundDrawable(bg_cancel);
			}
			
		}
		}
	}
	public Drawable getBg_cancel() {
		return bg_cancel;
	}
	public void setBg_cancel(Drawable bg_cancel) {
		this.bg_cancel = bg_cancel;
	}
	public Drawable getBg_notice() {
		return bg_notice;
	}
	public void setBg_notice(Drawable bg_notice) {
		this.bg_notice = bg_notice;
	}
	
	/**
	 * Depth-first: true as soon as any child or deeper descendant has notice set; false when there
	 * are no children.
	 */
	public boolean checkChildState(){
		boolean found=false;

		for(int i=0;i<childNode.size();i++){
			 found=childNode.get(i).isNotice();
			 Log.v("rr", "check"+found);
			 if(found){
				 break;
			 }else{
				 found=childNode.get(i).checkChildState();
				 if(found){
					 break;
				 }
			 }
		}
		return found;
		
	}
	
}
