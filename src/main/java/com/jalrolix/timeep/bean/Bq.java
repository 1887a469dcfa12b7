/*
 * Serializable holder of one phrase string, with a getter and no setter.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class Bq implements Serializable {
	private String phrase;

	public String getPhrase() {
		return phrase;
	}
}
