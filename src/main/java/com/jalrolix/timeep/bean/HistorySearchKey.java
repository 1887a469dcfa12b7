/*
 * Holds one saved search keyword with public id, text and type fields; the two constants supply
 * type values 1 and 2.
 */
package com.jalrolix.timeep.bean;

/**
 * Timeep
 * 原生首页搜索关键字
 */

public class HistorySearchKey extends BaseBean {
    private static final long serialVersionUID = 1L;
    public int id;
    public String search_key;   //搜索关键字
    public int type; //搜索类型  0 其他

    public final static int BKB_SEARCH = 1;
    public final static int MCLS_SEARCH = 2;
}
