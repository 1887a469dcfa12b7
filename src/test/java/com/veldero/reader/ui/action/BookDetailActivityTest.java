/*
 * Opens BookDetailActivity on a fixed Book and checks the fields it shows, the copy-count row for
 * each org type, and a return the library refuses. book() builds the shared sample (id 7001, 3 of
 * 5 copies free), which BookCatalogActivityTest also uses. open() sets the user's Organize type
 * before setup(). The last test goes through the shelf against StubServer to get the intent the
 * shelf starts, creates the book's file, runs the return task, and expects the state, the count
 * and the file to stay as they were.
 */
package com.veldero.reader.ui.action;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.Organize;
import com.veldero.reader.bo.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.jalrolix.timeep.activities.OldStart;
import com.veldero.reader.common.BaseFunc;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shelf book's detail: what the book carries, and the lending rows of a lending library. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    static Book book() {
        Book book = new Book();
        book.setBookid(7001);
        book.setBookName("城南旧事");
        book.setAuthor("林海音");
        book.setIsbn("9787020000001");
        book.setPublish_name("人民文学出版社");
        book.setPublish_date("2010-05-01 00:00:00");
        book.setCategory_name("小说");
        book.setAvailableCopyCount(3);
        book.setCompleteCopyCount(5);
        return book;
    }

    /**
     * The org must be set before setup(), because the tests read the copy row's visibility right
     * after it. Type 0 is expected to hide layout_org_copycount, and type 1 to show it.
     */
    static BookDetailActivity open(Book book, int orgType) {
        Organize library = new Organize();
        library.setOrgType(orgType);
        User.Instance().setOrg(library);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("book", book);
        return Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theDetailShowsTheBook() {
        BookDetailActivity detail = open(book(), 0);
        assertEquals("城南旧事", ((TextView) detail.findViewById(R.id.txtBookName)).getText().toString());
        // publish_date "2010-05-01 00:00:00" is expected to appear as only its date part.
        assertEquals("2010-05-01", ((TextView) detail.findViewById(R.id.txtPublishDate)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_org_copycount).getVisibility());
    }

    @Test
    public void aLendingLibraryShowsTheFreeCopies() {
        BookDetailActivity detail = open(book(), 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_org_copycount).getVisibility());
        // availableCopyCount 3 over completeCopyCount 5.
        assertEquals("3/5", ((TextView) detail.findViewById(R.id.item_copycount)).getText().toString());
    }

    /**
     * The student returns a book of the school's shelf that the library has not lent them: the library
     * refuses, so the book is not marked returned and its file stays on the device.
     */
    @Test
    public void aRefusedReturnLeavesTheBook() throws Exception {
        StubServer.start();
        BookShelfActivity shelf = Robolectric.buildActivity(BookShelfActivity.class, new Intent().putExtra("userId", "10004")).setup().get();
        // Waits until 城南旧事 appears among the shelf's texts before the list is touched.
        OldStart.settleUntil(() -> OldStart.texts(shelf).contains("城南旧事"));
        // The book list is reached by position: the second child of the content root's first
        // child. Reordering that layout breaks this lookup.
        ListView books = (ListView) ((ViewGroup) ((ViewGroup) shelf.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        books.performItemClick(null, 0, 0);
        // Waits for the tap to start an activity; that intent carries the Book the detail screen
        // gets.
        OldStart.settleUntil(() -> shadowOf(shelf).peekNextStartedActivity() != null);
        Intent opened = shadowOf(shelf).getNextStartedActivity();
        Book book = (Book) opened.getSerializableExtra("book");
        // Creates the file BaseFunc.bookFile gives for this book, so that the test can show the
        // refused return leaves it in place.
        File file = BaseFunc.bookFile(book, 0);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, opened).setup().get();
        // Runs the inner task on this detail instance with the book from the intent and the
        // "revertBook" operation.
        detail.new OrganizeBookOperateTask(book, "revertBook").execute();
        OldStart.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您未借阅此书", ShadowToast.getTextOfLatestToast());
        // After the refusal, isCurrentBorrow is still 0 and the copy count still reads 3/5.
        assertEquals(0, book.getIsCurrentBorrow());
        assertEquals("3/5", ((TextView) detail.findViewById(R.id.item_copycount)).getText().toString());
        assertTrue(file.exists());
    }
}
