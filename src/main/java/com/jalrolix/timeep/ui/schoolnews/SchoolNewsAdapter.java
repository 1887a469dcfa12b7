package com.jalrolix.timeep.ui.schoolnews;

import android.app.Activity;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.Utils;
import com.library.model.entity.NewsObj;

import java.util.List;

/**
 * 校园新闻Adapter
 */

public class SchoolNewsAdapter extends BaseQuickAdapter<NewsObj, BaseViewHolder> {
    /**
     * Null when built with the two-argument constructor. Then rows show only title and time.
     */
    private Activity mActivity;
    public SchoolNewsAdapter(Activity activity,int layoutResId, List<NewsObj> data) {
        super(layoutResId, data);
        mActivity = activity;
    }

    public SchoolNewsAdapter(int layoutResId, List<NewsObj> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsObj newsObj) {
        baseViewHolder.setText(R.id.tv_title,
                newsObj.getTitle());
        baseViewHolder.setText(R.id.tv_time, newsObj.getPubDate_display());
        // A pad layout shows the content text. Other devices show a red dot while the item is
        // unread (isNew == 0).
        if (mActivity != null){
            if (Utils.isPad2(mActivity)){
                baseViewHolder.setText(R.id.tv_content,newsObj.getNewsContentStr());
            }else{
                baseViewHolder.setVisible(R.id.iv_red_circle,newsObj.getIsNew() == 0);
            }
        }
    }

}
