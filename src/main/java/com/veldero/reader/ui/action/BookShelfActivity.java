/*
 * Builds the shelf list in code, signs the user in through PreViewPresenter, then loads the school
 * shelf on a background task and fills the list. Tapping a row loads that book's detail on another
 * task and opens BookDetailActivity with it. books and the adapter's titles are kept in step by
 * position, so the row index picks the Book to ask about. Both kinds of request go through the one
 * ShelfTask, which tells them apart by result type.
 */
package com.veldero.reader.ui.action;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.User;
import com.veldero.reader.service.BookManger;
import com.veldero.reader.service.impl.ResponseResult;
import com.veldero.reader.service.impl.ResponseResult.BookShelfResult;
import com.veldero.reader.service.impl.ResponseResult.OrganizeBookOperateResult;
import com.veldero.reader.ui.BaseActivity;
import com.veldero.reader.ui.PreViewPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud library's book shelf, opened from the main screen's mk05 tab with the user's id.
 * bookshelf_type 0 is the school's shelf: the user is signed in to the book server
 * (PreViewPresenter), the school's books are listed, and a tapped book opens BookDetailActivity
 * with its detail.
 */
public class BookShelfActivity extends BaseActivity {
	/**
	 * Public and static, so every instance shares it; this screen does not read it.
	 */
	public static int bookshelf_type = 0;

	private final BookManger bookManger = new BookManger();
	/**
	 * Parallel to adapter: each book is added here at the same time as its name is added there, so
	 * equal indexes match.
	 */
	private final List<Book> books = new ArrayList<Book>();
	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("云图书馆");
		layout.addView(title);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes books directly, which relies on the parallel order kept
				// in onPostExecute.
				new ShelfTask(books.get(position)).execute();
			}
		});
		layout.addView(list);
		setContentView(layout);

		String userId = getIntent().getStringExtra("userId");
		// The userId extra must be a decimal number; it is stored in the shared User before
		// sign-in starts.
		User.Instance().setUserId(Long.parseLong(userId));
		PreViewPresenter presenter = new PreViewPresenter();
		presenter.setOnLoginListener(new PreViewPresenter.OnLoginListener() {
			@Override
			public void onSuccess() {
				// The shelf is requested only after sign-in succeeds, because the request sends
				// the user's id and key.
				new ShelfTask(null).execute();
			}

			@Override
			public void onFail() {
				Toast.makeText(BookShelfActivity.this, "图书馆登录失败", Toast.LENGTH_SHORT).show();
			}
		});
		// Sign-in starts only after the listener is set, so its answer has somewhere to go.
		presenter.loadUserInfo(userId);
	}

	/** Loads the school's shelf (book null) or a book's detail, then shows it. */
	private class ShelfTask extends AsyncTask<Void, Void, ResponseResult> {
		private final Book book;

		ShelfTask(Book book) {
			this.book = book;
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			try {
				// A null book selects the shelf request and any other book the detail request;
				// neither passes a parse listener.
				return book == null ? bookManger.orgBookShelf(User.Instance(), null)
						: bookManger.bookDetail(BookShelfActivity.this, User.Instance(), book, null);
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure becomes null, which onPostExecute reports as a network error.
				return null;
			}
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Runs on the main thread. A shelf result appends each book and its name in the same
			// order, while a shelf result with no struct falls through to the message branch.
			if (result instanceof BookShelfResult && ((BookShelfResult) result).bookshelfStruct != null) {
				for (Book b : ((BookShelfResult) result).bookshelfStruct.getBooks()) {
					books.add(b);
					adapter.add(b.getBookName());
				}
			} else if (result instanceof OrganizeBookOperateResult && ((OrganizeBookOperateResult) result).book != null) {
				Book detail = ((OrganizeBookOperateResult) result).book;
				// The tapped book's id is copied onto the detail before the detail is passed on.
				detail.setBookid(book.getBookid());
				startActivity(new Intent(BookShelfActivity.this, BookDetailActivity.class).putExtra("book", detail));
			} else {
				// null means the task caught an exception; any other result that reaches this
				// branch shows its reason text.
				Toast.makeText(BookShelfActivity.this, result == null ? "网络异常" : result.reason, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
