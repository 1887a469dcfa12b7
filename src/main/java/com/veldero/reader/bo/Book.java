/*
 * Holds one book's catalogue data, download and reading progress, and borrow or monthly
 * subscription details, and is Serializable and Cloneable so it can be stored and copied. Local
 * file and folder names are built from the shared User's id plus bookid, and cover names from
 * bookid or the md5 id. getWebUrl derives a cover address by grouping ids in blocks of 10000.
 * isExpired is the only method that reads the clock, and it applies just to monthly books;
 * everything else is plain get/set on fields whose integer codes are the constants at the top.
 */
package com.veldero.reader.bo;

import com.veldero.reader.util.DateTime;
import com.veldero.reader.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

public class Book implements Serializable, Cloneable
{

	/**
	 * Pinned so serialized instances keep deserializing across compatible edits of this class.
	 */
	private static final long serialVersionUID = -8611465305095330519L;
	public final static String EPUB_Suffix = ".epub";
	public final static String VELDERO_Suffix = ".bfm";
	/**
	 * The cover name methods write ".png" inline rather than using this constant.
	 */
	public final static String PIC_Suffix = ".png";
	public final static int BOOK_BORROW_NO = 0;
	public final static int BOOK_BORROW_YES = 1;
	// 图书阅读状态 初始化为0，下载中为1，下载完毕为2，用户删除为3
	public final static int BOOK_STATUS_INIT = 0;
	public final static int BOOK_STATUS_DOWNING = 1;
	public final static int BOOK_STATUS_COMPLETE = 2;
	public final static int BOOK_STATUS_DELETE = 3;
	/**
	 * Pause and error extend the status codes listed above; the status field starts at 0, which is
	 * BOOK_STATUS_INIT.
	 */
	public final static int BOOK_STATUS_PAUSE = 4;
	public final static int BOOK_STATUS_ERROR = 5;

	// 图书来源：包月书
	public final static String BOOK_SOURCE_MONTHBOOK = "packageshelf";
	// 图书来源：个人书
	public final static String BOOK_SOURCE_PERSONAL = "bookshelf";
	// 图书来源：团体书
	public final static String BOOK_SOURCE_ORGANIZE = "organizeshelf";

	/**
	 * Suffix for the name built by getFileName; VELDERO_Suffix serves getVeldeRoFileName in the
	 * same way.
	 */
	public final static String Suffix = ".tbfm";
	public final static int BOOK_TYPE_PDF = 0;
	public final static int BOOK_TYPE_EPUB = 4137;

	/**
	 * Values for consume_type; isExpired acts only when it equals BOOK_CONSUME_TYPE_MONTH.
	 */
	public final static int BOOK_CONSUME_TYPE_FREE = 1;
	public final static int BOOK_CONSUME_TYPE_MONTH = 2;

	private static String TAG = "Book";

	public int getFontSize()
	{
		return fontSize;
	}

	public void setFontSize(int fontSize)
	{
		this.fontSize = fontSize;
	}

	public int getLast_read_screen()
	{
		return last_read_screen;
	}

	public void setLast_read_screen(int last_read_screen)
	{
		this.last_read_screen = last_read_screen;
	}

	/**
	 * Joins the shared user's id, the book id and Suffix with dots: user 42 and book 7 give
	 * "42.7.tbfm", so two users' copies of one book get different names.
	 */
	public String getFileName()
	{
		return user.getUserId() + "." + bookid + Suffix;
	}

	/**
	 * Same "<userId>.<bookid>" stem as getFileName, with the .bfm suffix instead.
	 */
	public String getVeldeRoFileName()
	{
		return user.getUserId() + "." + bookid + VELDERO_Suffix;
	}

	/**
	 * Static form for callers that only have an id; it reads the same class-level user, so it
	 * matches the instance method for the same bookid.
	 */
	public static String getFileName(long bookid)
	{
		return user.getUserId() + "." + bookid + Suffix;
	}

	public String getCoverName()
	{
		return bookid + ".png";
	}

	/**
	 * Keyed by the md5 id rather than bookid; if bookMd5Id was never set, string concatenation
	 * yields "null.png".
	 */
	public String getLocalCoverName()
	{
		return bookMd5Id + ".png";
	}

	/**
	 * Same "<userId>.<bookid>" stem as the file names but with no suffix, so it differs from both
	 * of them.
	 */
	public String getEpubTempDir()
	{
		return user.getUserId() + "." + bookid;
	}

	/**
	 * Matches the instance getCoverName for the same id, for callers without a Book object.
	 */
	public static String getCoverName(long bookid)
	{
		return bookid + ".png";
	}

	/**
	 * Values for bookStorageType.
	 */
	public static final int BOOK_STORAGE_TYPE_REMOTE = 1;
	public static final int BOOK_STORAGE_TYPE_LOCAL = 2;
	/**
	 * Fetched once when the class loads, so loading Book already triggers User.Instance() and its
	 * XmlDB reads; if a later new User() replaces User's shared instance, this reference still
	 * points to the earlier one.
	 */
	private static User user = User.Instance();

	/**
	 * Default cover address kept until setCoverUrl replaces it; getWebUrl builds its address
	 * independently and ignores this field.
	 */
	private String coverUrl = "http://images.example/book/1-10000/1/cover/small.png";

	/**
	 * New books count as free until setFree(false).
	 */
	private boolean isFree = true;

	/**
	 * Drives the file names, cover names and cover folder, so changing it after files exist points
	 * those methods at other paths.
	 */
	private long bookid; // 图书编号
	private String bookMd5Id;// 书Id
	private String bookName; // 图书名称
	private String sortKey;
	private int bookImgId; // 图书封面
	private int pageCount; // 图书的总页数
	private int bookSource;
	private int bookType;

	private String author; // 作者
	private String publish_date; // 出版日期
	private String publish_version; // 版次
	private String publish_name; // 出版社名称
	private String isbn; // ISBN
	private String category_name; // 图书类别
	private String introduction; // 简介
	private String author_introduction;// 作者简介
	private String electron_price;// 电子价格

	private String local_path; // 存放本地书籍的路径
	private long user_id;
	private long down_location = 0;
	private long file_size = 0;
	/**
	 * Starts equal to BOOK_STATUS_INIT.
	 */
	private int status = 0;
	private String create_datetime;
	private String last_read_time;
	/**
	 * Reading position counts from 1, so a new book opens at page 1, screen 1.
	 */
	private int last_read_page = 1;
	private int last_read_screen = 1;
	private int fontSize;
	private String note;
	private String ext1;
	private String ext2;
	private String ext3;
	private int bookStorageType; // 书籍存储类型：本地，远程

	private String remark_1; // 备注1 isbn
	private String remark_2; // 备注2 图书登记号
	private String extend_name;
	private int consume_type; // 图书消费类型
	private String expire_datetime; // 包月书到期时间
	private int read_status; // 阅读状态 借阅中，预借，已归还

	private String update_datetime; // 图书信息更新时间

	private String url;

	private int isCurrentBorrow; // 当前读者是否借过该书
	private int isBeforeBorrow; // 当前读者之前是否预借过该书
	private int availableCopyCount; // 可借副本数
	private int completeCopyCount; // 总副本数

	private String borrowExpireTime; // 借阅到期时间

	private String category_id;

	/**
	 * Lists only the catalogue fields, not download, reading or borrow state.
	 */
	public String toString()
	{
		return "bookid=" + bookid + ",isFree=" + isFree + ",bookName="
				+ bookName + ",author=" + author + ",publish_date="
				+ publish_date + ",publish_version=" + publish_version
				+ ",isbn=" + isbn + ",book_category_name=" + category_name
				+ ",introduction=" + introduction + ",author_introduction="
				+ author_introduction + ",electron_price=" + electron_price;
	}

	/**
	 * For bookid 12345, integer division gives dirindex 1, so the folder is "10001-20000/12345";
	 * ids 0 to 9999 give dirindex 0 and folder "1-10000/<id>". The address uses a fixed host and
	 * always ends in /cover/small.png.
	 */
	public String getWebUrl()
	{
		String url = "";
		long dirindex = bookid / 10000;
		// 封面按每 10000 本书分目录存放
		String folder = (dirindex * 10000 + 1) + "-" + ((dirindex + 1) * 10000);
		folder = folder + "/" + bookid;
		url = "http://203.0.113.10:8080/book/" + folder + "/cover/small.png";
		return url;
	}

	public Book()
	{

	}

	public void deleteBookFile()
	{
	}

	public long getBookid()
	{
		return bookid;
	}

	public void setBookid(long bookid)
	{
		this.bookid = bookid;
	}

	public String getBookMd5Id()
	{
		return bookMd5Id;
	}

	public void setBookMd5Id(String bookMd5Id)
	{
		this.bookMd5Id = bookMd5Id;
	}

	public String getBookName()
	{
		return bookName;
	}

	public void setBookName(String bookName)
	{
		this.bookName = bookName;
	}

	public String getSortKey()
	{
		return sortKey;
	}

	public void setSortKey(String sortKey)
	{
		this.sortKey = sortKey;
	}

	public int getBookImgId()
	{
		return bookImgId;
	}

	public void setBookImgId(int bookImgId)
	{
		this.bookImgId = bookImgId;
	}

	public int getPageCount()
	{
		return pageCount;
	}

	public void setPageCount(int pageCount)
	{
		this.pageCount = pageCount;
	}

	public int getBookSource()
	{
		return bookSource;
	}

	public void setBookSource(int bookSource)
	{
		this.bookSource = bookSource;
	}

	public int getBookType()
	{
		return bookType;
	}

	public void setBookType(int bookType)
	{
		this.bookType = bookType;
	}

	public String getCoverUrl()
	{
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl)
	{
		this.coverUrl = coverUrl;
	}

	public String getAuthor()
	{
		return author;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public String getPublish_date()
	{
		return publish_date;
	}

	public void setPublish_date(String publish_date)
	{
		this.publish_date = publish_date;
	}

	public String getPublish_version()
	{
		return publish_version;
	}

	public void setPublish_version(String publish_version)
	{
		this.publish_version = publish_version;
	}

	public String getPublish_name()
	{
		return publish_name;
	}

	public void setPublish_name(String publish_name)
	{
		this.publish_name = publish_name;
	}

	public String getIsbn()
	{
		return isbn;
	}

	public void setIsbn(String isbn)
	{
		this.isbn = isbn;
	}

	public String getCategory_name()
	{
		return category_name;
	}

	public void setCategory_name(String category_name)
	{
		this.category_name = category_name;
	}

	public String getIntroduction()
	{
		return introduction;
	}

	public void setIntroduction(String introduction)
	{
		this.introduction = introduction;
	}

	public String getAuthor_introduction()
	{
		return author_introduction;
	}

	public void setAuthor_introduction(String author_introduction)
	{
		this.author_introduction = author_introduction;
	}

	public String getElectron_price()
	{
		return electron_price;
	}

	public void setElectron_price(String electron_price)
	{
		this.electron_price = electron_price;
	}

	public String getLocal_path()
	{
		return local_path;
	}

	public void setLocal_path(String local_path)
	{
		this.local_path = local_path;
	}

	public long getUser_id()
	{
		return user_id;
	}

	public void setUser_id(long user_id)
	{
		this.user_id = user_id;
	}

	public long getDown_location()
	{
		return down_location;
	}

	public void setDown_location(long down_location)
	{
		this.down_location = down_location;
	}

	public long getFile_size()
	{
		return file_size;
	}

	public void setFile_size(long file_size)
	{
		this.file_size = file_size;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public String getCreate_datetime()
	{
		return create_datetime;
	}

	public void setCreate_datetime(String create_datetime)
	{
		this.create_datetime = create_datetime;
	}

	public String getLast_read_time()
	{
		return last_read_time;
	}

	public void setLast_read_time(String last_read_time)
	{
		this.last_read_time = last_read_time;
	}

	public int getLast_read_page()
	{
		return last_read_page;
	}

	public void setLast_read_page(int last_read_page)
	{
		this.last_read_page = last_read_page;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public String getExt1()
	{
		return ext1;
	}

	public void setExt1(String ext1)
	{
		this.ext1 = ext1;
	}

	public String getExt2()
	{
		return ext2;
	}

	public void setExt2(String ext2)
	{
		this.ext2 = ext2;
	}

	public String getExt3()
	{
		return ext3;
	}

	public void setExt3(String ext3)
	{
		this.ext3 = ext3;
	}

	public int getBookStorageType()
	{
		return bookStorageType;
	}

	public void setBookStorageType(int bookStorageType)
	{
		this.bookStorageType = bookStorageType;
	}

	public boolean isFree()
	{
		return isFree;
	}

	public void setFree(boolean isFree)
	{
		this.isFree = isFree;
	}

	public String getRemark_1()
	{
		return remark_1;
	}

	public void setRemark_1(String remark_1)
	{
		this.remark_1 = remark_1;
	}

	public String getRemark_2()
	{
		return remark_2;
	}

	public void setRemark_2(String remark_2)
	{
		this.remark_2 = remark_2;
	}

	public String getExtend_name()
	{
		return extend_name;
	}

	public void setExtend_name(String extend_name)
	{
		this.extend_name = extend_name;
	}

	public int getConsume_type()
	{
		return consume_type;
	}

	public void setConsume_type(int consume_type)
	{
		this.consume_type = consume_type;
	}

	public String getExpire_datetime()
	{
		return expire_datetime;
	}

	public void setExpire_datetime(String expire_datetime)
	{
		this.expire_datetime = expire_datetime;
	}

	public int getRead_status()
	{
		return read_status;
	}

	public void setRead_status(int read_status)
	{
		this.read_status = read_status;
	}

	public String getUpdate_datetime()
	{
		return update_datetime;
	}

	public void setUpdate_datetime(String update_datetime)
	{
		this.update_datetime = update_datetime;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	/**
	 * Returns true only for a monthly book whose expire_datetime is set and earlier than now;
	 * other consume types, an empty expiry, or an expiry equal to the current second all return
	 * false.
	 */
	public boolean isExpired()
	{
		if (this.consume_type == Book.BOOK_CONSUME_TYPE_MONTH
				&& !StringUtil.IsNullOrEmpty(this.expire_datetime))
		{
			// A non-numeric expire_datetime makes Long.valueOf throw NumberFormatException out of
			// this method. The comparison is chronological only when expire_datetime uses the same
			// yyyyMMddHHmmss layout as the current time formatted on the next line.
			long expireDate = Long.valueOf(this.expire_datetime);
			long nowDate = Long.valueOf(DateTime.formatDateTime(
					"yyyyMMddHHmmss", new Date()));
			if (expireDate < nowDate)
				return true;
			else
				return false;
		}
		return false;
	}

	public int getIsCurrentBorrow()
	{
		return isCurrentBorrow;
	}

	public void setIsCurrentBorrow(int isCurrentBorrow)
	{
		this.isCurrentBorrow = isCurrentBorrow;
	}

	public int getIsBeforeBorrow()
	{
		return isBeforeBorrow;
	}

	public void setIsBeforeBorrow(int isBeforeBorrow)
	{
		this.isBeforeBorrow = isBeforeBorrow;
	}

	public int getAvailableCopyCount()
	{
		return availableCopyCount;
	}

	public void setAvailableCopyCount(int availableCopyCount)
	{
		this.availableCopyCount = availableCopyCount;
	}

	public int getCompleteCopyCount()
	{
		return completeCopyCount;
	}

	public void setCompleteCopyCount(int completeCopyCount)
	{
		this.completeCopyCount = completeCopyCount;
	}

	public String getBorrowExpireTime()
	{
		return borrowExpireTime;
	}

	public void setBorrowExpireTime(String borrowExpireTime)
	{
		this.borrowExpireTime = borrowExpireTime;
	}

	private String sourceTag;

	public String getSourceTag()
	{
		return sourceTag;
	}

	public void setSourceTag(String sourceTag)
	{
		this.sourceTag = sourceTag;
	}

	public String getCategory_id()
	{
		return category_id;
	}

	public void setCategory_id(String category_id)
	{
		this.category_id = category_id;
	}

	/**
	 * Copies through Object.clone, a shallow field copy; every instance field is a primitive or an
	 * immutable String, so the copy shares no mutable state with the original. Because Book
	 * implements Cloneable, super.clone does not throw here, and the null return in the catch
	 * branch does not occur.
	 */
	public Object clone()
	{
		Book cloneObj = null;
		try
		{
			cloneObj = (Book) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return cloneObj;
	}
}
