/*
 * Builds a numbered answer-sheet grid for a list of questions, one cell per ItemBankObj. Each cell
 * shows its 1-based index and a shape that marks whether the question has been answered. A tap on
 * a cell is passed to the TestTopicOnClick listener with the cell's position. The list reference
 * is shared with the caller and replaced through setList, which does not notify the view, so the
 * caller refreshes the grid after swapping it.
 */
package com.jalrolix.timeep.ui.selflearning.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.KnowledgePointsTextView;
import com.library.model.entity.ItemBankObj;

import java.util.List;

public class AnswerNoteAdapter extends RecyclerView.Adapter<AnswerNoteAdapter.ViewHolder> {


    private Context mContext;
    private List<ItemBankObj> list;
    /**
     * Index of the last tapped cell, written by setPosition and by the click handler.
     */
    private int SelectPosition = 0;
    private TestTopicOnClick testTopicOnClick;

    public AnswerNoteAdapter(Context mContext, List<ItemBankObj> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setPosition(int position) {
        SelectPosition = position;
    }

    public List<ItemBankObj> getList() {
        return list;
    }

    /**
     * Swaps the backing list without a notify call, so the grid keeps showing the old rows until
     * the caller refreshes it.
     */
    public void setList(List<ItemBankObj> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_answer_note, parent, false));
    }

    @Override

    public void onBindViewHolder(ViewHolder holder, int position) {
        // getPaperType must be non-null. For paper type "0" only a text answer counts as answered.
        // For any other type a text answer or an answer picture path counts, so a question with
        // only a photo is marked answered there but not under type "0".
        if (list.get(position).getPaperType().equals("0")) {
            holder.knowledgePointsTextView.setShape(!TextUtils.isEmpty(list.get(position).getAnswerContent()));
        } else {
            holder.knowledgePointsTextView.setShape(!TextUtils.isEmpty(list.get(position).getAnswerContent())||!TextUtils.isEmpty(list.get(position).getAnswerPicPath()));
        }
        holder.knowledgePointsTextView.setText((position + 1) + "");
        // The lambda captures the position at bind time, and the index is recorded only when a
        // listener is set.
        holder.layoutKnowledgePoint.setOnClickListener(v -> {
            if (testTopicOnClick != null) {
                testTopicOnClick.onClick(position);
                SelectPosition = position;
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        KnowledgePointsTextView knowledgePointsTextView;
        ImageView imgBg;
        RelativeLayout layoutKnowledgePoint;

        public ViewHolder(View itemView) {
            super(itemView);
            knowledgePointsTextView = (KnowledgePointsTextView) itemView.findViewById(R.id.tv_knowledge_point);
            imgBg = (ImageView) itemView.findViewById(R.id.img_bg);
            layoutKnowledgePoint = (RelativeLayout) itemView.findViewById(R.id.layout_knowledge_point);
        }

    }

    public interface TestTopicOnClick {
        void onClick(int position);
    }

    public void setTestTopicOnClick(TestTopicOnClick testTopicOnClick) {
        this.testTopicOnClick = testTopicOnClick;
    }
}
