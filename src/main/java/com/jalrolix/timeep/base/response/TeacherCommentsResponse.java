/*
 * Response wrapper that extends this package's BaseObj and carries a data list of TeachCommentObj
 * comments. The list is null until it is set.
 */
package com.jalrolix.timeep.base.response;

import com.jalrolix.timeep.base.model.TeachCommentObj;
import com.library.model.base.BaseObj;

import java.util.List;

/**
 * Description: 教师评论;
 */

public class TeacherCommentsResponse extends BaseObj {
    private List<TeachCommentObj> data;

    public List<TeachCommentObj> getData() {
        return data;
    }

    public void setData(List<TeachCommentObj> data) {
        this.data = data;
    }
}
