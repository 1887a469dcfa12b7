/*
 * Builds each topic as a numbered HTML block with its answer and explanation, loaded into a
 * WebView, with a select icon beside it. The selection list is taken from
 * PublishTestActivity.getSelectList(), so every toggle here adds to or removes from that list, and
 * all other readers see the change. The explanation is cleaned of several kinds of markup before
 * display. Each toggle notifies ChooseTopicListener. On bind, the icon state is settled by
 * comparing paper ids with the shared list.
 */
package com.jalrolix.timeep.ui.publishtest.adapter;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.support.utils.AppContants;
import com.jalrolix.timeep.ui.publishtest.PublishTestActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<TopicObj, BaseViewHolder> {
    private ArrayList<TopicObj> selectList;

    public TopicAdapter(List<TopicObj> data, ArrayList<TopicObj> selectList) {
        super(R.layout.item_topic_detail, data);
        this.selectList = PublishTestActivity.getSelectList();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicObj workObj) {
        // Equality-based check; the paper-id loop near the end of convert sets the icon state
        // again and decides the final look.
        if (selectList.contains(workObj)) {
            ImageView imageView = baseViewHolder.getView(R.id.iv_select);
            imageView.setSelected(true);
        }
        final WebView view = baseViewHolder.getView(R.id.tv_html_content);
        StringBuilder htmlBuilder = new StringBuilder();
        // Display numbers start at one: position 0 shows "1、".
        htmlBuilder.append(baseViewHolder.getPosition() + 1 + "、");
        htmlBuilder.append(workObj.getFzPaperTitle());
        // A break is added only if the title lacks a trailing one, then one more always follows.
        // Titles "x" and "x<br>" both become "x<br><br>".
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
        // 移除OOXML公式数据、换行符和隐藏的div内容
        if (!TextUtils.isEmpty(workObj.getFzPaperJiexi())) {
            // (?s) lets an OOXML block span lines, and the lazy .*? stops at the first closing
            // tag. So "a<OOXML>p</OOXML>b<OOXML>q</OOXML>c" becomes "abc" rather than losing "b".
            // Newlines are removed before the hidden-div pattern, whose dot does not cross line
            // breaks, so a hidden div written over several lines still matches.
            htmlBuilder.append(workObj.getFzPaperJiexi().replaceAll("<p>\u00a0</p>", "").replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "").replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", ""));
        } else {
            htmlBuilder.append(workObj.getFzPaperJiexi());
        }

        // The assembled fragment goes through AppContants.getHtml and is loaded as UTF-8 HTML with
        // no base URL.
        view.loadDataWithBaseURL(null, AppContants.getHtml(htmlBuilder.toString()), "text/html", "UTF-8", null);

        // The icon view and its topic are stored as tags on the icon, so the click handler works
        // on the row's current topic instead of captured variables.
        baseViewHolder.setTag(R.id.iv_select, R.string.tag_obj, baseViewHolder.getConvertView().findViewById(R.id.iv_select));
        baseViewHolder.setTag(R.id.iv_select, R.string.tag_index, workObj);
        baseViewHolder.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView img = (ImageView) v.getTag(R.string.tag_obj);
                TopicObj obj = (TopicObj) v.getTag(R.string.tag_index);
                // Adding and removing go through the list shared with PublishTestActivity, so the
                // activity sees the change without any copy being passed back.
                if (selectList.contains(obj)) {
                    selectList.remove(obj);
                    img.setSelected(false);
                } else {
                    selectList.add(obj);
                    img.setSelected(true);
                }
                if (listener != null) {
                    listener.dataChangeListener();
                }
            }
        });
        // 如果选择了列表中有，就显示已选中
        if (selectList.size() != 0) {
            // Remains true when no selected topic has this paper id; the icon is then cleared,
            // because a reused row may still show the previous topic as chosen.
            boolean select = true;
            for (TopicObj topicObj : selectList) {
                if (TextUtils.equals(topicObj.getPaperId(), workObj.getPaperId())) {
                    baseViewHolder.getConvertView().findViewById(R.id.iv_select).setSelected(true);
                    select = false;
                    break;
                }
            }
            if (select) {
                baseViewHolder.getConvertView().findViewById(R.id.iv_select).setSelected(false);
            }
        } else {
            baseViewHolder.getConvertView().findViewById(R.id.iv_select).setSelected(false);
        }
    }

    /**
     * Optional; when it is null, toggles still update the shared list but nobody is told.
     */
    private ChooseTopicListener listener;

    public void setListener(ChooseTopicListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    /**
     * Called with no arguments after each toggle; the receiver reads the shared selection list to
     * learn the new state.
     */
    public interface ChooseTopicListener {
        void dataChangeListener();
    }
}
