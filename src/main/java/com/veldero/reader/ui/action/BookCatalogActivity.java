/*
 * Shows a book's table of contents and its bookmarks as two tabs on a full-screen page over an
 * open reader. The book comes from the intent extra "book". Its chapters are read from the static
 * activity field of the reader that matches the book type, and its bookmarks come from the
 * database. Choosing a chapter or a bookmark tells that reader to change page and closes this
 * screen, so the reader activity must still be alive while this one is shown. The two tab buttons
 * swap their backgrounds and which list is visible.
 */
package com.veldero.reader.ui.action;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.jalrolix.timeep.R;
import com.veldero.ah2.GlobalValue;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookChapter;
import com.veldero.reader.bo.BookDataParse;
import com.veldero.reader.bo.Bookmark;
import com.veldero.reader.ui.BaseActivity;
import com.veldero.reader.ui.adpater.BookCatalogAdapter;
import com.veldero.reader.ui.adpater.BookmarksAdapter;
import com.veldero.reader.view.epub.EpubReaderActivity;

import java.util.ArrayList;

public class BookCatalogActivity extends BaseActivity implements View.OnTouchListener{
	private static final String TAG = "BookCatalogActivity";
	private WindowManager wm;
	private WindowManager.LayoutParams params;
	private Button btnCatlog;
	private Button btnBookmark;
	private ListView listView;
	private BookCatalogAdapter adapter;
	private BookmarksAdapter adapter_bookmark;
	private BookChapter[] bookChapters;
	private Button btnHome;
	private Button btnContinue;
	private Book book;
	private long bookid;
	private BookDataParse bookInfo;
	private int pageNumber;
	private String title;
	private ListView listView_bookmark;
	private ArrayList<Bookmark> bookmarks;
	private GlobalValue globalValue;

	
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws; the flags
		// hide the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		       WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.ebook_book_catalog);
		listView = (ListView)findViewById(R.id.listview);
		btnContinue = (Button)findViewById(R.id.btnContinue);
		btnHome = (Button)findViewById(R.id.btnHome);
		btnCatlog = (Button) findViewById(R.id.btnCatlog);
		btnBookmark = (Button) findViewById(R.id.btnBookmark);
		book = (Book)getIntent().getSerializableExtra("book");
		// 4137: EPUB, 0: PDF
		if (book.getBookType()==4137) {
			// EPUB books get no bookmark tab.
			btnBookmark.setVisibility(View.GONE);
			// Reads the chapter list from the running EPUB reader; toArray with an empty array
			// returns a new array sized to the list.
			bookChapters = EpubReaderActivity.activity.getAllChapterList().toArray(new BookChapter[0]);
		}else if (book.getBookType()==0){
			try {
				
				bookChapters = PDFReadingActivity.activity.getAllChapterList().toArray(new BookChapter[0]);
			} catch (Exception e) {
				// A failure leaves bookChapters null, and the null check further down then leaves
				// the catalog list empty.
				e.printStackTrace();
			}
		}else {
			bookInfo = null;
		}
		
		btnHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For EPUB the bookshelf screen is opened; for PDF the reader is told to close
				// itself; in every case this screen then finishes.
				if (book.getBookType()==4137) {
	    			switchManager.showBookShelfActivity(BookCatalogActivity.this);	
				}else if (book.getBookType()==0) {
					PDFReadingActivity.activity.finishMe();
				}
    			
    			finish();
			}
		});
		
		btnContinue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new BookCatalogAdapter(context);
		listView.setAdapter(adapter);		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long arg3) {				
				// pos indexes bookChapters because the adapter is given the same array; every
				// non-EPUB type jumps by the chapter's page number.
				if (book.getBookType()==4137) {
					EpubReaderActivity.activity.showChangePage(bookChapters[pos]);
				}else {
					PDFReadingActivity.activity.showChangePage(bookChapters[pos].getPagenumber());
				}				
				finish();
			}			
			
		});
		
		if(bookChapters != null)
		{
			adapter.setDataSet(bookChapters,book);
			adapter.notifyDataSetChanged();
		}
		
		//书签列表
		if (book.getBookStorageType()!=2) {
			bookmarks = dbManager.getBookmarks(book.getBookid());
		}else {
			bookmarks = dbManager.getLocalBookmarks(book.getBookMd5Id());
			
		}
		
		listView_bookmark = (ListView) findViewById(R.id.listview_bookmark);
		adapter_bookmark = new BookmarksAdapter(context);
		adapter_bookmark.setDataSet(bookmarks);
		listView_bookmark.setAdapter(adapter_bookmark);
		//点击后进入到对应的书签页面
		listView_bookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Only type 0 jumps to the bookmark's page; any other type just closes the list.
				if (book.getBookType()!=4137 && book.getBookType()==0) {
					PDFReadingActivity.activity.showChangePage(bookmarks.get(position).getPageno());
				}
				finish();
			}
			
		});
		btnCatlog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				btnCatlog.setBackgroundResource(R.drawable.ebook_left_selected);
				btnBookmark.setBackgroundResource(R.drawable.ebook_right_not_selected);	
				listView.setVisibility(View.VISIBLE);
				listView_bookmark.setVisibility(View.GONE);
			}
		});
		
		btnBookmark.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				btnCatlog.setBackgroundResource(R.drawable.ebook_left_not_selected);
				btnBookmark.setBackgroundResource(R.drawable.ebook_right_selected);
				listView.setVisibility(View.GONE);
				listView_bookmark.setVisibility(View.VISIBLE);
			}
		});
		
		// The screen starts with the catalog tab drawn as selected.
		btnCatlog.setBackgroundResource(R.drawable.ebook_left_selected);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false, so a touch is never consumed here.
		return false;
	}
	
	
}
