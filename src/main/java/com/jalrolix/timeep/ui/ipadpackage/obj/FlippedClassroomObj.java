/*
 * Holds a single book name, reachable through the public field or its getter and setter.
 */
package com.jalrolix.timeep.ui.ipadpackage.obj;

public class FlippedClassroomObj {
    public String book_name;

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }
}
