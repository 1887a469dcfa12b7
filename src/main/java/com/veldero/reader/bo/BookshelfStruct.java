/*
 * Parses a shelf answer into Book objects. The bytes are inflated and parsed as XML, and the i-th
 * book takes the i-th book_id, book_name and author values plus the shelf type passed in. Each
 * book goes to the list and then to the listener, so a caller can react before parsing ends.
 */
package com.veldero.reader.bo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import com.veldero.reader.util.DomUtil;

/**
 * The books of a shelf answer (deflated XML, one book element each). type: 0 the user's shelf,
 * 1 the organisation's, 100 the shop's; each book gets that storage type.
 */
public class BookshelfStruct {

	public interface ParseBookListener {
		void onParseBook(Book book);
	}

	private final List<Book> books = new ArrayList<Book>();

	public BookshelfStruct(byte[] response, ParseBookListener listener, int type) {
		try {
			// Inflater(false) expects zlib-wrapped deflate data, and the inflate runs during
			// parsing.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InflaterInputStream(new ByteArrayInputStream(response), new Inflater(false)));
			// Counts book elements; the value elements below are read by the same index across the
			// whole document.
			int n = doc.getElementsByTagName("book").getLength();
			for (int i = 0; i < n; i++) {
				Book book = new Book();
				// A non-numeric id throws, and the catch turns it into IllegalArgumentException
				// after the listener has already had the earlier books.
				book.setBookid(Long.parseLong(DomUtil.getElementValue(doc, "book_id", i, "0")));
				book.setBookName(DomUtil.getElementValue(doc, "book_name", i, ""));
				book.setAuthor(DomUtil.getElementValue(doc, "author", i, ""));
				book.setBookStorageType(type);
				books.add(book);
				if (listener != null) {
					listener.onParseBook(book);
				}
			}
		} catch (Exception e) {
			// Rethrown with its cause, so a caller gets either the whole shelf or no object at
			// all.
			throw new IllegalArgumentException("Unreadable shelf answer", e);
		}
	}

	public List<Book> getBooks() {
		return books;
	}
}
