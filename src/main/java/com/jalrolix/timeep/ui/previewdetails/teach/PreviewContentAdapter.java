/*
 * Binds one student row of a preview-status list: the student's name, a reformatted finish time,
 * and an avatar loaded through Glide, with the launcher icon as the error image. The activity that
 * owns this adapter swaps the rows with setNewData and calls setType whenever it switches between
 * the submitted and unsubmitted tabs.
 */
package com.jalrolix.timeep.ui.previewdetails.teach;

import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.StudentPreviewObj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PreviewContentAdapter extends BaseQuickAdapter<StudentPreviewObj, BaseViewHolder> {
    int type = 0;

    public PreviewContentAdapter(int layoutResId, List<StudentPreviewObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StudentPreviewObj stuStateObjs) {
        baseViewHolder.setText(R.id.tv_stu_name, stuStateObjs.getName());
        // The finish time is parsed as yyyy-MM-dd HH:mm:ss and re-rendered as MM-dd HH:mm, which
        // drops the year and the seconds. A string in any other layout throws ParseException,
        // which is only printed, so in that case this call does not set the label's text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startTime = stuStateObjs.getFinishTime();
        if(startTime!=null&&!startTime.equals("")){
            try {
                Date start = sdf.parse(startTime);
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
                String s = sdf1.format(start);
                baseViewHolder.setText(R.id.tv_completeDate, "完成时间：" + s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            // A null or empty finish time lands here and is concatenated as it is, so a null value
            // prints as the word null after the label.
            baseViewHolder.setText(R.id.tv_completeDate, "完成时间：" + startTime);
        }

        // The completion-time label is hidden for every row, whichever branch set its text.
        baseViewHolder.setVisible(R.id.tv_completeDate, false);

        ImageView imageView = baseViewHolder.getView(R.id.iv_header_icon);
        Glide.with(mContext).load(stuStateObjs.getAvatar())
                .error(R.mipmap.ic_launcher)
                .into(imageView);

    }

    public void setType(int type) {
        this.type = type;
    }
}
