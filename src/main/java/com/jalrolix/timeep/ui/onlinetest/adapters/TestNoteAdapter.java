/*
 * Draws numbered answer-sheet cells for a list of job items, marking each cell answered or not
 * from the item's answer fields. A tap on a cell hands its position to the TestTopicOnClick
 * callback set through setTestTopicOnClick, and does nothing if no callback is set.
 */
package com.jalrolix.timeep.ui.onlinetest.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.JobDetailObj;
import com.jalrolix.timeep.support.widget.KnowledgePointsTextView;

import java.util.List;

public class TestNoteAdapter extends RecyclerView.Adapter<TestNoteAdapter.ViewHolder> {
    private int SelectPosition = 0;
    private Context mContext;
    private List<JobDetailObj> list;
    private TestTopicOnClick testTopicOnClick;

    public interface TestTopicOnClick{
       void onClick(int i);
    }
    public void  setPosition(int i){
        this.SelectPosition=i;
    }

    public List<JobDetailObj> getList() {
        return list;
    }

    /**
     * Swaps in the new list without notifying the RecyclerView, so the caller has to trigger a
     * refresh before the new items are drawn.
     */
    public void setList(List<JobDetailObj> list) {
        this.list = list;
    }

    public TestNoteAdapter(Context context, List<JobDetailObj> list) {
        mContext = context;
        this.list = list;
        }

    static class ViewHolder extends RecyclerView.ViewHolder {
        KnowledgePointsTextView knowledgePointsTextView;
       ImageView imgBg;
       RelativeLayout layoutKnowledgePoint;


        public ViewHolder(View itemView) {
            super(itemView);
            knowledgePointsTextView = itemView.findViewById(R.id.tv_knowledge_point);
            imgBg = itemView.findViewById(R.id.img_bg);
            layoutKnowledgePoint=itemView.findViewById(R.id.layout_knowledge_point);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_test_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // an item counts as answered once it has answer text, or for other work types also a file or image
        if (list.get(position).getWorkType()==0){
            holder.knowledgePointsTextView.setShape(!TextUtils.isEmpty(list.get(position).getStuAnswerText()));
        }else {

           // The attached file counts when it is non-null. Answer text and image count when they
           // are non-empty.
           holder.knowledgePointsTextView.setShape( !TextUtils.isEmpty(list.get(position).getStuAnswerText())
                   || list.get(position).file != null  || !TextUtils.isEmpty(list.get(position).getStuAnswerImg()));
        }

        holder.knowledgePointsTextView.setText(String.valueOf(position + 1));
        // The lambda keeps the position from bind time. The selection is recorded only when a
        // callback is present.
        holder.layoutKnowledgePoint.setOnClickListener(v -> {
            if (testTopicOnClick!=null) {
                testTopicOnClick.onClick(position);
                SelectPosition=position;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, both from the constructor and from setList.
        return list.size();
    }

    public void setTestTopicOnClick(TestTopicOnClick testTopicOnClick) {
        this.testTopicOnClick = testTopicOnClick;
    }
}
