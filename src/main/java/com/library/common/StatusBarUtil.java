package com.library.common;

/**
 * The same status bar helper under the package some screens import.
 */
public class StatusBarUtil extends com.library.common.utils.systembar.StatusBarUtil {
}
