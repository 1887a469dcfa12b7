/*
 * Holds one group of StudentPreviewObj entries together with a count, for either side of
 * PreviewContentTeachData.
 */
package com.library.model.response;

import com.library.model.entity.StudentPreviewObj;
import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class SubmitInfoPreview implements Serializable {
    private List<StudentPreviewObj> memberList;
    /**
     * Stored independently of memberList, so nothing keeps it equal to the list size; it defaults
     * to 0 until set.
     */
    private int count;

    public List<StudentPreviewObj> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<StudentPreviewObj> memberList) {
        this.memberList = memberList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
