/*
 * Lists question-bank items, each rendered as numbered HTML with its difficulty and an add/remove
 * button. The button state mirrors membership in the static list returned by
 * SelfTrainingActivity.getSelectItemBankList, which every instance of this adapter reads and
 * changes. A tap toggles the question in that list and updates the button in place. It then calls
 * ChooseItemBankListener so the owner can react to the new selection.
 */
package com.jalrolix.timeep.ui.selflearning.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.support.utils.AppContants;
import com.jalrolix.timeep.ui.selflearning.SelfTrainingActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectItemBankAdapter extends BaseQuickAdapter<TopicObj, BaseViewHolder> {
    private Drawable iconArrowDown;
    private Drawable iconArrowUp;
    private Drawable del;
    private Drawable add;
    private ChooseItemBankListener listener;


    public SelectItemBankAdapter(Context mContext, int layoutResId, @Nullable List<TopicObj> data) {
        super(layoutResId, data);
        // The drawables are loaded once per adapter and shared by all rows. Each gets explicit
        // bounds because setCompoundDrawables draws them with the bounds as given.
        iconArrowDown = mContext.getResources().getDrawable(R.mipmap.ic_analyze_down);
        iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());//必须设置图片大小，否则不显示
        add = mContext.getResources().getDrawable(R.mipmap.ic_item_bank_add);
        add.setBounds(0, 0, add.getIntrinsicWidth(), add.getIntrinsicHeight());
        del = mContext.getResources().getDrawable(R.mipmap.ic_item_bank_del);
        del.setBounds(0, 0, del.getIntrinsicWidth(), del.getIntrinsicHeight());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicObj workObj) {

        baseViewHolder.addOnClickListener(R.id.tv_add);

        TextView tvAdd = baseViewHolder.getView(R.id.tv_add);
        // Membership uses the list's contains, so it depends on TopicObj's equals. The label and
        // icon are reset on every bind because rows are recycled.
        if (SelfTrainingActivity.getSelectItemBankList().contains(workObj)) {
            tvAdd.setText("删除作业");
            tvAdd.setCompoundDrawables(del, null, null, null);
        } else {
            tvAdd.setText("加入作业");
            tvAdd.setCompoundDrawables(add, null, null, null);
        }
        // The TextView and the bound TopicObj are stored as tags on the button itself. The click
        // handler below then reads the row's current item from the view rather than from a
        // captured variable.
        baseViewHolder.setTag(R.id.tv_add, R.string.tag_obj, tvAdd);
        baseViewHolder.setTag(R.id.tv_add, R.string.tag_index, workObj);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvAdd = (TextView) v.getTag(R.string.tag_obj);
                TopicObj topicObj = (TopicObj) v.getTag(R.string.tag_index);
                // A selected question is removed and the button switches back to 加入作业; otherwise
                // the question is added and the button shows 删除作业. Only this row's button is
                // updated, not the whole list.
                if (SelfTrainingActivity.getSelectItemBankList().contains(topicObj)) {
                    SelfTrainingActivity.getSelectItemBankList().remove(topicObj);
                    tvAdd.setText("加入作业");
                    tvAdd.setCompoundDrawables(add, null, null, null);
                } else {
                    SelfTrainingActivity.getSelectItemBankList().add(topicObj);
                    tvAdd.setText("删除作业");
                    tvAdd.setCompoundDrawables(del, null, null, null);
                }
                if (listener != null)
                    listener.dataChangeListener();
            }
        });
        WebView webView = baseViewHolder.getView(R.id.webView_html_content);
        webView.loadDataWithBaseURL(null, AppContants.getHtml((baseViewHolder.getAdapterPosition() + 1) + "." + workObj.getFzPaperTitle()), "text/html", "utf-8", null);
        baseViewHolder.setText(R.id.tv_difficulty, "难度:" + workObj.getQstDificulty());
    }

    public interface ChooseItemBankListener {
        public void dataChangeListener();
    }

    public void setListener(ChooseItemBankListener listener) {
        this.listener = listener;
    }
}
