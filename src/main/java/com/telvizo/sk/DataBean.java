/*
 * Mutable bean holding a record type, a pen width, a list of points, a time point, an RGB color, a
 * scale and a center point, with one getter and setter per field and no checks.
 */
package com.telvizo.sk;

import java.util.List;

public class DataBean {
	
	private int recordType;
	private byte width;
	/**
	 * setPoints keeps the caller's list itself rather than a copy, so later edits to that list
	 * show through getPoints.
	 */
	private List<PointBean> points;
	private double timePoint;
	private RGBColor color;
	private float scale;
	private PointBean center;
	
	
	public int getRecordType() {
		return recordType;
	}
	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}
	public byte getWidth() {
		return width;
	}
	public void setWidth(byte width) {
		this.width = width;
	}
	public List<PointBean> getPoints() {
		return points;
	}
	public void setPoints(List<PointBean> points) {
		this.points = points;
	}	
	public double getTimePoint() {
		return timePoint;
	}
	public void setTimePoint(double timePoint) {
		this.timePoint = timePoint;
	}
	public RGBColor getColor() {
		return color;
	}
	public void setColor(RGBColor color) {
		this.color = color;
	}
	public float getScale() {
		return scale;
	}
	public void setScale(float scale) {
		this.scale = scale;
	}	
	public PointBean getCenter() {
		return center;
	}
	public void setCenter(PointBean center) {
		this.center = center;
	}
	
	
}
