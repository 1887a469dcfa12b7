/*
 * Sends the reader's book requests to the server as URL-encoded form posts and hands the raw XML
 * answer to ResponseParser, which turns it into a result typed by function. The lending calls
 * (borrow, reserve, renew, revert, buy) share one path through operate. bookDetail and
 * orgBookShelf also pass a parse listener. post is package-visible so other services, such as
 * sign-in, reuse it. The posting calls block on the network and so must run off the main thread.
 */
package com.veldero.reader.service;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;

import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookshelfStruct.ParseBookListener;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.ConstantHelper;
import com.veldero.reader.common.ConstantHelper.Function;
import com.veldero.reader.service.impl.ResponseParser;
import com.veldero.reader.service.impl.ResponseResult.BookShelfResult;
import com.veldero.reader.service.impl.ResponseResult.OrganizeBookOperateResult;

/** A user's shelf and lending operations on a book, posted to the book server (user_id, key, book_id); the answer is XML. */
public class BookManger {

	/**
	 * keyValues alternate name and value, and the loop bound drops a trailing unpaired name. For
	 * example, ("user_id","7","key",null) becomes user_id=7&key=, because a null value is sent as
	 * empty. Only values are encoded; names go in as given.
	 */
	static byte[] post(Function function, String... keyValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
					.append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
		}
		// ConstantHelper.getURL builds the path from the function's name.
		HttpURLConnection conn = (HttpURLConnection) new URL(ConstantHelper.getURL(function)).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// The nested finally blocks close the body stream, the answer stream and then the
		// connection even when writing or reading throws, and the exception still reaches the
		// caller.
		try {
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
			// getInputStream throws for an HTTP error status, so a failed request surfaces as an
			// exception rather than as empty bytes.
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(buf)) > 0;) {
					bytes.write(buf, 0, n);
				}
				return bytes.toByteArray();
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Every lending function sends the same three fields to identify the user and the book; only
	 * the function, and so the path, differs.
	 */
	private OrganizeBookOperateResult operate(Function function, User user, Book book) throws Exception {
		byte[] answer = post(function, "user_id", String.valueOf(user.getUserId()), "key", user.getSecretKey(),
				"book_id", String.valueOf(book.getBookid()));
		return (OrganizeBookOperateResult) ResponseParser.parse(answer, function);
	}

	public OrganizeBookOperateResult borrowBook(Context context, User user, Book book) throws Exception {
		return operate(Function.borrowBook, user, book);
	}

	public OrganizeBookOperateResult reserveBook(Context context, User user, Book book) throws Exception {
		return operate(Function.reserveBook, user, book);
	}

	public OrganizeBookOperateResult renewBook(Context context, User user, Book book) throws Exception {
		return operate(Function.renewBook, user, book);
	}

	public OrganizeBookOperateResult revertBook(Context context, User user, Book book) throws Exception {
		return operate(Function.revertBook, user, book);
	}

	public OrganizeBookOperateResult buyBook(Context context, User user, Book book) throws Exception {
		return operate(Function.buyBook, user, book);
	}

	/**
	 * Sends the same fields as the lending calls, but parses with the listener, which the shelf
	 * screen passes as null.
	 */
	public OrganizeBookOperateResult bookDetail(Context context, User user, Book book, ParseBookListener listener) throws Exception {
		byte[] answer = post(Function.bookDetail, "user_id", String.valueOf(user.getUserId()), "key", user.getSecretKey(),
				"book_id", String.valueOf(book.getBookid()));
		return (OrganizeBookOperateResult) ResponseParser.parse(answer, Function.bookDetail, listener);
	}

	/** The books of the user's school (the organisation's shelf). */
	public BookShelfResult orgBookShelf(User user, ParseBookListener listener) throws Exception {
		byte[] answer = post(Function.syncOrgBookshelf, "user_id", String.valueOf(user.getUserId()), "key", user.getSecretKey());
		return (BookShelfResult) ResponseParser.parse(answer, Function.syncOrgBookshelf, listener);
	}

	/** Whether the book's file is on the device (the school's shelf). */
	public static boolean isVeldeRoFileExists(Book book) {
		// Checks the device only; no request is sent.
		return BaseFunc.bookFile(book, 0).exists();
	}
}
