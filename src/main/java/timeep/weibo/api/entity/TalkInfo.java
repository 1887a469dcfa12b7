/*
 * Holds one circle post as parsed from the server: its author, text, time, favour count and flag,
 * and its comments. Identity rests on talkId alone, so a post freshly parsed from an answer equals
 * the shown copy of the same post.
 */
package timeep.weibo.api.entity;

import java.util.List;

/**
 * One post of a class circle (说说): its author, text, pictures, favours and comments.
 */
public class TalkInfo {
    /**
     * The server's id of the post, sent as talkId by the favour, comment and delete requests.
     */
    private String talkId;
    private String userId;
    private String trueName;
    private String content;
    private String createTime;
    private int favourCount;
    private int isFavour;
    private List<Comment> comments;

    public String getTalkId() {
        return talkId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFavourCount() {
        return favourCount;
    }

    public void setFavourCount(int favourCount) {
        this.favourCount = favourCount;
    }

    public int getIsFavour() {
        return isFavour;
    }

    public void setIsFavour(int isFavour) {
        this.isFavour = isFavour;
    }

    public List<Comment> getComments() {
        return comments;
    }

    /** Two posts are the same post when their ids are. */
    @Override
    public boolean equals(Object o) {
        // A post whose talkId is null equals no post, itself included.
        return o instanceof TalkInfo && talkId != null && talkId.equals(((TalkInfo) o).talkId);
    }

    @Override
    public int hashCode() {
        // Uses talkId only, as equals does; a null id hashes to 0.
        return talkId == null ? 0 : talkId.hashCode();
    }

    public static class Comment {
        private String trueName;
        private String content;

        public Comment(String trueName, String content) {
            this.trueName = trueName;
            this.content = content;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getContent() {
            return content;
        }
    }
}
