/*
 * Lists test questions, each rendered as HTML in a MathView, with a select mark and a button that
 * opens the correct answer and explanation below it. Selection lives in the caller's selectList,
 * which this adapter adds to directly, and open rows live in expandedList. Both lists are checked
 * with contains and remove, so TopicObj equality decides membership. A tap on the mark adds the
 * question once and tells the listener. A tap on the button flips the row in expandedList and
 * rebinds that row, and the bind reads both lists to draw it.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TopicExtObj;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.support.utils.AppContants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.List;

public class SelectTestQuestionAdapter extends BaseQuickAdapter<TopicObj,BaseViewHolder> {
    private ChooseTopicListener listener;
    private Drawable iconArrowUp;
    private Drawable iconArrowDown;
    /**
     * Questions whose answer area is open; kept here so the open state survives scrolling and
     * rebinding.
     */
    private final List<TopicObj> expandedList = new ArrayList<TopicObj>();
    /**
     * The caller's own list, changed in place, so the caller sees each question added by a tap.
     */
    private final ArrayList<TopicObj> selectList;

    public SelectTestQuestionAdapter(Context context, List<TopicObj> data, ArrayList<TopicObj> selectList) {
        super(R.layout.item_select_test_question, data);
        this.selectList = selectList;

        //点击图标两种样式
        iconArrowUp = context.getResources().getDrawable(R.mipmap.dajxsqicon);
        // setCompoundDrawables draws a drawable only inside its bounds, so without these calls the
        // arrow would have zero size.
        iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
        iconArrowDown = context.getResources().getDrawable(R.mipmap.dajxxlicon);
        iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());

    }

    @Override
    protected void convert(BaseViewHolder helper, TopicObj item) {

        ImageView iv_select = helper.getView(R.id.iv_select);
        boolean flag = selectList.contains(item);
        // This clears a selection left on a recycled row, and marks the row again when its
        // question is in the selection list.
        iv_select.setSelected(flag);

        MathView web_content_show = helper.getView(R.id.web_content_show);
        MathView web_content_hide = helper.getView(R.id.web_content_hide);
        TextView showHide_btn = helper.getView(R.id.show_hide_btn);
        LinearLayout layout_hideArea = helper.getView(R.id.layout_hideArea);

        StringBuilder titleBuilder = new StringBuilder();
        // The number is added before the string is joined, so position 2 gives "3、" followed by
        // the title.
        titleBuilder.append(helper.getPosition() + 1 + "、").append(item.getFzPaperTitle());
        Log.e("@@##","++++++++++workObj.getFzPaperTitle()"+item.getFzPaperTitle());
        // A non-empty title not ending in <br> gets one, then one more always follows: "abc" and
        // "abc<br>" both end as "abc<br><br>".
        if (!TextUtils.isEmpty(item.getFzPaperTitle()) && !item.getFzPaperTitle().endsWith("<br>")) {
            titleBuilder.append("<br>");
        }
        titleBuilder.append("<br>");

        StringBuilder hideBuilder = new StringBuilder();
        hideBuilder.append("<font color='#1c89fe'>正确答案:</font>");
        hideBuilder.append("<font color='#1c89fe'>" + item.getFzPaperAnswer() + "</font>");
        // Same rule as the title, so the explanation starts after an empty line.
        if (!TextUtils.isEmpty(item.getFzPaperAnswer()) && !item.getFzPaperAnswer().endsWith("<br>")) {
            hideBuilder.append("<br>");
        }
        hideBuilder.append("<br>");
        hideBuilder.append("本题解析: ");
        if (!TextUtils.isEmpty(item.getFzPaperJiexi())) {
            // Paragraphs holding only a non-breaking space are removed from the explanation.
            String str = item.getFzPaperJiexi().replaceAll("<p>\u00a0</p>","");
            hideBuilder.append(str);
        } else {
            hideBuilder.append(item.getFzPaperJiexi());
        }

        String pappr = helper.getPosition() + 1 + item.getFzPaperTitle() + "<br>"
                + "正确答案：" + item.getFzPaperAnswer()
                + "<br>" + "本题解析：" + (item.getFzPaperJiexi() == null ? "" : item.getFzPaperJiexi().replaceAll("(?s)<OOXML>(.*?)</OOXML>","").replaceAll("\n","").replaceAll("<div style=\\\"display:none\\\">(.*?)</div>",""));

        // The title is loaded on every bind, the answer only while the row is expanded. A null
        // base URL makes the page load as about:blank.
        web_content_show.loadDataWithBaseURL(null, AppContants.getHtml(titleBuilder.toString()), "text/html", "UTF-8", null);
        // Both branches set visibility and the arrow, so a recycled view never keeps another row's
        // open state; the up arrow marks an open row, the down arrow a closed one.
        if (expandedList.contains(item)) {
            web_content_hide.loadDataWithBaseURL(null, AppContants.getHtml(hideBuilder.toString()), "text/html", "UTF-8", null);
            web_content_hide.setVisibility(View.VISIBLE);
            layout_hideArea.setVisibility(View.VISIBLE);
            showHide_btn.setCompoundDrawables(null, null, iconArrowUp, null);
        } else {
            web_content_hide.setVisibility(View.GONE);
            layout_hideArea.setVisibility(View.GONE);
            showHide_btn.setCompoundDrawables(null, null, iconArrowDown, null);
        }

        // The row's select view and its current item are stored as tags so the click reads them at
        // tap time. String resource ids work as keys because View.setTag(int, Object) needs a
        // resource id.
        helper.setTag(R.id.iv_select, R.string.tag_obj, helper.getConvertView().findViewById(R.id.iv_select));
        helper.setTag(R.id.iv_select, R.string.tag_index, item);
        helper.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView iconSelect = (ImageView) v.getTag(R.string.tag_obj);
                TopicObj topic = (TopicObj) v.getTag(R.string.tag_index);
                boolean flag = selectList.contains(topic);
                // A question already in the list stays there: a second tap neither removes nor
                // duplicates it, but the listener below is still called.
                if (!flag) {
                    TopicExtObj selectObj = new TopicExtObj(topic.getQstType());
                    List<TopicObj> list = new ArrayList<TopicObj>();
                    list.add(topic);
                    selectObj.setList(list);
                    selectList.add(topic);
                    // The next bind of the row marks it again from the selection list.
                    iconSelect.setSelected(true);
                }
                if (null != listener) {
                    listener.dataChangeListener();
                }
            }
        });
        helper.setOnClickListener(R.id.show_hide_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("@@##","+++++position"+helper.getPosition());
                // remove returns true for an open row, which closes it; otherwise the row is added
                // and opens. Only this row is rebound.
                if (!expandedList.remove(item)) {
                    expandedList.add(item);
                }
                notifyItemChanged(helper.getPosition());
            }
        });

    }

    /**
     * Replaces any earlier listener; null stops the callback.
     */
    public void setListener(ChooseTopicListener listener) {
        this.listener = listener;
    }

    public interface ChooseTopicListener {
        void dataChangeListener();
    }

    /**
     * Each id equals its position, so an id follows a position rather than a question.
     */
    @Override
    public long getItemId(int i) {
        // The screen turns stable ids on, so each row needs its own id for notifyItemChanged.
        return i;
    }
}
