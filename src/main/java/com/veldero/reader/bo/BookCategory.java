/*
 * A category id and name, set through setters with no getters.
 */
package com.veldero.reader.bo;

public class BookCategory {
	private String categoryId;
	private String categoryName;

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
