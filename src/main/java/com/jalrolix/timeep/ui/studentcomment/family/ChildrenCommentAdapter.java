/*
 * Renders the comment list sections: header sections fill the header layout's text with the date,
 * and comment sections fill the item layout from the section's comment, including a new badge for
 * unread ones.
 */
package com.jalrolix.timeep.ui.studentcomment.family;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.homeworknotice.teach.CommentsSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class ChildrenCommentAdapter extends BaseSectionQuickAdapter<CommentsSection, BaseViewHolder> {

    public ChildrenCommentAdapter(List<CommentsSection> data) {
        super(R.layout.item_child_comment_detail, R.layout.item_bulletin_header_detail, data);
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, CommentsSection commentsSection) {
        baseViewHolder.setText(R.id.tv_header, commentsSection.header);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentsSection commentsSection) {
        // Registers the row's layout as a clickable child, which is how taps reach the activity's
        // OnItemChildClickListener.
        baseViewHolder.addOnClickListener(R.id.layout);
        try {
            // The title arrives URL-encoded and is decoded as UTF-8; the catch only logs since
            // UTF-8 is always supported.
            baseViewHolder.setText(R.id.tv_comment_content, URLDecoder.decode(commentsSection.t.getCommentTitle(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        baseViewHolder.setText(R.id.tv_comment_teacher, commentsSection.t.getTeacherInfo().getSubject().getSubjectName() + "老师: " + commentsSection.t.getTeacherInfo().getTrueName());
        baseViewHolder.setText(R.id.tv_comment_time, commentsSection.t.getCommentTime());
        baseViewHolder.setText(R.id.subjectNameText, commentsSection.t.getSubjectName());
        // The badge shows while isNew is 0; the activity sets it to 1 after a successful read
        // report.
        baseViewHolder.setVisible(R.id.tv_new, commentsSection.t.getIsNew() == 0);
    }
}
