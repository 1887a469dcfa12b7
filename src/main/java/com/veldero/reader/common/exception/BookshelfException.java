/*
 * A checked error for shelf operations that carries only a message.
 */
package com.veldero.reader.common.exception;

public class BookshelfException extends Exception {
	public BookshelfException(String message) {
		super(message);
	}
}
