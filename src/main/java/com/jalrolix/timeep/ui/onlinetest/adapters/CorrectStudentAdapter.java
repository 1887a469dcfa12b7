/*
 * Lists students on a correction screen with avatar, name, a date and a clickable action label.
 * The label and date depend on the mode string given to the constructor. Mode "1" shows "批改" with
 * the answer time and hides the label when built for analysis. Mode "2" shows "查看报告" with the
 * correction time.
 */
package com.jalrolix.timeep.ui.onlinetest.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.CorrectStudentBean;

import java.util.List;

public class CorrectStudentAdapter extends BaseQuickAdapter<CorrectStudentBean,BaseViewHolder> {

    private String mType;
    private boolean mAnalyze;

    public CorrectStudentAdapter(List<CorrectStudentBean> data,String type,boolean isAnalyze) {
        super(R.layout.item_correct_student_detail,data);
        this.mType = type;
        this.mAnalyze = isAnalyze;
    }

    @Override
    protected void convert(BaseViewHolder helper, CorrectStudentBean correctStudentBean) {
        ImageView imageView = helper.getView(R.id.iv_header_icon);

        // An empty picture path loads nothing, so the image view is emptied.
        if(!TextUtils.isEmpty(correctStudentBean.getHeadpicture())){
            Glide.with(mContext).load(correctStudentBean.getHeadpicture()).into(imageView);
        }else{
            Glide.with(mContext).load((String) null).into(imageView);
        }

        helper.setText(R.id.tv_stu_name,correctStudentBean.getTruename());

        // addOnClickListener sends taps on the label to the adapter's item-child click listener,
        // so the host reacts there. A mode other than "1" or "2" sets neither the label nor the
        // date.
        if("1".equals(mType)){
            helper.setVisible(R.id.tv_correct_state,!mAnalyze);
            helper.setText(R.id.tv_correct_state,"批改");
            helper.setTextColor(R.id.tv_correct_state, mContext.getResources().getColor(R.color.colorPrimary));
            helper.addOnClickListener(R.id.tv_correct_state);
            helper.setText(R.id.tv_completeDate,String.format("完成时间:%s",correctStudentBean.getAnswerTime()));
        }else if("2".equals(mType)){
            helper.setText(R.id.tv_correct_state,"查看报告");
            helper.setTextColor(R.id.tv_correct_state, mContext.getResources().getColor(R.color.colorPrimary));
            helper.addOnClickListener(R.id.tv_correct_state);
            helper.setText(R.id.tv_completeDate,String.format("完成时间:%s",correctStudentBean.getCorrectTime()));
        }

    }
}
