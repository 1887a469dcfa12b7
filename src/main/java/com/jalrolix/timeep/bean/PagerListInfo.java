/*
 * Serializable, read-only entry of a paper list: paper id, paper library id, paper name and URL.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class PagerListInfo implements Serializable {
	/**
	 * The field is named pagerURL while the other members use paper; use each name exactly as
	 * written.
	 */
	private String pagerURL;
	private int paperId;
	private int paperLibId;
	private String paperName;

	public String getPagerURL() {
		return pagerURL;
	}

	public int getPaperId() {
		return paperId;
	}

	public int getPaperLibId() {
		return paperLibId;
	}

	public String getPaperName() {
		return paperName;
	}
}
