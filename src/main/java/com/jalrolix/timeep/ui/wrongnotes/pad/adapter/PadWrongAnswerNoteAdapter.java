/*
 * Shows a grid of numbered cells, one per SpecialTrainingObj, and reports taps to a
 * TestTopicOnClick listener with the tapped position. A cell is drawn selected when its paperType
 * is anything other than "0". The list is held by reference, and setList swaps it without
 * notifying the adapter, so callers must trigger the refresh themselves.
 */
package com.jalrolix.timeep.ui.wrongnotes.pad.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.library.model.entity.SpecialTrainingObj;

import java.util.List;

public class PadWrongAnswerNoteAdapter extends RecyclerView.Adapter<PadWrongAnswerNoteAdapter.ViewHolder> {
    private Context mContext;
    private List<SpecialTrainingObj> list;
    private TestTopicOnClick testTopicOnClick;
    private int SelectPosition = 0;

    //题目点击监听
    public interface TestTopicOnClick {
        void onClick(int position);
    }

    public PadWrongAnswerNoteAdapter(Context context, List<SpecialTrainingObj> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setPosition(int position) {
        this.SelectPosition = position;
    }

    public List<SpecialTrainingObj> getList() {
        return list;
    }

    public void setList(List<SpecialTrainingObj> list) {
        this.list = list;
    }

    @Override
    public PadWrongAnswerNoteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wrong_answer_note_wrongnot_pad, parent, false);
        return new PadWrongAnswerNoteAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(PadWrongAnswerNoteAdapter.ViewHolder holder, final int position) {
        // Calls equals on the paper type, so a null paperType throws here.
        if (list.get(position).getPaperType().equals("0")) {
            holder.knowledgePointsTextView.setSelected(false);
        } else {
            holder.knowledgePointsTextView.setSelected(true);
        }
        // Labels are one-based: position 0 shows 1.
        holder.knowledgePointsTextView.setText((String.valueOf(position + 1)));
        //答题卡点击事件
        holder.layoutKnowledgePoint.setOnClickListener(view -> {
            if (testTopicOnClick != null) {
                testTopicOnClick.onClick(position);
                SelectPosition = position;
            }
        });
    }


    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView knowledgePointsTextView;
        RelativeLayout layoutKnowledgePoint;
        ImageView imgBg;

        public ViewHolder(View itemView) {
            super(itemView);
            knowledgePointsTextView = itemView.findViewById(R.id.tv_knowledge_point);
            imgBg = itemView.findViewById(R.id.img_bg);
            layoutKnowledgePoint = itemView.findViewById(R.id.layout_knowledge_point);
        }
    }

    /**
     * Until a listener is set, cell taps do nothing.
     */
    public void setTestTopicOnClick(TestTopicOnClick testTopicOnClick) {
        this.testTopicOnClick = testTopicOnClick;
    }


}
