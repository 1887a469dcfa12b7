/*
 * Carries one WrongNoteDetailsBean as data on top of BaseObj.
 */
package com.library.okhttp.entity;

public class WrongNoteDetailsData extends BaseObj {

    private WrongNoteDetailsBean data;

    public WrongNoteDetailsBean getData() {
        return data;
    }

    public void setData(WrongNoteDetailsBean data) {
        this.data = data;
    }

}
