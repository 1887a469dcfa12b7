/*
 * Binds numbered question badges for a test, one per TestDetailObj, and marks which ones have an
 * answer. Two looks exist, chosen by ispad. One is a plain TextView restyled with a blue
 * background and text colour; the other is a KnowledgePointsTextView whose shape is set from an
 * answered flag.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TestDetailObj;
import com.jalrolix.timeep.ui.onlinetest.student.OnlineTestNoteAdapter;
import com.jalrolix.timeep.support.widget.KnowledgePointsTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PadOnlineTestNoteAdapter extends BaseQuickAdapter<TestDetailObj, BaseViewHolder> {

    /**
     * False unless the one-argument constructor passes true.
     */
    private boolean ispad;

    public PadOnlineTestNoteAdapter() {
        super(R.layout.item_test_detail);
    }

    public PadOnlineTestNoteAdapter(boolean ispad) {
        super(R.layout.item_test_detail);
        this.ispad = ispad;
    }

    @Override
    protected void convert(BaseViewHolder helper, TestDetailObj item) {

        if (ispad) {
            TextView textView = helper.getView(R.id.tv_knowledge_point);
            // Rows are recycled, so the badge is reset first. Otherwise a highlight from an
            // earlier item would stay on an unanswered one.
            OnlineTestNoteAdapter.restoreDefaultLook(textView);
            // Question type "0" is highlighted only when it has a text answer; every other type is
            // highlighted regardless.
            if (TextUtils.equals(item.getQuestionType(), "0")) {

                if (!TextUtils.isEmpty(item.getTextAnswer())) {
                    textView.setBackgroundResource(R.mipmap.bg_option_blue);
                    textView.setTextColor(Color.parseColor("#1c89fe"));
                }

            } else {
                if (TextUtils.isEmpty(item.getTextAnswer()) &&
                        !TextUtils.isEmpty(item.getImgAnswer())) {
                }

                textView.setBackgroundResource(R.mipmap.bg_option_blue);
                textView.setTextColor(Color.parseColor("#1c89fe"));

            }
            // The badge number is the layout position plus one, so the first row reads "1".
            textView.setText(String.valueOf(helper.getLayoutPosition() + 1));


        } else {

            KnowledgePointsTextView textView = helper.getView(R.id.tv_knowledge_point);
            if (TextUtils.equals(item.getQuestionType(), "0")) {
                textView.setShape(!TextUtils.isEmpty(item.getTextAnswer()));
            } else {
                // For types other than "0", either a text or an image answer counts as answered.
                textView.setShape(!TextUtils.isEmpty(item.getTextAnswer()) ||
                        !TextUtils.isEmpty(item.getImgAnswer()));
            }
            textView.setText(String.valueOf(helper.getLayoutPosition() + 1));

        }

    }
}
