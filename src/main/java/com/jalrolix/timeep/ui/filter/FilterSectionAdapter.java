/*
 * Renders the filter grid's header and subject cells and highlights the cell at selectPosition.
 * The adapter only stores the index; the dialog sets it and triggers redraws.
 */
package com.jalrolix.timeep.ui.filter;

import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FilterSectionAdapter extends BaseSectionQuickAdapter<FilterSection, BaseViewHolder> {

    private int selectPosition = -1;
    public FilterSectionAdapter(List<FilterSection> data) {
        // The first layout is for subject cells and the second for class headers.
        super(R.layout.filter_section_content, R.layout.filter_section_head, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FilterSection filterSection) {
        // Registers the label for child clicks; the dialog's OnItemChildClickListener receives
        // these.
        baseViewHolder.addOnClickListener(R.id.subjectText);
        TextView textView =  baseViewHolder.getView(R.id.subjectText);
        textView.setText(filterSection.t.getSubjectName());
        // Each bind sets or clears the selected state, because holders are recycled and may carry
        // a stale highlight.
        if (selectPosition != -1 && baseViewHolder.getAdapterPosition() == selectPosition){
            if (!textView.isSelected()){
                textView.setSelected(true);
            }
        }else {
            if (textView.isSelected()){
                textView.setSelected(false);
            }
        }
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, FilterSection filterSection) {
        // Headers show the class name and take no clicks.
        baseViewHolder.setText(R.id.classNameText, filterSection.getClassObj().getClassName());
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
