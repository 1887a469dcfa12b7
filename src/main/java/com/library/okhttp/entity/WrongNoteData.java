/*
 * Extends BaseResponse with a single WrongNotes object as data, whose own list field holds the
 * WrongNote entries.
 */
package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;
import com.library.okhttp.model.WrongNotes;

/**
 * Bean as the server's JSON carries it.
 */
public class WrongNoteData extends BaseResponse {
    private WrongNotes data;

    public WrongNotes getData() {
        return data;
    }

    public void setData(WrongNotes data) {
        this.data = data;
    }
}
