package com.jalrolix.timeep.utils;

/**
 * Tells the e-blog lists that the comment count of post id changed to count.
 */
public class CommentCountEvent {
	private int count;
	private int id;

	public CommentCountEvent(int count, int id) {
		this.count = count;
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public int getId() {
		return id;
	}
}
