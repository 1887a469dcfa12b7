/*
 * A serializable bookmark on a book page holding ids, title, page number, note, anchor and
 * creation time. Only book id, title, page and creation time have getters; the bookmark id, note
 * and anchor can only be set.
 */
package com.veldero.reader.bo;

import java.io.Serializable;

public class Bookmark implements Serializable {
	private long bookid;
	private long bookmarkid;
	private String title;
	private int pageno;
	private String note;
	private long anchor;
	/**
	 * Creation time is kept as text and never parsed here.
	 */
	private String create_datetime;

	public long getBookid() {
		return bookid;
	}

	public void setBookid(long bookid) {
		this.bookid = bookid;
	}

	public void setBookmarkid(long bookmarkid) {
		this.bookmarkid = bookmarkid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPageno() {
		return pageno;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setAnchor(long anchor) {
		this.anchor = anchor;
	}

	public String getCreate_datetime() {
		return create_datetime;
	}

	public void setCreate_datetime(String create_datetime) {
		this.create_datetime = create_datetime;
	}
}
