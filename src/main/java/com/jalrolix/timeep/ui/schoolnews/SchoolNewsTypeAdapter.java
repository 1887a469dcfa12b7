package com.jalrolix.timeep.ui.schoolnews;

import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.NewsTypeObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Type list for the filter dialog. newsTypeList holds the selected types, matched by
 * getNewsTypeID.
 */
public class SchoolNewsTypeAdapter extends BaseQuickAdapter<NewsTypeObj, BaseViewHolder> {
    /**
     * Selection starts empty.
     */
    private List<NewsTypeObj> newsTypeList = new ArrayList<>();

    public SchoolNewsTypeAdapter(List<NewsTypeObj> data) {
        super(R.layout.item_school_news_type, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsTypeObj obj) {
        // Click events come from the name view, not the whole row.
        baseViewHolder.addOnClickListener(R.id.tv_name);
        TextView tvName = baseViewHolder.getView(R.id.tv_name);
        tvName.setText(obj.getNewsTypeName());
        // The selected state follows membership in newsTypeList, so it is reset when rows are
        // recycled.
        if (isExist(obj)) {
            if (!tvName.isSelected()) {
                tvName.setSelected(true);
            }
        }else {
            if (tvName.isSelected()) {
                tvName.setSelected(false);
            }
        }
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public List<NewsTypeObj> getNewsTypeList() {
        return newsTypeList;
    }

    private boolean isExist(NewsTypeObj newsTypeObj) {
        boolean isExist = false;
        for (NewsTypeObj obj : newsTypeList) {
            if (obj.getNewsTypeID() == newsTypeObj.getNewsTypeID()) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Toggles a type: removes it if already selected, adds it otherwise. The break right after
     * remove ends the loop before the iterator is used again.
     */
    public void addNewsType(NewsTypeObj newsTypeObj) {
        boolean isExist = false;
        for (NewsTypeObj obj : newsTypeList) {
            if (obj.getNewsTypeID() == newsTypeObj.getNewsTypeID()) {
                newsTypeList.remove(obj);
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            newsTypeList.add(newsTypeObj);
        }
    }

    public void clearNewsTypeList() {
        newsTypeList.clear();
    }
}
