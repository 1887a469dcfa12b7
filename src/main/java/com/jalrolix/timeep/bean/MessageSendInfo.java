/*
 * Serializable, read-only message record: sender id and name, recipient id and name, message
 * content, photo URL and a time string.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class MessageSendInfo implements Serializable {
	private int dispatcherId;
	private String dispatcherName;
	/**
	 * The time is kept as text; no format is enforced here.
	 */
	private String mRecipientTime;
	private String messageContent;
	private String photoUrl;
	/**
	 * Both ids are ints and read 0 when the object was never filled.
	 */
	private int recipientId;
	private String recipientName;

	public int getDispatcherId() {
		return dispatcherId;
	}

	public String getDispatcherName() {
		return dispatcherName;
	}

	public String getMRecipientTime() {
		return mRecipientTime;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public int getRecipientId() {
		return recipientId;
	}

	public String getRecipientName() {
		return recipientName;
	}
}
