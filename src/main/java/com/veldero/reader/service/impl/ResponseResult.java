/*
 * Result holders filled by ResponseParser. Each subclass adds the fields of one kind of answer to
 * the shared status code and reason, and callers cast to the subclass that fits the function they
 * posted.
 */
package com.veldero.reader.service.impl;

import java.util.ArrayList;

import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookCategory;
import com.veldero.reader.bo.Bookmark;
import com.veldero.reader.bo.BookshelfStruct;
import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.bo.MonthPackageStruct;

/** What ResponseParser read from an answer: the status code and text, and per function its data. */
public class ResponseResult {
	/**
	 * The status code; ConstantHelper.StatusConstant lists the known codes, such as 1201 for a
	 * successful borrow.
	 */
	public int stateCode;
	/**
	 * The server's text for the status, which the shelf screen shows in a toast when a request
	 * does not give the expected data.
	 */
	public String reason;

	public static class UserResult extends ResponseResult {
		public long userId;
		public int maxDeviceCount;
		public ArrayList<DeviceInfo> deviceList;
		public String secretKey;
		public String cookieId;
		public String nickName;
		public String phoneUrl;
		public String md5UserId;
		public String lastVersion;
		public String description;
		public String downloadUrl;
		public int orgId;
		public int orgType;
	}

	public static class BookShelfResult extends ResponseResult {
		public BookshelfStruct bookshelfStruct;
	}

	public static class MonthPackageResult extends ResponseResult {
		public MonthPackageStruct monthPackageStruct;
	}

	public static class OrganizeBookCategoryResult extends ResponseResult {
		public ArrayList<BookCategory> bookCategoryList;
	}

	/**
	 * The answer to the lending functions and to bookDetail; book is what the shelf screen opens.
	 */
	public static class OrganizeBookOperateResult extends ResponseResult {
		public Book book;
		public int copyCount;
		public String borrowExpireDate;
	}

	public static class ReadInfoResult extends ResponseResult {
		public ArrayList<Bookmark> bookmarkList;
		public int last_page_number;
		public String last_read_time;
	}
}
