/*
 * Binds one row of the resource list: the name, class, kind and author text, plus an icon chosen
 * from the file extension of the resource address. Missing text fields show "-". Extension
 * matching ignores case, so "MP4" and "mp4" both get the video icon.
 */
package com.jalrolix.timeep.ui.selflearning.adapter;

import android.support.annotation.Nullable;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ResourcesObj;

import java.util.List;

/**
 * 资料库
 */
public class MaterialLibraryAdapter extends BaseQuickAdapter<ResourcesObj, BaseViewHolder> {

    public MaterialLibraryAdapter(int layoutResId, @Nullable List<ResourcesObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResourcesObj baseObj) {

        // A null name or kind becomes "-". The class name also treats the literal string "null" as
        // missing, while the author is set unchanged.
        baseViewHolder.setText(R.id.tv_res_name, baseObj.getResName() == null ? "-" : baseObj.getResName());
        baseViewHolder.setText(R.id.tv_cls_name, baseObj.getClsName() == null || "null".equals(baseObj.getClsName()) ? "-" : baseObj.getClsName());
        baseViewHolder.setText(R.id.tv_kind_name, baseObj.getKindName() == null ? "-" : baseObj.getKindName());
        baseViewHolder.setText(R.id.tv_author, baseObj.getAuthor());

        String resPath = baseObj.getResAddress();
        // FileUtils.getFileType gives the extension compared below. If it returns null, every
        // equalsIgnoreCase check is false and the row falls through to the generic icon.
        String fileType = FileUtils.getFileType(resPath);
        // Checks run in the order image, video, audio, Word, PowerPoint, Excel, PDF, and the first
        // group that holds the extension sets the icon; for example, "docx" stops at the Word
        // group.
        if ("jpg".equalsIgnoreCase(fileType)
                || "png".equalsIgnoreCase(fileType)
                || "jpeg".equalsIgnoreCase(fileType)
                || "bmp".equalsIgnoreCase(fileType)
                ) {
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_img);
        } else if ("mp4".equalsIgnoreCase(fileType)
                || "flv".equalsIgnoreCase(fileType)
                || "mpeg".equalsIgnoreCase(fileType)
                || "wmv".equalsIgnoreCase(fileType)
                || "mpg".equalsIgnoreCase(fileType)
                || "avi".equalsIgnoreCase(fileType)
                ) {
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_video);
        } else if ("mp3".equalsIgnoreCase(fileType)
                || "wav".equalsIgnoreCase(fileType)
                || "wma".equalsIgnoreCase(fileType)
                ) {
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_mp3);
        } else if ("doc".equalsIgnoreCase(fileType)
                || "docx".equalsIgnoreCase(fileType)
                ) {
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_doc);
        } else if ("ppt".equalsIgnoreCase(fileType)
                || "pptx".equalsIgnoreCase(fileType)
                ) {
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_ppt);
        } else if ("xls".equalsIgnoreCase(fileType)
                || "xlsx".equalsIgnoreCase(fileType)
                ) {
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_xls);
        } else if ("pdf".equalsIgnoreCase(fileType)
                ) {
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_pdf);
        } else {
            // Any extension outside the listed groups, such as "zip", gets the generic icon.
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_other);
        }
    }
}
