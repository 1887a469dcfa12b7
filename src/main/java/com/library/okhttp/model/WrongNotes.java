package com.library.okhttp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class WrongNotes implements Serializable {
    private List<WrongNote> list;

    public List<WrongNote> getList() {
        return list;
    }

    public void setList(List<WrongNote> list) {
        this.list = list;
    }
}
