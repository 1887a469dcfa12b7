/*
 * Binds each resource entry of a list to one row: three name labels, a subject label, and a type
 * icon chosen from the extension of the resource address.
 */
package com.jalrolix.timeep.ui.curriculumlearn;

import android.support.annotation.Nullable;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ResourcesObj;

import java.util.List;

/**
 * Description : 课程学习-资源
 */
public class CurriculumMaterialAdapter extends BaseQuickAdapter<ResourcesObj,BaseViewHolder> {
    /**
     * Passes the row layout and the initial list, which may be null, straight to the adapter base
     * class.
     */
    public CurriculumMaterialAdapter(int layoutResId, @Nullable List<ResourcesObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourcesObj item) {
        // A missing resource or stage name shows "-"; the class-name label also shows "-" when its
        // value is the literal text "null", just as for a null value.
        helper.setText(R.id.tv_res_name,item.getResName() == null ? "-" : item.getResName());
        helper.setText(R.id.tv_cls_name,item.getStageName() == null ? "-" : item.getStageName());
        helper.setText(R.id.tv_kind_name,item.getClsName() == null  || "null".equals(item.getClsName()) ? "-" : item.getClsName());
        // The subject name is set as it comes, with no "-" fallback.
        helper.setText(R.id.tv_author,item.getSubName());

        // The file type comes from the resource address and is compared case-insensitively, so
        // "PNG" and "png" pick the same icon.
        String fType = FileUtils.getFileType(item.getResAddress());
        if ("jpg".equalsIgnoreCase(fType) || "png".equalsIgnoreCase(fType) || "jpeg".equalsIgnoreCase(fType) || "bmp".equalsIgnoreCase(fType)) { //文件为图片格式
            helper.setImageResource(R.id.img,R.mipmap.zyzx_zpicon);
        } else if ("mp4".equalsIgnoreCase(fType) || "flv".equalsIgnoreCase(fType) || "mpeg".equalsIgnoreCase(fType) || "wmv".equalsIgnoreCase(fType) || "mpg".equalsIgnoreCase(fType) || "avi".equalsIgnoreCase(fType)) { //文件为视频
            helper.setImageResource(R.id.img, R.mipmap.zyzx_spicon);
        } else if ("mp3".equalsIgnoreCase(fType) || "wav".equalsIgnoreCase(fType) || "wma".equalsIgnoreCase(fType)) { //文件为音频
            helper.setImageResource(R.id.img, R.mipmap.zyzx_ypicon);
        } else if ("doc".equalsIgnoreCase(fType) || "docx".equalsIgnoreCase(fType)) { //文件为word
            // Word, PowerPoint, Excel, PDF and any unmatched type all set the same icon; only
            // image, video and audio files get icons of their own.
            helper.setImageResource(R.id.img, R.mipmap.zyzx_wjicon);
        } else if ("ppt".equalsIgnoreCase(fType) || "pptx".equalsIgnoreCase(fType)) { //文件为ppt
            helper.setImageResource(R.id.img, R.mipmap.zyzx_wjicon);
        } else if ("xls".equalsIgnoreCase(fType) || "xlsx".equalsIgnoreCase(fType)) { //文件为excel
            helper.setImageResource(R.id.img, R.mipmap.zyzx_wjicon);
        } else if ("pdf".equalsIgnoreCase(fType)) { //文件为pdf
            helper.setImageResource(R.id.img, R.mipmap.zyzx_wjicon);
        } else {
            helper.setImageResource(R.id.img, R.mipmap.zyzx_wjicon);
        }
    }
}
