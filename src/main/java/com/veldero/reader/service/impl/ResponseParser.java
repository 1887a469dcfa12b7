/*
 * Turns XML responses from the reader's server into result objects. Callers choose one of three
 * parse overloads by Function value and by whether they pass a ParseBookListener, a
 * ParseMonthPackageListener or no listener. Each overload builds a fresh DocumentBuilder and hands
 * it to one static per-operation method. Each of those methods reads the status element's code
 * attribute into stateCode and its text into reason, and most read further fields only when
 * stateCode equals a specific StatusConstant success code. List, detail, category, month package
 * and read-info responses are zlib-inflated before parsing, while login, register, device and
 * borrow-style responses are parsed as plain bytes.
 */
package com.veldero.reader.service.impl;

import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookCategory;
import com.veldero.reader.bo.Bookmark;
import com.veldero.reader.bo.BookshelfStruct;
import com.veldero.reader.bo.BookshelfStruct.ParseBookListener;
import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.bo.MonthPackageStruct;
import com.veldero.reader.bo.MonthPackageStruct.ParseMonthPackageListener;
import com.veldero.reader.common.ConstantHelper.Function;
import com.veldero.reader.common.ConstantHelper.StatusConstant;
import com.veldero.reader.common.exception.BookshelfException;
import com.veldero.reader.service.impl.ResponseResult.BookShelfResult;
import com.veldero.reader.service.impl.ResponseResult.MonthPackageResult;
import com.veldero.reader.service.impl.ResponseResult.OrganizeBookCategoryResult;
import com.veldero.reader.service.impl.ResponseResult.OrganizeBookOperateResult;
import com.veldero.reader.service.impl.ResponseResult.ReadInfoResult;
import com.veldero.reader.service.impl.ResponseResult.UserResult;
import com.veldero.reader.util.DomUtil;
import com.veldero.reader.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no instance state; every parser is static and gets its DocumentBuilder from the caller, so
 * the builder's lifetime is one parse call.
 */
public class ResponseParser {
  private static final String TAG = "ResponseParser";

  /**
   * Dispatches the parsers that accept a ParseBookListener. All three parse overloads are static
   * synchronized, so they share the class lock and only one response is parsed at a time across
   * them. Function values without a case here, such as login, give null. borrowBook, reserveBook,
   * renewBook and revertBook reach the listener-taking parsers below, which replace non-success
   * codes with -1; the two-argument overload routes the same values to bookOpration, which keeps
   * the server code.
   */
  public synchronized static ResponseResult parse(byte[] response, Function func,
      ParseBookListener parseListener) throws Exception {
    // A new factory and builder are made per call, so no DocumentBuilder instance is reused
    // between calls.
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    DocumentBuilder db = dbf.newDocumentBuilder();

    ResponseResult result = null;

    switch (func) {
      case bookshelf:
        result = ResponseParser.bookShelf(db, response, parseListener);
        break;
      // 同步机构书架
      case syncOrgBookshelf:
        result = ResponseParser.orgBookShelf(db, response, parseListener);
        break;
      // 同步书店图书
      case syncShopBookshelf:
        result = ResponseParser.syncShopBookshelf(db, response, parseListener);
        break;
      // 机构图书分类
      case organizeBookCategory:
        result = ResponseParser.orgBookCategory(db, response, parseListener);
        break;
      // 借阅图书
      case borrowBook:
        result = ResponseParser.borrowBook(db, response, parseListener);
        break;
      // 预定图书
      case reserveBook:
        result = ResponseParser.reserveBook(db, response, parseListener);
        break;
      // 续借图书
      case renewBook:
        result = ResponseParser.renewBook(db, response, parseListener);
        break;
      // 还书
      case revertBook:
        result = ResponseParser.revertBook(db, response, parseListener);
        break;
      // 获取图书详情
      case bookDetail:
        result = ResponseParser.bookDetail(db, response, parseListener);
        break;
      // 获取月包图书
      case monthPackageBook:
        result = ResponseParser.monthPackageBook(db, response, parseListener);
        break;
      // 同步最近阅读
      case syncRecentlyRead:
        result = ResponseParser.syncRecentlyRead(db, response, parseListener);
        break;
      default:
        break;
    }

    return result;
  }
  
  /**
   * Only monthPackage is handled; any other Function returns null. The listener's type is what
   * makes a call resolve to this overload instead of the ParseBookListener one.
   */
  public synchronized static ResponseResult parse(byte[] response, Function func,
	      ParseMonthPackageListener parseListener) throws Exception {
	    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    DocumentBuilder db = dbf.newDocumentBuilder();

	    MonthPackageResult result = null;

	    switch (func) {
	      // 获取月包
	      case monthPackage:
	        result = ResponseParser.parseMonthPackage(db, response, parseListener);
	        break;
	      default:
	        break;
	    }

	    return result;
	  }

  /**
   * Dispatches the parsers that need no listener. reserveBook and buyBook pass an empty type to
   * bookOpration, so for them only status is read. borrowBook, renewBook and revertBook pass their
   * own names to select the extra node. Unlisted Function values return null.
   */
  public synchronized static ResponseResult parse(byte[] response, Function func)
      throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    DocumentBuilder db = dbf.newDocumentBuilder();

    ResponseResult result = null;

    switch (func) {
      // 借阅图书
      case borrowBook:
        result = ResponseParser.bookOpration(db, response, "borrowBook");
        break;
      // 预定图书
      case reserveBook:
        result = ResponseParser.bookOpration(db, response, "");
        break;
      // 续借图书
      case renewBook:
        result = ResponseParser.bookOpration(db, response, "renewBook");
        break;
      // 还书
      case revertBook:
        result = ResponseParser.bookOpration(db, response, "revertBook");
        break;
      // 上报设备信息
      case postDeviceInfo:
        result = ResponseParser.parseDeviceInfo(db, response);
        break;
      case readinfo:
        result = ResponseParser.getReadInfo(db, response);
        break;
      case devicelogout:
        result = ResponseParser.parseDeviceLogout(db, response);
        break;
      // 登录
      case login:
        result = ResponseParser.login(db, response);
        break;
      // 注册
      case register:
        result = ResponseParser.register(db, response);
        break;
      // 购买图书
      case buyBook:
        result = ResponseParser.bookOpration(db, response, "");
        break;
      default:
        break;
    }

    return result;
  }

  /*
   * 图书操作结果解析，type 决定读取的附加节点
   */
  public static OrganizeBookOperateResult bookOpration(DocumentBuilder db,
      byte[] response, String type) throws SAXException, IOException,
      BookshelfException, NumberFormatException, XmlPullParserException {

    OrganizeBookOperateResult result = null;
    InputStream bis = null;
    Document doc = null;
    // Every exception in this block is caught below, including a parse failure or a
    // NumberFormatException from a missing or non-numeric status code. The caller then gets null
    // instead of an exception, whatever the throws clause lists.
    try {
      result = new OrganizeBookOperateResult();

      bis = new ByteArrayInputStream(response);
      doc = db.parse(bis);

      // status节点的属性
      result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status",
          "code"));
      // status节点的值
      result.reason = DomUtil.getElementValue(doc, "status", 0);

      // The extra node is read regardless of the status code. For revertBook a missing or
      // non-numeric copy_count makes parseInt throw, so the whole result becomes null even when
      // status was valid. borrowBook and renewBook store borrow_expire_time as the raw string.
      if ("revertBook".equals(type)) {
        // 可用复本数(整数)
        result.copyCount = Integer.parseInt(DomUtil.getElementValue(doc,
            "copy_count", 0));
      } else if ("borrowBook".equals(type)) {
        // 借阅到期时间
        result.borrowExpireDate = DomUtil.getElementValue(doc, "borrow_expire_time", 0);
      } else if(("renewBook".equals(type))){
        // 借阅到期时间
    	 result.borrowExpireDate = DomUtil.getElementValue(doc, "borrow_expire_time", 0);
      }
    } catch (Exception e) {
      e.printStackTrace();
      result = null;
    }

    return result;
  }

  public static UserResult login(DocumentBuilder db, byte[] response)
      throws SAXException, IOException {

    // Nothing in login is caught. A malformed document, a missing status code or a non-numeric
    // number field propagates to the parse caller as an exception.
    UserResult result = new UserResult();
    InputStream bis = new ByteArrayInputStream(response);
    Document doc = db.parse(bis);

    String uid = DomUtil.getElementValue(doc, "user_id", 0);
    // user_id is optional. Empty or absent text leaves userId unassigned here, but a non-empty,
    // non-numeric value still throws from Long.parseLong.
    if (!StringUtil.IsNullOrEmpty(uid)) {
      // 用户ID
      result.userId = Long.parseLong(uid);
    }

    // status节点中的code属性
    result.stateCode = Integer.parseInt(DomUtil.getElementAttr(
        doc, "status", "code"));
    result.reason = DomUtil.getElementValue(doc, "status", 0);

    // 最大设备数
    String maxCnt = DomUtil.getElementValue(doc, "max_device_count", 0);
    // maxDeviceCount is set only when the element has text. The value is looked up a second time
    // for the parse rather than reusing maxCnt.
    if (!StringUtil.IsNullOrEmpty(maxCnt)) {
      result.maxDeviceCount = Integer.parseInt(DomUtil.getElementValue(doc,
          "max_device_count", 0));
    }

    // With INFO_VALID_DEVICE_LIST the device entries are collected, and the key, profile and
    // organization fields in the next branch are not read. Any code matching neither branch
    // returns only status, userId and maxDeviceCount.
    if (result.stateCode == StatusConstant.INFO_VALID_DEVICE_LIST.getCode()) {
      NodeList nodeList = doc.getElementsByTagName("device");
      result.deviceList = new ArrayList<DeviceInfo>();
      // The count comes from the number of device elements. Each field is fetched from the whole
      // document by tag name and the same index, so fields line up with their device only if every
      // device has all four tags. With two devices, index 1 asks for the second device_id,
      // device_type, os_type and device_name.
      for (int index = 0; index < nodeList.getLength(); index++) {
        DeviceInfo device = new DeviceInfo();
        device.setDeviceId(DomUtil.getElementValue(doc, "device_id", index));
        device.setDeviceType(DomUtil.getElementValue(doc, "device_type", index));
        device.setOsType(DomUtil.getElementValue(doc, "os_type", index));
        device.setDeviceName(DomUtil.getElementValue(doc, "device_name", index));
        result.deviceList.add(device);
      }
    } else if (result.stateCode == StatusConstant.INFO_NEWDEVICE_REGISTER_SUCCESS
        .getCode()
        || result.stateCode == StatusConstant.INFO_DEVICE_ALREADY_REGISTER
            .getCode()
        || result.stateCode == StatusConstant.INFO_OLDDEVICE_REGISTER_SUCCESS
            .getCode()) {
      // 密钥
      result.secretKey = DomUtil.getElementValue(doc, "key", 0);
      // Session fields are read only for the three registration codes tested above. organize_id
      // and organize_reader_type below go through Integer.parseInt, so if either is missing or
      // non-numeric the exception escapes login and no result is returned.
      result.cookieId = DomUtil.getElementValue(doc, "cookieId", 0);
      // 用户昵称
      result.nickName = DomUtil.getElementValue(doc, "nickname", 0);
      // 用户头像地址
      result.phoneUrl = DomUtil.getElementValue(doc, "phoneUrl", 0);
      // MD5用户编号
      result.md5UserId = DomUtil.getElementValue(doc, "md5_user_id", 0);
      // 最新版本
      result.lastVersion = DomUtil.getElementValue(doc, "last_version", 0);
      // 描述
      result.description = DomUtil.getElementValue(doc, "description", 0);
      // 下载地址
      result.downloadUrl = DomUtil.getElementValue(doc, "download_url", 0);

      // 机构ID
      result.orgId = Integer.parseInt(DomUtil.getElementValue(doc, "organize_id", 0));
      // 阅读类型
      result.orgType = Integer.parseInt(DomUtil.getElementValue(doc, "organize_reader_type", 0));
    }

    return result;
  }

  /*
   * 解析上报设备信息的结果
   */
  public static ResponseResult parseDeviceInfo(DocumentBuilder db,
      byte[] response) throws Exception {
    // Reads status only; parse and number errors propagate to the caller instead of producing
    // null.
    ResponseResult result = new ResponseResult();
    InputStream bis = new ByteArrayInputStream(response);
    Document doc = db.parse(bis);

    // status节点中的code属性
    result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status",
        "code"));

    // status节点的值
    result.reason = DomUtil.getElementValue(doc, "status", 0);

    return result;
  }

  // 获取注册信息
  public static ResponseResult register(DocumentBuilder db, byte[] response)
      throws Exception {
    // Same status-only reading as parseDeviceInfo; the response is plain XML, not inflated.
    ResponseResult result = new ResponseResult();
    InputStream bis = new ByteArrayInputStream(response);

    Document doc = db.parse(bis);

    // status节点中的code属性
    result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status",
        "code"));

    // status节点的值
    result.reason = DomUtil.getElementValue(doc, "status", 0);

    return result;
  }

  /*
   * 解析设备注销的结果
   */
  public static ResponseResult parseDeviceLogout(DocumentBuilder db,
      byte[] response) throws Exception {
    // Status-only parse like register. A missing code attribute throws NumberFormatException out
    // of the method.
    ResponseResult result = new ResponseResult();
    InputStream bis = new ByteArrayInputStream(response);

    Document doc = db.parse(bis);

    // status节点中的code属性
    result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status",
        "code"));
    result.reason = DomUtil.getElementValue(doc, "status", 0);

    return result;
  }

  // 获取图书列表
  public static BookShelfResult bookShelf(DocumentBuilder db, byte[] response,
      ParseBookListener parseListener) throws SAXException, IOException,
      BookshelfException, NumberFormatException, XmlPullParserException {

    // Exceptions propagate here, unlike orgBookShelf and syncRecentlyRead, which return null on
    // any failure.
    BookShelfResult result = new BookShelfResult();
    InputStream bis = new ByteArrayInputStream(response);
    // Inflater(false) expects a zlib header, so the response must be zlib-compressed XML. Plain
    // XML or raw deflate data fails inside db.parse with an IOException.
    Inflater inflater = new Inflater(false);
    InputStream iis = new InflaterInputStream(bis, inflater);

    Document doc;
    try {
      doc = db.parse(iis);
    } finally {
      // end() releases the inflater's native memory even when parse throws; the stream is closed
      // after that.
      inflater.end();
      iis.close();
    }

    // status节点中的code属性
    result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status",
        "code"));
    result.reason = DomUtil.getElementValue(doc, "status", 0);

    // Only on INFO_USER_BOOKSHELF_SUCCESS is BookshelfStruct built. It is given the original
    // compressed array and the listener, not doc, so it works from the bytes. Other codes leave
    // bookshelfStruct unset while stateCode and reason still carry the server's answer.
    if (result.stateCode == StatusConstant.INFO_USER_BOOKSHELF_SUCCESS
        .getCode()) {
      // 用户书架解析
      result.bookshelfStruct = new BookshelfStruct(response, parseListener, 0);
    }

    return result;
  }

  // 获取图书列表
  public static BookShelfResult monthPackageBook(DocumentBuilder db, byte[] response,
      ParseBookListener parseListener) throws SAXException, IOException,
      BookshelfException, NumberFormatException, XmlPullParserException {

    // Same flow as bookShelf, but the struct is built only for INFO_PACKAGE_BOOK_LIST_SUCCESS, and
    // any exception propagates.
    BookShelfResult result = new BookShelfResult();
    InputStream bis = new ByteArrayInputStream(response);
    InputStream iis = new InflaterInputStream(bis, new Inflater(false));

    Document doc = db.parse(iis);

    // status节点中的code属性
    result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status",
        "code"));
    result.reason = DomUtil.getElementValue(doc, "status", 0);

    if (result.stateCode == StatusConstant.INFO_PACKAGE_BOOK_LIST_SUCCESS
        .getCode()) {
      // 用户书架解析
      result.bookshelfStruct = new BookshelfStruct(response, parseListener, 0);
    }

    return result;
  }

  // 同步机构书架
  public static BookShelfResult orgBookShelf(DocumentBuilder db, byte[] response,
      ParseBookListener parseListener) throws SAXException, IOException,
      BookshelfException, NumberFormatException, XmlPullParserException {
    BookShelfResult result = null;
    // Any failure, from inflating through BookshelfStruct construction, is caught and returns null
    // rather than a result with an error code.
    try {
      result = new BookShelfResult();
      InputStream bis = new ByteArrayInputStream(response);
      InputStream iis = new InflaterInputStream(bis, new Inflater(false));

      Document doc = db.parse(iis);

      // status节点中的code属性
      result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status", "code"));
      result.reason = DomUtil.getElementValue(doc, "status", 0);

      // Uses the same success code as bookShelf, but passes 1 as the last BookshelfStruct argument
      // instead of 0. On success it replaces the server's reason with a fixed message; other codes
      // keep the server's reason text.
      if (result.stateCode == StatusConstant.INFO_USER_BOOKSHELF_SUCCESS
          .getCode()) {
          // 用户书架解析
          result.bookshelfStruct = new BookshelfStruct(response, parseListener, 1);
          result.reason = "机构图书馆同步成功";
      }
    } catch (Exception e) {
      e.printStackTrace();
      result = null;
    }

    return result;
  }
  
	// 同步最近阅读
	public static BookShelfResult syncRecentlyRead(DocumentBuilder db, byte[] response,
			ParseBookListener parseListener) throws SAXException, IOException,
			BookshelfException, NumberFormatException, XmlPullParserException {
		BookShelfResult result = null;
		try {
			result = new BookShelfResult();
			InputStream bis = new ByteArrayInputStream(response);
			InputStream iis = new InflaterInputStream(bis, new Inflater(false));

			Document doc = db.parse(iis);

			result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status", "code"));
			result.reason = DomUtil.getElementValue(doc, "status", 0);

			// Matches orgBookShelf in success code and in passing 1, and differs only in the fixed
			// message written on success.
			if (result.stateCode == StatusConstant.INFO_USER_BOOKSHELF_SUCCESS
					.getCode()) {
				result.bookshelfStruct = new BookshelfStruct(response, parseListener, 1);
				result.reason = "最近阅读同步成功";
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

  // 同步书店图书
  public static BookShelfResult syncShopBookshelf(DocumentBuilder db, byte[] response,
      ParseBookListener parseListener) throws SAXException, IOException,
      BookshelfException, NumberFormatException, XmlPullParserException {
    BookShelfResult result = null;
    try {
      result = new BookShelfResult();
      InputStream bis = new ByteArrayInputStream(response);
      InputStream iis = new InflaterInputStream(bis, new Inflater(false));

      Document doc = db.parse(iis);

      // status节点中的code属性
      result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status", "code"));
      result.reason = DomUtil.getElementValue(doc, "status", 0);

      // Gated on INFO_BOOK_STORE_BOOK_LIST_SUCCESS and passes 100 as the last argument. Reason
      // keeps the server text in every case.
      if (result.stateCode == StatusConstant.INFO_BOOK_STORE_BOOK_LIST_SUCCESS
          .getCode()) {
          // 用户书架解析
          result.bookshelfStruct = new BookshelfStruct(response, parseListener, 100);
      }
    } catch (Exception e) {
      e.printStackTrace();
      result = null;
    }

    return result;
  }
  
  // 获取月包列表
  public static MonthPackageResult parseMonthPackage(DocumentBuilder db, byte[] response,
      ParseMonthPackageListener parseListener) throws SAXException, IOException,
      BookshelfException, NumberFormatException, XmlPullParserException {
    MonthPackageResult result = null;
    try {
      result = new MonthPackageResult();
      InputStream bis = new ByteArrayInputStream(response);
      InputStream iis = new InflaterInputStream(bis, new Inflater(false));

      Document doc = db.parse(iis);

      // status节点中的code属性
      result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status", "code"));
      result.reason = DomUtil.getElementValue(doc, "status", 0);

      // On success the compressed bytes go to MonthPackageStruct with the listener. Any other code
      // is overwritten with -1 while reason keeps the server text, so callers can test for -1 but
      // lose the server's own code.
      if (result.stateCode == StatusConstant.INFO_PACKAGE_SHELF_SUCCESS
          .getCode()) {
          // 月包解析
          result.monthPackageStruct = new MonthPackageStruct(response, parseListener, 1);
      } else {
        result.stateCode = -1;
      }
    } catch (Exception e) {
      e.printStackTrace();
      result = null;
    }

    return result;
  }

  /*
   * 借阅
   */
  public static OrganizeBookOperateResult borrowBook(DocumentBuilder db,
      byte[] response, ParseBookListener parseListener) throws SAXException,
      IOException, BookshelfException, NumberFormatException,
      XmlPullParserException {
    OrganizeBookOperateResult result = null;
    try {
      result = new OrganizeBookOperateResult();

      // Borrow responses are read uncompressed, unlike the list and detail responses.
      InputStream bis = new ByteArrayInputStream(response);
      Document doc = db.parse(bis);

      // status节点的属性
      result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status", "code"));

      // status节点的值
      result.reason = DomUtil.getElementValue(doc, "status", 0);

      if (result.stateCode == StatusConstant.INFO_BORROW_BOOK_SUCCESS.getCode()) {
        // 借阅到期时间
        result.borrowExpireDate = DomUtil.getElementValue(doc, "borrow_expire_time", 0);
      } else {
        // Every code other than INFO_BORROW_BOOK_SUCCESS ends as -1, with reason holding the
        // server's message. A parse failure instead gives null, so callers see three outcomes:
        // success, -1 or null.
        result.stateCode = -1;
      }
    } catch (Exception e) {
      e.printStackTrace();
      result = null;
    }

    return result;
  }

  /*
   * 预定
   */
  public static OrganizeBookOperateResult reserveBook(DocumentBuilder db,
      byte[] response, ParseBookListener parseListener) throws SAXException,
      IOException, BookshelfException, NumberFormatException,
      XmlPullParserException {
    OrganizeBookOperateResult result = null;
    try {
      result = new OrganizeBookOperateResult();

      InputStream bis = new ByteArrayInputStream(response);
      Document doc = db.parse(bis);

      // status节点的属性
      result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status", "code"));

      // status节点的值
      result.reason = DomUtil.getElementValue(doc, "status", 0);

      // A reservation carries no extra field, so only the code is normalized: any value other than
      // INFO_RESERVE_BOOK_SUCCESS becomes -1.
      if (result.stateCode != StatusConstant.INFO_RESERVE_BOOK_SUCCESS.getCode()) {
        result.stateCode = -1;
      }
    } catch (Exception e) {
      e.printStackTrace();
      result = null;
    }

    return result;
  }

  /*
   * 续借
   */
  public static OrganizeBookOperateResult renewBook(DocumentBuilder db,
      byte[] response, ParseBookListener parseListener) throws SAXException,
      IOException, BookshelfException, NumberFormatException,
      XmlPullParserException {
    OrganizeBookOperateResult result = null;
    try {
      result = new OrganizeBookOperateResult();

      InputStream bis = new ByteArrayInputStream(response);
      Document doc = db.parse(bis);

      // status节点的属性
      result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status", "code"));

      // status节点的值
      result.reason = DomUtil.getElementValue(doc, "status", 0);

      // Same as borrowBook with INFO_RENEW_BOOK_SUCCESS: the new borrow_expire_time string is
      // stored on success, and any other code becomes -1.
      if (result.stateCode == StatusConstant.INFO_RENEW_BOOK_SUCCESS.getCode()) {
        // 借阅到期时间
        result.borrowExpireDate = DomUtil.getElementValue(doc, "borrow_expire_time", 0);
      } else {
        result.stateCode = -1;
      }
    } catch (Exception e) {
      e.printStackTrace();
      result = null;
    }

    return result;
  }

  /*
   * 还书
   */
  public static OrganizeBookOperateResult revertBook(DocumentBuilder db,
      byte[] response, ParseBookListener parseListener) throws SAXException,
      IOException, BookshelfException, NumberFormatException,
      XmlPullParserException {
    OrganizeBookOperateResult result = null;
    try {
      result = new OrganizeBookOperateResult();

      InputStream bis = new ByteArrayInputStream(response);
      Document doc = db.parse(bis);

      // status节点的属性
      result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status", "code"));

      // status节点的值
      result.reason = DomUtil.getElementValue(doc, "status", 0);

      // copy_count must be numeric on success. A missing value throws inside the try, so the
      // method returns null rather than a -1 result.
      if (result.stateCode == StatusConstant.INFO_REVERT_BOOK_SUCCESS.getCode()) {
        // 返回可用复本数
        result.copyCount = Integer.parseInt(DomUtil.getElementValue(doc, "copy_count", 0));
      } else {
        result.stateCode = -1;
      }
    } catch (Exception e) {
      e.printStackTrace();
      result = null;
    }

    return result;
  }

  /*
   * 获取图书详情的节点
   */
  public static OrganizeBookOperateResult bookDetail(DocumentBuilder db,
      byte[] response, ParseBookListener parseListener) throws SAXException,
      IOException, BookshelfException, NumberFormatException,
      XmlPullParserException {
    OrganizeBookOperateResult result = null;
    try {
      result = new OrganizeBookOperateResult();

      InputStream bis = new ByteArrayInputStream(response);
      // Detail responses are zlib-compressed like the list responses, unlike the other single-book
      // operations.
      InputStream iis = new InflaterInputStream(bis, new Inflater(false));

      Document doc = db.parse(iis);

      // status节点的属性
      result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status",
          "code"));

      // status节点的值
      result.reason = DomUtil.getElementValue(doc, "status", 0);

      // Book fields are filled only on INFO_BOOK_DETAIL_SUCCESS. Most use the four-argument lookup
      // with "" so a missing element is not parsed further; otherwise book stays unset and
      // stateCode becomes -1.
      if (result.stateCode == StatusConstant.INFO_BOOK_DETAIL_SUCCESS
          .getCode()) {
        result.book = new Book();

        // 图书名称
        result.book.setBookName(DomUtil.getElementValue(doc, "book_name", 0, ""));
        // 图书简介
        result.book.setIntroduction(DomUtil.getElementValue(doc, "introduction", 0, ""));
        // 可用复本数(整数)
        String copycount = DomUtil.getElementValue(doc, "available_copy_count", 0, "");
        // An empty available_copy_count becomes 0. Otherwise the value is looked up again with the
        // three-argument form and parsed: "3" gives 3, while "x" throws and the whole method
        // returns null.
        if("".equals(copycount)){
          result.book.setAvailableCopyCount(0);
        }else{
          result.book.setAvailableCopyCount(Integer.parseInt(DomUtil.getElementValue(doc,
              "available_copy_count", 0)));
        }
        // 全部复本数(整数)
        String completeCopyCount = DomUtil.getElementValue(doc, "complete_copy_count", 0, "");
        // Same empty-to-0 rule for complete_copy_count; the repeated lookup passes "0" as its
        // extra argument.
        if("".equals(completeCopyCount)){
          result.book.setCompleteCopyCount(0);
        }else{
          result.book.setCompleteCopyCount(Integer.parseInt(DomUtil.getElementValue(doc, 
              "complete_copy_count", 0, "0")));
        }
         
        // 作者
        result.book.setAuthor(DomUtil.getElementValue(doc, "author", 0, ""));

        // 图书isbn
        result.book.setIsbn(DomUtil.getElementValue(doc, "isbn", 0, ""));
        // 出版社
        result.book.setPublish_name(DomUtil
            .getElementValue(doc, "publisher", 0, ""));
        // 分类ID
        String categoryid = DomUtil.getElementValue(doc, "book_category_id", 0, "");
        // An empty category id falls back to the string "0", so category_id is never set to an
        // empty string here.
        if("".equals(categoryid)){
          result.book.setCategory_id("0");
        }else{
          result.book.setCategory_id(DomUtil.getElementValue(doc,
              "book_category_id", 0, "0"));
        }
        // 分类名称
        result.book.setCategory_name(DomUtil.getElementValue(doc,
            "book_category_name", 0, ""));
        // 出版时间
        result.book.setPublish_date(DomUtil.getElementValue(doc, "publish_date", 0, ""));
        // 电子价格
        result.book.setElectron_price(DomUtil.getElementValue(doc, "price", 0, ""));

      } else {
        result.stateCode = -1;
      }

    } catch (Exception e) {
      e.printStackTrace();
      result = null;
    }

    return result;
  }

  // 获取图书分类列表
  public static OrganizeBookCategoryResult orgBookCategory(
      DocumentBuilder db, byte[] response, ParseBookListener parseListener)
      throws SAXException, IOException, BookshelfException,
      NumberFormatException, XmlPullParserException {
    OrganizeBookCategoryResult result = null;
    // The list is created before parsing, so a non-success code returns a result with an empty
    // list. Only exceptions give null.
    BookCategory bookCategory = null;

    try {
      result = new OrganizeBookCategoryResult();
      result.bookCategoryList = new ArrayList<BookCategory>();

      InputStream bis = new ByteArrayInputStream(response);
      InputStream iis = new InflaterInputStream(bis, new Inflater(false));

      Document doc = db.parse(iis);

      // status节点中的code属性
      result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status",
          "code"));
      result.reason = DomUtil.getElementValue(doc, "status", 0);

      if (result.stateCode == StatusConstant.INFO_BOOK_CATEGORY_SUCCESS
          .getCode()) {
        NodeList nodeList = doc.getElementsByTagName("category");
        if (nodeList.getLength() > 0) {
          // Loops once per category element. Each id and name is fetched from the whole document
          // by tag name and the same index, so index 0 pairs the first category_id with the first
          // category_name.
          for (int index = 0; index < nodeList.getLength(); index++) {
            bookCategory = new BookCategory();
            bookCategory.setCategoryId(DomUtil.getElementValue(doc,
                "category_id", index));
            bookCategory.setCategoryName(DomUtil.getElementValue(doc,
                "category_name", index));

            result.bookCategoryList.add(bookCategory);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      result = null;
    }

    return result;
  }

  /*
   * 解析阅读信息（最后阅读页、书签）
   */
  public static ReadInfoResult getReadInfo(DocumentBuilder db, byte[] response)
      throws Exception {
    // Nothing is caught here: missing status code, last_page_number, bookid or a malformed
    // bookmark number propagates to the caller.
    ReadInfoResult result = new ReadInfoResult();
    result.bookmarkList = new ArrayList<Bookmark>();

    InputStream bis = new ByteArrayInputStream(response);
    InputStream iis = new InflaterInputStream(bis, new Inflater(false));

    Document doc = db.parse(iis);

    NodeList nodeList = doc.getElementsByTagName("book");
    String datastr = DomUtil.getElementValue(doc, "status", 0);

    result.stateCode = Integer.parseInt(DomUtil.getElementAttr(doc, "status",
        "code"));
    result.reason = DomUtil.getElementValue(doc, "status", 0);
    // last_page_number is required and parsed without a fallback; last_read_time is kept as raw
    // text.
    result.last_page_number = Integer.parseInt(DomUtil.getElementValue(doc,
        "last_page_number", 0));
    result.last_read_time = DomUtil.getElementValue(doc, "last_read_time", 0);

    // 获取书签信息
    long bookid = Long.parseLong(DomUtil.getElementValue(doc, "bookid", 0));
    // Every bookmark in the loop gets the single bookid read just above, so the response is
    // expected to describe one book.
    nodeList = doc.getElementsByTagName("bookmark");
    // Bookmark fields are matched by index across tag names. With three bookmarks, index 2 reads
    // the third bookmark_id, title, page_no, note, anchor and date_time.
    for (int index = 0; index < nodeList.getLength(); index++) {
      Bookmark bookmark = new Bookmark();
      bookmark.setBookid(bookid);
      bookmark.setBookmarkid(Long.parseLong(DomUtil.getElementValue(doc,
          "bookmark_id", index)));
      bookmark.setTitle(DomUtil.getElementValue(doc, "title", index));
      bookmark.setPageno(Integer.parseInt(DomUtil.getElementValue(doc,
          "page_no", index)));
      bookmark.setNote(DomUtil.getElementValue(doc, "note", index));
      String anchor = DomUtil.getElementValue(doc, "anchor", index);
      // A null or empty anchor becomes "0", so Long.parseLong yields 0 instead of throwing.
      // bookmark_id and page_no have no such fallback and must be numeric.
      if (anchor == null || anchor.equals("")) {
        anchor = "0";
      }
      bookmark.setAnchor(Long.parseLong(anchor));
      bookmark.setCreate_datetime(DomUtil.getElementValue(doc, "date_time",
          index));
      result.bookmarkList.add(bookmark);
    }
    return result;
  }

}
