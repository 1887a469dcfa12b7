/*
 * Binds each ContactObj to an item_contact_detail row and wires that row's call and message
 * buttons. The fragment sets userType and, once it adds a header, the position where the
 * head-teacher layout applies; both setters redraw the whole list. convert chooses the row width
 * from orientation, shows the head-teacher decorations only for a flagged item at selposition,
 * shows the subject only when userType is 4, and loads the avatar. ViewHolderContact looks up each
 * child view once per holder.
 */
package com.jalrolix.timeep.ui.contact.teach;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ContactObj;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 老师通讯录列表适配器
 *
 */

public class ContactTeacherAdapter extends BaseQuickAdapter<ContactObj, ContactTeacherAdapter.ViewHolderContact> {
    // header 和 user position 切换
    int selposition = 0; // 默认header的position
    /**
     * The value 4 shows the subject name and allows the head-teacher label; any other value hides
     * the subject, the label and the under view in every row.
     */
    int userType; // 负责区分角色头像和各角色列表的显示
    /**
     * 0 gives wrap-content width for horizontal lists; any other value gives full-width rows.
     */
    int orientation; // 布局的方向

    public ContactTeacherAdapter(List<ContactObj> data, int userType, int orientation) {
        super(R.layout.item_contact_detail, data);
        this.userType = userType;
        this.orientation = orientation;
    }

    public void setUserType(int userType) {
        this.userType = userType;
        notifyDataSetChanged();
    }

    /**
     * Adapter positions count header views, so with one header the first data row is at position
     * 1. Example: the fragment passes 1 after adding its search header.
     */
    public void setUserPosition(int position) {// header 切换user
        this.selposition = position;
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolderContact createBaseViewHolder(View view) {
        return new ViewHolderContact(view);
    }

    @Override
    protected void convert(ViewHolderContact helper, final ContactObj item) {
        View view = helper.itemView;
        // Layout params are reapplied on every bind because holders are recycled.
        if (orientation == 0) // 设置横向线性展示
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        else
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Example: with selposition 1 and one header, the data item at index 0 sits at position 1
        // and gets the head-teacher layout if its flag is "1"; a flagged item anywhere else uses
        // the plain layout.
        int position = helper.getAdapterPosition();                 // 区分班主任布局和其他角色布局;
        if (position == selposition && item.getIsHeaderTeacher().equals("1")) {  // 班主任的布局走这里
            helper.ivContactTopView.setVisibility(View.VISIBLE);
            helper.ivContactUnderView.setVisibility(View.VISIBLE);
            helper.tvClassHeader.setVisibility(View.VISIBLE);
            helper.ivContactContentView.setVisibility(View.GONE);
        } else {                                                    // 其他角色走这里
            helper.ivContactTopView.setVisibility(View.GONE);
            helper.ivContactUnderView.setVisibility(View.GONE);
            helper.tvClassHeader.setVisibility(View.GONE);
            helper.ivContactContentView.setVisibility(View.VISIBLE);
        }
        // This runs after the branch above, so for other user types it hides the class-head label
        // and the under view even on the head-teacher row, leaving the top view shown.
        if (userType == 4) {                                        // 角色头像判断
            helper.tvSubjectName.setVisibility(View.VISIBLE);
            helper.tvSubjectName.setText(item.getSubjectName());
        } else {
            helper.tvSubjectName.setVisibility(View.GONE);
            helper.tvClassHeader.setVisibility(View.GONE);
            helper.ivContactUnderView.setVisibility(View.GONE);
        }
        helper.tvContactName.setText(item.getTimeUserName());
        helper.tvContactTelephone.setText(item.getPhoneNumber());
        // If the load fails, the launcher icon is shown instead.
        Glide.with(mContext).load(item.getHeadPicture()).error(R.mipmap.ic_launcher).into(helper.ivContactAvatar);
        // Listeners are set on every bind, replacing the previous one on a recycled holder, so
        // each listener captures the current item.
        helper.ivContactTelephone.setOnClickListener(new View.OnClickListener() { //  拨打电话的监听
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(item.getPhoneNumber())) Toast.makeText(mContext, "暂无号码",
                        Toast.LENGTH_SHORT).show();
                else {
                    Uri uri = Uri.parse("tel:" + item.getPhoneNumber());
                    // ACTION_DIAL opens the dialer with the number filled in, without placing the
                    // call.
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    mContext.startActivity(it);
                }
            }
        });
        helper.ivContactMessage.setOnClickListener(new View.OnClickListener() { // 点击发短信监听
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(item.getPhoneNumber())) Toast.makeText(mContext, "暂无号码",
                        Toast.LENGTH_SHORT).show();
                else {
                    Uri uri2 = Uri.parse("smsto:" + item.getPhoneNumber());
                    // ACTION_SENDTO with an smsto URI opens a messaging app addressed to the
                    // number, and sms_body pre-fills the message text.
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri2);
                    it.putExtra("sms_body", "时代e博");
                    mContext.startActivity(it);
                }
            }
        });
    }

    class ViewHolderContact extends BaseViewHolder {
        RelativeLayout rvContact;
        TextView tvClassHeader;
        View ivContactTopView;
        CircleImageView ivContactAvatar;
        TextView tvSubjectName;
        TextView tvContactName;
        RelativeLayout rlContract;
        ImageView ivContactTelephone;
        TextView tvContactTelephone;
        ImageView ivContactMessage;
        View ivContactContentView;
        RelativeLayout rlShare;
        View ivContactUnderView;

        /**
         * Looks up each child view once per holder; the casts assume the view types used in the
         * layout.
         */
        public ViewHolderContact(View item) {
            super(item);
            ivContactTopView = (View) item.findViewById(R.id.iv_contact_top_view);
            ivContactAvatar = (CircleImageView) item.findViewById(R.id.iv_contact_avatar);
            tvSubjectName = (TextView) item.findViewById(R.id.tv_subjectName);
            rlContract = (RelativeLayout) item.findViewById(R.id.rl_contract);
            tvContactName = (TextView) item.findViewById(R.id.tv_contact_name);
            tvClassHeader = (TextView) item.findViewById(R.id.tv_class_header);
            tvContactTelephone = (TextView) item.findViewById(R.id.tv_contact_telephone);
            ivContactTelephone = (ImageView) item.findViewById(R.id.iv_contact_telephone);
            ivContactMessage = (ImageView) item.findViewById(R.id.iv_contact_message);
            rvContact = (RelativeLayout) item.findViewById(R.id.rv_contact);
            ivContactContentView = (View) item.findViewById(R.id.iv_contact_content_view);
            rlShare = (RelativeLayout) item.findViewById(R.id.rl_share);
            ivContactUnderView = (View) item.findViewById(R.id.iv_contact_under_view);

        }
    }
}
