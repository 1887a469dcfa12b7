/*
 * Binds each contact to a list row with name, phone, subject and avatar, plus buttons that open
 * the dialer or a prefilled text message. A head-teacher marker is drawn only on the row whose
 * layout position matches selposition, which the activity moves from 0 to 1 once a header view
 * sits above the data.
 */
package com.jalrolix.timeep.ui.contact.family;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ContactStudentAdapter extends BaseQuickAdapter<ContactObj, BaseViewHolder> {
    public ContactStudentAdapter(List<ContactObj> data) {
        super(R.layout.item_contact_detail, data);
    }
    /**
     * Layout position of the row that may show the head-teacher marker; 0 matches the first data
     * row while no header view is present.
     */
    int selposition = 0;

    public void setUserPosition(int position) {
        selposition = position;
        // All rows are rebound so the marker moves to the new position right away.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, final ContactObj contactObj) {
        int position = holder.getLayoutPosition();
        // Both the position and the "1" flag must match, so at most one row shows the marker;
        // since the activity sorts head teachers first, that is the first data row.
        if (position == selposition&&contactObj.getIsHeaderTeacher().equals("1")) {
            holder.setVisible(R.id.iv_contact_under_view,true);
            holder.setVisible(R.id.tv_class_header,true);
        }else {
            // setGone with false removes the views from layout, unlike setVisible(false), so
            // recycled rows lose the marker entirely.
            holder.setGone(R.id.iv_contact_under_view,false);
            holder.setGone(R.id.tv_class_header,false);
        }
        TextView tvSubjectName = holder.getView(R.id.tv_subjectName);
        tvSubjectName.setVisibility(View.VISIBLE);
        tvSubjectName.setText(contactObj.getSubjectName());
        holder.setText(R.id.tv_contact_name,contactObj.getTimeUserName());
        holder.setText(R.id.tv_contact_telephone,contactObj.getPhoneNumber());
        ImageView ivHead = holder.getView(R.id.iv_contact_avatar);
        // Glide loads the avatar asynchronously and shows the default avatar icon if loading
        // fails.
        Glide.with(mContext).load(contactObj.getHeadPicture())

                .error(R.mipmap.icon_default_avatar).into(ivHead);
        View ivContactTelephone = holder.getView(R.id.iv_contact_telephone);
        // Listeners are set again on every bind so a recycled row acts on the contact it now
        // shows, not the one it held before.
        ivContactTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty number shows a short toast instead of starting an activity.
                if (TextUtils.isEmpty(contactObj.getPhoneNumber())) {
                    Toast.makeText(mContext, "暂无号码", Toast.LENGTH_SHORT).show();
                } else {
                    Uri uri = Uri.parse("tel:" + contactObj.getPhoneNumber()); //调转到拨号界面
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    mContext.startActivity(it);
                }
            }
        });
        View ivContactMessage = holder.getView(R.id.iv_contact_message);
        ivContactMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(contactObj.getPhoneNumber())) {
                    Toast.makeText(mContext, "暂无号码", Toast.LENGTH_SHORT).show();
                } else {
                    Uri uri = Uri.parse("smsto:" + contactObj.getPhoneNumber()); //smsto：表示短信界面
                    // ACTION_SENDTO with an smsto: URI opens a messaging app for that number, with
                    // sms_body as the draft text.
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    it.putExtra("sms_body", "示例应用");
                    mContext.startActivity(it);
                }
            }
        });
    }
    /**
     * Looks up the row's child views by id when constructed; each cast assumes the layout declares
     * that view type.
     */
    class ViewHolderContact extends BaseViewHolder {
        CircleImageView ivContactAvatar;
        TextView        tvSubjectName;
        RelativeLayout  rlContract;
        TextView        tvContactName;
        TextView        tvClassHeader;
        TextView        tvContactTelephone;
        ImageView       ivContactTelephone;
        ImageView       ivContactMessage;
        View ivContactUnderView;
        LinearLayout rvContact;
        View            ivContactContentView;
        LinearLayout        rlShare;
        public ViewHolderContact(View itemView) {
            super(itemView);
            ivContactAvatar = (CircleImageView) itemView.findViewById(R.id.iv_contact_avatar);
            tvSubjectName =  (TextView) itemView.findViewById(R.id.tv_subjectName);
            rlContract = (RelativeLayout) itemView.findViewById(R.id.rl_contract);
            tvContactName = (TextView) itemView.findViewById(R.id.tv_contact_name);
            tvClassHeader = (TextView) itemView.findViewById(R.id.tv_class_header);
            tvContactTelephone = (TextView) itemView.findViewById(R.id.tv_contact_telephone);
            ivContactTelephone = (ImageView) itemView.findViewById(R.id.iv_contact_telephone);
            ivContactMessage = (ImageView) itemView.findViewById(R.id.iv_contact_message);
            rvContact = (LinearLayout) itemView.findViewById(R.id.rv_contact);
            ivContactContentView = itemView.findViewById(R.id.iv_contact_content_view);
            rlShare = (LinearLayout) itemView.findViewById(R.id.rl_share);
            ivContactUnderView = itemView.findViewById(R.id.iv_contact_under_view);
        }
    }
}
