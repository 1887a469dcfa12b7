/*
 * RecyclerView adapter for a teacher's list of students, with one row per TeachCommentObj showing
 * avatar, name, comment count and last comment time. In edit mode, set through setEditor, each row
 * shows a select icon. Tapping the icon adds or removes the row's object in selectList, which
 * CommentFragment reads and clears for its select-all and add-comment actions.
 */
package com.jalrolix.timeep.ui.studentcomment.teacher;

import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.base.model.TeachCommentObj;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<TeachCommentObj,BaseViewHolder> {
    /**
     * Controls only the visibility of the select icon. Callers must call notifyDataSetChanged for
     * rows already on screen to change.
     */
    private boolean isEditor;

    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    public CommentAdapter(List<TeachCommentObj> data) {
        super(R.layout.item_comment_detail, data);
    }
    ArrayList<TeachCommentObj> selectList = new ArrayList<>();
    public ArrayList<TeachCommentObj> getSelectList() {
        return selectList;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TeachCommentObj obj) {
        // The icon carries itself and the row object as tags, because the click listener reads
        // them back from the clicked view.
        baseViewHolder.setTag(R.id.iv_select,R.string.tag_obj,baseViewHolder.getConvertView().findViewById(R.id.iv_select));
        baseViewHolder.setTag(R.id.iv_select,R.string.tag_index,obj);
        baseViewHolder.addOnClickListener(R.id.iv_select);
        baseViewHolder.setVisible(R.id.iv_select, isEditor);
        // Rows are recycled, so every bind sets the selected state one way or the other from
        // selectList.
        if(selectList.contains(obj)) {
            baseViewHolder.getConvertView().findViewById(R.id.iv_select).setSelected(true);
        }else {
            baseViewHolder.getConvertView().findViewById(R.id.iv_select).setSelected(false);
        }

        baseViewHolder.setOnClickListener(R.id.iv_select,(v)->{
            ImageView img = (ImageView) v.getTag(R.string.tag_obj);
            TeachCommentObj obj2 =  (TeachCommentObj) v.getTag(R.string.tag_index);
            if(selectList.contains(obj)) {
                selectList.remove(obj);
                img.setSelected(false);
            }else {
                selectList.add(obj2);
                img.setSelected(true);
            }

        });

        CircleImageView avator = (CircleImageView) baseViewHolder.getConvertView().findViewById(R.id.avatar);
        baseViewHolder.setText(R.id.tv_comment_student_name, obj.getStudentInfo().getTrueName());
        baseViewHolder.setText(R.id.tv_comment_count, "评语:  " + obj.getCommentCount() + "条");
        baseViewHolder.setText(R.id.tv_date, obj.getLastestCommentTime());

        // When the avatar fails to load, Glide shows the launcher icon instead.
        Glide.with(mContext).load(obj.getStudentInfo().getAvatar()).error(R.mipmap.ic_launcher).into(avator);

    }
}
