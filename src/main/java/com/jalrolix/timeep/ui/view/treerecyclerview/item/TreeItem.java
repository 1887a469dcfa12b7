package com.jalrolix.timeep.ui.view.treerecyclerview.item;

/**
 * One row of the tree: its data and its parent (null at the top level).
 */
public class TreeItem<D> {
    private D data;
    private TreeItemGroup parentItem;

    public TreeItem(D data, TreeItemGroup parentItem) {
        this.data = data;
        this.parentItem = parentItem;
    }

    public D getData() {
        return data;
    }

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    /**
     * 0 at the top level, one more for each ancestor.
     */
    public int getLevel() {
        return parentItem == null ? 0 : parentItem.getLevel() + 1;
    }
}
