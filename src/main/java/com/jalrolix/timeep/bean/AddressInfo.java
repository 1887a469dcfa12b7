/*
 * Serializable holder of a phone number and a time user name, read through two getters.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class AddressInfo implements Serializable {
	private String phoneNumber;
	private String timeUserName;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getTimeUserName() {
		return timeUserName;
	}
}
