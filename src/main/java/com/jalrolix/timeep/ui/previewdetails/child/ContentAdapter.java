/*
 * Binds each LessonPeriods item into a list row. The row shows the subject name on a blue stroked
 * background, the chapter title, a fixed label beside the creation date shown as a day, and a
 * marker that is visible only for unread items. The three-argument constructor always uses
 * item_child_content and also keeps a context and a callback.
 */
package com.jalrolix.timeep.ui.previewdetails.child;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.okhttp.model.LessonPeriods;

import java.util.List;

import timeep.weibo.DateFormatUtil;

public class ContentAdapter extends BaseQuickAdapter<LessonPeriods, BaseViewHolder> {


    /** Told about a row by whoever shows the list; the adapter only keeps it. */
    public interface Callback {
    }

    private Context context;

    private Callback callBack;
    private RecyclerView recyclerView;

    /**
     * Lets the caller choose the row layout; FragmentPreview passes item_child_content, which is
     * the layout the other constructor fixes.
     */
    public ContentAdapter(int layoutResId, List<LessonPeriods> data) {
        super(layoutResId, data);
    }

    public ContentAdapter(Context context, List<LessonPeriods> data, Callback callBack) {
        super( R.layout.item_child_content, data);
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final LessonPeriods item) {

        baseViewHolder.setText(R.id.tv_exercise_subject, item.getSubjectName());
        baseViewHolder.setText( R.id.tv_msg,  "布置时间：");

        // The creation date arrives as a string; it is turned into a timestamp here and formatted
        // to a day for the row below.
        long createDate = DateFormatUtil.transToDate(item.getCreateDate());
        baseViewHolder.setBackgroundRes( R.id.tv_exercise_subject, R.drawable.selector_blue_stroke_bg);

        baseViewHolder.setText(R.id.tv_exercise_title, item.getChapterTitle());
        baseViewHolder.setText(R.id.tv_create_time, DateFormatUtil.timeStampToDay(createDate));

        // "0" marks an unread item
        baseViewHolder.setVisible(R.id.iv_read_msg, "0".equals(item.getIsNew()));

    }

}
