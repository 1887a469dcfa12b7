package com.jalrolix.timeep.ui.previewdetails.events;

/**
 * The preview list switches to another class and subject (or another subject, by its menu title).
 */
public class PreviewEvent {
    private String classId;
    private int subjectId;
    private String title;

    public PreviewEvent(String classId, int subjectId) {
        this.classId = classId;
        this.subjectId = subjectId;
    }

    public PreviewEvent(int subjectId, String title) {
        this.subjectId = subjectId;
        this.title = title;
    }

    public String getClassId() {
        return classId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }
}
