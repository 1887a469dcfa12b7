package com.jalrolix.timeep.ui.onlinetest.teach.event;

/**
 * Posted when the teacher has marked a student's answers, so the test lists reload their counts.
 */
public class CorrectEvent {
}
