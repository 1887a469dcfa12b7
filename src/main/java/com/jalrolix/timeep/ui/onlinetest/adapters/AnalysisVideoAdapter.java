/*
 * Binds analysis list rows. Each row shows a title, a date and an icon chosen by item type. Its
 * divider switches to the background-style separator where the type differs from the row above.
 * The externally set selection marks the name and date views selected when the row is bound.
 */
package com.jalrolix.timeep.ui.onlinetest.adapters;

import com.jalrolix.timeep.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.AnalysisObj;

import java.util.List;

/**
 * 微课的item
 */

public class AnalysisVideoAdapter extends BaseQuickAdapter<AnalysisObj, BaseViewHolder> {

    /**
     * -1 marks no row, since adapter positions start at 0; setting it only stores the index, so
     * rows change on their next bind.
     */
    private int selectPosition = -1;

    public AnalysisVideoAdapter(List<AnalysisObj> objs) {
        super(R.layout.item_analysis_video, objs);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnalysisObj obj) {
        int position = helper.getAdapterPosition();
        // setGone(id, false) hides a view. The first row, and any row whose type matches the row
        // above, shows v_divider: types 0,0,1 give v_divider at rows 0 and 1 and v_bg_divider at
        // row 2. The row above must have a non-null type, because equals is called on it.
        if (position == 0) {
            helper.setGone(R.id.v_bg_divider, false);
            helper.setGone(R.id.v_divider, true);
        } else {
            AnalysisObj preObj = getData().get(position - 1);
            if (preObj.getType().equals(obj.getType())) {
                helper.setGone(R.id.v_bg_divider, false);
                helper.setGone(R.id.v_divider, true);
            } else {
                helper.setGone(R.id.v_bg_divider, true);
                helper.setGone(R.id.v_divider, false);
            }
        }

        if(selectPosition == helper.getAdapterPosition()){
            helper.getView(R.id.tv_name).setSelected(true);
            helper.getView(R.id.tv_date).setSelected(true);
        }else{
            helper.getView(R.id.tv_name).setSelected(false);
            helper.getView(R.id.tv_date).setSelected(false);
        }

        // Types other than "0", "1" and "2" leave the icon background as it was.
        if("0".equals(obj.getType())){
            helper.setBackgroundRes(R.id.iv_img,R.mipmap.icon_analysis_video_gray);
        }else if("1".equals(obj.getType())){
            helper.setBackgroundRes(R.id.iv_img,R.mipmap.ic_analysis_audio);
        }else if("2".equals(obj.getType())){
            helper.setBackgroundRes(R.id.iv_img,R.mipmap.ic_analysis_text);
        }

        helper.setText(R.id.tv_name, obj.getTitle());
        helper.setText(R.id.tv_date, obj.getDate());

    }
}
