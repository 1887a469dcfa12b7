/*
 * Binds resource rows to a list item: title, type text and time, a status icon picked by the
 * status code and a type icon picked by the image type code. Each row's reset button opens a
 * rename dialog that every row of the adapter shares. The dialog is made on the first tap, and the
 * name it returns replaces that row's title before the whole list is redrawn. The delete button
 * reads the row's id and writes it to the log.
 */
package com.jalrolix.timeep.ui.flippedclassroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.SelectResourceActivity;
import com.jalrolix.timeep.ui.flippedclassroom.dialog.ResetNameDialog;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.Utils;

import java.util.List;

public class PublishStep2ExpandResouceAdapter extends BaseQuickAdapter<PublishStep2ResouceObj, BaseViewHolder> {

    private SelectResourceActivity mSelectResourceActivity;
    private Context mContext;
    private Activity mActivity;
    /**
     * Made on the first reset tap and reused for every later tap on any row. Its result listener
     * is set again before each show, so the new name goes to the row tapped last.
     */
    private ResetNameDialog resetNameDialog;

    /**
     * The mActivity argument must be a FragmentActivity: the reset tap casts it to reach the
     * support fragment manager, and any other Activity throws ClassCastException there.
     */
    public PublishStep2ExpandResouceAdapter(int layoutResId,
                                            List<PublishStep2ResouceObj> datas,
                                            SelectResourceActivity activity,
                                            Context context, Activity mActivity) {
        super(layoutResId, datas);
        this.mSelectResourceActivity = activity;
        this.mContext = context;
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishStep2ResouceObj item) {

        helper.setText(R.id.tv_title, item.getResouceTitle());
        helper.setText(R.id.tv_resoucetype, item.getResouceType());
        helper.setText(R.id.tv_time, item.getResouceTime());
        // A status other than "1", "2" or "3" clears iv_status, so a recycled row does not keep
        // the icon from its previous item.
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

        // A new listener is set on each bind, so after the view is recycled a tap acts on the item
        // it shows now, not the earlier one.
        helper.getView(R.id.tv_reset_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = item.getResouceId();
                Log.e("@@##","+++++++++reset"+id);
                if (null == resetNameDialog) {
                    // The layout variant, "2" on a pad and "1" otherwise, is chosen only when the
                    // dialog is first made; later taps reuse that instance.
                    if (Utils.isPad2(mActivity)) {
                        resetNameDialog = ResetNameDialog.newInstance(mContext, "2");
                    } else {
                        resetNameDialog = ResetNameDialog.newInstance(mContext, "1");
                    }
                }
                // Showing a fragment that is already added throws IllegalStateException, so a
                // second tap while the dialog is up or closing does nothing.
                if (null != resetNameDialog && !resetNameDialog.isAdded()
                        && !resetNameDialog.isVisible() && !resetNameDialog.isRemoving()) {
                    // The name given with 确定 becomes this row's title.
                    resetNameDialog.setOnResetNameListener(name -> {
                        item.setResouceTitle(name);
                        // No position is kept for this row, so every row is rebound to draw the
                        // new title.
                        notifyDataSetChanged();
                    });
                    resetNameDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "");
                }
            }
        });

        helper.getView(R.id.tv_delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = item.getResouceId();
                Log.e("@@##","+++++++++delete"+id);

            }
        });
    }
}
