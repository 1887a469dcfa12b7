package com.jalrolix.timeep.ui.flippedclassroom.obj;

/**
 * One option of a filter dialog: its label and whether it is chosen.
 */
public class MFCShaixuanObj {
    private String itemName;
    private boolean selected;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
