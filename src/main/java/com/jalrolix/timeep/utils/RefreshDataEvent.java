package com.jalrolix.timeep.utils;

/**
 * Asks the e-blog lists to reload; page is the reload kind the senders and EBolgActivity agree on
 * (200 with the wait dialog, 300 without, 400 after a change of one post).
 */
public class RefreshDataEvent {
	private int page;

	public RefreshDataEvent(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}
}
