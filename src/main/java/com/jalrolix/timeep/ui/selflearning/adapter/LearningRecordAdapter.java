/*
 * Lays out a timeline of study records in which each row's date, time and dot visibility depend on
 * its record type and on the record just before it. convert passes the row's adapter position to
 * setPosition. setPosition reads getData() to compare neighbours, sets the margins of the left
 * vertical line, then builds a coloured title sentence from the resource type and status. Records
 * of type "1" act as year headers and other records as entries. getStudyTime is sliced at fixed
 * offsets, so it must follow the yyyy-MM-dd HH:mm layout and have at least 16 characters.
 */
package com.jalrolix.timeep.ui.selflearning.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.DensityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.StudyRecordObj;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LearningRecordAdapter extends BaseQuickAdapter<StudyRecordObj, BaseViewHolder> {
    private List<StudyRecordObj> data;

    public LearningRecordAdapter(@Nullable List<StudyRecordObj> data) {
        super(R.layout.item_learning_record, data);
        this.data = data;
    }

    /**
     * Left margin of the vertical line in dp, converted to pixels on each bind.
     */
    private int leftM = 100;

    @Override
    public void convert(BaseViewHolder baseViewHolder, StudyRecordObj item) {
        setPosition(baseViewHolder, item, baseViewHolder.getAdapterPosition());

    }

    /**
     * In BaseQuickAdapter, setGone(id, true) shows a view and setGone(id, false) hides it.
     * Substring 0-4 is yyyy. Substring 5-10 is MM-dd, which becomes MM月dd日 once the dash is
     * replaced. Substring 11-16 is HH:mm.
     */
    public void setPosition(BaseViewHolder baseViewHolder, StudyRecordObj timeData, int position) {

        View vLine = baseViewHolder.getView(R.id.v_line);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vLine.getLayoutParams();


        // The first row always shows its date label and gives the line a 15dp top margin, whether
        // it is a year header or an entry.
        if (position == 0) {
            if (timeData.getType().equals("1")) {
                baseViewHolder.setGone(R.id.img, false);
                baseViewHolder.setGone(R.id.tv_time, false);
                baseViewHolder.setText(R.id.tv_date, timeData.getStudyTime().substring(0, 4) + "年");

            } else {
                baseViewHolder.setGone(R.id.img, true);
                baseViewHolder.setGone(R.id.tv_time, true);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Today's date in the same yyyy-MM-dd form as the record's first ten characters,
                // so a plain string compare decides whether to show 今日.
                String currDay = simpleDateFormat.format(new Date());
                if (currDay.equals(timeData.getStudyTime().substring(0, 10))) {//本日
                    baseViewHolder.setText(R.id.tv_date, "今日");
                } else {

                    baseViewHolder.setText(R.id.tv_date, timeData.getStudyTime().substring(5, 10).replace("-", "月") + "日");//月两位 日两位
                }
                baseViewHolder.setText(R.id.tv_time, timeData.getStudyTime().substring(11, 16));

            }
            baseViewHolder.setGone(R.id.tv_date, true);
            layoutParams.setMargins(DensityUtil.dip2px(vLine.getContext(), leftM), DensityUtil.dip2px(vLine.getContext(), 15f), 0, 0);

        } else if (position <= getData().size() - 1) {
            //除了position===0的情况

            if ("1".equals(timeData.getType())) {
                // Year header: hides the dot and the time and shows only yyyy年. Its time text is
                // not set because that view is hidden.
                baseViewHolder.setGone(R.id.img, false);
                baseViewHolder.setGone(R.id.tv_time, false);
                baseViewHolder.setGone(R.id.tv_date, true);
                baseViewHolder.setText(R.id.tv_date, timeData.getStudyTime().substring(0, 4) + "年");
            } else {
                //如果年gone

                baseViewHolder.setGone(R.id.img, true);
                baseViewHolder.setGone(R.id.tv_time, true);
                // An entry that follows another entry on the same calendar day hides its date and
                // dot and shows only its time, so same-day records group under the first one. An
                // entry after a header, or after a record from a different day, shows both its
                // date and its time.
                if ("0".equals((getData().get((position - 1))).getType())) {
                    if (timeData.getStudyTime().substring(0, 10).equals(getData().get((position - 1)).getStudyTime().substring(0, 10))) {//当前日期等于前一条日期（yyyy-MM-dd）
                        baseViewHolder.setGone(R.id.tv_date, false);
                        baseViewHolder.setGone(R.id.img, false);
                        baseViewHolder.setText(R.id.tv_time, timeData.getStudyTime().substring(11, 16));

                    } else {
                        baseViewHolder.setGone(R.id.tv_date, true);
                        baseViewHolder.setGone(R.id.img, true);
                        baseViewHolder.setText(R.id.tv_date, timeData.getStudyTime().substring(5, 10).replace("-", "月") + "日");
                        baseViewHolder.setText(R.id.tv_time, timeData.getStudyTime().substring(11, 16));

                    }

                } else {

                    baseViewHolder.setGone(R.id.tv_date, true);
                    baseViewHolder.setGone(R.id.img, true);
                    baseViewHolder.setText(R.id.tv_date, timeData.getStudyTime().substring(5, 10).replace("-", "月") + "日");
                    baseViewHolder.setText(R.id.tv_time, timeData.getStudyTime().substring(11, 16));

                }
            }
            // Rows after the first attach the line with no top gap.
            layoutParams.setMargins(DensityUtil.dip2px(vLine.getContext(), leftM), DensityUtil.dip2px(vLine.getContext(), 0), 0, 0);

        }

        // 设置左边竖线
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title);
        // The line is aligned to the top and bottom of rl_title, so its height follows that view.
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_title);
        vLine.setLayoutParams(layoutParams);

        //设置动态内容
        TextView tvTitle = baseViewHolder.getView(R.id.tv_title);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int index;
        // The highlighted part is the resource name in quotes with a leading space. For example, a
        // name Abc gives the segment quote, space, Abc, quote. indexOf finds the first match of
        // that segment in the built sentence, and the span colours exactly that many characters in
        // #1c89fe.
        String foregroundString = "\" " + timeData.getResName() + "\"";
        ForegroundColorSpan foregroundSpan;
        if ("1".equals(timeData.getStudyResType())) {//学习吧
            spannableStringBuilder.append(String.format("学习了%s", foregroundString));
            index = spannableStringBuilder.toString().indexOf(foregroundString);
            foregroundSpan = new ForegroundColorSpan(Color.parseColor("#1c89fe"));
            spannableStringBuilder.setSpan(foregroundSpan, index, index + foregroundString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableStringBuilder);
        } else if ("2".equals(timeData.getStudyResType())) {//试题库
            // Status "0" adds a prompt to answer after the name, while status "1" puts 已完成 inside
            // the quotes instead. For any other resource type or status the title is not set here,
            // so the view keeps whatever text it held before.
            if ("0".equals(timeData.getStatus())) {
                spannableStringBuilder.append(String.format("试题库 自主组题%s,快去作答", foregroundString));
                index = spannableStringBuilder.toString().indexOf(foregroundString);
                foregroundSpan = new ForegroundColorSpan(Color.parseColor("#1c89fe"));
                spannableStringBuilder.setSpan(foregroundSpan, index, index + foregroundString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannableStringBuilder);

            } else if ("1".equals(timeData.getStatus())) {
                foregroundString = "\" " + timeData.getResName() + "(已完成)\"";
                spannableStringBuilder.append(String.format("试题库 自主组题%s", foregroundString));
                index = spannableStringBuilder.toString().indexOf(foregroundString);
                foregroundSpan = new ForegroundColorSpan(Color.parseColor("#1c89fe"));
                spannableStringBuilder.setSpan(foregroundSpan, index, index + foregroundString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannableStringBuilder);
            }
        }
    }


}
