/*
 * Serializable holder of one msg string, readable through getMsg only.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class LoginSB implements Serializable {
	private String msg;

	public String getMsg() {
		return msg;
	}
}
