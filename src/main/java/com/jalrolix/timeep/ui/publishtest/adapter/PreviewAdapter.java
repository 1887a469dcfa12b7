/*
 * Shows each topic as a numbered HTML block in a WebView, with its answer and explanation, plus a
 * select icon. The icon toggles the topic in selectList, which is the caller's own list when one
 * is passed in, so toggles here change that list directly. After every toggle the
 * OnDataChangeListener is told, and getSelectList returns the same list object. The icon's final
 * state on bind is set by comparing paper ids against selectList.
 */
package com.jalrolix.timeep.ui.publishtest.adapter;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.support.utils.AppContants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class PreviewAdapter extends BaseQuickAdapter<TopicObj, BaseViewHolder> {
    private ArrayList<TopicObj> selectList;

    public PreviewAdapter(ArrayList<TopicObj> data, ArrayList<TopicObj> selectList) {
        super(R.layout.item_topic_detail, data);
        // A null list is replaced with a new empty one, so convert and the click handler can use
        // selectList without checking for null.
        this.selectList = selectList == null ? new ArrayList<>() : selectList;
    }

    public ArrayList<TopicObj> getSelectList() {
        return this.selectList;
    }

    private PreviewAdapter.OnDataChangeListener listener;

    public void setDataChangeListener(PreviewAdapter.OnDataChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicObj workObj) {

        // This check uses TopicObj equality; the paper-id loop further down sets the icon state
        // again, and that loop has the last word.
        if (selectList.contains(workObj)) {
            ImageView imageView = helper.getView(R.id.iv_select);
            imageView.setSelected(true);
        }
        final WebView view = helper.getView(R.id.tv_html_content);
        StringBuilder htmlBuilder = new StringBuilder();
        // Numbers start at one, so the row at position 0 shows "1、".
        htmlBuilder.append(helper.getPosition() + 1 + "、");
        htmlBuilder.append(workObj.getFzPaperTitle());
        // A break is added only when the title does not already end in one, and then another
        // always follows. Both "x" and "x<br>" end up as "x<br><br>", giving one blank line before
        // the answer label.
        if (!TextUtils.isEmpty(workObj.getFzPaperTitle()) && !workObj.getFzPaperTitle().endsWith("<br>")) {
            htmlBuilder.append("<br>");
        }
        htmlBuilder.append("<br>");
        htmlBuilder.append("正确答案: ");

        htmlBuilder.append(workObj.getFzPaperAnswer());
        if (!TextUtils.isEmpty(workObj.getFzPaperAnswer()) && !workObj.getFzPaperAnswer().endsWith("<br>")) {
            htmlBuilder.append("<br>");
        }
        htmlBuilder.append("<br>");
        htmlBuilder.append("本题解析: ");
        if (!TextUtils.isEmpty(workObj.getFzPaperJiexi())) {
            // Paragraphs holding only a non-breaking space are dropped so they do not add blank
            // lines; an empty explanation adds nothing after the label.
            htmlBuilder.append(workObj.getFzPaperJiexi().replaceAll("<p>\u00a0</p>", ""));
        }
        // The fragment is passed through AppContants.getHtml and loaded as UTF-8 HTML with no base
        // URL.
        view.loadDataWithBaseURL(null, AppContants.getHtml(htmlBuilder.toString()), "text/html", "UTF-8", null);

        // The icon and the topic are stored as tags on the icon itself, so the click handler reads
        // the row's current values from the clicked view.
        helper.setTag(R.id.iv_select, R.string.tag_obj, helper.getConvertView().findViewById(R.id.iv_select));
        helper.setTag(R.id.iv_select, R.string.tag_index, workObj);
        helper.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView img = (ImageView) v.getTag(R.string.tag_obj);
                TopicObj obj = (TopicObj) v.getTag(R.string.tag_index);
                // Tapping toggles membership: a selected topic is removed and its icon cleared,
                // otherwise it is added and marked.
                if (selectList.contains(obj)) {
                    selectList.remove(obj);
                    img.setSelected(false);
                } else {
                    selectList.add(obj);
                    img.setSelected(true);
                }
                if (listener != null) {
                    listener.onDataChangeListener();
                }
            }
        });
        // 如果选择了列表中有，就显示已选中
        if (selectList.size() != 0) {
            // Stays true when no selected topic shares this paper id; the icon is then cleared
            // explicitly, because a reused row can still show the previous topic's selection.
            boolean select = true;
            for (TopicObj topicObj : selectList) {
                if (TextUtils.equals(topicObj.getPaperId(), workObj.getPaperId())) {
                    helper.getConvertView().findViewById(R.id.iv_select).setSelected(true);
                    select = false;
                    break;
                }
            }
            if (select) {
                helper.getConvertView().findViewById(R.id.iv_select).setSelected(false);
            }
        } else {
            helper.getConvertView().findViewById(R.id.iv_select).setSelected(false);
        }
    }

    public interface OnDataChangeListener {
        void onDataChangeListener();
    }
}
