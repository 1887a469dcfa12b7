/*
 * Holds one group of students, as StudentObj entries, together with a count, for either side of
 * OnlineDetailTeachData.
 */
package com.library.model.response;

import com.library.model.entity.StudentObj;
import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class SubmitInfo implements Serializable {
    private List<StudentObj> memberList;
    /**
     * Stored independently of memberList and never derived from it, so nothing keeps it equal to
     * the list size; it is 0 until set.
     */
    private int count;

    public List<StudentObj> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<StudentObj> memberList) {
        this.memberList = memberList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
