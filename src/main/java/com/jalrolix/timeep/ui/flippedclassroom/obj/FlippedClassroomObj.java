/*
 * Response body that adds a list of FlippedClassroomListObj and a PaginationObj to BaseResponse.
 * Both are null until set, and getList returns the stored list itself, so changes made by a caller
 * reach it.
 */
package com.jalrolix.timeep.ui.flippedclassroom.obj;

import com.library.model.base.BaseResponse;

import java.util.ArrayList;

public class FlippedClassroomObj extends BaseResponse{
    private ArrayList<FlippedClassroomListObj> list;
    private PaginationObj pagination;

    public ArrayList<FlippedClassroomListObj> getList() {
        return list;
    }

    public void setList(ArrayList<FlippedClassroomListObj> list) {
        this.list = list;
    }

    public PaginationObj getPagination() {
        return pagination;
    }

    public void setPagination(PaginationObj pagination) {
        this.pagination = pagination;
    }
}
