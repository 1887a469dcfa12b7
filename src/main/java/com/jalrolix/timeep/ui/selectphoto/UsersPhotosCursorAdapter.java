/*
 * Feeds media-store image rows to the photo grid and keeps the user's selection in its own list,
 * which the picker activities seed, extend and return. Each row becomes an ImgObj whose image
 * Glide loads, and its check mark reflects whether the list contains it. A tap toggles the check
 * mark within the maxCount limit.
 */
package com.jalrolix.timeep.ui.selectphoto;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.photo.MediaStoreCursorHelper;
import com.bumptech.glide.Glide;
import com.github.rayboot.widget.ratioview.RatioImageView;
import com.library.common.utils.Utils;
import com.library.model.base.ImgObj;

import java.util.ArrayList;
import java.util.List;

public class UsersPhotosCursorAdapter extends ResourceCursorAdapter {
    private List<ImgObj> selectedPhotos = new ArrayList<>(10);
    private int maxCount;

    public UsersPhotosCursorAdapter(Context context, Cursor c, int maxCount) {
        super(context, R.layout.item_grid_photo, c, 0);
        this.maxCount = maxCount;
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        final RatioImageView ivPhoto = (RatioImageView) view.findViewById(R.id.iv_photo);
        final ImageView ivCheck = (ImageView) view.findViewById(R.id.iv_select);
        final ImgObj imgObj = MediaStoreCursorHelper.photosCursorToSelection(MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI, cursor, Utils.getPathFromContentUri(mContext.getContentResolver(), MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI));
        Glide.with(mContext)
                .load(imgObj.getUri())
                .placeholder(R.drawable.shape_place_holder)
                .thumbnail(0.1f)
                .centerCrop()
                .into(ivPhoto);
        // Membership is tested with the list's contains, so a fresh ImgObj built from the cursor
        // matches only when ImgObj's equality says so.
        ivCheck.setSelected(selectedPhotos.contains(imgObj));
        ivPhoto.setTag(R.string.tag_obj, imgObj);
        ivPhoto.setTag(R.string.tag_ex, ivCheck);
        // The listener reads the object and the check view back from the tags set just above.
        ivPhoto.setOnClickListener(view1 -> {
            ImgObj clickImgObj = (ImgObj) view1.getTag(R.string.tag_obj);
            ImageView clickIvCheck = (ImageView) view1.getTag(R.string.tag_ex);
            // Only new selections are blocked at the limit: with maxCount 3 and three chosen,
            // tapping a fourth shows a toast and changes nothing, while tapping a checked one
            // still clears it.
            if (!clickIvCheck.isSelected() && selectedPhotos.size() >= maxCount) {
                Toast.makeText(mContext, "亲，你已经选过了，只能选择" + maxCount + "张照片哦", Toast.LENGTH_SHORT).show();
                return;
            }
            // Flips the state held in the object and in the check mark, then brings the list in
            // line: the object is added if newly checked and absent, and removed if unchecked and
            // present.
            clickImgObj.setSelected(!clickIvCheck.isSelected() ? 1 : 0);
            clickIvCheck.setSelected(clickImgObj.isSelected());
            if (selectedPhotos.contains(clickImgObj)) {
                if (!clickImgObj.isSelected()) {
                    selectedPhotos.remove(clickImgObj);
                }
            } else {
                if (clickImgObj.isSelected()) {
                    selectedPhotos.add(clickImgObj);
                }
            }
        });
    }

    /**
     * Returns the live list, not a copy; the activities add to it directly and pass it back as
     * their result.
     */
    public List<ImgObj> getSelectedPhotos() {
        return selectedPhotos;
    }

    public void setSelectedPhotos(List<ImgObj> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    public void addSelectedPhoto(ImgObj obj) {
        selectedPhotos.add(obj);
    }
}
