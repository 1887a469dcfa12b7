package com.veldero.reader.bo;

import java.io.Serializable;

/** A chapter of a book's table of contents and the page it starts on. */
public class BookChapter implements Serializable {
	private final String title;
	private final int pagenumber;

	public BookChapter(String title, int pagenumber) {
		this.title = title;
		this.pagenumber = pagenumber;
	}

	public String getTitle() {
		return title;
	}

	public int getPagenumber() {
		return pagenumber;
	}
}
