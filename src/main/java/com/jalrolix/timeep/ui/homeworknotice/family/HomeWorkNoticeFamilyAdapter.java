/*
 * Backs a RecyclerView with its own list of WorkNoticeObj rows and, when behaviorMode is 2, one
 * extra footer position at the end. getItemViewType takes each row's type from the data, and any
 * type other than the footer binds as a notice row through that row's getWorkNoticeObj(). The
 * footer is visible only while mState is STATE_NO_MORE. Callers replace the rows through
 * resetItem, change the footer through setState, and read the clicked notice from the item tag
 * R.string.tag_obj.
 */
package com.jalrolix.timeep.ui.homeworknotice.family;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.library.model.entity.WorkNoticeObj;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A student's homework notices (rows wrapping each notice with type 3), followed by a footer row
 * in mode 2 that says when no more pages follow.
 */
public class HomeWorkNoticeFamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept apart from the row types, which come from each row's getType().
     */
    private static final int VIEW_TYPE_FOOTER = -2;
    private static final int VIEW_TYPE_THREE = 3;
    public final static int STATE_NO_MORE = 1;
    public final static int STATE_HIDE = 5;
    private static final int ONLY_FOOTER = 2;

    private final Context context;
    private final int behaviorMode;
    private final List<WorkNoticeObj> workNoticeObjList = new ArrayList<>();
    /**
     * Starts hidden, and clear() puts it back, so a fresh list shows no footer until setState
     * reports that no more pages follow.
     */
    private int mState = STATE_HIDE;
    private View.OnClickListener clickListener;

    public HomeWorkNoticeFamilyAdapter(Context context, int behaviorMode) {
        this.context = context;
        this.behaviorMode = behaviorMode;
    }

    public void setOnItemClick(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Always stores the state. When showFooter is true it re-binds only the last position, which
     * in mode 2 is the footer and in any other mode is the last notice. When showFooter is false
     * the new state shows at the next bind.
     */
    public void setState(int state, boolean showFooter) {
        this.mState = state;
        if (showFooter && getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public final void resetItem(List<WorkNoticeObj> data) {
        // Null data is ignored and the current rows stay; an empty list clears them.
        if (data != null) {
            clear();
            workNoticeObjList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public final void clear() {
        workNoticeObjList.clear();
        // Because resetItem goes through clear(), every reset also hides the footer again.
        mState = STATE_HIDE;
        notifyDataSetChanged();
    }

    public List<WorkNoticeObj> getWorkNoticeObjList() {
        return workNoticeObjList;
    }

    @Override
    public int getItemCount() {
        // Example: 10 notices in mode 2 give 11 positions, with the footer at index 10; in any
        // other mode the count is just 10.
        return workNoticeObjList.size() + (behaviorMode == ONLY_FOOTER ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before indexing the list, because the footer position is one past its end.
        if (behaviorMode == ONLY_FOOTER && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return workNoticeObjList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_no_more, parent, false)) {
            };
        }
        return new NoticeHolder(LayoutInflater.from(context).inflate(R.layout.item_work_notice_family, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_FOOTER) {
            holder.itemView.setVisibility(mState == STATE_NO_MORE ? View.VISIBLE : View.GONE);
            return;
        }
        NoticeHolder h = (NoticeHolder) holder;
        WorkNoticeObj obj = workNoticeObjList.get(position).getWorkNoticeObj();
        // A notice without a subject shows an empty subject name instead of throwing.
        h.tvSubjectName.setText(obj.getSubject() == null ? "" : obj.getSubject().getSubjectName());
        try {
            // Title and content are URL-decoded as UTF-8. A malformed escape
            // (IllegalArgumentException) or a null text (NullPointerException) in either field
            // makes both fields fall back to their raw strings.
            h.tvSubject.setText(URLDecoder.decode(obj.getWorkTitle(), "utf-8"));
            h.tvContent.setText(URLDecoder.decode(obj.getWorkContent(), "utf-8"));
        } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
            h.tvSubject.setText(obj.getWorkTitle());
            h.tvContent.setText(obj.getWorkContent());
        }
        h.tvAnswerTime.setText(obj.getAnswerTimeFrame());
        // The red dot shows only when isNew is 0. INVISIBLE keeps the dot's space, so the row
        // layout does not shift.
        h.ivRedCircle.setVisibility(obj.getIsNew() == 0 ? View.VISIBLE : View.INVISIBLE);
        // The inner notice, not its row wrapper, is tagged, so the shared click listener can read
        // it from the clicked view.
        h.itemView.setTag(R.string.tag_obj, obj);
        h.itemView.setOnClickListener(clickListener);
    }

    static class NoticeHolder extends RecyclerView.ViewHolder {
        TextView tvSubject;
        TextView tvSubjectName;
        TextView tvContent;
        TextView tvAnswerTime;
        View ivRedCircle;

        NoticeHolder(View view) {
            super(view);
            tvSubject = (TextView) view.findViewById(R.id.tv_subject);
            tvSubjectName = (TextView) view.findViewById(R.id.tv_subjectName);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvAnswerTime = (TextView) view.findViewById(R.id.tv_answerTime_frame);
            ivRedCircle = view.findViewById(R.id.iv_red_circle);
        }
    }
}
