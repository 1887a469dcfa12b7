/*
 * Sectioned subject filter with class names as headers and subject names as selectable items, at
 * most one item highlighted by its adapter position.
 */
package com.jalrolix.timeep.ui.ipadpackage.adapter;

import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.filter.FilterSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PadFilterSectionAdapter extends BaseSectionQuickAdapter<FilterSection, BaseViewHolder> {
    /**
     * -1 means no item is highlighted; the value is compared with getAdapterPosition, which counts
     * header rows too.
     */
    private int selectPosition = -1;
    public PadFilterSectionAdapter(List<FilterSection> data) {
        super(R.layout.filter_section_content_pad, R.layout.filter_section_head_pad, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, FilterSection filterSection) {
        baseViewHolder.addOnClickListener(R.id.subjectText);
        TextView textView = (TextView) baseViewHolder.getView(R.id.subjectText);
        textView.setText(filterSection.t.getSubjectName());
        // The selected flag is written only when it differs, and is reset on a mismatch because
        // recycled holders carry their old state.
        if (selectPosition != -1 && baseViewHolder.getAdapterPosition() == selectPosition) {
            if (!textView.isSelected()) {
                textView.setSelected(true);
            }
        } else {
            if (textView.isSelected()) {
                textView.setSelected(false);
            }
        }
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, FilterSection filterSection) {
        baseViewHolder.setText(R.id.classNameText,filterSection.getClassObj().getClassName());
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Only stores the position; the caller must trigger a rebind, such as notifyDataSetChanged,
     * for the highlight to move.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }


}
