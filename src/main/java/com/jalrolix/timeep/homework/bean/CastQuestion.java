/*
 * Serializable question text plus a selected flag, exposed read-only; nothing here sets either
 * field.
 */
package com.jalrolix.timeep.homework.bean;

import java.io.Serializable;

public class CastQuestion implements Serializable {
	private String content;
	private boolean selected;

	public String getContent() {
		return content;
	}

	public boolean isSelected() {
		return selected;
	}
}
