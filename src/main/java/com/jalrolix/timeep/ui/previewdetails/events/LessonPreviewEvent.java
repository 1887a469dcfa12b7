package com.jalrolix.timeep.ui.previewdetails.events;

import com.library.okhttp.model.LessonPeriod;

/**
 * Another lesson period was chosen in the preview header: its id and the period itself.
 */
public class LessonPreviewEvent {
    public int periodId;
    public LessonPeriod lessonPeriod;

    public LessonPreviewEvent(int periodId, LessonPeriod lessonPeriod) {
        this.periodId = periodId;
        this.lessonPeriod = lessonPeriod;
    }
}
