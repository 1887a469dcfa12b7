/*
 * Binds a list of SpecialTrainingObj items to numbered cells, marks each cell as answered or not,
 * and passes taps to a TestTopicOnClick listener. Each cell shows its position plus one, so item 0
 * shows "1". The list is read directly on every bind and on every count, so whatever list
 * reference is held at that moment decides what is drawn.
 */
package com.jalrolix.timeep.ui.wrongnotes;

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
import com.library.model.entity.SpecialTrainingObj;

import java.util.List;

public class WrongAnswerNoteAdapter extends RecyclerView.Adapter<WrongAnswerNoteAdapter.ViewHolder>{

    private Context mContext;
    private TestTopicOnClick testTopicOnClick;
    private List<SpecialTrainingObj> list;
    /**
     * Last position given to setPosition or tapped while a listener was set; starts at 0.
     */
    private int selectPosition = 0;

    public WrongAnswerNoteAdapter(Context mContext, List<SpecialTrainingObj> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setPosition(int position) {
        selectPosition = position;
    }

    public List<SpecialTrainingObj> getList() {
        return list;
    }

    /**
     * Only the reference is replaced; nothing is notified here, so rows already on screen keep
     * their old content until the caller refreshes the adapter.
     */
    public void setList(List<SpecialTrainingObj> list) {
        this.list = list;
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

    @Override
    public WrongAnswerNoteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WrongAnswerNoteAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wrong_answer_note, parent, false));
    }
    @Override
    public void onBindViewHolder(final WrongAnswerNoteAdapter.ViewHolder holder, final int position) {
        // For paper type "0" only a text answer marks the cell as answered; for any other type a
        // picture path counts as well. getPaperType must not be null, since equals is called on
        // it.
        if(list.get(position).getPaperType().equals("0")){
            holder.knowledgePointsTextView.setShape(!TextUtils.isEmpty(list.get(position).getAnswerContent()));
        }else{
            holder.knowledgePointsTextView.setShape(!TextUtils.isEmpty(list.get(position).getAnswerContent()) ||
                    !TextUtils.isEmpty(list.get(position).getAnswerPicPath()));

        }
        holder.knowledgePointsTextView.setText(String.valueOf(position + 1));
        // The lambda keeps the position from bind time. With no listener set, a tap does nothing
        // and selectPosition stays unchanged.
        holder.layoutKnowledgePoint.setOnClickListener((view) -> {
            if (null != testTopicOnClick) {
                testTopicOnClick.onClick(position);
                selectPosition = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Callback for a tapped cell, given that cell's adapter position.
     */
    public interface TestTopicOnClick {
        public void onClick(int position);
    }



    public void setTestTopicOnClick(TestTopicOnClick testTopicOnClick){
        this.testTopicOnClick = testTopicOnClick;
    }
}
