/*
 * Shows each course material as its name plus an icon chosen from the file type of its resource
 * URL. BaseQuickAdapter calls convert for each row of the list passed in, which the constructor
 * marks @Nullable.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.support.annotation.Nullable;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ResourceDetailObj;

import java.util.List;

public class PadCurriculumMaterialAdapter extends BaseQuickAdapter<ResourceDetailObj, BaseViewHolder> {

    public PadCurriculumMaterialAdapter(int layoutResId, @Nullable List<ResourceDetailObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceDetailObj item) {
        helper.setText(R.id.tv_res_name,item.getResourceName());

        // The type string from FileUtils.getFileType is compared case-insensitively against fixed
        // groups, checked from top to bottom: office documents and PDF, then audio, video and
        // images, then fla/swf. For example, "DOCX" and "pdf" both get icon_files_class_word.
        String urlType = FileUtils.getFileType(item.getResourceUrl());
        if ("doc".equalsIgnoreCase(urlType) || "docx".equalsIgnoreCase(urlType)
                || "ppt".equalsIgnoreCase(urlType) || "pptx".equalsIgnoreCase(urlType)
                || "xls".equalsIgnoreCase(urlType) || "xlsx".equalsIgnoreCase(urlType)
                || "pdf".equalsIgnoreCase(urlType)) {
            helper.setImageResource(R.id.img, R.mipmap.icon_files_class_word);
        } else if ("mp3".equalsIgnoreCase(urlType) || "wav".equalsIgnoreCase(urlType)
                || "wma".equalsIgnoreCase(urlType)) {
            helper.setImageResource(R.id.img, R.mipmap.icon_files_class_voice);
        } else if ("mp4".equalsIgnoreCase(urlType) || "flv".equalsIgnoreCase(urlType)
                || "mpeg".equalsIgnoreCase(urlType) || "wmv".equalsIgnoreCase(urlType)
                || "mpg".equalsIgnoreCase(urlType) || "avi".equalsIgnoreCase(urlType)) {
            helper.setImageResource(R.id.img, R.mipmap.icon_files_class_video);
        } else if ("jpg".equalsIgnoreCase(urlType) || "png".equalsIgnoreCase(urlType)
                || "jpeg".equalsIgnoreCase(urlType) || "bmp".equalsIgnoreCase(urlType)) {
            helper.setImageResource(R.id.img, R.mipmap.icon_files_class_img);
        } else if ("fla".equalsIgnoreCase(urlType) || "swf".equalsIgnoreCase(urlType)) {
            helper.setImageResource(R.id.img, R.mipmap.sdej_dhicon);
        } else {
            // Any type not in those groups falls back to icon_files_class_other. This includes a
            // null type, because equalsIgnoreCase(null) returns false.
            helper.setImageResource(R.id.img, R.mipmap.icon_files_class_other);
        }
    }
}
