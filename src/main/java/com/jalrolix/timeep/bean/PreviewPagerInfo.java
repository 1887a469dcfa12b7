/*
 * Carries the name and URL of one previewed test paper as two strings whose accessors check
 * nothing; unlike most beans beside it, the class does not extend BaseBean.
 */
package com.jalrolix.timeep.bean;

/**
 * Timeep
 *
 * 试卷预览结果的javabean
 */

public class PreviewPagerInfo {
    private String pagerName; // 试卷名字
    private String pagerUrl; // 试卷URL

    public String getPagerName() {
        return this.pagerName;
    }

    public void setPagerName(String pagerName) {
        this.pagerName = pagerName;
    }

    public String getPagerUrl() {
        return this.pagerUrl;
    }

    public void setPagerUrl(String pagerUrl) {
        this.pagerUrl = pagerUrl;
    }
}
