package com.veldero.reader.common.exception;

/** The storage card is missing or cannot be written. */
public class SDCardException extends Exception {
	public SDCardException(String message) {
		super(message);
	}
}
