/*
 * Binds a read-only preview of questions: each row renders its title as HTML in a WebView and
 * shows its difficulty.
 */
package com.jalrolix.timeep.ui.selflearning.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.support.utils.AppContants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PreviewItemBankAdapter extends BaseQuickAdapter<TopicObj, BaseViewHolder> {
    private Drawable iconArrowDown;
    private Drawable iconArrowUp;
    private ArrayList<TopicObj> selectList = new ArrayList<>();

    /**
     * Returns the same list instance on every call, so all callers work on one shared list.
     */
    public ArrayList<TopicObj> getSelectList() {
        return selectList;
    }

    public PreviewItemBankAdapter(Context mContext, int layoutResId, @Nullable List<TopicObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicObj workObj) {


        WebView webView = baseViewHolder.getView(R.id.webView_html_content);
        // The title is prefixed with the 1-based row number, so the third row starts with "3.". It
        // is then wrapped by AppContants.getHtml and loaded as UTF-8 HTML with no base URL.
        webView.loadDataWithBaseURL(null, AppContants.getHtml((baseViewHolder.getAdapterPosition()+1) + "." + workObj.getFzPaperTitle()), "text/html", "utf-8", null);
        baseViewHolder.setText(R.id.tv_difficulty, "难度:" + workObj.getQstDificulty());
    }

}
