package com.jalrolix.timeep.ui.homeworknotice.teach;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.library.okhttp.model.StudentComment;

/**
 * One row of a comment list: a date header, or one comment.
 */
public class CommentsSection extends SectionEntity<StudentComment> {

    public CommentsSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CommentsSection(StudentComment t) {
        super(t);
    }
}
