/*
 * Wraps a single LearnNote object sent as data, beside BaseResponse's fields; it is null until
 * set.
 */
package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;
import com.library.okhttp.model.LearnNote;

/**
 * Bean as the server's JSON carries it.
 */
public class LearnNoteData extends BaseResponse {
    private LearnNote data;

    public LearnNote getData() {
        return data;
    }

    public void setData(LearnNote data) {
        this.data = data;
    }
}
