package com.jalrolix.timeep.ui.view.treerecyclerview.factory;

import com.jalrolix.timeep.ui.view.treerecyclerview.bean.GroupNodeBean;
import com.jalrolix.timeep.ui.view.treerecyclerview.item.TreeItem;
import com.jalrolix.timeep.ui.view.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemHelperFactory {

    /**
     * Wraps each bean in a row under the given parent: a GroupNodeBean becomes a group that can be
     * opened, anything else a leaf.
     */
    public static List<TreeItem> createItems(List<?> list, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (Object o : list) {
            if (o instanceof GroupNodeBean) {
                items.add(new TreeItemGroup<>(o, parent));
            } else {
                items.add(new TreeItem<>(o, parent));
            }
        }
        return items;
    }
}
