/*
 * RecyclerView adapter that lists chapter titles and lets one be chosen. The chosen row shows
 * selected text and a visible check icon. A click first redraws the previously chosen row, then
 * records the new index and marks the tapped row in place. After that it hands the row's BookBean
 * to the outside listener through the view tag R.string.tag_obj.
 */
package com.jalrolix.timeep.ui.publishtest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.BookBean;

import java.util.List;

//选择章节
public class SelectChapterAdapter extends RecyclerView.Adapter<SelectChapterAdapter.ViewHolder> {
    private Context mContext;
    private List<BookBean> data;
    private View.OnClickListener listener;
    /**
     * -1 means no chapter is chosen yet.
     */
    private int selectPosition = -1;//默认不选中

    public SelectChapterAdapter(Context context, List<BookBean> list) {
        mContext = context;
        data = list;
    }

    /**
     * selectPosition is kept, so after new data arrives the same index stays highlighted, now on
     * whatever chapter sits there.
     */
    public void setNewData(List<BookBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectChapterAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvContent.setText(data.get(position).getTitle());
        // INVISIBLE rather than GONE keeps the icon's space in the layout while it is hidden.
        if (position == selectPosition) {
            holder.tvContent.setSelected(true);
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.tvContent.setSelected(false);
            holder.iv_select.setVisibility(View.INVISIBLE);
        }
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old row is refreshed before the index changes, so rebinding clears its
                // highlight. The tapped row is then updated directly instead of waiting for a
                // rebind.
                notifyItemChanged(selectPosition);
                selectPosition = position;
                v.setSelected(true);
                holder.iv_select.setVisibility(View.VISIBLE);
                if (listener != null) {
                    // The chosen BookBean is attached to the clicked view only when a listener is
                    // set; the listener reads it back from R.string.tag_obj.
                    v.setTag(R.string.tag_obj, data.get(position));
                    listener.onClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return data == null ? 0 : data.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent;
        ImageView iv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
