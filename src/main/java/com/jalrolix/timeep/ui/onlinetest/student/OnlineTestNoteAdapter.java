/*
 * Adapter that draws each test question as a numbered answer-sheet cell, marked once the question
 * has an answer. The phone layout marks the cell through KnowledgePointsTextView.setShape. The pad
 * layout swaps the background and text colour, and restoreDefaultLook keeps the cell's original
 * look in its tag so a reused cell is reset before it is marked.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TestDetailObj;
import com.jalrolix.timeep.support.widget.KnowledgePointsTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OnlineTestNoteAdapter extends BaseQuickAdapter<TestDetailObj, BaseViewHolder> {
    /**
     * Set only by the second constructor; it decides which branch of convert runs.
     */
    private boolean ispad;

    public OnlineTestNoteAdapter() {
        super(R.layout.item_test_detail);

    }

    public OnlineTestNoteAdapter(boolean ispad) {
        super(R.layout.item_test_detail_pad);
        this.ispad = ispad;

    }


    @Override
    protected void convert(BaseViewHolder helper, TestDetailObj item) {
        if (ispad) {
            TextView tvView = (TextView) helper.getView(R.id.tv_knowledge_point);
            // Holders are reused, so the look is reset first; without it, a cell marked for an
            // earlier item would stay marked.
            restoreDefaultLook(tvView);

            // Question type "0" counts only a text answer; any other type counts either a text or
            // an image answer.
            if (TextUtils.equals(item.getQuestionType(), "0")) {
                if (!TextUtils.isEmpty(item.getTextAnswer())) {
                    tvView.setBackgroundResource(R.mipmap.bg_option_blue);
                    tvView.setTextColor(Color.parseColor("#1c89fe"));
                }
            } else {
                if (!TextUtils.isEmpty(item.getTextAnswer()) || !TextUtils.isEmpty(item.getImgAnswer())) {
                    tvView.setBackgroundResource(R.mipmap.bg_option_blue);
                    tvView.setTextColor(Color.parseColor("#1c89fe"));
                }
            }

            // The label is the one-based layout position, so position 0 shows "1".
            tvView.setText(String.valueOf(helper.getLayoutPosition() + 1));
        } else {
            KnowledgePointsTextView knowledgePointsTextView = (KnowledgePointsTextView) helper.getView(R.id.tv_knowledge_point);

            if (TextUtils.equals(item.getQuestionType(), "0")) {
                knowledgePointsTextView.setShape(!TextUtils.isEmpty(item.getTextAnswer()));
            } else {
                knowledgePointsTextView.setShape(!TextUtils.isEmpty(item.getTextAnswer()) || !TextUtils.isEmpty(item.getImgAnswer()));
            }

            knowledgePointsTextView.setText(String.valueOf(helper.getLayoutPosition() + 1));
        }


    }

    /**
     * The first call stores the view's current background and text colours under the
     * tv_knowledge_point tag key. Later calls put them back, so the first call must happen while
     * the view still has its layout defaults.
     */
    public static void restoreDefaultLook(TextView view) {
        Object[] defaults = (Object[]) view.getTag(R.id.tv_knowledge_point);
        if (defaults == null) {
            view.setTag(R.id.tv_knowledge_point, new Object[]{view.getBackground(), view.getTextColors()});
        } else {
            view.setBackground((Drawable) defaults[0]);
            view.setTextColor((ColorStateList) defaults[1]);
        }
    }
}
