package com.jalrolix.timeep.custom.section;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit of a textbook in the unit tree built by SectionModule; children hang under the node whose
 * unitCode is their parentUnitCode. The root has level 0 and unitCode "".
 */
public class SectionNode {
	private int level;
	private int unitId;
	private String unitName;
	private String unitCode;
	private String parentUnitCode;
	private int isEnd;
	private List<SectionNode> childNode = new ArrayList<SectionNode>();

	public void setLevel(int level) {
		this.level = level;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public String getParentUnitCode() {
		return parentUnitCode;
	}

	public void setParentUnitCode(String parentUnitCode) {
		this.parentUnitCode = parentUnitCode;
	}

	public void setIsEnd(int isEnd) {
		this.isEnd = isEnd;
	}

	/** a child gets the level below this node */
	public void addChildNode(SectionNode node) {
		node.level = level + 1;
		childNode.add(node);
	}

	/** this node or the first node below it with the code, or null */
	public SectionNode getNodeByCode(String code) {
		if (code.equals(unitCode)) {
			return this;
		}
		for (SectionNode child : childNode) {
			SectionNode found = child.getNodeByCode(code);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
