/*
 * Mutable holder of six Strings, all null until set, with no checks on any of them. The field
 * names take the form of view IDs (tv_, edit_), and the getters and setters keep those spellings,
 * edit_resouce included, so code that reads or writes a lesson must use the names exactly as
 * written.
 */
package com.jalrolix.timeep.ui.flippedclassroom.obj;

/**
 * One lesson (课时) of a course being published: its label, name and the chosen resource, test and
 * expanding material.
 */
public class PublishStep2Obj {
    private String tv_name;
    /**
     * Held as a String like the other fields; nothing here loads or checks an image.
     */
    private String name_img;
    private String edit_classtime_name;
    private String edit_resouce;
    private String edit_test;
    private String edit_source;

    public String getTv_name() {
        return tv_name;
    }

    public void setTv_name(String tv_name) {
        this.tv_name = tv_name;
    }

    public String getName_img() {
        return name_img;
    }

    public void setName_img(String name_img) {
        this.name_img = name_img;
    }

    public String getEdit_classtime_name() {
        return edit_classtime_name;
    }

    public void setEdit_classtime_name(String edit_classtime_name) {
        this.edit_classtime_name = edit_classtime_name;
    }

    public String getEdit_resouce() {
        return edit_resouce;
    }

    public void setEdit_resouce(String edit_resouce) {
        this.edit_resouce = edit_resouce;
    }

    public String getEdit_test() {
        return edit_test;
    }

    public void setEdit_test(String edit_test) {
        this.edit_test = edit_test;
    }

    public String getEdit_source() {
        return edit_source;
    }

    public void setEdit_source(String edit_source) {
        this.edit_source = edit_source;
    }
}
