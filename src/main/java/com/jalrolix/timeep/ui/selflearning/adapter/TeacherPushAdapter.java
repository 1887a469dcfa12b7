/*
 * Binds pushed resources to list rows: name, grade, kind, author and a share date, plus an icon
 * picked from the file's type. The row layout comes from the caller, so that layout must contain
 * every view id used in convert.
 */
package com.jalrolix.timeep.ui.selflearning.adapter;

import android.support.annotation.Nullable;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ResourcesPushObj;

import java.util.List;

public class TeacherPushAdapter extends BaseQuickAdapter<ResourcesPushObj, BaseViewHolder> {

    public TeacherPushAdapter(int layoutResId, @Nullable List<ResourcesPushObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourcesPushObj item) {

        helper.setText(R.id.tv_res_name, item.getResName());
        helper.setText(R.id.tv_cls_name, item.getGradeName());
        helper.setText(R.id.tv_kind_name, item.getResKindName());
        helper.setText(R.id.tv_author, item.getNickName());

        // Only the first 10 characters of the share time are shown, so a 19-character value keeps
        // just its first 10. A null or shorter value clears the field, so a recycled row shows no
        // stale date.
        if (null != item.getShareTime() && item.getShareTime().length() >= 10) {
            helper.setText(R.id.tv_date, item.getShareTime().substring(0,10));
        } else {
            helper.setText(R.id.tv_date, "");
        }


        // Extensions are compared ignoring case, so JPG and jpg pick the same icon. If fileType is
        // null, every equalsIgnoreCase test is false and the row falls through to the generic
        // icon.
        String fileType = FileUtils.getFileType(item.getFileType());

        if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) ||
                "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) {
            // 图片
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_img);

        } else if ("mp4".equalsIgnoreCase(fileType) || "flv".equalsIgnoreCase(fileType) ||
                "mpeg".equalsIgnoreCase(fileType) || "wmv".equalsIgnoreCase(fileType) ||
                "mpg".equalsIgnoreCase(fileType) || "avi".equalsIgnoreCase(fileType)) {
            // 视频
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_video);

        } else if ("mp3".equalsIgnoreCase(fileType) || "wav".equalsIgnoreCase(fileType) ||
                "wma".equalsIgnoreCase(fileType)) {
            // 音频
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_mp3);

        } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_doc);

        } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_ppt);

        } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_xls);

        } else if ("pdf".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_pdf);

        } else {
            // Every branch sets the background, so a recycled row never keeps the icon of a
            // previous item.
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_other);

        }
    }
}
