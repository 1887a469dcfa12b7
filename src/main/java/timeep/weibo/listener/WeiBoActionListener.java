package timeep.weibo.listener;

import timeep.weibo.api.entity.TalkInfo;

/**
 * Told when a post is favoured (or the favour taken back) or its author deletes it.
 */
public interface WeiBoActionListener {
    void onClickFavour(TalkInfo talkInfo, int position);

    void onClickDelete(TalkInfo talkInfo, int position);
}
