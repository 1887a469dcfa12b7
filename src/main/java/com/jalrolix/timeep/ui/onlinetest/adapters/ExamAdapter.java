/*
 * Shows one answer row per sub-question and writes each answer back into its SubJobObj in the
 * shared list. A row is in text mode, typed into the EditText, or in image mode when the stored
 * answer starts with "http"; only one mode may be filled at a time. ViewHolder.setData rebuilds
 * the row and its listeners on every bind. Edits and deletes then call update, and when no other
 * row holds an answer, the host's Callback learns whether this row is empty. Image uploads are
 * requested through the Callback with the row's position.
 */
package com.jalrolix.timeep.ui.onlinetest.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.SubJobObj;
import com.bumptech.glide.Glide;
import com.wedotech.selectfile.BigPictureActivity;

import java.util.ArrayList;

/**
 * 作业提交 adapter
 */

public class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<SubJobObj> subJobObjs;
    private Context mContext;
    private Callback callback;
    /**
     * When true, rows hide the delete icon and ignore upload taps.
     */
    private boolean cannotModify;

    /**
     * workedCallback(true) means every row, the checked one included, is empty; false means the
     * checked row is the only one holding an answer.
     */
    public interface Callback{
        void clickUploadImage(int position);

        void workedCallback(boolean worked);
    }

    public ExamAdapter(Context context, ArrayList<SubJobObj> count,boolean cannotModify) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.subJobObjs = count;
        this.cannotModify = cannotModify;
    }

    /**
     * Returns the same list the rows edit in place, so the host reads entered answers from it.
     */
    public ArrayList<SubJobObj> getData() {
        return subJobObjs;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_exam_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(subJobObjs.get(position));
        // Runs after setData because image mode makes the delete icon visible again.
        if(cannotModify){
            holder.imgDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return subJobObjs == null ? 0 : subJobObjs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.et_my_answer)
        EditText etAnswer;
        @Bind(R.id.img_upload_photo)
        TextView imgUpload;
        @Bind(R.id.iv_delete)
        ImageView imgDelete;
        @Bind(R.id.img_display)
        ImageView imgDisplay;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.layout_answer)
        LinearLayout layoutAnswer;
        @Bind(R.id.tv_msg)
        TextView tvMsg;
        @Bind(R.id.tv_solve)
        TextView tvSolve;
        @Bind(R.id.tv_most_one)
        TextView tvMostOne;
        private TextWatcher watcher;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imgUpload.setOnClickListener(this);
        }

        /**
         * The old watcher is removed first, because a recycled holder's watcher still points at
         * the previous item and would write this row's text into it.
         */
        public void setData(final SubJobObj obj) {
            if (watcher != null) {
                etAnswer.removeTextChangedListener(watcher);
            }
            tvMsg.setText("主观题可以选择直接输入答案或者拍照上传答案");

            layoutAnswer.setVisibility(View.VISIBLE);
            // A submission with one sub-question gets no numbered label. With several, position 0
            // shows "1)、答: ".
            if (subJobObjs.size() != 1) {
                tvCount.setText(String.format("%s)、答: ", getLayoutPosition() + 1));
            }

            if (!TextUtils.isEmpty(obj.getSubanswerText())) {
                //图片模式
                if (obj.getSubanswerText().startsWith("http")) {
                    imgDisplay.setVisibility(View.VISIBLE);

                    // imgName is the last path segment, so an answer ending in /a/b.jpg gives
                    // b.jpg. A string split into nothing keeps the whole answer as the name.
                    if(obj.getSubanswerText().contains("/")){
                        String[] names = obj.getSubanswerText().split("/");
                        if(names.length > 0){
                            obj.setImgName(names[names.length-1]);
                        }else{
                            obj.setImgName(obj.getSubanswerText());
                        }

                    }else{
                        obj.setImgName(obj.getSubanswerText());
                    }


                    Glide.with(mContext).load(obj.getSubanswerText()).into(imgDisplay);
                    imgDelete.setVisibility(View.VISIBLE);
                    imgUpload.setVisibility(View.GONE);
                    tvMsg.setVisibility(View.GONE);
                    // The answer label is shown only for work type 2.
                    if (obj.getWorkType() == 2) {
                        tvSolve.setVisibility(View.VISIBLE);
                    }

                    tvSolve.setText(String.format("%s)、我的答案：", getLayoutPosition() + 1));
                    tvMostOne.setVisibility(View.VISIBLE);
                    //1--图片模式
                    obj.setSubViewTypeID("1");
                } else {
                    //文本模式
                    imgUpload.setVisibility(View.VISIBLE);
                    tvMsg.setVisibility(View.VISIBLE);
                    imgDisplay.setVisibility(View.GONE);
                    imgDelete.setVisibility(View.GONE);
                    tvSolve.setVisibility(View.GONE);
                    tvMostOne.setVisibility(View.GONE);
                    etAnswer.setText(obj.getSubanswerText());
                    //subViewTypeID---0代表文本框模式
                    obj.setSubViewTypeID("0");
                }

                // Binding an existing answer reports false only when no other row holds an answer.
                if (callback != null && update(obj)) {
                    callback.workedCallback(false);
                }
            } else {
                imgUpload.setVisibility(View.VISIBLE);
                tvMsg.setVisibility(View.VISIBLE);
                imgDisplay.setVisibility(View.GONE);
                imgDelete.setVisibility(View.GONE);
                tvSolve.setVisibility(View.GONE);
                tvMostOne.setVisibility(View.GONE);
                etAnswer.setText("");
            }

            // Added after the field is filled, so filling it during bind fires no callback.
            etAnswer.addTextChangedListener(watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Text is refused while an image is shown. Clearing the text re-enters this
                    // method with nothing left to delete.
                    if (imgDisplay.getVisibility() == View.VISIBLE) {
                        Toast.makeText(mContext, "只支持1种答案模式，请删除照片后输入文本答案", Toast.LENGTH_SHORT).show();
                        editable.delete(0, editable.length());
                    } else {
                        obj.setSubanswerText(editable.toString());
                        obj.setSubViewTypeID("0");
                        if (update(obj)) {
                            if (callback != null) {
                                callback.workedCallback(TextUtils.isEmpty(editable.toString()));
                            }
                        }
                    }
                }
            });

            imgDisplay.setOnClickListener(view -> {
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(obj.getSubanswerText());
                BigPictureActivity.start(mContext,obj.getSubanswerText(),imgs);
            });

            // Returns the row to text mode and clears the stored answer and image name. If no
            // other row holds an answer, the host is told everything is empty.
            imgDelete.setOnClickListener(view -> {
                imgDisplay.setVisibility(View.GONE);
                imgDelete.setVisibility(View.GONE);
                imgUpload.setVisibility(View.VISIBLE);
                tvMsg.setVisibility(View.VISIBLE);
                tvSolve.setText(String.format("%s)、", getLayoutPosition() + 1));
                if (subJobObjs.size() == 1) {
                    tvSolve.setVisibility(View.GONE);
                }
                tvMostOne.setVisibility(View.GONE);
                obj.setSubanswerText("");
                obj.setSubViewTypeID("0");
                obj.setImgName("");
                if (update(obj)) {
                    if (callback != null) {
                        callback.workedCallback(true);
                    }
                }
            });

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_upload_photo:
                    // A typed answer blocks uploading; otherwise the host gets the row's layout
                    // position so it can attach the image.
                    if(!cannotModify){
                        if (!TextUtils.isEmpty(etAnswer.getText().toString())) {
                            Toast.makeText(mContext, "只支持1种答题模式，请删除文本答案后拍照", Toast.LENGTH_SHORT).show();
                        } else {
                            if (callback != null) {
                                callback.clickUploadImage(getLayoutPosition());
                            }
                        }
                    }
                    break;
            }
        }

        /**
         * Skips the item itself using SubJobObj.equals. For answers "", "x", "" checked against
         * the first item, it returns false because the second is filled. An empty list returns
         * true.
         */
        private boolean update(SubJobObj subobj) {
            boolean worked = true;
            for (SubJobObj obj : getData()) {
                if (!obj.equals(subobj)) {
                    if (!TextUtils.isEmpty(obj.getSubanswerText())) {
                        worked = false;
                        break;
                    }
                }
            }
            return worked;
        }
    }
}
