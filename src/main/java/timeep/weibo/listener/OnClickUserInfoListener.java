package timeep.weibo.listener;

/**
 * Told when the author of a post is tapped.
 */
public interface OnClickUserInfoListener {
    void onClickUser(String userId, String trueName);
}
