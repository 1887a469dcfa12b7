/*
 * Holds the figures for a personal home page: a visitor id and a visited value as strings, the
 * fansNum and attentionNum counts, a relationShip code, a head picture and a real name. Values
 * move only through getters and setters, with no checks.
 */
package com.jalrolix.timeep.bean;

public class PersonHomePageInfo extends BaseBean{
	/**
	 * Both user fields are Strings here, while the other beans in this package use int user ids.
	 */
	private String visitUserId;
    private String beenVisit;
    private int fansNum;
    /**
     * An int code whose values are not interpreted anywhere in this class.
     */
    private int relationShip;
    private int attentionNum;
    private String headPicture;
    private String trueName;
    
	public String getVisitUserId() {
		return visitUserId;
	}
	public void setVisitUserId(String visitUserId) {
		this.visitUserId = visitUserId;
	}
	public String getBeenVisit() {
		return beenVisit;
	}
	public void setBeenVisit(String beenVisit) {
		this.beenVisit = beenVisit;
	}
	public int getFansNum() {
		return fansNum;
	}
	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}
	public int getRelationShip() {
		return relationShip;
	}
	public void setRelationShip(int relationShip) {
		this.relationShip = relationShip;
	}
	public int getAttentionNum() {
		return attentionNum;
	}
	public void setAttentionNum(int attentionNum) {
		this.attentionNum = attentionNum;
	}
	public String getHeadPicture() {
		return headPicture;
	}
	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}
	public String getTrueName() {
		return trueName;
	}
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
	

   
}
