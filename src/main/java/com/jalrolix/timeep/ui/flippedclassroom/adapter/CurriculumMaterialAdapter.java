/*
 * Fills resource rows with a name, stage, class, subject and type icon. Missing text fields fall
 * back to "-". The icon is chosen from the file type that FileUtils derives from the resource
 * address.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.support.annotation.Nullable;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ResourcesObj;

import java.util.List;

public class CurriculumMaterialAdapter extends BaseQuickAdapter<ResourcesObj, BaseViewHolder> {
    public CurriculumMaterialAdapter(int layoutResId, @Nullable List<ResourcesObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResourcesObj obj) {
        // A null resource name is shown as "-" instead of leaving the cell empty.
        baseViewHolder.setText(R.id.tv_res_name, obj.getResName() == null ? "-" : obj.getResName());
        String stageName = "-";
        String kindName = "-";
        // The class name is rejected both when it is null and when it holds the literal text
        // "null", so either case keeps the "-" default.
        if (obj.getClsName() != null && !"null".equals(obj.getClsName())) {
            kindName = obj.getClsName();
        }

        if (obj.getStageName() != null) {
            stageName = obj.getStageName();
        }

        baseViewHolder.setText(R.id.tv_cls_name, stageName);
        baseViewHolder.setText(R.id.tv_kind_name, kindName);

        // The author field shows the subject name exactly as given, with no "-" fallback.
        baseViewHolder.setText(R.id.tv_author, obj.getSubName());

        // Types are compared with equalsIgnoreCase, so if FileUtils.getFileType returns "MP4" the
        // row gets the video icon, just as it would for "mp4".
        String fileType = FileUtils.getFileType(obj.getResAddress());
        //设置图标
        if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) {     //图片
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_zpicon);
        } else if ("mp4".equalsIgnoreCase(fileType) || "flv".equalsIgnoreCase(fileType) || "mpeg".equalsIgnoreCase(fileType) || "wmv".equalsIgnoreCase(fileType) || "mpg".equalsIgnoreCase(fileType) || "avi".equalsIgnoreCase(fileType)) { // 视频
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_spicon);
        } else if ("mp3".equalsIgnoreCase(fileType) || "wav".equalsIgnoreCase(fileType) || "wma".equalsIgnoreCase(fileType)) { //音频
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_ypicon);
        } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) { // 文档
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_wjicon);
        } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {  //幻灯片
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_wjicon);
        } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)) {  //表格
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_wjicon);
        } else if ("pdf".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_wjicon);
        } else {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_wjicon);
        }
    }

}
