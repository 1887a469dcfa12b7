/*
 * Wraps a single BookBean, stored by reference as passed rather than copied; the empty constructor
 * leaves it null.
 */
package com.jalrolix.timeep.support.events;

import com.jalrolix.timeep.api.model.entity.BookBean;

/**
 * Posted on EventBus.
 */
public class BookBeanEvent {
    private BookBean bookBean;

    public BookBeanEvent(BookBean bookBean) {
        this.bookBean = bookBean;
    }

    public BookBeanEvent() {
    }

    public BookBean getBookBean() {
        return bookBean;
    }

    public void setBookBean(BookBean bookBean) {
        this.bookBean = bookBean;
    }
}
