/*
 * Builds book file paths on external storage for each shelf type and deletes a book's file.
 */
package com.veldero.reader.common;

import java.io.File;

import android.os.Environment;

import com.veldero.reader.bo.Book;
import com.veldero.reader.common.exception.SDCardException;

public class BaseFunc {

	/** Where a shelf's book files are kept: books/<shelf type>/ on the storage card. */
	public static File bookFolder(int shelfType) {
		// For shelf type 100 this is veldero/books/100 under the external storage root.
		return new File(Environment.getExternalStorageDirectory(), "veldero/books/" + shelfType);
	}

	public static File bookFile(Book book, int shelfType) {
		// The name is the book id plus an extension: book type 4137 gets .epub and any other .pdf,
		// so id 42 of type 1 is 42.pdf.
		return new File(bookFolder(shelfType), book.getBookid() + (book.getBookType() == 4137 ? ".epub" : ".pdf"));
	}

	public static void deleteBookFile(Book book, int shelfType) throws SDCardException {
		// Without mounted storage the call throws instead of reporting a deletion.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			throw new SDCardException("no storage card");
		}
		File f = bookFile(book, shelfType);
		// A missing file counts as deleted; only a failed delete of an existing file throws.
		if (f.exists() && !f.delete()) {
			throw new SDCardException("cannot delete " + f);
		}
	}
}
