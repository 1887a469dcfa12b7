/*
 * Holds an exercise's subject, title and preview creation time, all as strings.
 */
package com.library.okhttp.model;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class PreviewExercise implements Serializable {
    private String exerciseSubject;
    private String exerciseTitle;
    /**
     * Because this is a string, sorting by it compares text character by character, which matches
     * time order only if every value shares one fixed format.
     */
    private String previewCreateTime;

    public String getExerciseSubject() {
        return exerciseSubject;
    }

    public void setExerciseSubject(String exerciseSubject) {
        this.exerciseSubject = exerciseSubject;
    }

    public String getExerciseTitle() {
        return exerciseTitle;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    public String getPreviewCreateTime() {
        return previewCreateTime;
    }

    public void setPreviewCreateTime(String previewCreateTime) {
        this.previewCreateTime = previewCreateTime;
    }
}
