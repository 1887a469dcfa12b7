/*
 * Lists the parts of one child answer, one string per row, numbered from 1. A string starting with
 * "http" is shown as a tappable image, and the not-answered message is shown alone. Other text
 * appears under a "孩子答案" label, and an empty or null entry reads "暂无".
 */
package com.jalrolix.timeep.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.wedotech.selectfile.BigPictureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *effect : 大题学生作答答案
 */
public class SubAnswerAdapter extends RecyclerView.Adapter<SubAnswerAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports an empty list.
     */
    private List<String> subStr;
    private LayoutInflater inflater;
    private Context context;

    public SubAnswerAdapter(Context context, List<String> subStr) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.subStr = subStr;
    }

    @Override
    public SubAnswerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_sub_answer_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(SubAnswerAdapter.ViewHolder holder, int position) {
        String childAnswer = subStr.get(position);
        if (!TextUtils.isEmpty(childAnswer)) {
            // Backslashes become forward slashes before loading, so "a\b.png" loads as "a/b.png".
            // The same path is passed as both the image and the one-item list that
            // BigPictureActivity opens.
            if (childAnswer.startsWith("http")) {
                holder.imgSub.setVisibility(View.VISIBLE);
                Glide.with(context).load(childAnswer.replaceAll("\\\\", "/")).into(holder.imgSub);
                holder.imgSub.setOnClickListener(v -> {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(childAnswer.replaceAll("\\\\", "/"));
                    BigPictureActivity.start(context, childAnswer.replaceAll("\\\\", "/"),strings);
                });
                holder.tvSub.setText((position + 1) + ")、" + "孩子答案");
            } else {
                holder.imgSub.setVisibility(View.GONE);
                // The not-answered message is shown after the number without the "孩子答案" label.
                if (childAnswer.equals("该题目未作答!")) {
                    holder.tvSub.setText((position + 1) + ")、" + childAnswer);
                } else {
                    holder.tvSub.setText((position + 1) + ")、" + "孩子答案" + "\n" + childAnswer);
                }
            }
        } else {
            holder.imgSub.setVisibility(View.GONE);
            // For example, position 2 shows "3)、暂无".
            holder.tvSub.setText(String.format("%s)、暂无", position + 1));
        }
    }

    @Override
    public int getItemCount() {
        return subStr == null ? 0 : subStr.size();
    }

    /**
     * The tv_sub and img_sub fields are filled by ButterKnife.bind through the matching
     * ViewBinder, so they stay package-visible and non-final.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_sub)
        TextView tvSub;
        @Bind(R.id.img_sub)
        ImageView imgSub;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
