package com.library.model.entity;

import java.util.ArrayList;

/**
 * A homework notice as published or edited: its classes, times, pictures (URLs or Base64),
 * title and text.
 */
public class EditPublishObj {
    private ArrayList<String> classIds;
    private String publishTime;
    private String endTime;
    private String startTime;
    private ArrayList<String> images;
    private String title;
    private String topic;

    public EditPublishObj(ArrayList<String> classIds, String publishTime, String endTime, String startTime,
                          ArrayList<String> images, String title, String topic) {
        this.classIds = classIds;
        this.publishTime = publishTime;
        this.endTime = endTime;
        this.startTime = startTime;
        this.images = images;
        this.title = title;
        this.topic = topic;
    }
}
