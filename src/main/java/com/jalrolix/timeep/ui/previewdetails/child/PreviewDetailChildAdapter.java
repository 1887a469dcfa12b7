/*
 * Fills each list row from a PreviewExercise with its subject, title and creation time.
 * previewState sets the style: 0 gives a blue outline and the label 布置时间 ("assigned time"),
 * anything else gives a red outline and 完成时间 ("completion time"). Only state 1 also turns the
 * subject text red.
 */
package com.jalrolix.timeep.ui.previewdetails.child;

import android.support.v4.content.ContextCompat;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.okhttp.model.PreviewExercise;

import java.util.List;

public class PreviewDetailChildAdapter extends BaseQuickAdapter<PreviewExercise, BaseViewHolder> {

    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int previewState;

    public PreviewDetailChildAdapter(int layoutResId, List<PreviewExercise> data) {
        super(layoutResId, data);
    }

    public PreviewDetailChildAdapter(int layoutResId, List<PreviewExercise> data, int previewState) {
        super(layoutResId, data);
        this.previewState = previewState;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PreviewExercise previewExercise) {
        baseViewHolder.setText(R.id.tv_exercise_subject, previewExercise.getExerciseSubject());
        // The red text colour is only ever set, never reset. Because an adapter's state does not
        // change, recycled rows still all share one colour.
        if (previewState == 1) {
            baseViewHolder.setTextColor(R.id.tv_exercise_subject, ContextCompat.getColor(mContext, R.color.red));
        }
        baseViewHolder.setText(R.id.tv_msg, previewState == 0 ? "布置时间：" : "完成时间：");
        baseViewHolder.setBackgroundRes(R.id.tv_exercise_subject, previewState == 0 ? R.drawable.selector_blue_stroke_bg : R.drawable.selector_red_stroke_bg);
        baseViewHolder.setText(R.id.tv_exercise_title, previewExercise.getExerciseTitle());
        baseViewHolder.setText(R.id.tv_create_time, previewExercise.getPreviewCreateTime());
    }
}
