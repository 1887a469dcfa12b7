/*
 * Lets the user choose a textbook and chapter, open topic selection, and see a summary of the
 * selected questions. The book and chapter arrive through BookEvent and ChapterEvent and are kept
 * in mBook and nodeObj, which later clicks depend on: the chapter screen needs a book, and the
 * topic screen needs both. On every resume the list returned by the static
 * PublishTestActivity.getSelectList() is read to show the question count and average difficulty,
 * or to hide the preview bar.
 */
package com.jalrolix.timeep.ui.publishtest.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.BookBean;
import com.jalrolix.timeep.api.model.entity.PointNodeObj;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.ui.publishtest.BookDetailActivity;
import com.jalrolix.timeep.ui.publishtest.ChapterDetailActivity;
import com.jalrolix.timeep.ui.publishtest.PreviewActivity;
import com.jalrolix.timeep.ui.publishtest.PublishTestActivity;
import com.jalrolix.timeep.ui.publishtest.TopicDetailActivity;
import com.jalrolix.timeep.ui.publishtest.event.BookEvent;
import com.jalrolix.timeep.ui.publishtest.event.ChapterEvent;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ChapterFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.layout_per_view)
    RelativeLayout previewLayout;

    @Bind(R.id.tv_book)
    TextView tvBook;
    @Bind(R.id.tv_chapter)
    TextView tvChapter;
    @Bind(R.id.tv_select_count)
    TextView tvSelectCount;

    /**
     * Set only by onBookEvent, and null until a book is chosen.
     */
    private BookBean mBook;
    /**
     * Set only by onChapterEvent; choosing a different book leaves it unchanged.
     */
    private PointNodeObj nodeObj;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chapter_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.layout_book)
    public void clickBook(View view) {
        BookDetailActivity.start(getContext());
    }

    @OnClick(R.id.layout_chapter)
    public void clickChapter(View view) {
        // Without a book there is no id or title to pass on, so it shows a toast and stops.
        if (mBook == null) {
            showToast("请先选择教材！");
            return;
        }
        Log.e("@@##", "++++++++mBook.getSelectId()" +mBook.getSelectId());
        Log.e("@@##", "++++++++mBook.getTitle()" +mBook.getTitle());

        ChapterDetailActivity.start(getContext(), mBook.getSelectId(), mBook.getTitle(), "1");
    }

    @OnClick(R.id.layout_topic)
    public void clickTopic(View view) {
        // Checks run in order, book first and then chapter, so only the first missing item is
        // reported.
        if (mBook == null) {
            showToast("请先选择教材！");
        } else if (nodeObj == null) {
            showToast("请先选择章节！");
        } else {
            TopicDetailActivity.start(getContext(), mBook.getSelectId(), nodeObj.getId(), nodeObj.getLeafId(), "1", mBook.getTitle());
        }
    }

    @OnClick(R.id.btn_preview)
    public void clickPreview(View view) {
        PreviewActivity.start(getContext(), nodeObj.getLeafId(), "1");
    }

    @Override
    public void onResume() {
        super.onResume();

        List<TopicObj> topicObjs = PublishTestActivity.getSelectList();
        // The bar is shown only when the list is non-empty and a chapter is chosen; otherwise it
        // is hidden.
        if (topicObjs != null && topicObjs.size() != 0 && nodeObj != null) {
            previewLayout.setVisibility(View.VISIBLE);
            float difficulty = 0;

            // Average the midpoints of the "（min~max）" difficulty ranges
            for (TopicObj topicObj : topicObjs) {
                String qstDifficulty = topicObj.getQstDificulty();
                if (!TextUtils.isEmpty(qstDifficulty)){
                    try{
                        // Takes the text between the full-width brackets and averages its "~"
                        // halves: "（0.2~0.4）" gives 0.3, and a single value such as "（0.5）" gives
                        // 0.5. An entry lacking "）" or holding non-numbers throws and is caught.
                        // Any entry that adds nothing still counts in the divisor.
                        String rawString = qstDifficulty.substring(qstDifficulty.indexOf("（") + 1, qstDifficulty.indexOf("）"));
                        if (!TextUtils.isEmpty(rawString)){
                            String[] rawDifArray = rawString.split("~");
                            float min = Float.valueOf(rawDifArray[0]);
                            float max = Float.valueOf(rawDifArray.length > 1 ? rawDifArray[1] : rawDifArray[0]);

                            difficulty += (min + max)/2f;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            if (topicObjs.size() > 0){
                // With the two entries above, the sum is 0.8 and the average is 0.4, which is
                // shown after rounding as "0.40".
                difficulty = difficulty / (float)topicObjs.size();
            }

            // BigDecimal.valueOf widens the float to double, and setScale(2, HALF_UP) then fixes
            // two decimals. So 0.4f, which becomes 0.4000000059604645 as a double, prints as
            // "0.40".
            BigDecimal decimal =  BigDecimal.valueOf(difficulty);
            String difficultyStr = String.valueOf(decimal.setScale(2, RoundingMode.HALF_UP));

            SpannableStringBuilder text = new SpannableStringBuilder();
            String count = String.valueOf(topicObjs.size());
            text.append(String.format("已选%s道题,试题难度%s", count, difficultyStr));
            // The first occurrence of count is the real one, because "已选" holds no digits.
            // difficultyStr contains a "." that the text before it lacks, so indexOf lands on the
            // right place for both spans.
            int colorStart = text.toString().indexOf(count);

            int difIndex = text.toString().indexOf(difficultyStr);
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), colorStart, colorStart + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), difIndex, difIndex + difficultyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSelectCount.setText(text);
        } else {
            previewLayout.setVisibility(View.GONE);
        }
    }

    //  Event
    @Subscribe
    public void onBookEvent(BookEvent bookEvent) {
        if (bookEvent != null) {
            // Only a non-null event is handled. The new book replaces the old one, but the chosen
            // chapter is kept.
            mBook = bookEvent.getmBook();
            tvBook.setText(mBook.getTitle());
        }
    }

    @Subscribe
    public void onChapterEvent(ChapterEvent event) {
        // A null event, or one without a node, is ignored and the previous chapter stays in place.
        if (event != null && event.getObj() != null) {
            nodeObj = event.getObj();
            tvChapter.setText(nodeObj.getTitle());
        }
    }
}
