/*
 * Draws each school row as one styled line: the school name in larger dark text, then four spaces
 * and the province, city and area names in smaller grey text. The public selectSchoolObj field
 * picks which row is highlighted. convert compares each row's schoolId against it, turns both
 * parts blue and sets the selected state on a match, and otherwise draws the normal colours and
 * clears that state. A new selectSchoolObj only shows once rows are bound again.
 */
package com.jalrolix.timeep.ui.register;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SchoolObj;

import java.util.List;

public class SelectSchoolAdapter extends BaseQuickAdapter<SchoolObj, BaseViewHolder> {
    private List<SchoolObj> data;
    /**
     * Matched by schoolId in convert, not by reference; null means no row is highlighted. When
     * set, its schoolId must be non-null because convert calls equals on it.
     */
    public SchoolObj selectSchoolObj;

    /**
     * The row layout is fixed to item_school_select, and the list goes straight to the base
     * adapter.
     */
    public SelectSchoolAdapter(List<SchoolObj> data) {
        super(R.layout.item_school_select, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SchoolObj schoolObj) {
        // The plain name is the final text only when the name is empty, since every spanned
        // setText below needs a non-empty name.
        baseViewHolder.setText(R.id.tv_content, schoolObj.getSchoolName());
        TextView content = baseViewHolder.getView(R.id.tv_content);
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(schoolObj.getSchoolName())) {
            // Four spaces split the name from the location. For name "A", province "P" and city
            // "C" the text is "A    PC" (length 7): the name spans cover 0..1 and the rest covers
            // 1..7, including the spaces.
            stringBuilder.append(schoolObj.getSchoolName()).append("    ");
        }
        // Province, city and area are joined with no separator, in that order, and empty parts are
        // skipped.
        if (!TextUtils.isEmpty(schoolObj.getProvinceName())) {
            stringBuilder.append(schoolObj.getProvinceName());
        }
        if (!TextUtils.isEmpty(schoolObj.getCityName())) {
            stringBuilder.append(schoolObj.getCityName());
        }
        if (!TextUtils.isEmpty(schoolObj.getAreaName())) {
            stringBuilder.append(schoolObj.getAreaName());
        }

        // One of the branches below always sets the text again when the name is non-empty, so this
        // styling is replaced on every bind.
        if (!TextUtils.isEmpty(schoolObj.getSchoolName())) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(stringBuilder);
            // The sizes are in dp because the second argument is true: 14dp for the name and 12dp
            // for everything after it.
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, schoolObj.getSchoolName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, schoolObj.getSchoolName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), schoolObj.getSchoolName().length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), schoolObj.getSchoolName().length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
        }

        // Both branches set the selected state, so a recycled view never keeps the previous row's
        // highlight.
        if (selectSchoolObj != null && selectSchoolObj.getSchoolId().equals(schoolObj.getSchoolId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
            if (!TextUtils.isEmpty(schoolObj.getSchoolName())) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(stringBuilder);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, schoolObj.getSchoolName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Only the colour changes for the selected row: name and location both use
                // #1c89fe, and the sizes stay 14dp and 12dp.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1c89fe")), 0, schoolObj.getSchoolName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), schoolObj.getSchoolName().length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1c89fe")), schoolObj.getSchoolName().length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setText(spannableString);
            }
        } else {
            // This resets the selected state and restores dark #333333 for the name and grey
            // #777777 for the location.
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
            if (!TextUtils.isEmpty(schoolObj.getSchoolName())) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(stringBuilder);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, schoolObj.getSchoolName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, schoolObj.getSchoolName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), schoolObj.getSchoolName().length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), schoolObj.getSchoolName().length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setText(spannableString);
            }
        }
    }
}
