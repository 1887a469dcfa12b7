/*
 * Renders each contact row in the grid: avatar, name, phone, subjects and a class-header label.
 * The label is shown only on the row whose layout position equals selposition, and only if that
 * contact is a header teacher. The activity changes selposition when it adds or removes a header
 * view, which shifts every row's layout position by one.
 */
package com.jalrolix.timeep.ui.ipadpackage.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ContactObj;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * pad版通讯录二级页面
 */

public class PadContactStudentAdapter extends BaseQuickAdapter<ContactObj, BaseViewHolder> {
    /**
     * Layout position that may show the class-header label; 0 without a header view, 1 with one.
     */
    int selposition=0;
    public PadContactStudentAdapter(List<ContactObj> data) {
        super(R.layout.item_roster_detail_pad, data);
    }
    /**
     * Redraws every row so the label moves to the new position at once.
     */
    public void setUserPosition(int position){
        this.selposition=position;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, ContactObj item) {
        // The layout position counts header views, so with one header the first contact has
        // position 1.
        int position = helper.getLayoutPosition();
        // Header teachers are sorted to the front, so this labels the first contact only when it
        // is a header teacher.
        if(position ==selposition&&item.getIsHeaderTeacher().equals("1")){
            helper.setVisible(R.id.tv_class_header,true);
        }else{
            helper.setGone(R.id.tv_class_header,false);
        }
        TextView tvSubjectName = helper.getView(R.id.tv_subjectName);
        tvSubjectName.setVisibility(View.VISIBLE);
        // Commas between subjects become two spaces, so "Math,English" shows as "Math  English".
        tvSubjectName.setText(item.getSubjectName().replace(",","  "));
        helper.setText(R.id.tv_contact_name, item.getTimeUserName());
        helper.setText(R.id.tv_contact_telephone, item.getPhoneNumber());
        // Glide loads the head picture URL into the avatar view for this row.
        Glide.with(mContext).load(item.getHeadPicture()).into((ImageView) helper.getView(R.id.iv_contact_avatar));
    }

    /**
     * Holds direct references to the row's views, each looked up once by id in the constructor.
     */
    class ViewHolderContact extends BaseViewHolder {
        CircleImageView ivContactAvatar;
        TextView tvSubjectName;
        RelativeLayout rlContract;
        TextView tvContactName;
        TextView tvClassHeader;
        TextView tvContactTelephone;
        LinearLayout rvContact;
        RelativeLayout rlShare;

        public ViewHolderContact(View itemView) {
            super(itemView);
            ivContactAvatar = (CircleImageView) itemView.findViewById(R.id.iv_contact_avatar);
            tvSubjectName = (TextView) itemView.findViewById(R.id.tv_subjectName);
            rlContract = (RelativeLayout) itemView.findViewById(R.id.rl_contract);
            tvContactName = (TextView) itemView.findViewById(R.id.tv_contact_name);
            tvClassHeader = (TextView) itemView.findViewById(R.id.tv_class_header);
            tvContactTelephone = (TextView) itemView.findViewById(R.id.tv_contact_telephone);
            rvContact = (LinearLayout) itemView.findViewById(R.id.rv_contact);
            rlShare = (RelativeLayout) itemView.findViewById(R.id.rl_share);
        }
    }
}
