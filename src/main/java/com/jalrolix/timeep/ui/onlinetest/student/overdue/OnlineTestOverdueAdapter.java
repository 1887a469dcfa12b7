/*
 * Renders each question of a finished online test as one HTML page inside a WebView. The page
 * joins the question number, the question content, the right answer and the analysis text,
 * separated by line breaks. Empty answer or analysis text is shown as "暂无".
 */
package com.jalrolix.timeep.ui.onlinetest.student.overdue;

import android.text.TextUtils;
import android.webkit.WebView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.WithCorrectObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OnlineTestOverdueAdapter extends BaseQuickAdapter<WithCorrectObj, BaseViewHolder> {
    public OnlineTestOverdueAdapter() {
        super(R.layout.item_online_test_overdue_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithCorrectObj item) {
        WebView webContent = helper.getView(R.id.web_content);
        StringBuilder sb = new StringBuilder();
        String title = item.getContent();
        // The number is the 1-based layout position, so the first row starts with "1、". The int
        // additions happen before the string concatenation.
        sb.append(helper.getLayoutPosition() + 1 + "、");
        if (!TextUtils.isEmpty(title)) {
            sb.append(title);
            // A title that already ends in "<br>" gets only one more, so every part is followed by
            // two line breaks.
            if (title.endsWith("<br>")) {
                sb.append("<br>");
            } else {
                sb.append("<br><br>");
            }
        } else {
            sb.append("<br><br>");
        }
        String correctAnswer = item.getRightAnswer();
        if (TextUtils.isEmpty(correctAnswer)) {
            correctAnswer = "暂无";
        }
        sb.append("正确答案:");
        if (!TextUtils.isEmpty(correctAnswer)) {
            sb.append(correctAnswer);
            if (correctAnswer.endsWith("<br>")) {
                sb.append("<br>");
            } else {
                sb.append("<br><br>");
            }
        } else {
            sb.append("<br><br>");
        }
        String comment = item.getJiexi();
        if (TextUtils.isEmpty(comment)) {
            comment = "暂无";
        }
        sb.append("题目解析:");
        if (!TextUtils.isEmpty(comment)) {
            // Removes paragraphs that hold only a non-breaking space, so they add no blank lines.
            comment = comment.replaceAll("<p>\u00a0</p>", "");//去除空的标签
        }
        sb.append(comment);
        // Loads the built string as UTF-8 HTML with no base URL.
        webContent.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
    }
}
