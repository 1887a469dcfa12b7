/*
 * Renders each question's analysis as one HTML string in the row's WebView: the number, question
 * text, correct answer and explanation, with the sections kept two line breaks apart.
 */
package com.jalrolix.timeep.ui.onlinetest.adapters;

import android.text.TextUtils;
import android.webkit.WebView;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.TopicAnalyzeBean;

import java.util.List;

public class CorrectContentAdapter extends BaseQuickAdapter<TopicAnalyzeBean,BaseViewHolder>{


    public CorrectContentAdapter(List<TopicAnalyzeBean> data) {
        super(R.layout.item_correct_content_detail,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicAnalyzeBean topicAnalyzeBean) {
        WebView webContent = helper.getView(R.id.web_content);
        StringBuilder stringBuilder = new StringBuilder();
        String title = topicAnalyzeBean.getFzPaperTitle();
        // The screen's header takes layout position 0, so the first question shows "1、".
        stringBuilder.append(helper.getLayoutPosition() + "、");
        // A section already ending in "<br>" gets one more and any other text gets two, so "A<br>"
        // and "A" both become "A<br><br>". An empty or null value leaves just the two breaks.
        if(!TextUtils.isEmpty(title)){
            stringBuilder.append(title);
            if(title.endsWith("<br>")){
                stringBuilder.append("<br>");
            }else{
                stringBuilder.append("<br><br>");
            }
        }else{
            stringBuilder.append("<br><br>");
        }

        String rightAnswer = topicAnalyzeBean.getFzPaperAnswer();

        stringBuilder.append("正确答案:");
        if(!TextUtils.isEmpty(rightAnswer)){
            stringBuilder.append(rightAnswer);

            if(rightAnswer.endsWith("<br>")){
                stringBuilder.append("<br>");
            }else{
                stringBuilder.append("<br><br>");
            }
        }else{
            stringBuilder.append("<br><br>");
        }

        // Paragraphs holding only a non-breaking space are removed, and a null explanation appends
        // nothing after the label.
        String analyze = topicAnalyzeBean.getFzPaperJiexi();
        stringBuilder.append("题目解析:");
        if(!TextUtils.isEmpty(analyze)){
            analyze = analyze.replaceAll("<p>\u00a0</p>","");
        }
        stringBuilder.append(analyze == null ? "" : analyze);

        // With a null base URL, relative references in the HTML resolve against about:blank.
        webContent.loadDataWithBaseURL(null,stringBuilder.toString(), "text/html","UTF-8",null);


    }
}
