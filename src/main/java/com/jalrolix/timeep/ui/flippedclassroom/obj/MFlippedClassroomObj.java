/*
 * Plain mutable bean whose fields start null, or false for selected, and change only through the
 * setters. Nothing checks or formats the text values.
 */
package com.jalrolix.timeep.ui.flippedclassroom.obj;

/**
 * A row of the flipped-classroom pickers and record lists: a name, three text columns, a time and
 * a selection flag.
 */
public class MFlippedClassroomObj {
    private String bookname;
    private String type;
    private String date;
    private String content;
    private String time;
    /**
     * Defaults to false, so a newly built row starts unchecked until setSelected(true) is called.
     * The flag is held apart from the text fields.
     */
    private boolean selected;

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
