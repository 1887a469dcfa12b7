/*
 * Holds two private strings, content and name, and declares no accessors for them.
 */
package com.jalrolix.timeep.homework.bean;

public class CastElement {

	private String content;
	private String name;
	
}
