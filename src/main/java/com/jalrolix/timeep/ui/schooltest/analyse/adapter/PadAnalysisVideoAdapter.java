/*
 * Binds analysis resource rows in a list. Each AnalysisObj shows its title and date plus an icon
 * picked by its type. The row whose adapter position equals selectPosition is drawn in its
 * selected state; convert compares the two each time a row is bound.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.adapter;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.AnalysisObj;

import java.util.List;

public class PadAnalysisVideoAdapter extends BaseQuickAdapter<AnalysisObj, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no row starts highlighted.
     */
    private int selectPosition = -1;

    public PadAnalysisVideoAdapter(List<AnalysisObj> data) {
        super(R.layout.pad_item_analysis_video, data);
    }

    /**
     * Only stores the index. Rows show the change once they are bound again, for example after
     * notifyDataSetChanged.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnalysisObj item) {
        //根据选中的item更改状态
        if (selectPosition == helper.getAdapterPosition()) {
            helper.getView(R.id.tv_name).setSelected(true);
            helper.getView(R.id.tv_date).setSelected(true);
        } else {
            helper.getView(R.id.tv_name).setSelected(false);
            helper.getView(R.id.tv_date).setSelected(false);
        }
        // Type "0" takes the video icon, "1" the voice icon and "2" the text icon, each blue when
        // selected and gray otherwise. Any other type leaves the iv_img background as it is.
        if ("0".equals(item.getType())) {
            if (selectPosition == helper.getAdapterPosition()) {
                helper.setBackgroundRes(R.id.iv_img, R.mipmap.icon_analysis_video_blue);
            } else {
                helper.setBackgroundRes(R.id.iv_img, R.mipmap.icon_analysis_video_gray);
            }
        } else if ("1".equals(item.getType())) {
            if (selectPosition == helper.getAdapterPosition()) {
                helper.setBackgroundRes(R.id.iv_img, R.mipmap.icon_analysis_voice_blue);
            } else {
                helper.setBackgroundRes(R.id.iv_img, R.mipmap.icon_analysis_voice_gray);
            }
        } else if ("2".equals(item.getType())) {
            if (selectPosition == helper.getAdapterPosition()) {
                helper.setBackgroundRes(R.id.iv_img, R.mipmap.icon_analysis_text_blue);
            } else {
                helper.setBackgroundRes(R.id.iv_img, R.mipmap.icon_analysis_text_gray);
            }
        }

        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_date, item.getDate());
    }


}
