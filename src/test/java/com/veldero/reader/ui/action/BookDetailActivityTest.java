package com.veldero.reader.ui.action;

import android.content.Intent;
import android.view.View;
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

import static org.junit.Assert.assertEquals;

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
        assertEquals("2010-05-01", ((TextView) detail.findViewById(R.id.txtPublishDate)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_org_copycount).getVisibility());
    }

    @Test
    public void aLendingLibraryShowsTheFreeCopies() {
        BookDetailActivity detail = open(book(), 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_org_copycount).getVisibility());
        assertEquals("3/5", ((TextView) detail.findViewById(R.id.item_copycount)).getText().toString());
    }
}
