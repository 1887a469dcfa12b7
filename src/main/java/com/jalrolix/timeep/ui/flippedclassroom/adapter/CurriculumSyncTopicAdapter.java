/*
 * Shows a ListView of questions, each as a numbered HTML stem in one MathView plus a collapsible
 * area holding the answer and analysis in a second MathView. Whether a row is expanded is stored
 * in each TopicAnalyzeBean's show flag rather than in the view, so the state survives view
 * recycling. The toggle button flips that flag and re-runs getView on the row's current on-screen
 * view to redraw it in place.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.AppContants;
import com.library.model.entity.TopicAnalyzeBean;

import io.github.kexanie.library.MathView;

import java.util.List;

public class CurriculumSyncTopicAdapter extends BaseAdapter {
    private Context context;
    private List<TopicAnalyzeBean> list;
    private int currentItem = -1;

    public CurriculumSyncTopicAdapter(Context context, List<TopicAnalyzeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no reusable row. In that case the layout is inflated
        // and its views are cached in a ViewHolder stored as the tag; otherwise the cached holder
        // is read back.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.curriculum_sync_topic_item, parent, false);
            holder = new ViewHolder();
            holder.showArea = (RelativeLayout) view.findViewById(R.id.layout_showArea);
            holder.web_content_show = (MathView) view.findViewById(R.id.web_content_show);
            holder.show_hide_btn = (TextView) view.findViewById(R.id.show_hide_btn);
            holder.hideArea = (LinearLayout) view.findViewById(R.id.layout_hideArea);
            holder.web_content_hide = (MathView) view.findViewById(R.id.web_content_hide);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Log.e("@@##", "+++++++++here??????????????????");
        StringBuilder builder = new StringBuilder();
        //拼接题干
        String content = list.get(position).getFzPaperTitle();
        // Numbering is one-based: position 0 is shown as 1, followed by the list separator.
        builder.append((position + 1) + "、");
        if (!TextUtils.isEmpty(content)) {
            builder.append(content);
            // Pads the stem so it always ends with two line breaks. A stem already ending in <br>
            // gets one more, any other stem gets two, and an empty stem gets just the two breaks.
            if (content.endsWith("<br>")) {
                builder.append("<br>");
            } else {
                builder.append("<br>");
                builder.append("<br>");
            }

        } else {
            builder.append("<br>");
            builder.append("<br>");
        }

        //设置解析题干
        String answer = list.get(position).getFzPaperAnswer();

        StringBuilder builder_hide = new StringBuilder();

        builder_hide.append("<font color='#1c89fe'>");
        builder_hide.append("正确答案:");
        builder_hide.append("</font>");
        if (!TextUtils.isEmpty(answer)) {
            builder_hide.append("<font color='#1c89fe'>");
            builder_hide.append(answer);
            builder_hide.append("</font>");

            // The answer block uses the same two-break padding as the stem, placed before the
            // analysis label.
            if (answer.endsWith("<br>")) {
                builder_hide.append("<br>");
            } else {
                builder_hide.append("<br>");
                builder_hide.append("<br>");
            }
        } else {
            builder_hide.append("<br>");
            builder_hide.append("<br>");
        }
        String analyse = list.get(position).getFzPaperJiexi();


        builder_hide.append("题目解析:");
        if (!TextUtils.isEmpty(analyse)) {
            // Removes paragraphs whose only content is a non-breaking space, which would otherwise
            // add blank lines to the analysis.
            analyse = analyse.replaceAll("<p>\u00A0</p>", "");
        }
        builder_hide.append(analyse);
        holder.web_content_show.loadDataWithBaseURL(null, AppContants.getHtml(builder.toString()), "text/html", "UTF-8", null);
        // A collapsed row skips loading the hidden MathView entirely and only sets the area to
        // GONE.
        if (list.get(position).isShow()) {
            Log.e("@@##", "++++++position" + position);
            holder.hideArea.setVisibility(View.VISIBLE);
            holder.web_content_hide.loadDataWithBaseURL(null, AppContants.getHtml(builder_hide.toString()), "text/html", "UTF-8", null);
        } else {
            holder.hideArea.setVisibility(View.GONE);

        }
        holder.show_hide_btn.setTag(position);
        holder.show_hide_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).isShow()) {
                    list.get(position).setShow(false);
                } else {
                    list.get(position).setShow(true);
                }
                // Finds the row's live child by subtracting the first visible position from the
                // item position. For example, item 7 with item 5 scrolled to the top is child 2.
                // That child is passed to getView as the convertView, so only that row is rebuilt.
                View currentView = parent.getChildAt(position - ((AdapterView<?>) parent).getFirstVisiblePosition());
                getView(position, currentView, parent);

            }
        });
        return view;
    }

    private static class ViewHolder {
        private RelativeLayout showArea;

        private TextView show_hide_btn;

        private LinearLayout hideArea;


        private MathView web_content_show;
        private MathView web_content_hide;
    }
}
