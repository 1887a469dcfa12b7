/*
 * Sectioned comment list for the pupil side: header rows show the section title, and each item row
 * shows a URL-decoded comment title, a subject-plus-teacher line, the comment day and a new
 * marker. Item rows also register their layout as a child click target so the host receives taps
 * through the adapter.
 */
package com.jalrolix.timeep.ui.ipadpackage.adapter;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.homeworknotice.teach.CommentsSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 学生端点评adapter
 */
public class PadChildrenCommentAdapter extends BaseSectionQuickAdapter<CommentsSection, BaseViewHolder> {
    public PadChildrenCommentAdapter(List<CommentsSection> data) {
        super(R.layout.item_child_comment_detail_pad, R.layout.item_bulletin_header_detail_pad, data);
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, CommentsSection commentsSection) {
        baseViewHolder.setText(R.id.tv_header, commentsSection.header);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentsSection commentsSection) {
        baseViewHolder.addOnClickListener(R.id.layout);
        try {
            baseViewHolder.setText(R.id.tv_comment_content,
                    URLDecoder.decode(commentsSection.t.getCommentTitle(), "UTF-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Built as the subject name, then "老师：", then the teacher's true name.
        baseViewHolder.setText(R.id.tv_comment_teacher, commentsSection.t.getTeacherInfo().getSubject().getSubjectName() + "老师：" + commentsSection.t.getTeacherInfo().getTrueName());
        //处理时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The detail time is expected as yyyy-MM-dd HH:mm:ss and is shown as yyyy.MM.dd; if
        // parsing fails the time view keeps whatever text it already had.
        String publishTime = commentsSection.t.getDetailTime();
        Date pub = null;
        try {
            pub = sdf.parse(publishTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
            String p = sdf2.format(pub);
            baseViewHolder.setText(R.id.tv_comment_time, p);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        baseViewHolder.setText(R.id.subjectNameText,commentsSection.t.getSubjectName());
        baseViewHolder.setGone(R.id.subjectNameText,false);
        // The new marker shows only when isNew is 0; any other value hides it.
        baseViewHolder.setVisible(R.id.tv_new, commentsSection.t.getIsNew() == 0 ? true : false);

    }
}
