/*
 * Binds each TalkInfo to item_weibo_pad and forwards taps on the name, favour, delete and comment
 * views to the listeners given at construction. Each listener may be null, and a tap is then
 * ignored. The class name set through setClassName is appended to the time when present.
 * enableGoDetail is a public flag read on every bind, so changing it takes effect only on rows
 * bound afterwards.
 */
package com.jalrolix.timeep.ui.ipadpackage.interactivecommunication;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolix.timeep.R;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.library.common.FastData;

import java.util.List;
import java.util.regex.Pattern;

import timeep.weibo.api.entity.TalkInfo;
import timeep.weibo.listener.CommentClickListener;
import timeep.weibo.listener.OnClickUserInfoListener;
import timeep.weibo.listener.WeiBoActionListener;

/**
 * Rows of the class circle: author, time, text (an "@name" in it can be tapped), favours and
 * comments. Without enableGoDetail a row shows its last three comments only.
 */
public class PadWeiBoListAdapter extends BaseQuickAdapter<TalkInfo, BaseViewHolder> {
    private static final int SHORT_COMMENTS = 3;
    public boolean enableGoDetail;
    private final CommentClickListener commentListener;
    private final WeiBoActionListener actionListener;
    private final OnClickUserInfoListener userInfoListener;
    private final Link.OnClickListener atUserListener;
    private String classId;
    private String className;

    public PadWeiBoListAdapter(List<TalkInfo> data, CommentClickListener commentListener, WeiBoActionListener actionListener,
                               OnClickUserInfoListener userInfoListener, Link.OnClickListener atUserListener) {
        super(R.layout.item_weibo_pad, data);
        this.commentListener = commentListener;
        this.actionListener = actionListener;
        this.userInfoListener = userInfoListener;
        this.atUserListener = atUserListener;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    protected void convert(BaseViewHolder helper, TalkInfo item) {
        // This bind-time adapter position is what the favour, delete and comment listeners receive
        // along with the item.
        final int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_name, item.getTrueName());
        helper.setText(R.id.tv_time, className == null ? item.getCreateTime() : item.getCreateTime() + "  " + className);
        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(item.getContent());
        if (atUserListener != null) {
            // Matches @ followed by word characters or CJK ideographs (U+4E00 to U+9FA5); in "@小明
            // hi" the link covers "@小明" and stops at the space.
            Link link = new Link(Pattern.compile("@[\\w\\u4e00-\\u9fa5]+"));
            link.setOnClickListener(atUserListener);
            // LinkBuilder works on the text already set on tvContent, so setText must come first.
            new LinkBuilder(tvContent).addLink(link).build();
        }
        // For example, isFavour 1 with 5 favours shows "已赞 5"; any other isFavour value shows "赞
        // 5".
        helper.setText(R.id.tv_favour, (item.getIsFavour() == 1 ? "已赞 " : "赞 ") + item.getFavourCount());
        StringBuilder comments = new StringBuilder();
        List<TalkInfo.Comment> list = item.getComments();
        if (list != null) {
            // For example, 7 comments without enableGoDetail start at index 4 and show indices 4
            // to 6; with 2 comments, max(0, -1) gives 0 and both are shown.
            int from = enableGoDetail ? 0 : Math.max(0, list.size() - SHORT_COMMENTS);
            for (int i = from; i < list.size(); i++) {
                comments.append(list.get(i).getTrueName()).append("：").append(list.get(i).getContent()).append('\n');
            }
        }
        // trim drops the trailing newline that the loop adds after the last comment.
        helper.setText(R.id.tv_comments, comments.toString().trim());
        // The count is the full list size even when only three comments are shown; a null list
        // counts as 0.
        helper.setText(R.id.tv_comment, "评论 " + (list == null ? 0 : list.size()));
        // Delete shows only on the user's own posts; equals(null) is false, so a post without a
        // user ID hides the button.
        helper.setVisible(R.id.tv_delete, FastData.getUserId().equals(item.getUserId()));
        helper.getView(R.id.tv_name).setOnClickListener(v -> {
            if (userInfoListener != null) {
                userInfoListener.onClickUser(item.getUserId(), item.getTrueName());
            }
        });
        helper.getView(R.id.tv_favour).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onClickFavour(item, position);
            }
        });
        helper.getView(R.id.tv_delete).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onClickDelete(item, position);
            }
        });
        helper.getView(R.id.tv_comment).setOnClickListener(v -> {
            if (commentListener != null) {
                commentListener.onClickComment(item, position);
            }
        });
    }
}
