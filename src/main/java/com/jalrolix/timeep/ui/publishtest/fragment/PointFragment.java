/*
 * Shows the knowledge-point step of publishing a test: the chosen point's title, entries to pick a
 * chapter or a topic, and a preview bar summarising the selected questions. The point arrives
 * through an EventBus KnowLedgeEvent and is kept in nodeObj, which the topic and preview clicks
 * read. Each onResume reads the shared selection list from PublishTestActivity. It shows the bar
 * only when that list is non-empty and a point has been chosen, filling the bar with the question
 * count and their mean difficulty.
 */
package com.jalrolix.timeep.ui.publishtest.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.PointNodeObj;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.ui.publishtest.ChapterDetailActivity;
import com.jalrolix.timeep.ui.publishtest.PreviewActivity;
import com.jalrolix.timeep.ui.publishtest.PublishTestActivity;
import com.jalrolix.timeep.ui.publishtest.TopicDetailActivity;
import com.jalrolix.timeep.ui.publishtest.event.KnowLedgeEvent;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PointFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.tv_point_content)
    TextView tvPointContent;
    @Bind(R.id.layout_per_view)
    RelativeLayout previewLayout;
    @Bind(R.id.tv_select_count)
    TextView tvSelectCount;

    /**
     * Stays null until the first KnowLedgeEvent that carries a node arrives; later events replace
     * it.
     */
    private PointNodeObj nodeObj;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_point_detail, container, false);
        // Binding must follow inflation so the @Bind fields are set before onResume or an event
        // touches them.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.layout_chapter)
    public void clickChapter(View view) {
        ChapterDetailActivity.start(getContext(), "-1", "选择知识点", "2");
    }

    @OnClick(R.id.layout_topic)
    public void clickTopic(View view) {
        // Topic selection needs the point's id and leaf id, so it is blocked with a toast until a
        // point is set.
        if (nodeObj == null) {
            showToast("请先选择知识点！");
        } else {
            TopicDetailActivity.start(getContext(), "-1", nodeObj.getId(), nodeObj.getLeafId(), "2", "选择知识点");
        }
    }

    @OnClick(R.id.btn_preview)
    public void clickPreview(View view) {
        PreviewActivity.start(getContext(), nodeObj.getLeafId(), "2");
    }

    @Subscribe
    public void onKnowledgeEvent(KnowLedgeEvent event) {
        if (event != null && event.getPointNodeObj() != null) {
            // Events without a node are ignored, so an earlier choice survives them.
            nodeObj = event.getPointNodeObj();
            tvPointContent.setText(nodeObj.getTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is a static list shared with PublishTestActivity. It is read again on every resume,
        // so changes made while another screen was on top show up here.
        List<TopicObj> topicObjs = PublishTestActivity.getSelectList();
        if (topicObjs == null || topicObjs.size() == 0) {
            previewLayout.setVisibility(View.GONE);
        } else {
            if (nodeObj == null) {
                previewLayout.setVisibility(View.GONE);
            } else {
                previewLayout.setVisibility(View.VISIBLE);

                float difficulty = 0.00f;
                for (TopicObj obj : topicObjs) {
                    String difficultyStr = obj.getQstDificulty();
                    if (!TextUtils.isEmpty(difficultyStr)) {
                        try {
                            // the difficulty range is written in full-width brackets, e.g. "（0.3~0.5）"
                            difficultyStr = difficultyStr.substring(difficultyStr.indexOf("（") + 1, difficultyStr.indexOf("）"));
                            if (!TextUtils.isEmpty(difficultyStr)) {
                                String[] str = difficultyStr.split("~");
                                // Adds the midpoint of the range, or the single value when there
                                // is no "~". For example, "0.3~0.5" adds 0.4 and "0.6" adds 0.6.
                                difficulty += (Float.valueOf(str[0]) + Float.valueOf(str.length > 1 ? str[1] : str[0])) / 2.00f;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (topicObjs.size() > 0) {
                    // Divides by every topic, including skipped ones that added nothing. For
                    // example, one topic at 0.4 and one unparsable topic give 0.2.
                    difficulty = difficulty / topicObjs.size();
                }
                BigDecimal bd = BigDecimal.valueOf(difficulty);
                // Rounds half-up to two places for display, so 0.2 becomes "0.20" and 0.125
                // becomes "0.13".
                String difficultyValue = String.valueOf(bd.setScale(2, RoundingMode.HALF_UP));
                SpannableStringBuilder span = new SpannableStringBuilder();
                String countStr = String.valueOf(topicObjs.size());
                span.append(String.format("已选%s道题,试题难度%s", countStr, difficultyValue));
                // The first match is the count, because the text before it holds no digits. The
                // difficulty always contains a dot, so its first match lands on the difficulty and
                // not on the integer count.
                int countIndex = span.toString().indexOf(countStr);
                int difficultyIndex = span.toString().indexOf(difficultyValue);
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), countIndex, countIndex + countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), difficultyIndex, difficultyIndex + difficultyValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvSelectCount.setText(span);
            }
        }
    }
}
