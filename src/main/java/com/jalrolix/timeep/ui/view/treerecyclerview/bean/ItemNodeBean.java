/*
 * Holds one tree row's id, title and the two int values leafId and isEnd; all four are set once in
 * the constructor and only read afterwards.
 */
package com.jalrolix.timeep.ui.view.treerecyclerview.bean;

/**
 * A leaf node of a chapter or knowledge point tree.
 */
public class ItemNodeBean {
    private String id;
    private String title;
    private int leafId;
    private int isEnd;

    public ItemNodeBean(String id, String title, int leafId, int isEnd) {
        this.id = id;
        this.title = title;
        this.leafId = leafId;
        this.isEnd = isEnd;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getLeafId() {
        return leafId;
    }

    public int getIsEnd() {
        return isEnd;
    }
}
