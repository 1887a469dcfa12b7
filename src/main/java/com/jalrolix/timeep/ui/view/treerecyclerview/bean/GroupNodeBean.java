package com.jalrolix.timeep.ui.view.treerecyclerview.bean;

/**
 * A node with children. It keeps the query it came from (type, subject, book), so its children
 * can be asked for when it is opened.
 */
public class GroupNodeBean extends ItemNodeBean {
    private String type;
    private String subjectId;
    private String bookId;

    public GroupNodeBean(String id, String title, int leafId, int isEnd, String type, String subjectId, String bookId) {
        super(id, title, leafId, isEnd);
        this.type = type;
        this.subjectId = subjectId;
        this.bookId = bookId;
    }

    public String getType() {
        return type;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getBookId() {
        return bookId;
    }
}
