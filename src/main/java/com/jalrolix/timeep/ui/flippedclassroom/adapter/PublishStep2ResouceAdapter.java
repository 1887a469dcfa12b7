/*
 * Binds the same resource rows for a pick list: title, type text, time, a status icon by status
 * code and a type icon by image type code. Each bind sets iv_select to the delete image, and a tap
 * on ll_writing switches it to the select image. That switch lives only on the view and the item
 * does not record it, so any later bind of the row, as after scrolling, puts the delete image
 * back.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.view.View;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PublishStep2ResouceAdapter extends BaseQuickAdapter<PublishStep2ResouceObj, BaseViewHolder> {

    public PublishStep2ResouceAdapter(int layoutResId, List<PublishStep2ResouceObj> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishStep2ResouceObj item) {

        helper.setText(R.id.tv_title, item.getResouceTitle());
        helper.setText(R.id.tv_resoucetype, item.getResouceType());
        helper.setText(R.id.tv_time, item.getResouceTime());

        // Set on every bind, which also undoes a select image left on a recycled view.
        helper.setImageResource(R.id.iv_select,R.mipmap.btn_questions_delete);

        // An unknown status clears iv_status, so a recycled row does not keep another item's icon.
        if ("1".equals(item.getResouceStatus())){
            helper.setImageResource(R.id.iv_status,R.mipmap.icon_geren);
        } else if ("2".equals(item.getResouceStatus())){
            helper.setImageResource(R.id.iv_status,R.mipmap.icon_eku);
        } else if ("3".equals(item.getResouceStatus())){
            helper.setImageResource(R.id.iv_status,R.mipmap.icon_xiaoben);
        } else {
            helper.setImageDrawable(R.id.iv_status, null);
        }
        //设置图片
        //资源类型（1、图片2、其它3、视频4、录音5、文档）
        if ("1".equals(item.getImgType())){
            helper.setImageResource(R.id.iv_type,R.mipmap.icon_files_class_img);
        } else if ("2".equals(item.getImgType())){
            helper.setImageResource(R.id.iv_type,R.mipmap.icon_files_class_other);
        } else if("3".equals(item.getImgType())){
            helper.setImageResource(R.id.iv_type,R.mipmap.icon_files_class_video);
        } else if("4".equals(item.getImgType())){
            helper.setImageResource(R.id.iv_type,R.mipmap.icon_files_class_voice);
        } else if("5".equals(item.getImgType())){
            helper.setImageResource(R.id.iv_type,R.mipmap.icon_files_class_word);
        }

        // The listener is replaced on each bind, so the tap marks the row the view shows now.
        helper.getView(R.id.ll_writing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = item.getResouceId();

                helper.setImageResource(R.id.iv_select,R.mipmap.btn_questions_list_select);
            }
        });

    }
}
