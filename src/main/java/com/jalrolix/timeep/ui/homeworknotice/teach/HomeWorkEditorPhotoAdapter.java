/*
 * Shows a list of photos as cells, one per ImgObj in arrayList plus one trailing empty cell. A
 * cell with a URL or URI shows its image through Glide along with a delete button. The empty cell
 * shows the add label, tagged with its position. When the caller passes a list, that same list
 * object is kept, so deletions made in the holder change the caller's list too.
 */
package com.jalrolix.timeep.ui.homeworknotice.teach;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.ArrayList;

public class HomeWorkEditorPhotoAdapter extends RecyclerView.Adapter<HomeWorkEditorPhotoAdapter.ViewHolderPhoto> {

    Context      context;
    /**
     * Null input becomes a new empty list, so after construction the field holds a list even when
     * the caller passed none.
     */
    public ArrayList<ImgObj> arrayList;

    public HomeWorkEditorPhotoAdapter(Context mContext, ArrayList<ImgObj> listData) {
        context = mContext;
        if (listData == null) {
            arrayList = new ArrayList<>();
        } else {
            arrayList = listData;
        }
    }

    @Override
    public ViewHolderPhoto onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_homework_editor_photo, null, false);
        return new ViewHolderPhoto(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderPhoto holder, int position) {
        ImgObj imgObj = null;
        // Positions at or past the list's end have no item; with three photos, position 3 is the
        // extra cell and both imgObj and item stay null.
        if (position < arrayList.size()) {
            imgObj = arrayList.get(position);
        }
        String item = null;
        if (position < arrayList.size()) {
            // A remote URL wins; the local URI is used only when the URL is null or empty.
            if (TextUtils.isEmpty(imgObj.getUrl())) {
                item = imgObj.getUri().toString();
            } else {
                item = imgObj.getUrl();
            }

        }
        if (TextUtils.isEmpty(item)) {
            // With nine photos, getItemCount is 10 and the extra cell sits at position 9, where
            // all three views are hidden instead of showing the add label.
            if (position == 9) {
                holder.ivDelete.setVisibility(View.GONE);
                holder.ivPhoto.setVisibility(View.GONE);
                holder.ivPhotoLabel.setVisibility(View.GONE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
                holder.ivPhoto.setVisibility(View.GONE);
                holder.ivPhotoLabel.setVisibility(View.VISIBLE);
                holder.ivPhotoLabel.setImageResource(R.drawable.ic_selecter_photo);
                holder.ivPhotoLabel.setTag(R.string.tag_index, position);
            }
        } else {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivPhoto.setVisibility(View.VISIBLE);
            holder.ivPhotoLabel.setVisibility(View.GONE);
            // This drawable stays visible until Glide's load into the same view replaces it.
            holder.ivPhoto.setImageResource(R.drawable.selector_homework_editor_selected_photo);
            Glide.with(context).load(item).fitCenter().into(holder.ivPhoto);
            // The delete button carries the ImgObj under tag_obj; the holder's delete click itself
            // works from the adapter position, not from this tag.
            holder.ivDelete.setTag(R.string.tag_obj, imgObj);
        }

    }

    @Override
    public int getItemCount() {
        // One more than the photo count, for the trailing empty cell; an empty list still yields
        // one add cell.
        return arrayList.size() + 1;
    }

    class ViewHolderPhoto extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.ivPhoto) RatioImageView ivPhoto;
        @Bind(R.id.ivPhotoLabel) ImageView ivPhotoLabel;
        @Bind(R.id.iv_delete)  ImageView ivDelete;

        public ViewHolderPhoto(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    // Removes the photo from the shared list, then reports the removal at the same
                    // adapter position and rebinds the cells that moved up, the add cell among them.
                    // A cell already being removed has no position; its tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) break;
                    arrayList.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, getItemCount() - position);
                    break;
            }
        }
    }
}
