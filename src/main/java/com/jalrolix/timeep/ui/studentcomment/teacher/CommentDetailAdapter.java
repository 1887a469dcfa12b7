/*
 * Sectioned adapter for one student's comments. Header rows show a section title. Item rows show a
 * comment's title, its teacher as subject name plus name, and its time.
 */
package com.jalrolix.timeep.ui.studentcomment.teacher;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.homeworknotice.teach.CommentsSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class CommentDetailAdapter extends BaseSectionQuickAdapter<CommentsSection, BaseViewHolder> {

    public CommentDetailAdapter(List<CommentsSection> data) {
        super(R.layout.item_comment_detail_detail, R.layout.item_bulletin_header_detail, data);
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, CommentsSection commentsSection) {
        baseViewHolder.setText(R.id.tv_header,commentsSection.header);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentsSection commentsSection) {
        try {
            // The title is URL-decoded as UTF-8, matching the encoding AddCommentActivity applies
            // before sending. If decoding throws, the text view is left unchanged.
            baseViewHolder.setText(R.id.tv_comment_content, URLDecoder.decode(commentsSection.t.getCommentTitle(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        baseViewHolder.setText(R.id.tv_comment_teacher, commentsSection.t.getTeacherInfo().getSubject().getSubjectName() + "老师: " +commentsSection.t.getTeacherInfo().getTrueName());
        baseViewHolder.setText(R.id.tv_comment_time, commentsSection.t.getCommentTime());
        // Delete taps are reported through the adapter's child click handling and are not acted on
        // here.
        baseViewHolder.addOnClickListener(R.id.img_delete);
    }
}
