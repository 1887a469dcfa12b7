/*
 * Renders each ElectricSchoolBagObj as one two-line button: the product type on the first line and
 * the price on the second. Each button is styled by whether its position equals selPosition.
 * BaseRecyclerAdapter supplies listData, mContext and mLayoutInflater and drives getViewHolder and
 * bindData, while ViewHolder gets its button through ButterKnife. Clicks are not interpreted here:
 * each button carries its position as a tag and forwards the click to the listener from
 * setOnClickListener, which reads that tag to learn which item was pressed.
 */
package com.jalrolix.timeep.ui.personal;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.base.BaseRecyclerAdapter;
import com.library.model.entity.ElectricSchoolBagObj;

import java.util.List;

public class ElectricSchoolBagAdapter extends BaseRecyclerAdapter {
    private View.OnClickListener listener;


    public int getSelPosition() {
        return selPosition;
    }

    /**
     * Only stores the index; rows are restyled when they are next bound, so a caller has to cause
     * a rebind for the highlight to move.
     */
    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    public int selPosition=0;



    public ElectricSchoolBagAdapter(Context mContext, List<ElectricSchoolBagObj> listData) {
        super(mContext, listData);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    @Override
    public int getItemType(int i) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        View inflate = mLayoutInflater.inflate(R.layout.item_my_button_number, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        ElectricSchoolBagObj electricSchoolBagObj = (ElectricSchoolBagObj) listData.get(position);
        ViewHolder viewHold = (ViewHolder) holder;
        // Both lines come from this one string, and the spans below split it at the first newline,
        // so a product type that itself contained a newline would move the colour boundary.
        String str=electricSchoolBagObj.getProductType()+"\n售价:"+electricSchoolBagObj.getPrice()+"元";
        viewHold.btnNumber.setText(str);


        if( selPosition==position)
        {
            viewHold.btnNumber.setBackgroundResource(R.drawable.selector_common_button_blue);
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            // Always found because str holds a literal newline; the first line's spans cover [0,
            // lineBreak) and the price's cover [lineBreak+1, end), leaving the newline unstyled.
            int lineBreak=str.indexOf("\n");

            builder.setSpan( new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)) ,0,lineBreak, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan( new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)) ,lineBreak+1,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan( new RelativeSizeSpan(0.8f) ,lineBreak+1,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHold.btnNumber.setText(builder);

        }
        else
        {
            // Both branches set background and colours explicitly because a recycled holder may
            // still carry another row's styling.
            viewHold.btnNumber.setBackgroundResource(R.drawable.selector_common_button_noblue);
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            int lineBreak=str.indexOf("\n");

            builder.setSpan( new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)) ,0,lineBreak, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan( new ForegroundColorSpan(mContext.getResources().getColor(R.color.electric_bag)) ,lineBreak+1,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan( new RelativeSizeSpan(0.8f) ,lineBreak+1,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHold.btnNumber.setText(builder);
        }

        // Stores the adapter position under the tag_obj key so the shared listener can tell which
        // item was clicked.
        viewHold.btnNumber.setTag(R.string.tag_obj, position);

        viewHold.btnNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks arriving before a listener is set, or after null is set, do nothing.
                if (listener != null)
                    listener.onClick(view);
            }
        });


    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        listener = onClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.btn_number)
        TextView btnNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
