/*
 * Feeds the bulletin editor's image grid from a list it shares with the caller. Each image is
 * shown with a delete icon and, while fewer than nine are listed, one trailing add-photo cell
 * follows them. onBindViewHolder chooses the cell kind by position, and a delete edits the shared
 * list directly before redrawing.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.bumptech.glide.Glide;
import com.github.rayboot.widget.ratioview.RatioImageView;
import com.library.model.base.ImgObj;

import java.util.List;

public class PublishImgAdapter extends RecyclerView.Adapter<PublishImgAdapter.ViewHolder> {
    /**
     * The caller's own list, not a copy; getData returns it so the activity can add to it.
     */
    private List<Object> data;
    private Context mContext;
    private OnClickListener clickListener;

    public PublishImgAdapter(Context context, List<Object> data) {
        mContext = context;
        this.data = data;
    }

    public List<Object> getData() {
        return data;
    }

    @Override
    public PublishImgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PublishImgAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_publish_img_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(PublishImgAdapter.ViewHolder holder, int position) {
        // The extra last cell is the "add photo" placeholder
        if (position == data.size()) {
            holder.ratioIvPhoto.setVisibility(View.GONE);
            holder.ivPhotoLabel.setVisibility(View.VISIBLE);
            holder.ivDeleteLabel.setVisibility(View.GONE);
        } else {
            holder.ratioIvPhoto.setVisibility(View.VISIBLE);
            holder.ivPhotoLabel.setVisibility(View.GONE);
            holder.ivDeleteLabel.setVisibility(View.VISIBLE);
            holder.ivDeleteLabel.setTag(R.string.tag_obj, data.get(position));
            holder.ivDeleteLabel.setOnClickListener(v -> {
                // Removes the item from the shared list, so the activity's submit no longer sends
                // this image; a full redraw rebinds every cell to its new position.
                data.remove(position);
                notifyDataSetChanged();
            });
            // Picked photos load from their URI; other entries load from their string form, with a
            // document icon shown if loading fails.
            if (data.get(position) instanceof ImgObj) {
                Glide.with(mContext).load(((ImgObj) data.get(position)).getUri()).into(holder.ratioIvPhoto);
            } else {
                Glide.with(mContext).load(data.get(position).toString()).error(R.drawable.ic_doc).into(holder.ratioIvPhoto);
                Log.e("PublishImgAdapter", data.get(position).toString());
            }

        }
    }


    @Override
    public int getItemCount() {
        // Example: 4 images give 5 cells with the add cell last; 9 images give exactly 9 cells,
        // hiding the add cell.
        return data.size() < 9 ? data.size() + 1 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_photo)
        RatioImageView ratioIvPhoto;

        @Bind(R.id.ivPhotoLabel)
        ImageView ivPhotoLabel;
        @Bind(R.id.iv_delete)
        ImageView ivDeleteLabel;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickListener {
        void onClick(ImgObj model);
    }
}
