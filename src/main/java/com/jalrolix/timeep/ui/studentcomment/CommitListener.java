package com.jalrolix.timeep.ui.studentcomment;

/**
 * Told by a class's comment list that a batch comment was started for that class.
 */
public interface CommitListener {
    void commitConfig(String classId);
}
