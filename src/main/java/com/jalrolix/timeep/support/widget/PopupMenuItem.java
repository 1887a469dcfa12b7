package com.jalrolix.timeep.support.widget;

import com.jalrolix.timeep.support.widget.arrowpopup.IActionItem;

/**
 * One entry of a popup menu: an id (e.g. a subject id, -1 for all), its title and an optional icon.
 */
public class PopupMenuItem implements IActionItem {
    public int iconRes;
    public String title;
    private int id;

    public PopupMenuItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getItemTitle() {
        return title;
    }
}
