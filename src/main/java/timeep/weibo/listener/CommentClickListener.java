package timeep.weibo.listener;

import timeep.weibo.api.entity.TalkInfo;

/**
 * Told when "评论" of a post is tapped.
 */
public interface CommentClickListener {
    void onClickComment(TalkInfo talkInfo, int position);
}
