package com.jalrolix.timeep.ui.view.treerecyclerview.item;

import java.util.List;

/**
 * A row that opens to show its children; children is null until they are loaded.
 */
public class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> children;
    private boolean expand;

    public TreeItemGroup(D data, TreeItemGroup parentItem) {
        super(data, parentItem);
    }

    public List<TreeItem> getChildren() {
        return children;
    }

    public void setChildren(List<TreeItem> children) {
        this.children = children;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
