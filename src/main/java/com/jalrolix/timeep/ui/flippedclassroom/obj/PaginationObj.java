package com.jalrolix.timeep.ui.flippedclassroom.obj;

import java.io.Serializable;

/**
 * Paging info sent with a list page.
 */
public class PaginationObj implements Serializable {
    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

}
