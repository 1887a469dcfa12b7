/*
 * Stores one bookmark for the shared sample book, opens BookCatalogActivity on that book and
 * checks that the bookmark list holds just that mark. It then taps the mark and expects the
 * running PDFReadingActivity to show its page while the catalog finishes. The reader is set up
 * before the catalog, and the page text is read from the reader's first content child.
 */
package com.veldero.reader.ui.action;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.Bookmark;
import com.veldero.reader.common.db.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The catalog over an open PDF book: its bookmarks, and a tapped bookmark's page shown by the reader. */
@RunWith(RobolectricTestRunner.class)
public class BookCatalogActivityTest {

    @Test
    public void aBookmarkTakesTheReaderToItsPage() {
        Book book = BookDetailActivityTest.book();
        book.setBookType(0);
        Bookmark mark = new Bookmark();
        mark.setBookid(book.getBookid());
        mark.setTitle("英子的童年");
        mark.setPageno(12);
        DBManager.Instance().addBookmark(mark, null);

        PDFReadingActivity reader = Robolectric.buildActivity(PDFReadingActivity.class).setup().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookCatalogActivity.class).putExtra("book", book);
        BookCatalogActivity catalog = Robolectric.buildActivity(BookCatalogActivity.class, intent).setup().get();
        // The bookmark list is checked only after this tap, which is expected to make
        // listview_bookmark visible.
        catalog.findViewById(R.id.btnBookmark).performClick();
        ListView marks = (ListView) catalog.findViewById(R.id.listview_bookmark);
        assertEquals(View.VISIBLE, marks.getVisibility());
        assertEquals(1, marks.getAdapter().getCount());
        View first = marks.getAdapter().getView(0, null, marks);
        assertTrue(((TextView) first).getText().toString().contains("英子的童年"));
        // Tapping the mark with page 12 is expected to put "第12页" into the reader and finish the
        // catalog.
        marks.performItemClick(first, 0, 0);
        TextView page = (TextView) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("第12页", page.getText().toString());
        assertTrue(catalog.isFinishing());
    }
}
