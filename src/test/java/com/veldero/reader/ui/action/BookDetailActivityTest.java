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

import com.jalrolix.timeep.activities.OldStart;
import com.veldero.reader.common.BaseFunc;

import java.io.File;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    /** The server refuses a return: the book stays borrowed, with its copies and its file on the device. */
    @Test
    public void aRefusedReturnLeavesTheLoan() throws Exception {
        StubServer.start().form("reader/revertBook", c -> ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>"
                + "<status code=\"2204\">图书未借阅</status><copy_count>0</copy_count></response>").getBytes(StandardCharsets.UTF_8));
        Book book = book();
        book.setIsCurrentBorrow(1);
        File file = BaseFunc.bookFile(book, 0);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        BookDetailActivity detail = open(book, 1);
        detail.new OrganizeBookOperateTask(book, "revertBook").execute();
        OldStart.settle();
        assertEquals(1, book.getIsCurrentBorrow());
        assertEquals(3, book.getAvailableCopyCount());
        assertTrue(file.exists());
    }
}
