/*
 * Wraps one list of TestDetailObj, handed in and out by reference and null until set.
 */
package com.jalrolix.timeep.api.model.entity;

import java.util.List;

public class TestCorrectBean {
    private List<TestDetailObj> list;

    public List<TestDetailObj> getList() {
        return list;
    }

    public void setList(List<TestDetailObj> list) {
        this.list = list;
    }
}
