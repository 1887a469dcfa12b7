/*
 * One entry in the lists of MyCoinData and MyIntegralRecordData, made of a remark, a change value
 * and a creation time, all kept as strings.
 */
package com.library.okhttp.model;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class ECoinScore implements Serializable {
    private String remark;
    /**
     * Stored as text, not a number, so sums or sign checks need parsing first.
     */
    private String changeValue;
    private String createTime;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(String changeValue) {
        this.changeValue = changeValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
