/*
 * Extends BaseResponse with a data list of WrongNoteSubject entries, each holding a subjectId, a
 * subject and a wrongNum; null until set.
 */
package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;
import com.library.okhttp.model.WrongNoteSubject;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class WrongNoteSubjectData extends BaseResponse {
    private List<WrongNoteSubject> data;

    public List<WrongNoteSubject> getData() {
        return data;
    }

    public void setData(List<WrongNoteSubject> data) {
        this.data = data;
    }
}
