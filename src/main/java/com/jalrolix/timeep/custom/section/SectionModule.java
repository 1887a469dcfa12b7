/*
 * Turns a flat list of textbook units into a tree under a root whose unit code is empty, attaching
 * each unit to the node found by its parent unit code, one id length per pass.
 */
package com.jalrolix.timeep.custom.section;

import com.jalrolix.timeep.bean.TextbookUnitInfo;

import java.util.List;

public class SectionModule {
	
	public SectionNode parseNode(List<TextbookUnitInfo> _list) {
		SectionNode rootNode = new SectionNode();
		int baseLevel = 0;
		rootNode.setLevel(baseLevel);
		rootNode.setUnitCode("");
	    // Pass n takes ids with 4n digits, e.g. 1001 in pass 1 and 10010002 in pass 2.
	    while(_list.size() > 0) {
	    	baseLevel++;
	    	for(int i=0; i<_list.size(); i++) {
	    		TextbookUnitInfo textbookUnitInfo = _list.get(i);
	    		// unitId的长度即为获取节点的层级数单位---并非传统意义上的层
	    		if(String.valueOf(textbookUnitInfo.getUnitId()).length() == baseLevel * 4) {
	    			SectionNode node = new SectionNode();
	    			node.setUnitId(textbookUnitInfo.getUnitId());
	    			node.setUnitName(textbookUnitInfo.getUnitName());
	    			node.setUnitCode(textbookUnitInfo.getUnitCode());
	    			if(textbookUnitInfo.getParentUnitCode()!=null && !textbookUnitInfo.getParentUnitCode().equals("")){
	    				node.setParentUnitCode(textbookUnitInfo.getParentUnitCode());
	    			}else{
	    				node.setParentUnitCode("");
	    			}
	    			node.setIsEnd(textbookUnitInfo.getIsEnd());
		    		rootNode.getNodeByCode(node.getParentUnitCode()).addChildNode(node);
		    		_list.remove(i);
		    		// Stepping back keeps the item that slid into slot i from being skipped; the
		    		// caller's list ends empty.
		    		i--;
	    		}
	    	}
	    }
	    return rootNode;
	}
	
}
