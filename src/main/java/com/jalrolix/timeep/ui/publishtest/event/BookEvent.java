/*
 * Carries the BookBean that a tap picked; getmBook hands that same object to subscribers.
 */
package com.jalrolix.timeep.ui.publishtest.event;

import com.jalrolix.timeep.api.model.entity.BookBean;

/**
 * Posted when a textbook is picked.
 */
public class BookEvent {
    private BookBean mBook;

    public BookEvent(BookBean mBook) {
        this.mBook = mBook;
    }

    public BookBean getmBook() {
        return mBook;
    }
}
