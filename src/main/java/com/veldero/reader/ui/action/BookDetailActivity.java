/*
 * Shows the details of the book passed in the intent extra "book" and runs library actions on it
 * in the background. onCreate picks a tablet or phone layout, initLayout fills the views from the
 * book, and initData decides which lending rows are visible. A confirm dialog, chosen by the
 * action's localized label, starts an OrganizeBookOperateTask whose opFunc string selects the
 * server call. The task updates the same Book object off the UI thread, publishes progress so
 * initData redraws on the UI thread, and finally shows the server's reason as a toast. A confirmed
 * return also deletes the local copy of the book file.
 */
package com.veldero.reader.ui.action;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.LocalImgInfo;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.ConstantHelper.StatusConstant;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.common.exception.SDCardException;
import com.veldero.reader.service.BookManger;
import com.veldero.reader.service.ImageManager;
import com.veldero.reader.service.impl.ResponseResult;
import com.veldero.reader.ui.BaseActivity;
import com.veldero.reader.ui.widget.BookItemView;
import com.veldero.reader.util.DateTime;
import com.veldero.reader.util.StringUtils;

public class BookDetailActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "BookDetailActivity";

	private Book book;

	private Button btnBackward;
	private BookItemView item_cover;
	private TextView txtBookName;
	private TextView txtIntro;
	private TextView txtAuthor;
	private TextView txtISBN;
	private TextView txtPublisher;
	private TextView txtPublishDate;
	private TextView txtCategory;
	private TextView item_copycount;
	private TextView item_orgexpiredate;
	private LinearLayout layout_org_copycount;
	private LinearLayout layout_orgexpiredate;
	private TextView txtPrice;
	private LinearLayout layout_price;
	
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
        if (UIHelper.isPad(context)) {
			setContentView(R.layout.ebook_book_detail);
	     } else {
	     	setContentView(R.layout.ebook_book_detail_phone);
	     }    
		
		// Must be read before initLayout, which dereferences book for every field it fills.
		book = (Book)this.getIntent().getSerializableExtra("book");
		
		initLayout();
		initEvent();
	}	
	
	/**
	 * Views must be bound before the book's fields are written into them and before initData
	 * toggles the rows.
	 */
	private void initLayout(){
		
		btnBackward = (Button)findViewById(R.id.btnBackward);
		item_cover = (BookItemView)findViewById(R.id.item_cover);
		
		txtBookName = (TextView)findViewById(R.id.txtBookName);
		txtIntro = (TextView)findViewById(R.id.txtIntro);
		txtAuthor = (TextView)findViewById(R.id.txtAuthor);
		txtISBN = (TextView)findViewById(R.id.txtISBN);
		txtPrice = (TextView)findViewById(R.id.txtPrice);
		txtPublisher = (TextView)findViewById(R.id.txtPublisher);
		txtPublishDate = (TextView)findViewById(R.id.txtPublishDate);
		txtCategory = (TextView)findViewById(R.id.txtCategory);
		item_copycount = (TextView)findViewById(R.id.item_copycount);	
		item_orgexpiredate = (TextView)findViewById(R.id.item_orgexpiredate);
		layout_org_copycount =  (LinearLayout)findViewById(R.id.layout_org_copycount);
		layout_orgexpiredate = (LinearLayout)findViewById(R.id.layout_orgexpiredate);
		layout_price = (LinearLayout)findViewById(R.id.book_price);
		
		// The cover is loaded through ImageManager from the book's stored cover name.
		ImageManager.Instance(context).loadLocalImage(item_cover,new LocalImgInfo(1,book.getCoverName()));
		txtBookName.setText(book.getBookName());
		txtIntro.setText(book.getIntroduction());
		txtAuthor.setText(book.getAuthor());
		txtISBN.setText(book.getIsbn());
		txtPublisher.setText(book.getPublish_name());
		String publishDateDt = book.getPublish_date();
		// Keeps only the first ten characters, the yyyy-MM-dd part of a longer date-time string;
		// this expects any non-empty value to be at least ten characters long.
		if(StringUtils.isNotEmptyString(publishDateDt)) {
			publishDateDt = publishDateDt.substring(0, 10);
		}
		txtPublishDate.setText(publishDateDt);
		txtCategory.setText(book.getCategory_name());
		
		// Also called again from the task's progress update, so the lending rows reflect the book
		// after a background action changes it.
		initData();
	}
	
    private void initData() {
    	layout_price.setVisibility(View.GONE);
        
       // Lending rows appear only when the shelf type is 0 and the user's organisation type is 1;
       // otherwise both rows and the copy count are hidden.
       if (BookShelfActivity.bookshelf_type==0 && User.Instance().getOrg().getOrgType() == 1) {
       			
       			// Shows available over total copies; for example, 2 available of 5 gives "2/5".
       			item_copycount.setText(book.getAvailableCopyCount()+"/"+book.getCompleteCopyCount());
       			item_orgexpiredate.setText(book.getBorrowExpireTime());       			
       			
       			// A value of 1 marks the book as borrowed by this user. A borrow sets it, and a
       			// successful return sets it to 2, which falls into the copy-count branch.
       			if(book.getIsCurrentBorrow() == 1)
       			{
       				//如果当前用户借阅此图书的话，只显示归还到期时间
       				layout_org_copycount.setVisibility(View.GONE);
       				layout_orgexpiredate.setVisibility(View.VISIBLE);
       				// The expiry time is reformatted to yyyy-MM-dd, and that result passes through
       				// the same format again before it is shown.
       				String expDt = DateTime.formatDateTime("yyyy-MM-dd", book.getBorrowExpireTime());
       				String expireDtBorrow = DateTime.formatDateTime("yyyy-MM-dd", expDt);
       				item_orgexpiredate.setVisibility(View.VISIBLE);
       				item_orgexpiredate.setText(expireDtBorrow);
       			}       			
       			else
       			{
       				// When the book is not borrowed by this user, the copy count is shown and the
       				// expiry row is hidden.
       				layout_orgexpiredate.setVisibility(View.GONE);
       				layout_org_copycount.setVisibility(View.VISIBLE);
       				
       				item_copycount.setText(book.getAvailableCopyCount()+"/"+book.getCompleteCopyCount());
       				if(book.getAvailableCopyCount()== 0)
					{
       					
					}
       			}
       			
       		}else{
       			layout_org_copycount.setVisibility(View.GONE);
       			layout_orgexpiredate.setVisibility(View.GONE);
       			item_copycount.setVisibility(View.GONE);
       		}       		
		
	}
	
	
	/**
	 * Only the back button gets a listener here; the lending actions are reached through
	 * itemOrgBookOperateClick.
	 */
	private void initEvent(){		
		btnBackward.setOnClickListener(this);
	}
	
	/**
	 * opFunc is compared with the localized action labels, so it must be the label text itself,
	 * and a label that matches none of them shows no dialog. Each confirm starts the matching
	 * background task.
	 */
	private void  itemOrgBookOperateClick(String opFunc) {
		if(opFunc.equals(context.getResources().getString(R.string.strActionBookBorrow))) {	
			  UIHelper.showConfirmDialog(this, "是否借阅?",new DialogInterface.OnClickListener() {			         
		            public void onClick(DialogInterface dialog, int i) {
		            	borrowBook(book); 	    
		            }
		          }); 
			
		}else if(opFunc.equals(context.getResources().getString(R.string.strActionBookReserve))) {	
			  UIHelper.showConfirmDialog(this, "是否预约?",new DialogInterface.OnClickListener() {			         
		            public void onClick(DialogInterface dialog, int i) {
		            	reserveBook(book);      
		            }
		          });
			
		}else if(opFunc.equals(context.getResources().getString(R.string.strActionBookRenew))) {	
			  UIHelper.showConfirmDialog(this, "是否续借?",new DialogInterface.OnClickListener() {			         
		            public void onClick(DialogInterface dialog, int i) {
		            	renewBook(book);      
		            }
		          });
			
		}else if(opFunc.equals(context.getResources().getString(R.string.strActionBookRevert))) {
			UIHelper.showConfirmDialog(this, "是否归还?",new DialogInterface.OnClickListener() {			         
	            public void onClick(DialogInterface dialog, int i) {
	            	revertBook(book);      
	            }
	          });			
		}else if(opFunc.equals(context.getResources().getString(R.string.strActionBookBuy))) {	
			UIHelper.showConfirmDialog(this, "是否使用E币购买?",new DialogInterface.OnClickListener() {			         
	            public void onClick(DialogInterface dialog, int i) {
	            	buyBook(book);
	            }
	          });
			
		}		
	}
		      
	/**
	 * 异步借阅图书
	 * @param book
	 */
	private void borrowBook(Book book) {
		
		// An AsyncTask instance can run only once, so each action builds a fresh task; the opFunc
		// string here must match a branch in doInBackground.
		OrganizeBookOperateTask organizeBookOperateTask = this.new OrganizeBookOperateTask(book,"borrowBook");		
		organizeBookOperateTask.execute(new String[] {});
	}
	
	/**
	 * 异步购买图书
	 * @param book
	 */
	private void buyBook(Book book) {
		
		OrganizeBookOperateTask organizeBookOperateTask = this.new OrganizeBookOperateTask(book,"buyBook");		
		organizeBookOperateTask.execute(new String[] {});
	}
	
	/**
	 * 异步预约图书
	 * @param book
	 */
	private void reserveBook(Book book) {		
		OrganizeBookOperateTask organizeBookOperateTask = this.new OrganizeBookOperateTask(book,"reserveBook");		
		organizeBookOperateTask.execute(new String[] {});		
	}
	/**
	 * 异步续借图书
	 * @param book
	 */
	private void renewBook(Book book) {
		OrganizeBookOperateTask organizeBookOperateTask = this.new OrganizeBookOperateTask(book,"renewBook");		
		organizeBookOperateTask.execute(new String[] {});
	}
	/**
	 * 异步归还图书
	 * @param book
	 */
	private void revertBook(Book book) {
		OrganizeBookOperateTask organizeBookOperateTask = this.new OrganizeBookOperateTask(book,"revertBook");		
		organizeBookOperateTask.execute(new String[] {});			
	}
	/**
	 * 异步获取图书详细信息
	 * @param book
	 */
	private void bookDetail(Book book) {
		OrganizeBookOperateTask organizeBookOperateTask = this.new OrganizeBookOperateTask(book,"bookDetail");		
		organizeBookOperateTask.execute(new String[] {});
	}
	
	
	/**
	 * 
	 * 书库操作异步任处理
	 *  操作类型：借阅（borrowBook），预约（reserveBook）、续借（renewBook）、归还（revertBook）、详细信息（bookDetail）、购买（buyBook）
	 */
	
    public class OrganizeBookOperateTask extends AsyncTask<String, Integer, ResponseResult.OrganizeBookOperateResult>{      
		      
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
         */
        private ProgressDialog progressDialog;   
        private BookManger bookManger = new BookManger();
        private Book book;
        private String opFunc;
        private User user;      

        public OrganizeBookOperateTask(Book book,String opFunc) {
              super();
              this.book = book;
              this.opFunc = opFunc;
              // The user singleton is captured when the task is built and sent with each request.
              this.user = User.Instance();  
        }
      
       	@Override      
        protected void onPreExecute() {    
             progressDialog = new ProgressDialog(BookDetailActivity.this);   
             progressDialog.setMessage("稍后,请求处理中");   
             progressDialog.setIndeterminate(true);   
             // Cancelling only closes the dialog; the task itself keeps running.
             progressDialog.setCancelable(true);
             progressDialog.show();
      
        }   
      
        @Override      
        protected ResponseResult.OrganizeBookOperateResult doInBackground(String... params) {   
              
        	// This fresh result is always returned, never null. Each branch copies only the fields
        	// its call fills, and an unmatched opFunc leaves the defaults.
        	ResponseResult.OrganizeBookOperateResult rst = new ResponseResult.OrganizeBookOperateResult();
        	
        	try {
        		
        		// When offline, no request is made: status -1 and a message are returned, and the
        		// refresh below still runs.
        		if(UIHelper.IsNetAvailable(context)){
        			
        			if(opFunc.equals("borrowBook")) {
          			  // Every BookManger call here passes null as its first argument.
          			  ResponseResult.OrganizeBookOperateResult remoteRst = bookManger.borrowBook(null,user, book);
          			  rst.stateCode = remoteRst.stateCode;
          			  rst.reason = remoteRst.reason;
          			  rst.borrowExpireDate = remoteRst.borrowExpireDate;
          			  
          			  // Only a non-empty expiry date marks the book as borrowed by this user and
          			  // stores the date for initData.
          			  if(StringUtils.isNotEmptyString(remoteRst.borrowExpireDate)) {
          				  book.setBorrowExpireTime(remoteRst.borrowExpireDate);
          				  book.setIsCurrentBorrow(1);
          			  }
          		  }else if(opFunc.equals("reserveBook")) {
          			  ResponseResult.OrganizeBookOperateResult remoteRst = bookManger.reserveBook(null,user, book);
          			  rst.stateCode = remoteRst.stateCode;
          			  rst.reason = remoteRst.reason;
          		  }else if(opFunc.equals("renewBook")) {
          			  ResponseResult.OrganizeBookOperateResult remoteRst = bookManger.renewBook(null,user, book);
          			  rst.stateCode = remoteRst.stateCode;
          			  rst.reason = remoteRst.reason;
          			  rst.borrowExpireDate = remoteRst.borrowExpireDate;
          			  
          			  // A renewal only replaces the stored expiry date; the borrowed flag is left
          			  // as it is.
          			  if(StringUtils.isNotEmptyString(rst.borrowExpireDate)) {
          				  book.setBorrowExpireTime(rst.borrowExpireDate);
          			  }
          		  }else if(opFunc.equals("revertBook")) {
          			  ResponseResult.OrganizeBookOperateResult remoteRst = bookManger.revertBook(null,user, book);
          			  rst.stateCode = remoteRst.stateCode;
          			  rst.reason = remoteRst.reason;
          			  rst.copyCount = remoteRst.copyCount;
          			  
          			  // Only a return the server accepted changes the book. The available count
          			  // comes from the server. The complete count is kept, and status 2 marks the
          			  // book as returned.
          			  if(rst.stateCode == StatusConstant.INFO_REVERT_BOOK_SUCCESS.getCode()) {
          				  book.setAvailableCopyCount(rst.copyCount);
          				  book.setCompleteCopyCount(book.getCompleteCopyCount());
          				  book.setIsCurrentBorrow(2);
          				  
          				  // Runs on the background thread, after the book is already marked
          				  // returned.
          				  itemDelete(book);
          			  }
          		  }else if(opFunc.equals("bookDetail")) {
          			  // The returned book is only passed on in the result; the activity's own book
          			  // stays as it was.
          			  ResponseResult.OrganizeBookOperateResult remoteRst = bookManger.bookDetail(null,user, book,null);
          			  rst.stateCode = remoteRst.stateCode;
          			  rst.reason = remoteRst.reason;
          			  rst.book = remoteRst.book;  			  
          		  }else if(opFunc.equals("buyBook")) {
          			  ResponseResult.OrganizeBookOperateResult remoteRst = bookManger.buyBook(null, user,book);
          			  rst.stateCode = remoteRst.stateCode;
          			  rst.reason = remoteRst.reason;
          			  rst.book = remoteRst.book;
          		  }
        			
        		}else{
        			rst.stateCode = -1;
        			rst.reason = "网络连接不可用,未同步书橱";
        		}
        		
        		// Reached only when no exception was thrown; the UI-thread refresh then sees the
        		// book as changed above.
        		publishProgress(1);
        		
			} catch (Exception e) {
				// Any failure, whether network or server, becomes status -1 with the exception
				// message as the text shown to the user, and no refresh is published.
				BaseTrace.e(TAG, e.getMessage());
				rst.stateCode = -1;
				rst.reason = e.getMessage();				
			}
        	
            return rst;
      
        }   
              
        @Override      
        protected void onProgressUpdate(Integer... values) {   
             
               
              // Value 1 redraws the lending rows; value 2 does nothing.
              if(values[0] == 1)
              {
            	 initData();
              }else if(values[0] == 2){
            	  
              }          
        }   
      
        @Override      
        protected void onPostExecute(ResponseResult.OrganizeBookOperateResult result) {              
              // The result's reason text is shown whatever the status code, so both success and
              // failure end in a short toast.
              progressDialog.dismiss();       
              if(result == null){
            	  UIHelper.showShortText(context,"客户端异常");
              }else{             	  
            	  UIHelper.showShortText(context,result.reason);
              }
             
        }      
    }
    
    private void itemDelete(Book tmpbook){
		
		// Deletes only when a local file exists. On success the status becomes 0, while an SD card
		// failure is swallowed and leaves the status unchanged.
		if(BookManger.isVeldeRoFileExists(tmpbook)){
			try {				
				BaseFunc.deleteBookFile(tmpbook,BookShelfActivity.bookshelf_type);
				tmpbook.setStatus(0);
			} catch (SDCardException e) {		
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, and it closes the screen.
		switch (v.getId()) {
		case R.id.btnBackward:
			finish();
			break;
		}
	}
	@Override
	public void onPause ()
	{
		super.onPause();
	}
	

	
}
