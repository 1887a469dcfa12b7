package com.veldero.reader.common;

import com.jalrolix.timeep.utils.WebConfig;

public class ConstantHelper {

	/** The book server's functions; each is posted to its own path of the reader service. */
	public enum Function {
		login, register, postDeviceInfo, devicelogout, bookshelf, syncOrgBookshelf, syncShopBookshelf,
		organizeBookCategory, borrowBook, reserveBook, renewBook, revertBook, buyBook, bookDetail,
		monthPackage, monthPackageBook, syncRecentlyRead, readinfo, SyncApp
	}

	/** The status codes of the server's answers (status element, code attribute). */
	public enum StatusConstant {
		INFO_VALID_DEVICE_LIST(1001), INFO_NEWDEVICE_REGISTER_SUCCESS(1002), INFO_DEVICE_ALREADY_REGISTER(1003),
		INFO_OLDDEVICE_REGISTER_SUCCESS(1004), INFO_UPGRADE_MUST(1005), ERROR_DEVICE_EXCEED_LIMIT(2001),
		INFO_USER_BOOKSHELF_SUCCESS(1101), INFO_PACKAGE_SHELF_SUCCESS(1102), INFO_PACKAGE_BOOK_LIST_SUCCESS(1103),
		INFO_BOOK_STORE_BOOK_LIST_SUCCESS(1104), INFO_BOOK_CATEGORY_SUCCESS(1105), INFO_BOOK_DETAIL_SUCCESS(1106),
		INFO_BORROW_BOOK_SUCCESS(1201), INFO_RESERVE_BOOK_SUCCESS(1202), INFO_RENEW_BOOK_SUCCESS(1203),
		INFO_REVERT_BOOK_SUCCESS(1204);

		private final int code;

		StatusConstant(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	public static String getURL(Function function) {
		return "http://" + WebConfig.SERVER_IP + "/reader/" + function.name();
	}
}
